/*
 * Shows a doctor's rating header, a set of selectable review labels and a paged list of reviews,
 * 20 per page, with pageNum starting at 1. The doctor comes from the "doctorBean" intent extra:
 * bindDoctorInfo stores it, and loadLabels and loadEvaluates both read its id. Labels are loaded
 * once and shown in the flow layout. Choosing or clearing labels rebuilds selectedLabelIds and
 * reloads from page 1 with those ids as a filter. Pull-down, load-more and label changes all set
 * pageNum and isRefresh before calling loadEvaluates, whose callback either replaces or extends
 * evaluateList and turns load-more on or off.
 */
package com.velnovel.fengyouhui.activity.doctor;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dratezo.call.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.adapter3.DoctorEvaluateAdapter;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.BaseDataResponseBean;
import com.velnovel.fengyouhui.bean.doctor.DoctorEvTagBean;
import com.velnovel.fengyouhui.bean.doctor.DoctorEvaluateListBean;
import com.velnovel.fengyouhui.bean.doctor.DoctorVO;
import com.velnovel.fengyouhui.netcall.ApiRequester;
import com.velnovel.fengyouhui.utils.DateUtils;
import com.velnovel.fengyouhui.utils.DensityUtils3;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.views.StarBarAssessLayout;
import com.velnovel.fengyouhui.views.refreshview.XListView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 全部评价
 */
public class AllEvaluateActivity extends BaseActivity implements View.OnClickListener {
    private ImageButton backButton;
    private TextView titleView;

    private TextView doctorGradeView;
    private StarBarAssessLayout curativeStarBar;
    private TextView curativeScoreView;
    private StarBarAssessLayout attitudeStarBar;
    private TextView attitudeScoreView;
    private XListView listView;
    private DoctorEvaluateAdapter adapter;
    private int doctorId;
    private DoctorVO doctor;
    /**
     * One-based page number sent as pageNum. Failures step it back, but never below 1.
     */
    private int pageNum = 1;
    /**
     * Tells the next response whether to replace evaluateList (true) or append to it (false).
     */
    private boolean isRefresh = false;
    private List<DoctorEvaluateListBean> evaluateList = new ArrayList<>();
    /**
     * Label ids chosen in the flow layout. When the list is non-empty it is sent as labelIdList
     * and narrows every later page to those labels.
     */
    List<Integer> selectedLabelIds = new ArrayList<>();

