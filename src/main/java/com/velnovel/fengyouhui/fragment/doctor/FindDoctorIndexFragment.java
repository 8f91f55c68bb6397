package com.velnovel.fengyouhui.fragment.doctor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gyf.immersionbar.ImmersionBar;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.adapter.doctor.DoctorListAdapter;
import com.velnovel.fengyouhui.activity.MainActivity;
import com.velnovel.fengyouhui.activity.model.ConcernDoctorEvent;
import com.velnovel.fengyouhui.activity.model.LoginEvent;
import com.velnovel.fengyouhui.activity.event.UnreadCountEvent;
import com.velnovel.fengyouhui.activity.model.InterestChangedEvent;
import com.velnovel.fengyouhui.activity.doctor.ChatDetailActivity;
import com.velnovel.fengyouhui.activity.doctor.DoctorIndexActivity;
import com.velnovel.fengyouhui.activity.doctor.ExpertDiagnoseActivity;
import com.velnovel.fengyouhui.activity.doctor.FindDoctorByDepartmentActivity;
import com.velnovel.fengyouhui.activity.doctor.FindDoctorByillnessActivity;
import com.velnovel.fengyouhui.activity.doctor.FindHospital4AreaActivity;
import com.velnovel.fengyouhui.activity.doctor.HealthRecordActivity;
import com.velnovel.fengyouhui.activity.doctor.PictureConsultActivity;
import com.velnovel.fengyouhui.activity.doctor.ReserveRegisterActivity;
import com.velnovel.fengyouhui.activity.home.SortSearchActivity;
import com.velnovel.fengyouhui.activity.message.MessageActivity;
import com.velnovel.fengyouhui.service.PopupMessageFetcher;
import com.velnovel.fengyouhui.base.BaseLazyFragment;
import com.velnovel.fengyouhui.bean.RootBean;
import com.velnovel.fengyouhui.bean.SimpleResultBean;
import com.velnovel.fengyouhui.bean.doctor.ClickQuickConsultBean;
import com.velnovel.fengyouhui.bean.doctor.DoctorBean;
import com.velnovel.fengyouhui.bean.doctor.DoctorIndexBeanTwo;
import com.velnovel.fengyouhui.bean.doctor.FindDepartmentIllnessPositional;
import com.velnovel.fengyouhui.api.ApiConstants;
import com.velnovel.fengyouhui.entities.IntentKeys;
import com.velnovel.fengyouhui.utils.DialogCallback;
import com.velnovel.fengyouhui.utils.json.JsonUtils;
import com.velnovel.fengyouhui.utils.NetworkUtils;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.ToastUtils;
import com.velnovel.fengyouhui.views.refreshview.XListView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

/**
 * 找医生（首页）界面
 */
public class FindDoctorIndexFragment extends BaseLazyFragment implements View.OnClickListener {

    private View rootView;
    private Context context;
    private View titleBarLayout;
    private View statusBarView;
    private ImageView messageIcon;
    private Badge messageBadge;
    private LinearLayout queryLayout;
    private TextView titleText;
    private RelativeLayout quickConsultLayout;
    private RelativeLayout departmentLayout;
    private RelativeLayout illnessLayout;
    private RelativeLayout hospitalLayout;
    private RelativeLayout expertDiagnoseLayout;
    private ImageView registerLabel;
    private RelativeLayout reverseRegisterLayout;
    private ImageView medicineLabel;
    private RelativeLayout onlineBuyMedicineLayout;
    private XListView doctorListView;

    private String reverseRegisterValue;

    private DoctorListAdapter doctorAdapter;

