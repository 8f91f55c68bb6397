/*
 * Shows a product's reviews: a praise-rate line, a radio group of review types with counts, and a
 * paged pull-to-refresh list. The praise rate and type counts are fetched here from the fix-top
 * endpoint and bound by bindEvaluateTypes. List pages are requested through the host
 * GoodsDetailActivity's loadEvaluates and come back through the EvaluateCallback method
 * onEvaluateLoaded. selectedType and pageIndex are the shared paging state: a type switch or
 * refresh resets pageIndex to 0, so the next result replaces the list, and load-more increments
 * it, so the result is appended. onAttach sets the host before initData uses it, and initData
 * registers the callback before the first list request.
 */
package com.velnovel.fengyouhui.fragment.shopmall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;

import com.dratezo.model_network.http.NetworkClient;
import com.gyf.immersionbar.ImmersionBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.mall.GoodsDetailActivity;
import com.velnovel.fengyouhui.activity.mall.GoodsEvaluateDetailActivity;
import com.velnovel.fengyouhui.adapter.mall.EvaluateTimeAdapter;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.base.ImmersiveLazyFragment;
import com.velnovel.fengyouhui.bean.mallbean.EvaluateBean;
import com.velnovel.fengyouhui.bean.mallbean.GoodsEvaluateFixTopBean;
import com.velnovel.fengyouhui.bean.mallbean.GoodsEvaluateListBean;
import com.velnovel.fengyouhui.utils.DateUtils;
import com.velnovel.fengyouhui.utils.DensityUtils3;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.views.refreshview.XListView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * describe :商品评价
 */
public class GoodsEvaluateFragment extends ImmersiveLazyFragment implements GoodsDetailActivity.EvaluateCallback
{

    private View rootView;
    private TextView praiseRateText;
    private RadioButton allTypeRadio;
    private RadioButton hasPicRadio;
    private RadioButton goodPraiseRadio;
    private RadioButton badPraiseRadio;
    private RadioButton imagePraiseRadio;
    private RadioGroup typeRadioGroup;
    private XListView listView;

    private EvaluateTimeAdapter evaluateAdapter;

    /**
     * Last successful fix-top response; bindEvaluateTypes reads the praise rate and the per-type
     * labels and counts from it.
     */
    private GoodsEvaluateFixTopBean evaluateFixTop;

    private String goodsId;
    /**
     * Type code sent to loadEvaluates; each code from "1" to "5" maps to one radio button in
     * initViews, and it starts at "1", the all-types button.
     */
    private String selectedType = "1";//选中的评价类型
    /**
     * Zero-based page number, sent as a string; 0 means the first page.
     */
    private int pageIndex = 0;
    /**
     * Sent with every request, and used in onEvaluateLoaded to decide whether more pages may
     * exist.
     */
    private int pageSize = 20;
    private List<EvaluateBean> evaluateList = new ArrayList<>();

    private GoodsDetailActivity goodsDetailActivity;

    private void loadEvaluateFixTop()
    {
        // The goods id comes from the host activity, not from the goodsId field set by
        // newInstance.
        NetworkClient.newRequest().url(ApiUrls.GOODS_EVALUATE_FIX_TOP)
                .addParam("goods_id", goodsDetailActivity.getGoodsId())
                .tag(this).build().execute(new ResultCallback<GoodsEvaluateFixTopBean>()
        {
            @Override
            public void onResponse(boolean isSuccess, GoodsEvaluateFixTopBean goodsEvaluateFixTopBean, Request request, Response response)
            {
                // Only a non-null response with status "ok" is bound; anything else is ignored and
                // the radio labels keep their layout text.
                if (goodsEvaluateFixTopBean != null && "ok".equals(goodsEvaluateFixTopBean.getStatus()))
                {
                    evaluateFixTop = goodsEvaluateFixTopBean;
                    bindEvaluateTypes();
                }
            }
        });
    }

    public static GoodsEvaluateFragment newInstance(String goodsId)
    {
        GoodsEvaluateFragment goodsEvaluateFragment = new GoodsEvaluateFragment();
        goodsEvaluateFragment.goodsId = goodsId;
        return goodsEvaluateFragment;
    }

    @Override
    protected void initData()
    {
        // The fix-top request and the first list request go out together; the callback is set
        // before loadEvaluates so the list result can be delivered here.
        loadEvaluateFixTop();
        goodsDetailActivity.setEvaluateCallback(this);
        goodsDetailActivity.loadEvaluates(selectedType, "" + pageIndex, "" + pageSize);
    }

    private void finishRefresh()
    {
        // Both stop calls run whatever triggered the load, so neither the refresh indicator nor
        // the load-more indicator keeps spinning.
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(DateUtils.currentDateTimeString());
    }

    private void bindEvaluateTypes()
    {
        String priaseRateText = getResources().getString(R.string.txt_goods_detail_prasie_rate);
        String pc = evaluateFixTop.getPraise_rate();
        // An empty or null rate falls back to "0" before it is formatted into the string-resource
        // template.
        pc = TextUtils.isEmpty(pc) ? "0" : pc;
        priaseRateText = String.format(priaseRateText, pc);
        praiseRateText.setText(priaseRateText);

        GoodsEvaluateFixTopBean.EvaluteTypeBean evaluteType = evaluateFixTop.getEvaluteType();
        // Each button label is the type text and its count on two lines, and an empty count shows
        // as 0: text "All" with an empty count gives "All\n0". evaluteType itself is used without
        // a null check.
        String count = TextUtils.isEmpty(evaluteType.getAllpcount()) ? "0" : evaluteType.getAllpcount();
        allTypeRadio.setText(evaluteType.getAllptext() + "\n" + count);

        count = TextUtils.isEmpty(evaluteType.getHpcount()) ? "0" : evaluteType.getHpcount();
        hasPicRadio.setText(evaluteType.getHptext() + "\n" + count);

        count = TextUtils.isEmpty(evaluteType.getZpcount()) ? "0" : evaluteType.getZpcount();
        goodPraiseRadio.setText(evaluteType.getZptext() + "\n" + count);

        count = TextUtils.isEmpty(evaluteType.getCpcount()) ? "0" : evaluteType.getCpcount();
        badPraiseRadio.setText(evaluteType.getCptext() + "\n" + count);

        count = TextUtils.isEmpty(evaluteType.getImgpcount()) ? "0" : evaluteType.getImgpcount();
        imagePraiseRadio.setText(evaluteType.getImgptext() + "\n" + count);
    }

