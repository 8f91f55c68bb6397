/*
 * Screen that lists a user's past health records and links to two detail screens. onCreate
 * inflates and binds the layout, sets up the status bar, reads the "id" extra, configures
 * SpringView for pull-up paging and then calls loadData() for the first time. The paging state is
 * pageIndex: onLoadmore() raises it, while onRefresh() and every onResume() after the first reset
 * it to 0, and each of them then calls loadData(). Taps on the two summary rows open the base-info
 * and health-state screens, using ids taken from entries 0 and 1 of portalList.
 */
package com.velnovel.fengyouhui.activity.medicalrecord;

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

import com.dratezo.call.R;
import com.liaoinstan.springview.widget.SpringView;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.medicalrecord.HealthRecoedListBean;
import com.velnovel.fengyouhui.views.FreshFootHeader.AliFooter;
import com.velnovel.fengyouhui.views.FreshFootHeader.AliHeader;
import com.velnovel.fengyouhui.views.MyListView;
import com.velnovel.fengyouhui.views.refreshview.MyScrollView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen tracked as 历史病情页. SpringView drives paging: onLoadmore() loads the next page and onRefresh
 * restarts from page 0.
 */
public class HealthRecordNewActivity extends BaseActivity implements SpringView.OnFreshListener{

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_department_bar_title)
    TextView tvDepartmentBarTitle;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_real_name)
    TextView tvRealName;
    @BindView(R.id.ll_base_message)
    LinearLayout llBaseMessage;
    @BindView(R.id.ll_health_state)
    LinearLayout llHealthState;
    @BindView(R.id.xlv_recommend)
    MyListView xlvRecommend;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.rl_list)
    RelativeLayout rlList;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.ll_scrollview)
    MyScrollView llScrollview;
    @BindView(R.id.spring_message)
    SpringView springMessage;

    /**
     * The click handlers read entry 0 for the base-info screen and entry 1 for the health-state
     * screen.
     */
    private List<HealthRecoedListBean.ResultInfoBean.InformationPortalListBean> portalList;
    private List<HealthRecoedListBean.ResultInfoBean.CasesListBean> casesList = new ArrayList<>();
    /**
     * Starts at 0 as an int field default, so the first load asks for page 0.
     */
    private int pageIndex; // 请求数据的页码

    private String recordId;
    /**
     * Stays 0 until the first onResume, which only flips it to 1; this lets onResume tell the
     * first display apart from a return to the screen.
     */
    private int resumeState = 0;

    /**
     * Assigned in onCreate before initView(), which passes it to the header and footer
     * constructors; without that order they would receive null.
     */
    private HealthRecordNewActivity activity;

    private void initData() {
        loadData();
    }


    private void initView() {
        springMessage.setHeader(new AliHeader(activity,true));
        springMessage.setFooter(new AliFooter(activity,true));
        springMessage.setType(SpringView.Type.FOLLOW);
        springMessage.setListener(this);
        // With the footer enabled and the header disabled, only the pull-up load-more gesture is
        // available to the user.
        springMessage.setEnableFooter(true);
        springMessage.setEnableHeader(false);
    }

    @Override
    public void onLoadmore() {
        // Incremented before loading, so starting from page 0 the first pull-up asks for page 1,
        // the next for page 2, and so on.
        pageIndex++;
        loadData();
    }

    private void loadData(){

    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject properties = new JSONObject();
        properties.put("$screen_name", "历史病情页");
        properties.put("$title", "历史病情页");
        properties.put("belongTo", "问诊模块");
        return properties;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_record_new);
        // Must follow setContentView, because the bound ids are only found once the layout is
        // inflated.
        ButterKnife.bind(this);

        if (isImmersionBarEnabled()){
            initImmersionBar();
        }
        setImmersionBar();
        activity = this;

        // A missing extra is stored as an empty string, so recordId is never null after onCreate.
        recordId = getIntent().getStringExtra("id");
        if (recordId == null) {
            recordId = "";
        }

        initView();

        initData();
    }

    @Override
    public void onRefresh() {
        pageIndex = 0;
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onCreate already loaded page 0, so the first resume only flips the flag. Every later
        // resume, such as returning from a detail screen, reloads from page 0 so edits made there
        // can show.
        if (resumeState == 0) {
            resumeState = 1;
        } else {
            pageIndex = 0;
            loadData();
        }
    }

    @OnClick({R.id.iv_back, R.id.ll_base_message, R.id.ll_health_state})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                //返回
                finish();
                break;
            case R.id.ll_base_message:
                //点击进入基础信息页
                if( portalList!=null && portalList.size()>=2){
                    Intent intent = new Intent(this, HealthBaseMessageActivity.class);
                    // Concatenating with "" turns getArg_1() into a String whatever its type, so a
                    // numeric 12 is passed as "12".
                    intent.putExtra("healthbasemessageid",""+portalList.get(0).getArg_1());
                    startActivity(intent);
                }
                break;
            case R.id.ll_health_state:
                //点击进入健康状况页
                if( portalList!=null && portalList.size()>=2){
                    Intent intent = new Intent(this,HealthStateActivity.class);
                    intent.putExtra("healthstateid",""+portalList.get(1).getArg_1());
                    startActivity(intent);
                }

                break;
        }
    }

    /**
     * 沉浸式状态栏
     */
    protected void setImmersionBar(){
        // Pads the bound title bar below the status bar, colours the status bar with the theme
        // blue and uses dark status-bar text; keyboardEnable(true) makes the bar handle the soft
        // keyboard.
        mImmersionBar.titleBar(R.id.rl_title_bar)
                .statusBarColor(R.color.theme_blue)
                .keyboardEnable(true)
                .statusBarDarkFont(true)
                .init();
    }
}