    private List<DoctorBean> doctors = new ArrayList<>();

    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment. This
     * lets the background login event run loadDoctorIndex on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Message 0 is the only code handled: it reloads the doctor index, as sent by
                // onLoginEvent.
                case 0:
                    loadDoctorIndex();
                    break;
            }
        }
    };

    private FindDepartmentIllnessPositional departmentIllnessData;

    //封装fragment
    public static FindDoctorIndexFragment newInstance(String title) {
        FindDoctorIndexFragment fragment = new FindDoctorIndexFragment();
        return fragment;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnMessageEvent(UnreadCountEvent event) {
        int unReadCount = event.getUnreadCount();
        if (messageBadge != null) {
            // Negative unread counts are shown as 0.
            messageBadge.setBadgeNumber(unReadCount <= 0 ? 0 : unReadCount);
        }
    }

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root layout's own layout params are not applied.
        rootView = inflater.inflate(R.layout.fragment_find_doctor_index, null);
        // This context is also the tag on every request, which onDestroy uses to cancel them.
        context = rootView.getContext();
        //初始化视图
        initViews();
        return rootView;
    }

    @Override
    protected void loadData() {
        // Both requests start together and do not depend on each other's result.
        loadDoctorIndex();
        loadDepartmentIllness();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar.statusBarDarkFont(true, 0.2f).init();
    }

    /**
     * 初始化视图
     */
    public void initViews() {
        titleBarLayout = (View) rootView.findViewById(R.id.rl_title_bar);

        statusBarView = (View) rootView.findViewById(R.id.status_bar);
        messageIcon = (ImageView) rootView.findViewById(R.id.message);
        queryLayout = (LinearLayout) rootView.findViewById(R.id.query);

        doctorListView = (XListView) rootView.findViewById(R.id.xlv_index_content);
        // Both pull-to-refresh and load-more are turned off; the list only changes through
        // loadDoctorIndex.
        doctorListView.setPullRefreshEnable(false);
        doctorListView.setPullLoadEnable(false);
        doctorListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions include header rows, so positions 0 and 1 are never treated as
                // doctors; from 2 on, the adapter returned by parent maps the position to a
                // DoctorBean.
                if (position > 1) {
                    DoctorBean doctorBean = (DoctorBean) parent.getAdapter().getItem(position);
                    //埋点数据
                    String listName = titleText.getText().toString().trim();
                    String doctorName = doctorBean.getDoctor_name();
                    String doctorPosition = doctorBean.getDoctor_positional();
                    String doctorHospital = doctorBean.getDoctor_hospital();
                    // Source type 1 is labelled as an outpatient doctor; every other value is
                    // labelled as recommended.
                    String doctorType = doctorBean.getDoctor_source_type() == 1 ? "门诊医生" : "推荐医生";
                    String pageName = "找医生首页";
                    trackEvent("seekDoctorClick", "listName", listName, "doctorName", doctorName
                            , "doctorTitle", doctorPosition, "doctorHospital", doctorHospital
                            , "doctorType", doctorType, "pageName", pageName);

                    startActivity(new Intent(context, DoctorIndexActivity.class)
                            .putExtra(IntentKeys.DOC_OPENID, doctorBean.getDoctor_id()));
                }
            }
        });

        //创建小红点
        messageBadge = new QBadgeView(getActivity())
                .bindTarget(messageIcon)
                .setBadgeGravity(Gravity.END | Gravity.TOP)
                .setGravityOffset(5.0f, 2.0f, true)
                .setBadgeTextSize(10.0f, true)
                .setBadgeBackgroundColor(0xfff74c31)
                .setBadgeTextColor(0xFFFFFFFF);

        messageIcon.setOnClickListener(this);
        queryLayout.setOnClickListener(this);


        View headView = getActivity().getLayoutInflater().inflate(R.layout.item_find_doctor_index_head, null);
        titleText = (TextView) headView.findViewById(R.id.tv_title);
        quickConsultLayout = (RelativeLayout) headView.findViewById(R.id.rl_quick_consult);
        departmentLayout = (RelativeLayout) headView.findViewById(R.id.rl_find_doctor_bydepartment);
        illnessLayout = (RelativeLayout) headView.findViewById(R.id.rl_find_doctor_byillness);
        hospitalLayout = (RelativeLayout) headView.findViewById(R.id.rl_find_doctor_byhospital);
        expertDiagnoseLayout = (RelativeLayout) headView.findViewById(R.id.rl_expert_diagnose);
        registerLabel = (ImageView) headView.findViewById(R.id.iv_register_label);
        reverseRegisterLayout = (RelativeLayout) headView.findViewById(R.id.rl_reverse_register);
        medicineLabel = (ImageView) headView.findViewById(R.id.iv_medicine_label);
        onlineBuyMedicineLayout = (RelativeLayout) headView.findViewById(R.id.rl_online_buy_medicine);

        quickConsultLayout.setOnClickListener(this);
        departmentLayout.setOnClickListener(this);
        illnessLayout.setOnClickListener(this);
        hospitalLayout.setOnClickListener(this);
        expertDiagnoseLayout.setOnClickListener(this);
        reverseRegisterLayout.setOnClickListener(this);
        onlineBuyMedicineLayout.setOnClickListener(this);

        // The head view must be added before the adapter is set in showDoctors, since older
        // ListView versions reject addHeaderView after setAdapter. Header rows only show once an
        // adapter exists, so the head section stays hidden until the first doctor list arrives.
        doctorListView.addHeaderView(headView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.message:
                //埋点参数
                String noticePageName = "找医生首页";
                // A badge count of 0 is reported as "无消息"; any other count is reported as its
                // number.
                String noticeType = messageBadge.getBadgeNumber() == 0 ? "无消息" : String.valueOf(messageBadge.getBadgeNumber());
                trackEvent("noticeClick", "pageName", noticePageName, "noticeType", noticeType);

                //消息
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    startActivity(new Intent(getActivity(), MessageActivity.class));
                }
                break;
            case R.id.query:
                //埋点参数
                String searchPageName = "找医生首页";
                trackEvent("searchClick", "pageName", searchPageName);

                //搜索
                startActivity(new Intent(getContext(), SortSearchActivity.class)
                        .putExtra("searchType", 2));
                break;
            case R.id.rl_quick_consult:
                //埋点参数
                String quickConsultPageName = "找医生首页";
                trackEvent("consultClick", "pageName", quickConsultPageName);

                //快速诊断
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    requestQuickConsult();
                }
                break;
            case R.id.rl_find_doctor_bydepartment://按科室找医生
                //埋点参数
                String departmentPageName = "找医生首页";
                trackEvent("doctorClassClick", "pageName", departmentPageName);

                startActivity(new Intent(context, FindDoctorByDepartmentActivity.class));
                break;
            case R.id.rl_find_doctor_byillness://按疾病找医生
                //埋点参数
                String illnessPageName = "找医生首页";
                trackEvent("diseaseClick", "pageName", illnessPageName);

                startActivity(new Intent(context, FindDoctorByillnessActivity.class));
                break;
            case R.id.rl_find_doctor_byhospital://按医院找医生
                //埋点参数
                String hospitalPageName = "找医生首页";
                trackEvent("searchHospitalClick", "pageName", hospitalPageName);

                startActivity(new Intent(context, FindHospital4AreaActivity.class)
                        .putExtra("depIllPosList", departmentIllnessData));
                break;
            case R.id.rl_expert_diagnose://专家会诊
                startActivity(new Intent(context, ExpertDiagnoseActivity.class));
                break;
            case R.id.rl_reverse_register:
                // Nothing opens while reverseRegisterValue is null or empty.
                if (!TextUtils.isEmpty(reverseRegisterValue)) {
                    startActivity(new Intent(context, ReserveRegisterActivity.class)
                            .putExtra("reverseRegister", reverseRegisterValue));
                }
                break;
            case R.id.rl_online_buy_medicine:
                ((MainActivity) getActivity()).switchTab(3);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConcernDoctorEvent(ConcernDoctorEvent event) {
        loadDoctorIndex();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole lifetime, so events can arrive before the views
        // exist; the badge handler checks messageBadge for null for this reason.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Unregistering before cancelling stops events from starting new loads. cancelTag then
        // drops every request tagged with this context, so no callback touches views after
        // destroy.
        EventBus.getDefault().unregister(this);
        //取消请求
        OkHttpUtils.getInstance().cancelTag(context);
        super.onDestroy();
    }

    /**
     * This subscriber runs on a background thread, so it only posts message 0 and leaves the
     * request and the view updates to the handler's thread.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onLoginEvent(LoginEvent event) {
        handler.sendEmptyMessage(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateInterestEvent(InterestChangedEvent event) {
        loadDoctorIndex();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // statusBarView is already set here because inflateView runs initViews before
        // onViewCreated.
        ImmersionBar.setTitleBar(getActivity(), statusBarView);
    }

    //展示医生数据
    private void showDoctors(List<DoctorBean> doctorsSrc) {
        // The adapter keeps a reference to this same list, so it is refilled in place instead of
        // replaced. notifyDataSetChanged is then enough on later loads.
        doctors.clear();
        doctors.addAll(doctorsSrc);
        // The adapter is created on the first result only; later results just refresh it.
        if (doctorAdapter == null) {
            doctorAdapter = new DoctorListAdapter(getActivity(), R.layout.item_find_doctor_home, doctors);
            doctorListView.setAdapter(doctorAdapter);
        } else {
            doctorAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 快速诊断
     */
    private void requestQuickConsult() {
        String accessToken = (String) SpUtils.get(getActivity(), IntentKeys.TOKEN, "");
        // With no stored token, the quick consult request is skipped and nothing is shown.
        if (!TextUtils.isEmpty(accessToken)) {
            OkHttpUtils.post(ApiConstants.QUICK_CONSULT_URL)
                    .params("token", accessToken)
                    .tag(context)
                    .execute(new DialogCallback<RootBean<ClickQuickConsultBean>>() {
                        @Override
                        public void onResponse(boolean isFromCache, RootBean<ClickQuickConsultBean> rootBean, Request request, Response response) {
                            if (rootBean != null) {
                                if (ApiConstants.SUCCESS_STATUS.equals(rootBean.getResult_status())) { //成功
                                    // Kept final so the popup callback below can read it after
                                    // this response handler has returned.
                                    final ClickQuickConsultBean resultInfo = rootBean.getResult_info();
                                    PopupMessageFetcher fetcher = new PopupMessageFetcher();
                                    fetcher.fetch(getContext(), new PopupMessageFetcher.PopupCallback() {
                                        @Override
                                        public void onCancel(Object data) {
                                        }

                                        @Override
                                        public void onConfirm(Object data) {
                                            SimpleResultBean resp = (SimpleResultBean) data;

                                            // result_info of the popup response is read as a
                                            // Boolean. False opens the health record form; true
                                            // either opens a new picture consult when zx_expired
                                            // is set or resumes the existing chat.
                                            if (!(Boolean) (resp.result_info)) {
                                                startActivity(new Intent(getContext(), HealthRecordActivity.class)
                                                        .putExtra("isQuickConsult", true)
                                                        .putExtra("fromType", 3)
                                                        .putExtra(IntentKeys.DOC_OPENID, resultInfo.getDoc_openid())
                                                        .putExtra("fromPage", "找医生首页")
                                                        .putExtra("tipMsg", resultInfo.getMsg()));
                                            } else {
                                                if (resultInfo.isZx_expired()) {
                                                    startActivity(new Intent(context, PictureConsultActivity.class)
                                                            .putExtra("isQuickConsult", true)
                                                            .putExtra(IntentKeys.DOC_OPENID, resultInfo.getDoc_openid())
                                                            .putExtra("consultType", 1)
                                                            .putExtra("fromPage", "找医生首页")
                                                            .putExtra("tipMsg", resultInfo.getMsg()));
                                                } else {
                                                    //恢复会话
                                                    startActivity(new Intent(context, ChatDetailActivity.class)
                                                            .putExtra("isQuickConsult", true)
                                                            .putExtra("chatInfo", resultInfo.getChat_info())
                                                            .putExtra("fromPage", "找医生首页"));
                                                }
                                            }
                                        }
                                    });
                                } else {

                                    // On a failed status, the error text is read from result_info,
                                    // the same field that carries the data on success.
                                    Toast.makeText(context, rootBean.getResult_info().getError_msg(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    });
        }
    }

    /**
     * 获取医生首页
     */
    private void loadDoctorIndex() {
        String accessToken = (String) SpUtils.get(getActivity(), IntentKeys.TOKEN, "");
        // The request is sent even when the stored token is empty.
        OkHttpUtils.post(ApiConstants.DOCTOR_INDEX_URL)
                .params("token", accessToken)
                .tag(context)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String json, Request request, @Nullable Response response) {
                        // An empty response body is ignored without a message.
                        if (!TextUtils.isEmpty(json)) {
                            DoctorIndexBeanTwo doctorIndexBean = JsonUtils.fromJson(json, DoctorIndexBeanTwo.class);
                            DoctorIndexBeanTwo.DoctorIndexResult resultInfo = doctorIndexBean.getResult_info();
                            if (ApiConstants.SUCCESS_STATUS.equals(doctorIndexBean.getResult_status())) {
                                //标题
                                titleText.setText(resultInfo.getTitle());

                                //展示接口返回数据
                                List<DoctorBean> doctorList = resultInfo.getDoctorList();
                                // A null doctor list leaves the previously shown doctors
                                // untouched.
                                if (doctorList != null) {
                                    showDoctors(doctorList);
                                }

                            } else {
                                // On a failed status, the error text comes from the same
                                // result_info object that holds the title on success.
                                ToastUtils.show(getContext(), resultInfo.getError_msg());
                            }
                        }
                    }
                });
    }

    /**
     * 获取科室及疾病接口
     */
    private void loadDepartmentIllness() {
        OkHttpUtils.post(ApiConstants.DEPARTMENT_ILLNESS_URL)
                .tag(context)
                .execute(new DialogCallback<RootBean<FindDepartmentIllnessPositional>>() {

                    @Override
                    public void onResponse(boolean isFromCache, RootBean<FindDepartmentIllnessPositional> rootBean, Request request, Response response) {
                        if (rootBean != null) {
                            if (ApiConstants.SUCCESS_STATUS.equals(rootBean.getResult_status())) { //成功
                                // Only cached here; it is passed on when the hospital entry is
                                // clicked. Until this request succeeds, the extra sent there is
                                // null.
                                departmentIllnessData = rootBean.getResult_info();
                                //这里只是提前获取科室疾病数据
                            } else {
                                Toast.makeText(context, rootBean.getResult_info().getError_msg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }
}