    @BindView(R.id.id_flowlayout)
    TagFlowLayout idFlowlayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_evaluate);
        // Fills idFlowlayout from the inflated layout. It has to follow setContentView, and
        // setupTags depends on it when the labels arrive.
        ButterKnife.bind(this);

        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
        initView();
        initData();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Gives a white status bar with dark icons and keeps the view v_content_top clear of it.
        // It is only called when isImmersionBarEnabled() is true.
        mImmersionBar.statusBarColor(R.color.white)
                .titleBar(R.id.v_content_top)
                .keyboardEnable(true)
                .statusBarDarkFont(true)
                .init();
    }

    /**
     * Builds the label chips. labels is captured by the select listener so that selected positions
     * can be turned back into label ids.
     */
    private void setupTags(List<DoctorEvTagBean> labels) {
        TagAdapter<DoctorEvTagBean> adapter = new TagAdapter<DoctorEvTagBean>(labels) {

            @Override
            public View getView(FlowLayout parent, int position, DoctorEvTagBean doctorEvTagBean) {
                LayoutInflater inflaterTagLayout = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View tagLayout = inflaterTagLayout.inflate(R.layout.item_new_doctor_evaluate_flow_layout, idFlowlayout, false);
                ImageView helpful = tagLayout.findViewById(R.id.iv_helpful);
                TextView heartView = tagLayout.findViewById(R.id.tv_semi_light);
                TextView titleView = tagLayout.findViewById(R.id.tv_tag_title);
                TextView titleCountView = tagLayout.findViewById(R.id.tv_tag_count);

                String text = doctorEvTagBean.getLabelName();
                // Labels of type 3 show the icon and put their name in the heart text, leaving the
                // title blank. Every other type shows the name in the title. Either way the count
                // follows in brackets, for example "(12)".
                if (doctorEvTagBean.getLabelType() == 3) {
                    helpful.setVisibility(View.VISIBLE);
                    heartView.setVisibility(View.VISIBLE);
                    heartView.setText(String.valueOf(text));
                    titleView.setText("");
                } else {
                    helpful.setVisibility(View.GONE);
                    heartView.setVisibility(View.GONE);
                    titleView.setText(String.valueOf(text));
                }
                titleCountView.setText("(" + doctorEvTagBean.getLabelCount() + ")");
                titleView.setEllipsize(TextUtils.TruncateAt.END);
                titleCountView.setEllipsize(TextUtils.TruncateAt.END);
                titleCountView.setVisibility(View.VISIBLE);
                return tagLayout;
            }

            @Override
            public void onSelected(int position, View view) {
                // Selected chips switch the title and count to white. unSelected restores the
                // gray.
                super.onSelected(position, view);
                TextView titleView1 = view.findViewById(R.id.tv_tag_title);
                TextView titleCountView1 = view.findViewById(R.id.tv_tag_count);
                titleView1.setTextColor(getResources().getColor(R.color.white));
                titleCountView1.setTextColor(getResources().getColor(R.color.white));
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                TextView titleView1 = view.findViewById(R.id.tv_tag_title);
                TextView titleCountView1 = view.findViewById(R.id.tv_tag_count);
                titleView1.setTextColor(getResources().getColor(R.color.gray_777777));
                titleCountView1.setTextColor(getResources().getColor(R.color.gray_777777));
            }
        };

        idFlowlayout.setAdapter(adapter);

        idFlowlayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // Rebuilt from the full selection each time. An empty set leaves no ids, so the
                // next request drops labelIdList and shows all reviews.
                selectedLabelIds.clear();

                if (selectPosSet != null && selectPosSet.size() > 0) {
                    for (Integer position : selectPosSet) {
                        if (position != null) {
                            DoctorEvTagBean doctorEvTagBean = labels.get(position);
                            if (doctorEvTagBean != null) {
                                selectedLabelIds.add(doctorEvTagBean.getLabelId());
                            }
                        }
                    }
                }
                // One request is sent after the loop with isRefresh set, so its results replace
                // the list from page 1.
                pageNum = 1;
                isRefresh = true;
                loadEvaluates();
            }
        });
    }

    private void initView() {
        backButton = findViewById(R.id.ib_back_nav);
        titleView = findViewById(R.id.tv_title);

        doctorGradeView = findViewById(R.id.tv_doctor_grade);
        curativeStarBar = findViewById(R.id.sba_curative);
        curativeScoreView = findViewById(R.id.tv_curative);
        attitudeStarBar = findViewById(R.id.sba_attitude);
        attitudeScoreView = findViewById(R.id.tv_attitude);
        listView = findViewById(R.id.xlv_list);

        backButton.setOnClickListener(this);

        // 允许下拉刷新
        listView.setPullRefreshEnable(true);
        // 允许加载更多
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                isRefresh = true;
                loadEvaluates();
            }

            @Override
            public void onLoadMore() {
                // Incremented before the request and set to append. The callback steps it back if
                // the page fails.
                pageNum++;
                isRefresh = false;
                loadEvaluates();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Item taps are only reported to Sensors Data; nothing is opened.
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    private void initData() {
        // bindDoctorInfo must run first, because it sets doctor and both loaders read
        // doctor.getId() (0 when the screen was started without a doctor).
        bindDoctorInfo();
        loadLabels();
        loadEvaluates();
    }

    /**
     * 加载医生评价标签
     */
    private void loadLabels() {
        doctorId = doctor == null ? 0 : doctor.getId();
        // Labels are requested once. An empty or unsuccessful reply leaves the flow layout without
        // an adapter, so nothing can be selected and the list stays unfiltered.
        ApiRequester.getInstance().queryDoctorNotice(doctorId, new ResultCallback<BaseDataResponseBean<List<DoctorEvTagBean>>>() {
            @Override
            public void onResponse(BaseDataResponseBean<List<DoctorEvTagBean>> response, int i) {
                super.onResponse(response, i);

                if (response != null) {
                    if (response.isSuccess()) {
                        List<DoctorEvTagBean> labels = response.getData();

                        if (labels != null && labels.size() > 0) {
                            setupTags(labels);
                        }
                    }
                }
            }
        });
    }

    private void loadEvaluates() {
        doctorId = doctor == null ? 0 : doctor.getId();
        showLoadingDialog();

        // The request body holds doctorId, pageNum, a fixed pageSize of 20 and querySource
        // "patient". labelIdList is added only when labels are chosen.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("doctorId", doctorId);
        paramsMap.put("pageNum", pageNum);
        paramsMap.put("pageSize", 20);
        paramsMap.put("querySource", "patient");
        if (selectedLabelIds != null && selectedLabelIds.size() > 0) {
            paramsMap.put("labelIdList", selectedLabelIds);
        }
        ApiRequester.getInstance().postMap(paramsMap, new ResultCallback<BaseDataResponseBean<List<DoctorEvaluateListBean>>>() {

            @Override
            public void onResponse(BaseDataResponseBean<List<DoctorEvaluateListBean>> response, int i) {
                super.onResponse(response, i);
                dismissLoadingDialog();
                // Finishing stops both the pull and load-more spinners whatever the outcome.
                if (listView != null) {
                    finishRefresh();
                }
                if (response != null) {
                    if (response.isSuccess()) {
                        List<DoctorEvaluateListBean> tempList = response.getData();

                        if (tempList != null) {
                            // Refreshes and label changes replace the rows; load-more appends
                            // them. A null data list leaves the rows and the load-more state as
                            // they were.
                            if (isRefresh) {
                                evaluateList.clear();
                            }
                            evaluateList.addAll(tempList);

                            if (tempList != null) {
                                // A full page suggests more may follow: 20 rows keep load-more on,
                                // 7 rows turn it off.
                                if (tempList.size() >= 20) {
                                    listView.setNoMoreData(false);
                                } else {
                                    listView.setNoMoreData(true);
                                }
                            }
                            updateAdapter(evaluateList);
                        }
                    } else {
                        // A failed response shows its message, and the page is stepped back so the
                        // next load-more asks for the same page again.
                        if (pageNum > 1) {
                            pageNum--;
                        }
                        PromptUtils.showToast(AllEvaluateActivity.this, response.getMessage());
                    }
                } else {
                    // With no response at all, the page is stepped back so the next load-more asks
                    // for the same page again. It never goes below 1.
                    if (pageNum > 1) {
                        pageNum--;
                    }
                    PromptUtils.showToast(AllEvaluateActivity.this, "网络不佳");
                }
            }
        });
    }

    private void updateAdapter(List<DoctorEvaluateListBean> list) {
        // Built once around evaluateList. Later calls only notify, so rows added to or cleared
        // from that list show up. Each row uses item_list_all_evaluate.
        if (adapter == null) {
            adapter = new DoctorEvaluateAdapter(AllEvaluateActivity.this, R.layout.item_list_all_evaluate, evaluateList, 2);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private void bindDoctorInfo() {

        // Without this extra, the title, grade and scores keep their layout defaults.
        doctor = (DoctorVO) getIntent().getSerializableExtra("doctorBean");
        if (doctor == null) {
            return;
        }
        String evaluateCount = getIntent().getStringExtra("evaluate_count");
        // The title uses the "evaluate_count" extra as passed, not a count from the server.
        titleView.setText(evaluateCount + "条评价");

        String gradeStr = "" + doctor.getDoctorGrade();
        doctorGradeView.setText(gradeStr);

        // Both star bars get 15dp, 15dp and 0dp, converted to pixels. Each score is cast to float
        // for its bar and also shown as text.
        curativeStarBar.setStarStyle(DensityUtils3.dpToPx(15.0F), DensityUtils3.dpToPx(15.0F), DensityUtils3.dpToPx(0.0F));
        curativeStarBar.setAssessScore((float) doctor.getCurativeEffect());
        curativeScoreView.setText("" + doctor.getCurativeEffect());

        attitudeStarBar.setStarStyle(DensityUtils3.dpToPx(15.0F), DensityUtils3.dpToPx(15.0F), DensityUtils3.dpToPx(0.0F));
        attitudeStarBar.setAssessScore((float) doctor.getAttitude());
        attitudeScoreView.setText("" + doctor.getAttitude());
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        // Supplies the screen and module names reported with this screen's analytics events.
        JSONObject properties = new JSONObject();
        properties.put("$screen_name", "全部评价");//当前页面名称
        properties.put("belongTo", "找医生");//当前模块名称
        return properties;
    }

    private void finishRefresh() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime(DateUtils.currentDateTimeString());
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
        // Reported after the switch, so every click, back included, is tracked.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
