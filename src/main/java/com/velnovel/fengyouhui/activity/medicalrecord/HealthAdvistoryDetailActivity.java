/*
 * Shows the result entries of one health advisory record as a list. onCreate binds the views,
 * styles the status bar, reads the record id from the launching Intent, sets up the SpringView
 * with pull-to-refresh and load-more turned off, then starts one detail request. The request
 * callback fills the list when the reply reports status "200", then ends the SpringView animation.
 * getTrackProperties gives the page's analytics labels.
 */
package com.velnovel.fengyouhui.activity.medicalrecord;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dratezo.call.R;
import com.dratezo.model_network.http.NetworkClient;
import com.liaoinstan.springview.widget.SpringView;
import com.velnovel.fengyouhui.activity.medicalrecord.adapter.ResultInfoAdapter;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.medicalrecord.HealthAdvisoryDetailsBean;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.views.FreshFootHeader.AliFooter;
import com.velnovel.fengyouhui.views.FreshFootHeader.AliHeader;
import com.velnovel.fengyouhui.views.MyListView;
import com.velnovel.fengyouhui.views.refreshview.MyScrollView;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 历史病历详情
 */

public class HealthAdvistoryDetailActivity extends BaseActivity implements SpringView.OnFreshListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_department_bar_title)
    TextView tvDepartmentBarTitle;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.mlv_list)
    MyListView mlvList;
    @BindView(R.id.ll_scrollview)
    MyScrollView llScrollview;
    @BindView(R.id.spring_message)
    SpringView springMessage;

    /**
     * Record id from the "healthadvistorydetailid" extra; onCreate replaces null with "", so it is
     * never null when the request is built.
     */
    private String healthAdvisoryId;

    private void loadHealthAdvisoryDetail() {
        String token = (String) SpUtils.getPreference(this, AppConstants.tokenKey, "");
        // The request is tagged with this activity, and progressDialog is handed to the callback.
        NetworkClient.newRequest().url(ApiUrls.HEALTH_ADVISORY_DETAIL)
                .addParam("id", healthAdvisoryId)
                .tag(this).build()
                .execute(new ResultCallback<HealthAdvisoryDetailsBean>(this, progressDialog) {
            @Override
            public void onResponse(boolean isSuccess, HealthAdvisoryDetailsBean data, Request request, Response response) {
                // The adapter is replaced only when data is non-null, the status string equals
                // "200" and result_info is non-null; any other reply leaves the list as it was.
                if (null != data) {
                    if ("200".equals(data.getResult_status())) {
                        List<HealthAdvisoryDetailsBean.ResultInfoBean> result_info = data.getResult_info();
                        if (null != result_info) {
                            ResultInfoAdapter resultInfoAdapter = new ResultInfoAdapter(HealthAdvistoryDetailActivity.this, result_info);
                            mlvList.setAdapter(resultInfoAdapter);
                        }
                    }
                }

                // Runs whether or not the list was filled, so the SpringView stops animating after
                // every handled reply.
                finishRefresh();
            }
        });
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

    }

    private void finishRefresh() {
        // unbind in the view binding sets springMessage to null, so a reply that arrives after
        // unbinding would otherwise throw here.
        if (null != springMessage) {
            springMessage.onFinishFreshAndLoad();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_record_details);
        // Must come before initView, which dereferences springMessage and would throw on a null
        // field.
        ButterKnife.bind(this);

        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
        setImmersionBar();

        // A failure reading the Intent is swallowed, which leaves healthAdvisoryId null.
        try {
            Intent intent = getIntent();
            healthAdvisoryId = intent.getStringExtra("healthadvistorydetailid");
        } catch (Exception e) {

        }

        // Keeps the "id" request parameter an empty string rather than null.
        if (healthAdvisoryId == null) {
            healthAdvisoryId = "";
        }

        // The SpringView header, footer and listener are set before the request whose callback
        // calls finishRefresh.
        initView();

        initData();
    }

    private void initData() {
        loadHealthAdvisoryDetail();
    }

    private void initView() {

        springMessage.setHeader(new AliHeader(this, true));
        springMessage.setFooter(new AliFooter(this, true));
        springMessage.setType(SpringView.Type.FOLLOW);
        springMessage.setListener(this);
        // Both pull directions are disabled, so the view only scrolls the content.
        springMessage.setEnableFooter(false);
        springMessage.setEnableHeader(false);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadmore() {

    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    protected void setImmersionBar() {
        // mImmersionBar comes from BaseActivity; this applies a white status bar with dark icons,
        // fits the title bar below the status bar, and adjusts for the soft keyboard.
        mImmersionBar.titleBar(R.id.rl_title_bar)
                .statusBarColor(R.color.white)
                .keyboardEnable(true)
                .statusBarDarkFont(true)
                .init();
    }

    /**
     * 自定义埋点需要的参数
     */
    @Override
    public JSONObject getTrackProperties() throws JSONException {
        // The screen name and title share one page label, and belongTo files the page under the
        // consultation module.
        JSONObject properties = new JSONObject();
        properties.put("$screen_name", "历史病情页");
        properties.put("$title", "历史病情页");
        properties.put("belongTo", "问诊模块");
        return properties;
    }
}
