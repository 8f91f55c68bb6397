/*
 * Collects a phone number for a doctor consultation, verifies it by SMS code when needed, then
 * either opens a payment screen or submits a free consultation directly. onCreate reads the
 * consultation data from intent extras, and initView wires the views and pre-fills a stored
 * number. The phoneEmpty flag is shared between the text watcher and onClick and decides whether
 * submitting needs a code: an untouched pre-filled number goes straight to goNext, while after any
 * edit the user must run sendVerifyCode and then checkVerifyCode. One 60-second countdown gates
 * re-sending and is cancelled after a successful check or on destroy.
 */
package com.velnovel.fengyouhui.activity.doctor;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.message.ConsultInfoAct;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.BaseDataResponseBean;
import com.velnovel.fengyouhui.bean.SubmitContentBean;
import com.velnovel.fengyouhui.bean.doctor.DoctorBean;
import com.velnovel.fengyouhui.bean.doctor.ImageTextConsultBean;
import com.velnovel.fengyouhui.bean.multiplePatient.PatientItemBean;
import com.velnovel.fengyouhui.api2.AreaDataLoader;
import com.velnovel.fengyouhui.net.ApiService;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.KeyboardUtils;
import com.velnovel.fengyouhui.utils.DebounceClickListener;
import com.velnovel.fengyouhui.utils.StringUtils;
import com.velnovel.fengyouhui.utils.ToastUtils2;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneVerifyActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    private ImageButton backButton;

    private TextView titleText;

    private TextView submitButton;

    private EditText phoneEdit;

    private EditText codeEdit;

    private TextView sendCodeButton;

    private RelativeLayout phoneClearLayout;

    /**
     * Set true by startCountDown after a successful send and never reset, so later submits only
     * check that a code was typed.
     */
    private boolean codeSent = false;

    /**
     * Despite its name, true means SMS verification is required before submit; it is false only
     * while a pre-filled stored number is still unedited.
     */
    private boolean phoneEmpty = true;

    /**
     * Saved when a code is requested; checkVerifyCode reads the field text instead of this value.
     */
    private String phone;

    private CountDownTimer countDownTimer;

    private SubmitContentBean submitContent;

    private boolean noFile;

    /**
     * First element of the "imglist" extra, or null when no images were passed; forwarded to the
     * payment screen or the submit call.
     */
    private Map<Integer, String> imageMap;

    /**
     * Only the value 2 changes the title; the default when the extra is missing is -1.
     */
    private int consultType;

    private DoctorBean doctorBean;

    /**
     * Defaults to true; selects direct submission versus the payment screen in goNext and sets the
     * submit button label.
     */
    private boolean isFree;
    PatientItemBean patientItem;
    String illIds;

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject properties = new JSONObject();
        properties.put("$screen_name", "电话咨询");
        properties.put("belongTo", "找医生");
        return properties;
    }

    /**
     * Replaced in onCreate by the "isSeeDoctor" extra, which is null if the caller did not supply
     * it.
     */
    String  seeDoctorFlag="0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.activity_phone_verify);
        patientItem = (PatientItemBean) getIntent().getSerializableExtra("PatientItemBean");
        IntentFilter filter = new IntentFilter();
        // Same action string that goNext later passes to close() once the consultation is
        // submitted.
        filter.addAction("PhoneConsultActivity");
        registerReceiver(logout, filter);

        seeDoctorFlag = getIntent().getStringExtra("isSeeDoctor");
        illIds = getIntent().getStringExtra("illIds");

        submitContent = (SubmitContentBean) getIntent().getSerializableExtra("consultInfo");
        ArrayList imageList;
        imageList = (ArrayList) getIntent().getSerializableExtra("imglist");
        // Only the first list element is used; it is expected to be an Integer-to-String map.
        if (imageList != null && imageList.size() > 0) {
            imageMap = (Map<Integer, String>) imageList.get(0);
        }
        // Missing extras fall back to: no file attached, consult type -1, and free.
        noFile = getIntent().getBooleanExtra("isNoFile", true);
        consultType = getIntent().getIntExtra("consultType", -1);
        doctorBean = (DoctorBean) getIntent().getSerializableExtra("doctorBean");
        isFree = getIntent().getBooleanExtra("isFree", true);
        initView();
    }

    private void initView() {
        hideTop();
        backButton = findViewById(R.id.ib_head_left);
        titleText = findViewById(R.id.tv_headTitle);
        submitButton = findViewById(R.id.tv_head_other);
        phoneEdit = findViewById(R.id.et_addWechat);
        codeEdit = findViewById(R.id.et_verificationCode);
        sendCodeButton = findViewById(R.id.tv_sendVerificationCode);
        phoneClearLayout = findViewById(R.id.rl_delectPhoneNumber);
        if (consultType == 2) {
            titleText.setText("义诊报名");
        } else {
            titleText.setText("电话咨询");
        }
        String phoneNum = (String) SpUtils.get(this, "usertel", "");
        // A stored value with any non-digit (for example a leading "+") is discarded; an empty
        // stored value passes isAllDigits and stays empty.
        phoneEdit.setText(isAllDigits(phoneNum) ? phoneNum : "");
        // With an empty field the flag starts true (verification needed); a valid pre-filled
        // number starts it false so it can be submitted without a code.
        phoneEmpty = TextUtils.isEmpty(phoneEdit.getText().toString());
        phoneClearLayout.setVisibility(TextUtils.isEmpty(phoneEdit.getText().toString()) ? View.VISIBLE : View.GONE);
        // The code field takes focus first, and the next branch moves focus to the phone field
        // when there is no number.
        codeEdit.requestFocus();
        if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
            phoneEdit.setCursorVisible(true); //光标
            phoneEdit.requestFocus();  //焦点
            KeyboardUtils.showSoftInput(phoneEdit, PhoneVerifyActivity.this.getContext());
        } else {
            phoneEdit.setCursorVisible(false); //有内容时光标消失
            KeyboardUtils.hideSoftInput(phoneEdit, PhoneVerifyActivity.this.getContext());
        }
        // Puts the cursor after the pre-filled digits.
        phoneEdit.setSelection(phoneEdit.getText().length());
        phoneEdit.addTextChangedListener(this);
        phoneEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    phoneEdit.setCursorVisible(true);
                }
            }
        });
        // Both fields share this watcher, so typing in the code field also triggers onTextChanged.
        codeEdit.addTextChangedListener(this);
        backButton.setOnClickListener(this);
        // The submit button is routed through a debounce wrapper with a 2000 ms window; its
        // onAgain callback does nothing.
        submitButton.setOnClickListener(new DebounceClickListener(this, 2000L, new DebounceClickListener.DebounceCallback() {
            @Override
            public void onAgain() {

            }
        }));
        sendCodeButton.setOnClickListener(this);
        submitButton.setText(isFree ? "提交" : "下一步");
        initCountDown();
        judgeSubmitEnable();
    }

    private void initCountDown() {
        // Runs 60 seconds with a tick every second; created once here and restarted by each
        // startCountDown.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long l) {
                // Integer division truncates, so 45300 ms remaining shows as 45.
                sendCodeButton.setText("剩余(" + l / 1000 + ")秒");
            }

            @Override
            public void onFinish() {
                sendCodeButton.setEnabled(true);
                sendCodeButton.setText("发送验证码");
            }
        };
    }

    /**
     * Returns true for an empty string; a null argument throws NullPointerException from
     * toCharArray.
     */
    public static boolean isAllDigits(String s) {
        char[] chars = s.toCharArray();
        for (char c : chars) {
            if (!Character.isDigit(c)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Any edit in either field requires verification from then on, even if the user restores
        // the original pre-filled number.
        phoneEmpty = true;
        phoneClearLayout.setVisibility(View.VISIBLE);
        judgeSubmitEnable();
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    /**
     * Changes only colour and background; the button stays clickable and onClick does the real
     * validation.
     */
    private void judgeSubmitEnable() {
        // Highlighted when the phone field has text and either it is an unedited pre-filled number
        // or the code field also has text.
        if ((!TextUtils.isEmpty(phoneEdit.getText().toString()) && !phoneEmpty) || !TextUtils.isEmpty(phoneEdit.getText().toString()) && !TextUtils.isEmpty(codeEdit.getText().toString())) {
            submitButton.setTextColor(Color.WHITE);
            submitButton.setBackgroundResource(R.drawable.shape_bottom_top_btn);
        } else {
            submitButton.setTextColor(Color.parseColor("#808080"));
            submitButton.setBackgroundResource(R.drawable.shape_btn_gray_bg_5);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_head_left:
                KeyboardUtils.hideSoftInput(phoneEdit, PhoneVerifyActivity.this.getContext());
                finish();
                break;
            case R.id.tv_head_other:
                if (StringUtils.isEmpty(phoneEdit.getText().toString().trim())) {
                    ToastUtils2.showToast(PhoneVerifyActivity.this, "请输入手机号");
                } else {
                    // Verification path: a code must have been sent in this session and typed
                    // before the server check runs.
                    if (phoneEmpty) {
                        if (codeSent) {
                            if (!StringUtils.isEmpty(codeEdit.getText().toString().trim())) {
                                checkVerifyCode(codeEdit.getText().toString().trim());
                            } else {
                                ToastUtils2.showToast(PhoneVerifyActivity.this, "请输入验证码");
                            }
                        } else {
                            ToastUtils2.showToast(PhoneVerifyActivity.this, "请先获取验证码");
                        }
                    } else {
                        // Pre-filled, unedited number skips SMS verification entirely.
                        goNext();
                    }
                }
                break;
            case R.id.tv_sendVerificationCode:
                if (StringUtils.isEmpty(phoneEdit.getText().toString().trim())) {
                    ToastUtils2.showToast(PhoneVerifyActivity.this, "请输入手机号");
                } else if (!StringUtils.isMobileNumber(phoneEdit.getText().toString().trim())) {
                    ToastUtils2.showToast(PhoneVerifyActivity.this, "手机号格式不正确");
                } else {
                    phone = phoneEdit.getText().toString().trim();
                    sendVerifyCode(phone);
                }
                break;
        }
    }

    private void sendVerifyCode(String phone) {
        // The "2" argument is passed through unchanged to the service call.
        ApiService.getInstance().sendVerifyCode(PhoneVerifyActivity.this, phone, "2", new ResultCallback<BaseDataResponseBean>(PhoneVerifyActivity.this, progressDialog) {
            @Override
            public void onResponse(BaseDataResponseBean response, int id) {
                if (response.isSuccess()) {
                    codeEdit.requestFocus();
                    ToastUtils2.showToast(PhoneVerifyActivity.this, "验证码已发送");
                    // Re-sending is blocked until the timer's onFinish re-enables the button.
                    startCountDown();
                } else {
                    ToastUtils2.showError(PhoneVerifyActivity.this, String.valueOf(response.getMessage()));
                    sendCodeButton.setText("发送验证码");
                }
            }
        });
    }

    private void startCountDown() {
        sendCodeButton.setEnabled(false);
        codeSent = true;
        countDownTimer.start();
    }

    private void checkVerifyCode(final String code) {
        // The number sent is the current field text, so the code is checked against whatever is in
        // the field at submit time.
        OkHttpUtils.post().url(ApiUrls.CHECK_VERIFY_CODE)
                .addParams("user_tel", phoneEdit.getText().toString().trim())
                .addParams("verify_code", code).tag(this).build().execute(new ResultCallback<BaseDataResponseBean>() {
            @Override
            public void onResponse(boolean isCache, BaseDataResponseBean result, Request request, Response response) {
                if (result.isSuccess()) {
                    // Stops the countdown and restores the send button before leaving this screen.
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        sendCodeButton.setEnabled(true);
                        sendCodeButton.setText("发送验证码");
                    }
                    goNext();
                } else {
                    ToastUtils2.showError(PhoneVerifyActivity.this, result.getMessage());
                }
            }
        });
    }

    private void goNext() {
        // Without consultation data nothing happens and the user gets no message.
        if (submitContent == null) {
            return;
        }
        submitContent.setmZxTel(phoneEdit.getText().toString().trim());
        if (!isFree) {
            Intent intent = new Intent(getContext(), ConsultOrderPayActivity.class);
            intent.putExtra("submitContent", submitContent);
            // The payment screen always receives -1 here, whatever consultType this screen
            // received.
            intent.putExtra("consultType", -1);
            intent.putExtra("isNoFile", noFile);
            intent.putExtra("doctorBean", doctorBean);
            intent.putExtra("PatientItemBean", patientItem);
            intent.putExtra("illIds", illIds);
            intent.putExtra("isSeeDoctor", seeDoctorFlag);
            if (imageMap != null) {
                ArrayList<Map<Integer, String>> list = new ArrayList<>();
                list.add(imageMap);
                intent.putExtra("imglist", list);
            }
            // Passes an Integer image count, or the String "0" when there is no image map, so the
            // receiver sees different types.
            intent.putExtra("imageCount", imageMap != null ? (Serializable) Integer.valueOf(imageMap.size()) : "0");
            startActivity(intent);
        } else {
            AreaDataLoader api = new AreaDataLoader();
            // The free path dereferences doctorBean and patientItem, so both extras must have been
            // supplied for it.
            api.submitConsult(getContext(), doctorBean.getDoctor_id(), submitContent.getmSickDescribe(), "0", false, false, phoneEdit.getText().toString().trim(),
                    submitContent.getmZxDoctorTime(), imageMap, noFile, 1, "" + patientItem.getId(), seeDoctorFlag, illIds, new AreaDataLoader.ConsultCallback() {
                        @Override
                        public void success(Object callback) {
                            ImageTextConsultBean bean = (ImageTextConsultBean) callback;
                            Intent intent = new Intent(PhoneVerifyActivity.this, ConsultInfoAct.class);
                            intent.putExtra("consult_type", 2);
                            intent.putExtra("consult_id", bean.getId());
                            intent.putExtra("consultTime", submitContent.getmZxDoctorTime());
                            startActivity(intent);
                            // The consultation detail screen is started first, then close() is
                            // called with the action name registered in onCreate.
                            close("PhoneConsultActivity");
                        }

                        @Override
                        public void fail(Object callback) {
                            ImageTextConsultBean bean = (ImageTextConsultBean) callback;
                            toast(bean.getError_msg());
                            // For this error code the stored user data is cleared and the flow is
                            // closed after the message is shown.
                            if ("WB0015".equals(bean.getError_code())) {
                                SpUtils.clearUserData(PhoneVerifyActivity.this);
                                close("PhoneConsultActivity");
                            }
                        }
                    });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the timer so no tick or finish callbacks update views after the activity is
        // gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

}
