/*
 * Shows the current user's consultation patients and lets the user add one. Each onResume requests
 * the list through ApiService. A successful non-empty response refills the list shared with
 * PatientListAdapter and shows the SpringView. A successful response with no patients hides the
 * SpringView and shows the empty notice, while a null or unsuccessful response leaves the screen
 * unchanged. Pull-to-refresh and load-more are both switched off in initView, so the list reloads
 * only on resume, including on return from PatientInfoActivity, which the submit button opens.
 */
package com.velnovel.fengyouhui.activity.doctor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.liaoinstan.springview.widget.SpringView;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.adapter.doctor.PatientListAdapter;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.BaseDataResponseBean;
import com.velnovel.fengyouhui.bean.doctor.InterrogationPeopleBean;
import com.velnovel.fengyouhui.net.ApiService;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.views.FreshFootHeader.AliFooter;
import com.velnovel.fengyouhui.views.FreshFootHeader.AliHeader;
import com.velnovel.fengyouhui.views.MyListView;
import com.velnovel.fengyouhui.views.refreshview.MyScrollView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HealthManagerActivity extends BaseActivity implements SpringView.OnFreshListener {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_department_bar_title)
    TextView tvDepartmentBarTitle;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.lv_health_manager_list)
    MyListView lvHealthManagerList;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.layout_empty_notice_content)
    LinearLayout layoutEmptyNoticeContent;
    @BindView(R.id.ll_scrollview)
    MyScrollView llScrollview;
    @BindView(R.id.spring_message)
    SpringView springMessage;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.ll_submit)
    LinearLayout llSubmit;

    /**
     * Created on the first non-empty response and reused afterwards, so later loads only refill
     * patientList and notify it.
     */
    private PatientListAdapter adapter;
    private List<InterrogationPeopleBean> patientList = new ArrayList<>();

    /**
     * Supplies the screen name, title and owning module as a JSON map for page tracking; every key
     * and value is a constant string.
     */
    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject properties = new JSONObject();
        properties.put("$screen_name", "历史病情页");
        properties.put("$title", "历史病情页");
        properties.put("belongTo", "问诊模块");
        return properties;
    }

    /**
     * Layout and ButterKnife binding must come before initView, which uses springMessage; the list
     * itself is loaded in onResume, which follows onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_manager);
        ButterKnife.bind(this);
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
        setImmersionBar();
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume keeps the list current after returning from
        // PatientInfoActivity, at the cost of one request each time the screen reappears.
        loadPatientList();
    }

    /**
     * 获取患者列表
     */
    private void loadPatientList() {

        ApiService.getInstance().getInterrogationPeople(this, new ResultCallback<BaseDataResponseBean<List<InterrogationPeopleBean>>>() {
            @Override
            public void onResponse(BaseDataResponseBean<List<InterrogationPeopleBean>> response, int id) {
                // Only a non-null, successful response changes any view; otherwise the previous
                // list or empty notice stays as it was.
                if (response != null) {
                    if (response.isSuccess()) {
                        List<InterrogationPeopleBean> patients = response.getData();
                        // A null or zero-size list counts as empty and switches to the "暂无患者"
                        // notice instead of the list.
                        if (patients != null && patients.size() > 0) {
                            springMessage.setVisibility(View.VISIBLE);
                            layoutEmptyNoticeContent.setVisibility(View.GONE);
                            // Refilled in place: the adapter keeps this same list.
                            patientList.clear();
                            patientList.addAll(patients);
                            // Setting the adapter only once keeps the ListView bound to the same
                            // adapter across reloads.
                            if (adapter == null) {
                                adapter = new PatientListAdapter(HealthManagerActivity.this, patientList);
                                lvHealthManagerList.setAdapter(adapter);
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            springMessage.setVisibility(View.GONE);
                            tvEmpty.setText("暂无患者");
                            layoutEmptyNoticeContent.setVisibility(View.VISIBLE);
                        }

                    }
                }
            }
        });


        // These run right after getInterrogationPeople returns, outside onResponse, so closing the
        // refresh state and any progress dialog does not depend on the response arriving.
        stopSpringRefresh();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Guarded because springMessage is a bound field that is null before binding and after unbind.
     */
    private void stopSpringRefresh() {
        if (springMessage != null) {
            springMessage.onFinishFreshAndLoad();
        }
    }

    private void initView() {

        // Header and footer are installed but both are disabled below, so no pull gesture reaches
        // onRefresh or onLoadmore; enabling them requires filling those callbacks.
        springMessage.setHeader(new AliHeader(this, true));
        springMessage.setFooter(new AliFooter(this, true));
        springMessage.setType(SpringView.Type.FOLLOW);
        springMessage.setEnableFooter(false);
        springMessage.setEnableHeader(false);
        springMessage.setListener(this);
    }

    private void initData() {

    }


    /**
     * Both ids arrive through the debounced listeners that the view binding attaches.
     */
    @OnClick({R.id.iv_back, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_submit:
                Intent intent = new Intent(HealthManagerActivity.this, PatientInfoActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Configures mImmersionBar from BaseActivity for a white status bar with dark icons and
     * keyboard handling; nothing applies until init(), so init must stay last.
     */
    protected void setImmersionBar() {
        mImmersionBar.titleBar(R.id.rl_title_bar);
        mImmersionBar.statusBarColor(R.color.white);
        mImmersionBar.keyboardEnable(true);
        mImmersionBar.statusBarDarkFont(true);
        mImmersionBar.init();
    }


    /**
     * Left empty because the header is disabled in initView.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadmore() {

    }
}
