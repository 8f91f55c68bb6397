/*
 * Shows one referral record and lets the user confirm it, which turns the referral into a new
 * consultation. onCreate reads the int "referralId" extra, and loadReferral fetches the record
 * into the referral field, fills the doctor and patient views and sets the confirm button from the
 * status. Confirming takes one of two paths. When doctorType is 4, submitConsult runs at once.
 * Otherwise calcConsultOrder asks the server whether payment is needed and either submits directly
 * or opens ConsultOrderPayActivity, first offering to spend remaining equity if there is any.
 * submitConsult finishes with result code 335, and the pay path forwards 335 when the pay screen
 * returns it.
 */
package com.velnovel.fengyouhui.activity.doctor.family;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dratezo.call.R;
import com.velnovel.fengyouhui.activity.doctor.ChatDetailActivity;
import com.velnovel.fengyouhui.activity.doctor.ConsultOrderPayActivity;
import com.velnovel.fengyouhui.activity.doctor.DoctorIndexActivity;
import com.velnovel.fengyouhui.app.App;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.BaseDataResponseBean;
import com.velnovel.fengyouhui.bean.chat.CalcConsultOrderBean;
import com.velnovel.fengyouhui.bean.chat.CreateImageTextConsultBean;
import com.velnovel.fengyouhui.bean.doctor.family.ReferralBean;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.netcall.ApiRequester;
import com.velnovel.fengyouhui.utils.DialogFactory;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.views.CircleImageView;

