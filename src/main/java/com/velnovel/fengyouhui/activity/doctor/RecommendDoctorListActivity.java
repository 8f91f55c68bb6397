/*
 * Shows the doctors recommended as a referral away from the doctor whose id arrives in the
 * launching intent, and starts a new consultation with the doctor the user picks. onCreate reads
 * the intent extras, initView wires the back button and the list, and initData sets the tip text,
 * creates the consultation helper and loads the recommendations into doctorList for a
 * DoctorAdapter. Tapping a row asks the server for a referral reminder, whose title and
 * description fill a confirmation dialog. Confirming either opens the payment screen or submits
 * the consultation directly, and TransferConsultCallback then opens the chat screen and closes
 * this one.
 */
package com.velnovel.fengyouhui.activity.doctor;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dratezo.call.R;
import com.dratezo.model_network.http.NetworkClient;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.adapter3.DoctorAdapter;
import com.velnovel.fengyouhui.activity.model.ChatConfigHelper;
import com.velnovel.fengyouhui.api2.AreaDataLoader;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.RootBean;
import com.velnovel.fengyouhui.bean.doctor.DoctorBean;
import com.velnovel.fengyouhui.bean.doctor.ImageTextConsultBean;
import com.velnovel.fengyouhui.bean.doctor.RecommendDoctorListBean;
import com.velnovel.fengyouhui.bean.doctor.TransferTreatmentRemindBean;
import com.velnovel.fengyouhui.bean.multiplePatient.PatientItemBean;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.DialogFactory;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description :推荐医生列表
 */
