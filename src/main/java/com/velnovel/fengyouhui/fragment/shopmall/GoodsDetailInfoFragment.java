/*
 * Shows a product's description in a WebView and, when the product allows it, a second tab listing
 * drug information rows. Data arrives only through EventBus: the host GoodsDetailActivity posts a
 * GoodsDetailEvent, and onGoodsDetailEvent accepts it when it comes from this fragment's own
 * context. bindGoodsDetail then refills the shared drugList, resets tab visibility and loads the
 * description HTML. initViews looks up every view that binding touches. Registration happens in
 * onCreate and again in createView if onDestroyView had unregistered, so a recreated view keeps
 * receiving events.
 */
package com.velnovel.fengyouhui.fragment.shopmall;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dratezo.model_network.http.NetworkClient;
import com.gyf.immersionbar.ImmersionBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.mall.GoodsDetailActivity;
import com.velnovel.fengyouhui.activity.model.GoodsDetailEvent;
import com.velnovel.fengyouhui.adapter.base.BaseAdapter2;
import com.velnovel.fengyouhui.adapter.base.BaseViewHolder2;
import com.velnovel.fengyouhui.base.ImmersiveLazyFragment;
import com.velnovel.fengyouhui.bean.mallbean.GoodsDetailBean;
import com.velnovel.fengyouhui.bean.mallbean.GoodsInfoBean;
import com.velnovel.fengyouhui.utils.DensityUtils3;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * describe :商品详情
 */
public class GoodsDetailInfoFragment extends ImmersiveLazyFragment implements View.OnClickListener
{
    private View rootView;
    private LinearLayout contentLayout;
    private WebView webView;
    private ImageView backToTopView;

    private RadioGroup tabGroup;
    private RadioButton webTab;
    private RadioButton drugTab;
    private RecyclerView drugRecyclerView;

    /**
     * Last product detail accepted from an event; bindGoodsDetail reads its goods_info for both
     * the drug rows and the description.
     */
    private GoodsDetailBean goodsDetail;

    private BaseAdapter2<GoodsInfoBean.DrugInfoBean> drugAdapter;

    /**
     * Backing list shared by reference with drugAdapter; it is cleared and refilled in place, so
     * the adapter sees the new rows after notifyDataSetChanged.
     */
    private List<GoodsInfoBean.DrugInfoBean> drugList = new ArrayList<>();

    /**
     * Set in onAttach by casting the host context, so this fragment can only be attached to a
     * GoodsDetailActivity.
     */
    private GoodsDetailActivity goodsDetailActivity;

    /**
     * The goods id is set directly on the field rather than passed through fragment arguments.
     */
    public static GoodsDetailInfoFragment newInstance(String goodsId)
    {
        GoodsDetailInfoFragment goodsDetailInfoFragment = new GoodsDetailInfoFragment();
        goodsDetailInfoFragment.goodsId = goodsId;
        return goodsDetailInfoFragment;
    }

    private String goodsId;


    @Override
    protected void initData()
    {
    }