import java.io.File;
import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ReferralActivity extends BaseActivity {
    @BindView(R.id.iv_head_small)
    CircleImageView ivHeadSmall;
    @BindView(R.id.tv_doctor_name)
    TextView tvDoctorName;
    @BindView(R.id.tv_doctor_position)
    TextView tvDoctorPosition;
    @BindView(R.id.tv_doctor_dept)
    TextView tvDoctorDept;
    @BindView(R.id.ll_doctor_detailed)
    LinearLayout llDoctorDetailed;
    @BindView(R.id.iv_line)
    ImageView ivLine;
    @BindView(R.id.tv_patient)
    TextView tvPatient;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tr_coint)
    TableRow trCoint;
    @BindView(R.id.tr_remarks)
    TableRow trRemarks;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.ib_back)
    ImageButton ibBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;

    /**
     * Stays 0 when the extra is missing; onCreate treats 0 as no referral and stops before any
     * request.
     */
    private int referralId;
    /**
     * Set only by a successful loadReferral response and null until then; the doctor link and
     * every confirm path check it before reading.
     */
    private ReferralBean referral;
    /**
     * Written by calcConsultOrder from the referral so that goToPay, called later from the dialog
     * or directly, forwards the same consult type.
     */
    int consultType = 0;

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject properties = new JSONObject();
        properties.put("$screen_name", "转诊单");
        properties.put("$title", "转诊单");
        properties.put("belongTo", "问诊模块");
        return properties;
    }


    /**
     * Only goToPay starts an activity for a result, using request code 335. When that screen also
     * answers 335, its data is passed on unchanged to this screen's caller under the same code
     * submitConsult uses, so the caller gets one kind of result whichever path ran.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 335 && resultCode == 335) {
            setResult(335, data);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_referral);
        ButterKnife.bind(this);
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
        setImmersionBar();

        // Any failure while reading extras leaves referralId at 0, and the check below catches
        // that.
        try {
            Bundle extras = getIntent().getExtras();
            if (extras != null && extras.containsKey("referralId")) {
                referralId = extras.getInt("referralId", 0);
            }
        } catch (Exception e) {

        }
        tvTitle.setText("转诊单");
        // The title is set before this check, so the bar is labelled even when there is nothing to
        // load.
        if (referralId == 0) {
            PromptUtils.showToast(this, "转诊单id为空");
            return;
        }

        loadReferral(referralId + "");
    }

    private void loadReferral(String referralId) {
        // Only a guard for callers; the onCreate call passes referralId + "", which is never
        // empty.
        if (TextUtils.isEmpty(referralId)) {
            return;
        }
        ApiRequester.getInstance().queryReferral(referralId, new ResultCallback<BaseDataResponseBean<ReferralBean>>() {
            @Override
            public void onResponse(BaseDataResponseBean<ReferralBean> response, int id) {
                super.onResponse(response, id);
                if (response != null) {
                    if (response.isSuccess()) {
                        referral = response.getData();
                        if (referral != null) {

                            String doctorName = referral.getDoctorName();
                            String headPortrait = referral.getHeadPortrait();

                            // Concatenating with "" turns a null field into the text "null" rather
                            // than an empty view.
                            tvDoctorName.setText("" + doctorName);
                            tvDoctorPosition.setText("" + referral.getProfessionName());
                            tvDoctorDept.setText("" + referral.getDepartment());
                            // If the head URL is null or fails to load, the default head_portrait
                            // drawable is shown.
                            Glide.with(ReferralActivity.this)
                                    .load("" + headPortrait).error(R.drawable.head_portrait)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .into(ivHeadSmall);
                            tvPatient.setText("" + referral.getSickName());

                            // Only sex code 1 shows male; 0 and any other value show female.
                            if (referral.getSickSex() == 1) {
                                tvSex.setText("男");
                            } else {
                                tvSex.setText("女");
                            }

                            tvAge.setText(referral.getSickAge() + "岁");
                            tvDesc.setText("" + referral.getConditionDescribe());

                            // Status 0 leaves the confirm button active. Status 1 disables it and
                            // shows the referred label. Any other value disables it but keeps the
                            // confirm label.
                            int referralStatus = referral.getReferralStatus();
                            if (referralStatus == 0) {
                                tvOk.setEnabled(true);
                            } else if (referralStatus == 1) {
                                tvOk.setEnabled(false);
                                tvOk.setText("已转诊");
                            } else {
                                tvOk.setEnabled(false);
                                tvOk.setText("确认转诊");
                            }
                        }

                    } else {
                        PromptUtils.showToast(ReferralActivity.this, response.getMessage());
                    }
                } else {
                    PromptUtils.showToast(ReferralActivity.this, "数据获取失败");
                }
            }
        });
    }


    protected void setImmersionBar() {
        mImmersionBar.titleBar(R.id.rl_title_bar).statusBarColor(R.color.white).keyboardEnable(true).statusBarDarkFont(true).init();
    }


    @OnClick({R.id.ib_back, R.id.tv_ok, R.id.ll_doctor_detailed})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_doctor_detailed:
                if (referral == null) {
                    PromptUtils.showToast(this, "问诊单信息为空");
                    return;
                }
                Intent doctorIndexIntent = new Intent(this, DoctorIndexActivity.class);
                doctorIndexIntent.putExtra(AppConstants.doctorIdKey, referral.getDoctorId());
                startActivity(doctorIndexIntent);

                break;
            case R.id.tv_ok:
                // Further taps are blocked for 600 ms, then the button is re-enabled by the
                // delayed runnable; the request below starts without waiting for that timer.
                tvOk.setEnabled(false);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tvOk.setEnabled(true);
                    }
                }, 600);
                // doctorType 4 skips the pay check and submits straight away. A null referral
                // falls to calcConsultOrder, which shows the missing-info toast.
                if (referral != null && referral.getDoctorType() == 4) {
                    consultType = referral.getConsultType();
                    submitConsult(consultType);
                } else {
                    calcConsultOrder();
                }

                break;
            case R.id.ib_back:
                finish();
                break;
            default:
                break;
        }
    }

    private void calcConsultOrder() {
        if (referral == null) {
            PromptUtils.showToast(this, "患者信息为空");
            return;
        }

        // Stored in the field so goToPay sends the same type whether the dialog calls it or it is
        // called directly.
        consultType = referral.getConsultType();
        // Asks the server, for this doctor, document and consult type, whether the consultation
        // needs payment; the answer's isNeedPay picks the branch below.
        ApiRequester.getInstance().queryServerPack(
                String.valueOf(referral.getDoctorId()),
                referral.getDocumentId() + "",
                "",
                consultType,
                new ResultCallback<BaseDataResponseBean<CalcConsultOrderBean>>() {

                    @Override
                    public void onResponse(BaseDataResponseBean<CalcConsultOrderBean> response, int id) {
                        super.onResponse(response, id);
                        // A null response, a failed one, and one without data each end with a
                        // toast and no navigation.
                        if (response == null) {
                            PromptUtils.showToast(ReferralActivity.this, "提交失败");
                            return;
                        }
                        if (!response.isSuccess()) {
                            PromptUtils.showToast(ReferralActivity.this, "" + response.getMessage());
                            return;
                        }

                        CalcConsultOrderBean data = response.getData();
                        if (data == null) {
                            PromptUtils.showToast(ReferralActivity.this, "提交失败");
                            return;
                        }

                        if (data.isNeedPay()) {
                            //需要判断是否使用余额
                            int residualEquity = referral.getResidualEquity();
                            if (residualEquity > 0) {
                                String msg = "您还有" + residualEquity + "次问诊权益，转诊会扣除1次问诊权益";
                                DialogFactory.showTwoButtonDialog(ReferralActivity.this, msg, "取消", "确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        goToPay(true);
                                    }
                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        goToPay(false);
                                    }
                                }, false, 0.75f);

                            } else {
                                goToPay(false);
                            }
                        } else {
                            //直接扣费转诊
                            submitConsult(consultType);
                        }
                    }
                });
    }

    private void goToPay(boolean isUseEquity) {
        if (referral == null) {
            PromptUtils.showToast(this, "患者信息为空");
            return;
        }

        // The pay screen gets everything it needs to create the consult itself, including the
        // referral id, with every id sent as a string.
        Intent intent = new Intent(getContext(), ConsultOrderPayActivity.class);
        intent.putExtra("doctorId", String.valueOf(referral.getDoctorId()));
        intent.putExtra("documentId", String.valueOf(referral.getDocumentId()));

        intent.putExtra("isSeeDoctor", "0");

        // The description comes from the on-screen text, which loadReferral filled from
        // conditionDescribe.
        intent.putExtra("conditionDescribe", tvDesc.getText().toString().trim());
        intent.putExtra("illIds", "");
        // Intent extras keep the last value put for a key, so the consultType added a few lines
        // below replaces this 0.
        intent.putExtra("consultType", 0);
        intent.putExtra("imgs", "");

        intent.putExtra("consultType", consultType);
        intent.putExtra("appointmentTime", "");
        intent.putExtra("referralId", String.valueOf(referral.getReferralId()));

        // The equity choice is sent as the text "1" or "0", not as a boolean.
        if (isUseEquity) {
            //使用权益
            intent.putExtra("useResidualEquity", "1");
        } else {
            intent.putExtra("useResidualEquity", "0");
        }
        // 335 is the request code that onActivityResult matches to forward the pay screen's
        // result.
        startActivityForResult(intent, 335);
        App.getInstance().addActivity(this);
    }


    //提交问诊单
    private void submitConsult(int consultType) {
        if (referral == null) {
            PromptUtils.showToast(this, "患者信息为空");
            return;
        }

        // Every id is turned into text with + "". Fixed empties and zeros fill the image, address,
        // appointment and see-doctor fields, and residualEquity is always "0", so this path never
        // spends equity.
        String doctorId = referral.getDoctorId() + "";
        String receiverDoctor = "0";
        String documentId = referral.getDocumentId() + "";
        String illIds = "";
        String medical = tvDesc.getText().toString().trim();
        String address = "";
        int imgType = 0;
        int isSee = 0;
        String imageName = "";
        String appointmentTime = "";
        String referralId = referral.getReferralId() + "";
        String residualEquity = "0";//是否使用余额

        // The loading dialog is dismissed in both onResponse and onError.
        showLoadingDialog();
        // An empty map, so a referral submit uploads no images.
        HashMap<String, File> imagePath = new HashMap<>();
        ApiRequester.getInstance().submitVisitRecord(doctorId, receiverDoctor, documentId, illIds, medical, imagePath, imgType, isSee, address,
                "", imageName, consultType, appointmentTime, referralId, residualEquity,
                new ResultCallback<BaseDataResponseBean<CreateImageTextConsultBean>>() {


                    @Override
                    public void onResponse(BaseDataResponseBean<CreateImageTextConsultBean> baseDataResponseBean, int id) {
                        super.onResponse(baseDataResponseBean, id);
                        dismissLoadingDialog();
                        // A null response, a failed one, and one without data each stop with a
                        // toast, and the screen stays open.
                        if (baseDataResponseBean == null) {
                            PromptUtils.showToast(ReferralActivity.this, "提交失败");
                            return;
                        }

                        if (!baseDataResponseBean.isSuccess()) {
                            PromptUtils.showToast(ReferralActivity.this, "" + baseDataResponseBean.getMessage());
                            return;
                        }

                        CreateImageTextConsultBean data = baseDataResponseBean.getData();
                        if (data == null) {
                            PromptUtils.showToast(ReferralActivity.this, "提交失败");
                            return;
                        }

                        //拿到catalogId
                        String catalogId = data.getCatalogId() + "";
                        if (TextUtils.isEmpty(catalogId)) {
                            PromptUtils.showToast(ReferralActivity.this, "接口返回的 catalogId= " + catalogId);
                            return;
                        }

                        //接口返回咨询单id
                        String consultOrderId = data.getConsultOrderId() + "";

                        if (!TextUtils.isEmpty(consultOrderId) || consultOrderId.equals("0")) {
                            // Instead of opening the chat itself, the screen returns an intent for
                            // ChatDetailActivity as result 335. The intent carries consultingType
                            // 5 and a pushBundle holding the doctor id, catalogId as otherId, the
                            // document id and the doctor type; the caller starts it.
                            Intent intent = new Intent(ReferralActivity.this, ChatDetailActivity.class);
                            Bundle pushBundle = new Bundle();
                            pushBundle.putString(AppConstants.doctorIdKey, String.valueOf(referral.getDoctorId()));

                            pushBundle.putString("otherId", catalogId);
                            pushBundle.putString("documentId", documentId);
                            pushBundle.putInt("doctorType", referral.getDoctorType());
                            intent.putExtra("pushBundle", pushBundle);
                            intent.putExtra("consultingType", 5);
                            setResult(335, intent);
                            finish();
                            AppConstants.pendingHeadUrl = "";
                            AppConstants.pendingHeadUrl = "";
                            AppConstants.pendingHeadUrl = "";

                        } else {
                            PromptUtils.showToast(ReferralActivity.this, "接口返回的 consultOrderId= " + consultOrderId);
                            return;
                        }

                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        dismissLoadingDialog();
                    }
                });

    }

}