public class RecommendDoctorListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private TextView tipView;
    private ListView doctorListView;
    private List<DoctorBean> doctorList = new ArrayList<>();
    private String doctorName;
    /**
     * Id of the doctor the user is being referred away from. It is sent as docOpenid when loading
     * recommendations, and as lastDocOpenid in the reminder request, the payment intent and the
     * direct submission.
     */
    private String lastDocOpenid;
    /**
     * Created in initData and used only when a confirmed referral needs no payment.
     */
    private AreaDataLoader consultHelper;
    /**
     * Patient passed from the launching intent to the payment screen, and by its id to the direct
     * submission; illIds and isSeeDoctor are likewise forwarded unchanged to the submission.
     */
    PatientItemBean patientItem;
    String illIds;
    String isSeeDoctor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommenddoctorlist);
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
        setImmersionBar();
        IntentFilter logoutFilter = new IntentFilter();
        logoutFilter.addAction("PhoneConsultActivity");
        // Registers the logout receiver, which this class inherits, for broadcasts whose action is
        // PhoneConsultActivity.
        registerReceiver(logout, logoutFilter);

        // The extras are read inside a try so that a bad extra, such as a PatientItemBean of
        // another type, does not stop the screen from building; any field not yet assigned when
        // that happens stays null. doctorName is turned into an empty string so that the tip text
        // never shows null.
        try {
            Intent intent = getIntent();
            doctorName = intent.getStringExtra("doctorName");
            doctorName = TextUtils.isEmpty(doctorName) ? "" : doctorName;
            lastDocOpenid = intent.getStringExtra(AppConstants.doctorIdKey);
            isSeeDoctor = intent.getStringExtra("isSeeDoctor");
            illIds = intent.getStringExtra("illIds");
            patientItem = (PatientItemBean) intent.getSerializableExtra("PatientItemBean");
        } catch (Exception e) {

        }
        // initView has to run before initData, because initData writes to tipView and the request
        // callback later sets the adapter on doctorListView.
        initView();
        initData();
    }

    /**
     * Makes the status bar white with dark text, places the layout's titleBar view below it, and
     * turns on keyboard handling; mImmersionBar comes from the base class.
     */
    protected void setImmersionBar() {
        mImmersionBar.titleBar(R.id.titleBar).statusBarColor(R.color.white).keyboardEnable(true).keyboardMode(3).statusBarDarkFont(true).init();
    }

    /**
     * Requests the recommendations for lastDocOpenid using the stored login token, or an empty
     * string if there is none. On status "200", any returned doctors are appended to doctorList
     * and the list is redrawn, even if no doctors came back. Any other status is shown as a toast,
     * and a null response does nothing.
     */
    private void loadRecommendDoctors() {
        String token = (String) SpUtils.getPreference(getApplicationContext(), AppConstants.tokenKey, "");
        NetworkClient.newRequest().url(ApiUrls.RECOMMEND_DOCTOR_LIST)
                .addParam("token", token)
                .addParam("docOpenid", lastDocOpenid)
                .tag(getApplicationContext())
                .build()
                .execute(new ResultCallback<RecommendDoctorListBean>() {
                    @Override
                    public void onResponse(RecommendDoctorListBean response, int id) {
                        super.onResponse(response, id);
                        if (response != null) {
                            try {
                                if ("200".equals(response.getResult_status())) {
                                    List<DoctorBean> info = response.getResult_info();
                                    if (info != null && info.size() > 0) {
                                        // addAll appends instead of replacing, so a second load
                                        // would list every doctor twice; this screen loads only
                                        // once, from initData.
                                        doctorList.addAll(info);
                                    }
                                    showDoctorList();
                                } else {
                                    PromptUtils.showToastReplacing(RecommendDoctorListActivity.this.getContext(), response.getResult_status());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Asks the server what confirming a referral to the tapped doctor involves, sending both the
     * new doctor's id and lastDocOpenid. Status "200" opens the confirmation dialog with the
     * returned details, and "FAIL" toasts the error_msg from result_info. Any other status, or a
     * null body, is ignored.
     */
    private void requestTransferRemind(final DoctorBean doctor) {
        String token = (String) SpUtils.getPreference(this, AppConstants.tokenKey, "");
        String doctorId = doctor.getDoctor_id();
        NetworkClient.newRequest().url(ApiUrls.TRANSFER_TREATMENT_REMIND)
                .addParam("token", token)
                .addParam("docOpenid", doctorId)
                .addParam("lastDocOpenid", lastDocOpenid)
                .tag(this)
                .build()
                .execute(new ResultCallback<RootBean<TransferTreatmentRemindBean>>() {
                    @Override
                    public void onResponse(boolean isSuccess, RootBean<TransferTreatmentRemindBean> bean, Request request, Response response) {
                        if (bean != null) {
                            TransferTreatmentRemindBean result_info = bean.getResult_info();

                            if ("200".equals(bean.getResult_status())) {//成功返回
                                showTransferDialog(doctor, result_info);
                            } else if ("FAIL".equals(bean.getResult_status())) {
                                Toast.makeText(RecommendDoctorListActivity.this, result_info.getError_msg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    /**
     * Builds a new adapter over the shared doctorList each time it is called, so the list shows
     * whatever doctorList holds at that moment, even when it is empty.
     */
    private void showDoctorList() {
        DoctorAdapter meDoctorAdapter = new DoctorAdapter(this, R.layout.item_recomentdoctor, doctorList);
        meDoctorAdapter.setMode(1);
        doctorListView.setAdapter(meDoctorAdapter);
    }

    /**
     * Shows the server's title and description in a dialog with confirm and cancel buttons; the
     * cancel button has no listener, so it only closes the dialog. On confirm, the is_pay value
     * decides between ConsultOrderPayActivity, which is opened with consultType 2 and the doctor,
     * referral and patient data, and a direct submission through consultHelper whose outcome goes
     * to TransferConsultCallback.
     */
    private void showTransferDialog(final DoctorBean doctor, TransferTreatmentRemindBean bean) {
        final String doctorId = doctor.getDoctor_id();
        String title = bean.getTitle();
        String describe = bean.getDescribe();
        final int isPay = bean.getIs_pay();

        DialogFactory.showDelayedButtonDialog(this, title, describe, "确定", new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (isPay == 1) {//1：需要支付 0：不需要支付
                    Intent intent = new Intent(RecommendDoctorListActivity.this.getContext(), ConsultOrderPayActivity.class);
                    intent.putExtra("consultType", 2);
                    intent.putExtra("doctorBean", doctor);
                    intent.putExtra("lastDocOpenid", lastDocOpenid);
                    intent.putExtra("fromPage", "转诊推荐医生列表");
                    intent.putExtra("PatientItemBean", patientItem);
                    startActivity(intent);
                } else {
                    // The patient id is sent as the text of patientItem.getId(), so this branch
                    // depends on the PatientItemBean extra having been supplied.
                    consultHelper.submitImageTextConsult(RecommendDoctorListActivity.this, doctorId, "0", false, false, lastDocOpenid, 1, patientItem.getId() + "", isSeeDoctor, illIds, new TransferConsultCallback(doctor));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        }, "取消", null, false, 0.75f);
    }

    private void initData() {
        tipView.setText("选择推荐医生后，将取消与" + doctorName + "医生的咨询，咨询费多退少补");
        // Rows appear only after the load returns, so creating the helper here, before the load
        // starts, means it already exists by the time any dialog can be confirmed.
        consultHelper = new AreaDataLoader();
        loadRecommendDoctors();
    }

    private void initView() {
        ImageView back = findViewById(R.id.back);
        tipView = findViewById(R.id.tipView);
        doctorListView = findViewById(R.id.doctorListView);
        back.setOnClickListener(this);
        doctorListView.setOnItemClickListener(this);
    }

    /**
     * Returns the fixed screen name, title and module used in this page's analytics properties.
     */
    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject properties = new JSONObject();
        properties.put("$screen_name", "推荐医生页");
        properties.put("$title", "推荐医生页");
        properties.put("belongTo", "内容模块");
        return properties;
    }

    /**
     * Of the views on this screen, only the back button is given this listener, and it closes the
     * screen; every click is then reported to analytics.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The doctor is read from the adapter at the tapped position. A tap only starts the
        // reminder request, and nothing opens until the dialog is confirmed.
        final DoctorBean doctor = (DoctorBean) parent.getAdapter().getItem(position);
        requestTransferRemind(doctor);
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    /**
     * Handles the result of the direct, unpaid submission, and keeps the chosen doctor so the chat
     * screen can be opened for that doctor.
     */
    class TransferConsultCallback implements AreaDataLoader.ConsultCallback {
        private DoctorBean doctor;

        TransferConsultCallback(DoctorBean doctor) {
            this.doctor = doctor;
        }

        @Override
        public void success(Object response) {
            // Posts a ChatConfigHelper event to EventBus subscribers, then opens
            // ChatDetailActivity with the returned consultation id as chatId. The screen then
            // finishes, so pressing back does not return to the recommendation list.
            EventBus.getDefault().post(new ChatConfigHelper());
            ImageTextConsultBean result = (ImageTextConsultBean) response;
            startActivity(new Intent(RecommendDoctorListActivity.this, ChatDetailActivity.class)
                    .putExtra("doctorBean", doctor)
                    .putExtra("fromPage", "转诊推荐医生列表")
                    .putExtra(AppConstants.doctorIdKey, doctor.getDoctor_id())
                    .putExtra("isQuickConsult", false)
                    .putExtra("chatId", result.getId()));
            finish();
        }

        @Override
        public void fail(Object response) {
            // Toasts the returned error message, and for error code WB0015 also calls
            // SpUtils.handleSessionInvalid.
            ImageTextConsultBean result = (ImageTextConsultBean) response;
            toast(result.getError_msg());
            if ("WB0015".equals(result.getError_code())) {
                SpUtils.handleSessionInvalid(RecommendDoctorListActivity.this);
            }
        }
    }
}
