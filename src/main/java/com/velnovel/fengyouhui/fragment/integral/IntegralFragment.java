/*
 * Shows one category of points records in a pull-to-refresh list and opens the related article
 * when a row is tapped. The category string comes in through newInstance and the arguments Bundle,
 * and loadRecords maps it to a numeric type for requestRecords. requestRecords posts a paged
 * request whose callback replaces or extends the shared records list behind IntegralAdapter. A tap
 * first asks the server through checkArticle whether the article still exists, then
 * onArticleChecked either starts DynamicDetailActivity or shows a toast. Paging is by row offset:
 * a refresh asks from 0 and a load-more from the number of rows already held.
 */
package com.velnovel.fengyouhui.fragment.integral;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.circle.DynamicDetailActivity;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.base.BaseFragment;
import com.velnovel.fengyouhui.bean.RootBean;
import com.velnovel.fengyouhui.bean.jifenBean.IntegralDetailBean;
import com.velnovel.fengyouhui.bean.message.ArticleIsDeletedBean;
import com.velnovel.fengyouhui.entities.PrefKeys;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.TimeUtils;
import com.velnovel.fengyouhui.utils.ToastUtils;
import com.velnovel.fengyouhui.utils.StringUtils;
import com.velnovel.fengyouhui.views.ProDialoging;
import com.velnovel.fengyouhui.views.refreshview.XListView;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class IntegralFragment extends BaseFragment {
    /**
     * Display string of one record category; loadRecords compares it with three string resources,
     * so it must equal one of them for any request to be sent.
     */
    private String recordType;
    private XListView listView;
    private Context context;
    public ProDialoging progressDialog;
    private IntegralAdapter adapter;
    /**
     * Single list shared by the adapter, the paging callback and the click handler; it is changed
     * in place and never replaced, so the adapter keeps seeing it.
     */
    private List<IntegralDetailBean> records;

    /**
     * The category is kept both in the field and in the arguments Bundle, so onCreate can restore
     * it when the system recreates the fragment without calling this factory.
     */
    public static IntegralFragment newInstance(String recordType) {
        IntegralFragment fragment = new IntegralFragment();
        fragment.recordType = recordType;
        Bundle args = new Bundle();
        args.putString("recordType", recordType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            recordType = getArguments().getString("recordType");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_integral_detail, null);
        context = view.getContext();
        progressDialog = new ProDialoging(context);
        initView(view);
        return view;
    }



    private void initView(View view) {
        listView = view.findViewById(R.id.mLv);
        listView.setBackground(getResources().getDrawable(R.drawable.white_shape));
        listView.setPullRefreshEnable(true);//设置能下拉刷新
        listView.setPullLoadEnable(true);//设置能上拉加载
        records = new ArrayList<>();
        // The first request goes out before the adapter exists; its response callback calls
        // notifyDataSetChanged and relies on adapter being assigned on the next lines of this
        // method.
        loadRecords(0);
        adapter = new IntegralAdapter(context, R.layout.item_integral_detail, records);
        listView.setAdapter(adapter);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                loadRecords(0);
            }

            @Override
            public void onLoadMore() {
                // The offset passed is the count already loaded: with 20 rows held the next
                // request asks from 20, and because that is not 0 the callback appends instead of
                // clearing.
                loadRecords(records.size());
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is skipped and every other position is shifted down by one, so list
                // position 1 maps to records index 0; rows whose other_id is empty or null do
                // nothing.
                if (position > 0) {
                    String articleId = records.get(position - 1).getOther_id();
                    if ("".equals(articleId) || articleId == null) {
                        return;
                    }
                    checkArticle(articleId, position - 1);
                }
            }
        });
    }

    /**
     * 加载数据
     *
     */
    private void loadRecords(int pageIndex) {

        // Category strings map to type 1, 2 or 3 in this order; a value matching none of them
        // sends no request.
        if (recordType.equals(getString(R.string.all_records))) {
            requestRecords(1, pageIndex);
        } else if (recordType.equals(getString(R.string.access_records))) {
            requestRecords(2, pageIndex);
        } else if (recordType.equals(getString(R.string.consumption_records))) {
            requestRecords(3, pageIndex);
        }

    }

    /**
     * 获取积分详情
     * @param pageIndex
     */
    private void requestRecords(int type, final int pageIndex) {
        // Without a stored token the method returns before posting, so no callback runs for this
        // call.
        String token = (String) SpUtils.get(getActivity(), PrefKeys.TOKEN, "");
        if(StringUtils.isEmpty(token)) return;
        // page_index is a row offset and page_count fixes a page at 20 rows; the request is tagged
        // with the host activity.
        OkHttpUtils.post()
                .url(ApiUrls.INTEGRAL_DETAIL)
                .addParams("token", token)
                .addParams("type", "" + type)
                .addParams("page_index", "" + pageIndex)
                .addParams("page_count", "20")
                .tag(getActivity())
                .build()
                .execute(new ResultCallback<RootBean<List<IntegralDetailBean>>>(getActivity(), progressDialog) {

                    @Override
                    public void onResponse(boolean isSuccess, RootBean<List<IntegralDetailBean>> response, Request request, Response response1) {
                        // The list controls are reset before the null check, so the refresh and
                        // load-more indicators stop even when no body came back.
                        listView.setPullLoadEnable(true);
                        listView.setPullRefreshEnable(true);
                        listView.stopRefresh();
                        listView.stopLoadMore();
                        listView.setRefreshTime(TimeUtils.getCurrentTime());

                        if (response == null) return;

                        if ("SUCCESS".equals(response.getResult_status())) {
                            // Offset 0 means a fresh load, so old rows are dropped first; any
                            // other offset appends to what is already shown.
                            if (pageIndex == 0){
                                records.clear();
                            }
                            Log.d("-----",recordType + response.getResult_info().toString());
                            records.addAll(response.getResult_info());

                            adapter.notifyDataSetChanged();
                        } else {
                            // On a failed status the error text and code are read from the first
                            // element of result_info, so a failure reply is expected to carry at
                            // least one element.
                            List<IntegralDetailBean> result_info = response.getResult_info();
                            ToastUtils.showError(context, result_info.get(0).getError_msg()+" ");
                            // Error code WB0015 is also handed to SpUtils.handleTokenInvalid after
                            // the toast.
                            if ("WB0015".equals(result_info.get(0).getError_code())) {
                                SpUtils.handleTokenInvalid(getActivity());
                            }
                        }
                    }
                });

        // execute hands the request off and returns, so this runs right after the request is sent,
        // not when its response arrives.
        if(progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 适配器
     */
    private class IntegralAdapter extends CommonAdapter<IntegralDetailBean> {

        public IntegralAdapter(Context context, int layoutId, List<IntegralDetailBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, IntegralDetailBean record, int position) {
            //填充单个数据
            fillItem(holder, record, position);
        }

        /**
         * 填充每项数据
         */
        protected void fillItem(ViewHolder helper, final IntegralDetailBean bean, int position) {
            final TextView dection = helper.getView(R.id.dection);
            final TextView coment = helper.getView(R.id.coment);
            // The view with id view is hidden on every row.
            View view = helper.getView(R.id.view);
            view.setVisibility(View.GONE);
            helper.setText(R.id.title, bean.getAction());
            // create_time is in seconds; multiplying by 1000L does the math in long, so
            // 2,000,000,000 becomes 2,000,000,000,000 ms instead of overflowing int.
            Date date = new Date(bean.getCreate_time() * 1000L);   //毫秒在非秒的基础上*1000.
            // A new formatter is built for each row bound, using the device's default time zone.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String format = simpleDateFormat.format(date);

            helper.setText(R.id.time, format);

            int Dection = bean.getIntegral();

            String com = bean.getContent();
            // Null or empty content hides the content line, so a recycled row view does not keep
            // text from an earlier record.
            if (com != null && !com.equals("")) {
                coment.setVisibility(View.VISIBLE);
                coment.setText("" + com);
            } else {
                coment.setVisibility(View.GONE);
            }
            // Positive amounts get the free_plus string in front, e.g. 5 shows as that prefix then
            // 5; zero shows as 0 and negatives keep their own minus sign with no prefix.
            dection.setText((Dection > 0 ? "" + getResources().getString(R.string.free_plus) : "") + Dection);

            // Positive amounts take the first colour, zero and negative amounts the second.
            dection.setTextColor(Color.parseColor(Dection > 0 ? "#ff5a5a" : "#929292"));

        }
    }

    /**
     * Only the article id is posted; the token serves as a gate, so without one the tap does
     * nothing. clickPosition is already a records index.
     */
    private void checkArticle(final String articleId, final int clickPosition) {
        String token = (String) SpUtils.get(getActivity(), PrefKeys.TOKEN, "");
        if(StringUtils.isEmpty(token)) return;
        OkHttpUtils.post()
                .url(ApiUrls.ARTICLE_IS_DELETED)
                .addParams("article_id", "" + articleId)
                .build()
                .execute(new ResultCallback<RootBean<ArticleIsDeletedBean>>(getActivity(), progressDialog) {
                    @Override
                    public void onResponse(boolean isSuccess, RootBean<ArticleIsDeletedBean> response, Request request, Response response1) {
                        if (response == null) return;
                        if ("SUCCESS".equals(response.getResult_status())) {
                            ArticleIsDeletedBean result_info = response.getResult_info();
                            // The returned status flag decides between opening the article and
                            // showing the deleted-article message.
                            onArticleChecked(result_info.isStatus(), clickPosition);
                        } else {
                            ToastUtils.showError(getActivity(), response.getResult_info().getError_msg());
                            if ("WB0015".equals(response.getResult_info().getError_code())) {
                                SpUtils.handleTokenInvalid(getActivity());
                            }
                        }
                    }
                });
    }

    private void onArticleChecked(boolean isValid, int clickPosition) {
        if (isValid) {
            // The id is read again from records at the stored index, so it reflects the list as it
            // is when the reply arrives.
            String articleId = records.get(clickPosition).getOther_id();
            startActivity((new Intent(getActivity(), DynamicDetailActivity.class).putExtra("article_id", articleId)));
        } else {
            ToastUtils.show(getActivity(), getResources().getString(R.string.delete_dynamic));
        }
    }
}