    /**
     * Delivered on the main thread because bindGoodsDetail changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoodsDetailEvent(GoodsDetailEvent goodsDetailEvent)
    {
        // Reference comparison: only events whose source is the same context this fragment is
        // attached to are bound, so events from another detail page are ignored. Events with a
        // null detail are dropped and the previous content stays.
        if (goodsDetailEvent.getSourceContext() == getContext())
        {
            if (goodsDetailEvent.getGoodsDetail() != null)
            {
                this.goodsDetail = goodsDetailEvent.getGoodsDetail();
                bindGoodsDetail();
            }
        }
    }

    /**
     * 绑定数据到视图
     */
    private void bindGoodsDetail()
    {
        // Clearing happens before the null check, so a missing detail still leaves the drug list
        // empty.
        drugList.clear();

        if (goodsDetail == null)
            return;

        // goods_info is used without a null check; only the drug list inside it is checked.
        GoodsInfoBean goodsInfo = goodsDetail.getGoods_info();

        List<GoodsInfoBean.DrugInfoBean> drugInfo = goodsInfo.getDrug_info();
        if (drugInfo != null && drugInfo.size() > 0)
        {
            drugList.addAll(drugInfo);
        }

        int isDrugInfoShow = goodsInfo.getIs_drug_info_show();

        // Tabs appear only when is_drug_info_show is exactly 1; any other value, such as 0 or 2,
        // hides them and leaves just the description.
        tabGroup.setVisibility(isDrugInfoShow == 1 ? View.VISIBLE : View.GONE);
        // Each bind starts on the description view with the drug list hidden, whichever view was
        // shown before.
        webView.setVisibility(View.VISIBLE);
        drugRecyclerView.setVisibility(View.GONE);


        // The layout manager and adapter are created on the first bind only; later binds reuse
        // them and just refresh from the refilled drugList.
        if (drugAdapter == null)
        {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false)
            {
                @Override
                public boolean canScrollVertically()
                {
                    return true;
                }
            };
            drugRecyclerView.setLayoutManager(linearLayoutManager);
            drugAdapter = new BaseAdapter2<GoodsInfoBean.DrugInfoBean>(R.layout.item_recyclerview_drug_info, drugList)
            {
                @Override
                protected void bindItem(BaseViewHolder2 holder, int position)
                {
                    View topLineView = holder.getView(R.id.topLineView);
                    // The title id comes from the com.dratezo.call R class, not this app's R.
                    TextView titleText = (TextView) holder.getView(com.dratezo.call.R.id.tv_title);
                    TextView drugInfoText = (TextView) holder.getView(R.id.txt_drugInfo);
                    GoodsInfoBean.DrugInfoBean data = getData(position);

                    // The top divider shows only above the first row: with three rows, position 0
                    // gets it and positions 1 and 2 do not.
                    topLineView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);

                    // The row title comes from the item's name and the body text from its title
                    // field.
                    titleText.setText(data.getName());
                    drugInfoText.setText(data.getTitle());
                }
            };
            drugRecyclerView.setAdapter(drugAdapter);
        } else
        {
            drugAdapter.notifyDataSetChanged();
        }

        // The description is wrapped in a minimal page whose style caps every image at the view
        // width, so wide images scale down instead of scrolling sideways.
        String html = "<html><head><style>img {max-width:100%;}</style></head><body>" +
                goodsDetail.getGoods_info().getDescription() + "</body></html>";
        // With a null base URL and null history URL, the content is rendered as UTF-8 HTML.
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        // The analytics helper receives the same arguments as the load above.
        SensorsDataAutoTrackHelper.loadDataWithBaseURL2(webView, null, html, "text/html", "utf-8", null);


    }

    public void initViews()
    {
        contentLayout = rootView.findViewById(R.id.layout_content);
        webView = rootView.findViewById(R.id.goods_detail_webview);
        backToTopView = rootView.findViewById(R.id.img_backToTop);

        tabGroup = rootView.findViewById(R.id.radioGroup_web_or_drug);
        webTab = rootView.findViewById(R.id.radio_web_info);
        drugTab = rootView.findViewById(R.id.radio_drug_info);
        drugRecyclerView = rootView.findViewById(R.id.recyclerView_drugInfo);


        // Switching tabs only toggles which of the two views is visible; both keep their content,
        // so nothing reloads.
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                switch (checkedId)
                {
                    case R.id.radio_web_info:
                        drugRecyclerView.setVisibility(View.GONE);
                        webView.setVisibility(View.VISIBLE);
                        break;
                    case R.id.radio_drug_info:
                        webView.setVisibility(View.GONE);
                        drugRecyclerView.setVisibility(View.VISIBLE);
                        break;
                }
                // Every check change is reported to analytics, including ids outside the two
                // cases.
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
            }
        });


        WebSettings webSetting = webView.getSettings();
        // JavaScript and DOM storage are enabled for the description page, while file access is
        // off and the cache is bypassed on each load.
        webSetting.setJavaScriptEnabled(true);//设置与Js交互的权限
        webSetting.setSupportZoom(false);//设置是否支持缩放
        webSetting.setBuiltInZoomControls(false);//设置是否允许扩大比例缩放
        webSetting.setDomStorageEnabled(true);//设置数据存储
        webSetting.setAllowFileAccess(false);//设置是否可以访问文件
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);//不加载缓存内容
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//自适应屏幕内容的排列方式

        // Interfaces registered under these names are removed, so page script cannot reach objects
        // injected under them.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");

        webView.setWebViewClient(new WebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {

                // Returning false lets this WebView load clicked links itself instead of handing
                // them to another app.
                return false;
            }
        });
        backToTopView.setOnClickListener(this);

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
        // The top margin uses the same ImmersionBar.getStatusBarHeight(...) plus 48dp formula as the evaluate page.
        params.setMargins(0, ImmersionBar.getStatusBarHeight(getActivity()) + DensityUtils3.dp2px(48.0f), 0, 0);
        contentLayout.setLayoutParams(params);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_goods_detail_info, null);
        initViews();
        // onDestroyView unregisters, so when the view is recreated for a fragment that survived,
        // registration is restored here; the check avoids registering twice on the first pass
        // after onCreate.
        if (!EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().register(this);
        }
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
        goodsDetailActivity = (GoodsDetailActivity) context;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Cancels any network requests tagged with this fragment.
        NetworkClient.getInstance().cancelTag(this);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        NetworkClient.getInstance().cancelTag(this);
        // Unregistering together with the view keeps events from binding into views that are being
        // torn down.
        EventBus.getDefault().unregister(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.img_backToTop:
                // Back-to-top scrolls only the WebView, not the drug list.
                webView.scrollTo(0, 0);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