    public void initViews()
    {
        praiseRateText = rootView.findViewById(R.id.txt_goods_detail_prasie_rate);
        allTypeRadio = rootView.findViewById(R.id.radio_evaluate_all);
        hasPicRadio = rootView.findViewById(R.id.radio_evaluate_hadpic);
        goodPraiseRadio = rootView.findViewById(R.id.radio_evaluate_good);
        badPraiseRadio = rootView.findViewById(R.id.radio_evaluate_bad);
        imagePraiseRadio = rootView.findViewById(R.id.radio_evaluate_image);
        typeRadioGroup = rootView.findViewById(R.id.radioGroup_evaluate_type);
        listView = rootView.findViewById(R.id.listView_evaluate);

        typeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId)
            {
                // Any type switch restarts from the first page, so its response replaces the list
                // instead of appending.
                pageIndex = 0;
                if (checkedId == allTypeRadio.getId())
                {
                    selectedType = "1";
                } else if (checkedId == hasPicRadio.getId())
                {
                    selectedType = "2";
                } else if (checkedId == goodPraiseRadio.getId())
                {
                    selectedType = "3";
                } else if (checkedId == badPraiseRadio.getId())
                {
                    selectedType = "4";
                } else if (checkedId == imagePraiseRadio.getId())
                {
                    selectedType = "5";
                }
                // An id matching none of the five buttons leaves selectedType unchanged and
                // reloads that same type.
                goodsDetailActivity.loadEvaluates(selectedType, "" + pageIndex, "" + pageSize);
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
            }
        });
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(new XListView.IXListViewListener()
        {
            @Override
            public void onRefresh()
            {
                // Pull-to-refresh reloads page 0 of the current type.
                pageIndex = 0;
                goodsDetailActivity.loadEvaluates(selectedType, "" + pageIndex, "" + pageSize);
            }

            @Override
            public void onLoadMore()
            {
                // pageIndex advances before the request, so from pageIndex 0 the next call asks
                // for page 1.
                pageIndex++;
                goodsDetailActivity.loadEvaluates(selectedType, "" + pageIndex, "" + pageSize);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
            {
                //位置0为列表头
                if (position > 0 && position < evaluateList.size() + 1)
                {
                    // Position 0 is the header, so position maps to evaluateList index position - 1.
                    // Positions past the last item fail the bound above and open nothing.
                    Intent intent = new Intent(getActivity(), GoodsEvaluateDetailActivity.class);
                    // The detail screen receives the tapped review's order id and the host's goods
                    // id.
                    intent.putExtra("order_id", evaluateList.get(position - 1).getOrder_id());
                    intent.putExtra("goods_id", goodsDetailActivity.getGoodsId());
                    startActivity(intent);
                }
                // Analytics gets every item click, including clicks on the header row.
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
            }
        });
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) praiseRateText.getLayoutParams();
        // The top margin is ImmersionBar.getStatusBarHeight(...) plus 48dp converted to pixels.
        params.setMargins(0, ImmersionBar.getStatusBarHeight(getActivity()) + DensityUtils3.dp2px(48.0f), 0, 0);
        praiseRateText.setLayoutParams(params);
    }

    @Override
    public void onEvaluateLoaded(GoodsEvaluateListBean evaluateListBean)
    {
        // listView is checked before the indicators are stopped.
        if (listView != null)
            finishRefresh();
        // Page 0 replaces the list; any later page appends to what is already shown.
        if (pageIndex == 0)
        {
            evaluateList.clear();
        }
        List<EvaluateBean> temp = evaluateListBean.getEvaluateList();

        evaluateList.addAll(temp);

        // Load-more stays enabled only when the page size is an exact multiple of pageSize. With
        // pageSize 20, a page of 20 keeps it on and a page of 7 turns it off. An empty page also
        // turns it off.
        listView.setNoMoreData(temp.isEmpty() || !(temp.size() % pageSize == 0));
        // The adapter is created with the first result and holds evaluateList by reference, so
        // later pages only need a refresh.
        if (evaluateAdapter == null)
        {
            evaluateAdapter = new EvaluateTimeAdapter(getContext(), R.layout.item_list_evaluate_time, evaluateList);
            listView.setAdapter(evaluateAdapter);
        } else
        {
            evaluateAdapter.notifyDataSetChanged();
        }
        // After a first-page load the list jumps back to the top.
        if (pageIndex == 0)
            listView.setSelection(0);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_goods_evaluate, null);
        initViews();
        return rootView;
    }


    @Override
    protected void initImmersionBar2()
    {
        super.initImmersionBar2();
        immersionBar.statusBarDarkFont(true, 0.2f).init();
    }


    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // The host must be a GoodsDetailActivity; it supplies the goods id, runs the list requests
        // and takes the callback registration.
        goodsDetailActivity = (GoodsDetailActivity) context;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Cancels requests tagged with this fragment, such as the fix-top request, so their
        // callbacks do not bind after the fragment is destroyed.
        NetworkClient.getInstance().cancelTag(this);
    }
}
