/*
 * Shows a doctor's posts as a pull-to-refresh list, loaded 20 rows at a time from DOCTOR_TALK_LIST
 * using the doctor id from the intent and the saved token. Pull-down and load-more both change
 * pageIndex and then call loadDoctorTalks. The response callback steps pageIndex back on failure
 * and passes successful pages to showDynamicList. ugcList is the shared backing list: page 0
 * replaces it, later pages append to it, and its size helps decide whether load-more stays
 * enabled. The title starts from an intent extra and is replaced by the server's total on each
 * successful load.
 */
package com.velnovel.fengyouhui.activity.doctor;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dratezo.call.R;
import com.dratezo.model_network.http.NetworkClient;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.adapter.circle.CircleFeedAdapter;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.RootBean;
import com.velnovel.fengyouhui.bean.Ugc;
import com.velnovel.fengyouhui.bean.dynamicbean.CircleDynamicBean;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.DateUtils;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.views.refreshview.XListView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 全部医说
 */
public class AllDoctorTalkActivity extends BaseActivity implements View.OnClickListener {

    private XListView listView;
    private String openId;

    private TextView titleView;
    private ImageButton backButton;
    private CircleFeedAdapter circleAdapter;

    /**
     * Zero-based page number. The request sends it multiplied by 20 as an offset, so page 2 asks
     * for rows from 40.
     */
    private int pageIndex = 0;

    private List<Ugc> ugcList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //这里不要忘记setContentView！！！！！
        setContentView(R.layout.activity_all_doctor_talk);

        initView();

        initData();
    }

    private void initView() {
        backButton = findViewById(R.id.ib_back_nav);
        titleView = findViewById(R.id.tv_title);
        listView = findViewById(R.id.xlv_content);

        backButton.setOnClickListener(this);

        // 允许下拉刷新
        listView.setPullRefreshEnable(true);
        // 允许加载更多
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 0 makes showDynamicList clear ugcList before it adds the fresh
                // rows.
                pageIndex = 0;
                loadDoctorTalks();
            }

            @Override
            public void onLoadMore() {
                // Incremented before the request. The callbacks undo this if the page fails, so
                // the next load-more asks for the same page again.
                pageIndex++;
                loadDoctorTalks();
            }
        });
    }

    private void initData() {
        String doctorTalkCount = getIntent().getStringExtra("doctorTalkCount");
        titleView.setText(doctorTalkCount + "条医说");

        showLoadingDialog();
        loadDoctorTalks();
    }

    private void loadDoctorTalks() {
        // Read on every load. With no doctor id the method returns before anything is sent.
        openId = getIntent().getStringExtra(AppConstants.doctorIdKey);
        if (TextUtils.isEmpty(openId)) {
            return;
        }

        String token = (String) SpUtils.getPreference(this, AppConstants.tokenKey, "");

        // page_index is an offset, not a page number: pageIndex 3 sends "60" with page_count "20".
        // Tagging the request with this activity lets onDestroy cancel it.
        NetworkClient.newRequest()
                .url(ApiUrls.DOCTOR_TALK_LIST)
                .addParam("token", token)
                .addParam("openid", openId)
                .addParam("page_index", String.valueOf(pageIndex * 20))
                .addParam("page_count", String.valueOf(20))
                .tag(this)
                .build()
                .execute(new ResultCallback<RootBean<CircleDynamicBean>>(this, progressDialog) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        // On a transport failure, stepping back keeps the page number in line with
                        // the rows already held. Page 0 stays at 0.
                        if (pageIndex > 0) {
                            pageIndex--;
                        }
                    }

                    @Override
                    public void onResponse
                            (boolean isSuccess, RootBean<CircleDynamicBean> response, Request request, Response response2) {
                        // Both spinners stop for every response, success or not, so neither
                        // pull-down nor load-more stays stuck.
                        dismissLoadingDialog();
                        finishRefresh();

                        // A null response or any status other than "200" counts as a failure and
                        // undoes the load-more increment.
                        if ((response == null || !"200".equals(response.getResult_status())) && pageIndex > 0) {
                            pageIndex--;
                        }

                        if (response != null) {
                            if ("200".equals(response.getResult_status())) {
                                titleView.setText(response.getResult_info().getCount() + "条医说");//修改成返回值的总条数

                                showDynamicList(response.getResult_info());
                            } else {
                                PromptUtils.showToast(AllDoctorTalkActivity.this, response.getResult_info().getError_msg() + " ");
                                // Only this error code triggers SpUtils.checkLoginState and closes
                                // the screen. Other errors just show their message.
                                if ("WB0015".equals(response.getResult_info().getError_code())) {
                                    SpUtils.checkLoginState(AllDoctorTalkActivity.this);
                                    finish();
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Called from each response. It stamps the refresh header with the current time.
     */
    private void finishRefresh() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(DateUtils.currentDateTimeString());
    }

    private void showDynamicList(CircleDynamicBean dynamicBean) {
        // Page 0 means a refresh, so the old rows are dropped. Later pages append to the same
        // list.
        if (pageIndex == 0) {
            ugcList.clear();
        }
        if (dynamicBean.getList() != null) {
            ugcList.addAll(dynamicBean.getList());
        }

        // The adapter is built once around ugcList. Later loads only pass the current user id and
        // name to it through updateTabKeys.
        if (circleAdapter == null) {
            circleAdapter = new CircleFeedAdapter(this, dynamicBean.getCurrent_user_id(), dynamicBean.getCurrent_user_name(), ugcList, null, null);
            listView.setAdapter(circleAdapter);
        } else {
            circleAdapter.updateTabKeys(dynamicBean.getCurrent_user_id(), dynamicBean.getCurrent_user_name());
        }

        // Loading stops when the total is not a multiple of 20 or this page brought fewer than 20
        // rows. For example, 45 rows stop it, and so does an empty page after 40.
        if (ugcList.size() % 20 != 0 || dynamicBean.getList() == null || dynamicBean.getList().size() < 20) {
            listView.setNoMoreData(true);
        } else {
            listView.setNoMoreData(false);
        }
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        // Supplies the screen and module names sent with this screen's analytics events.
        JSONObject properties = new JSONObject();
        properties.put("$screen_name", "全部医说");//当前页面名称
        properties.put("belongTo", "找医生");//当前模块名称
        return properties;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back_nav:
                finish();
                break;
            default:
                break;
        }
        // Runs after the switch, so every click, back included, is reported to Sensors Data.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Requests from loadDoctorTalks carry this activity as their tag, so cancelling by it
        // stops any that are still pending when the screen is destroyed.
        super.onDestroy();
        //取消所有 Tag 为 tag 的请求，建议在对应的 Activity 或 Fragment 的 onDestroy 方法中调用
        NetworkClient.getInstance().cancelTag(AllDoctorTalkActivity.this);
    }
}
