/*
 * Lets the user create or edit a patient record (name, sex, birthday and an ID card number) and
 * submits it to the server. initData reads the "id" extra: with no id the screen is in create
 * mode; otherwise loadPatientInfo fetches the record and showPatientInfo fills the views, making
 * them read-only when the server reports the ID card verified. The fields sex, birthday and
 * idCardVerified are shared by the ID-card watcher, the sex and birthday clicks and the save
 * handler. A valid 18-character ID overwrites sex and birthday, then blocks manual changes to
 * them. A successful save finishes with result code 100 and the new or updated id.
 */
package com.velnovel.fengyouhui.activity.doctor;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.dratezo.call.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.BaseDataResponseBean;
import com.velnovel.fengyouhui.bean.BaseResponseBean;
import com.velnovel.fengyouhui.bean.doctor.ConsultPatientInfoBean;
import com.velnovel.fengyouhui.bean.yybhomebean.UpdatePatientResult;
import com.velnovel.fengyouhui.callback.ResultCallback2;
import com.velnovel.fengyouhui.netcall.ApiRequester;
import com.velnovel.fengyouhui.netcall.BaseResponseCallback;
import com.velnovel.fengyouhui.utils.DateUtils;
import com.velnovel.fengyouhui.utils.IdCardChecker;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.views.dialog.ChooseBirthdayDialog;
import com.velnovel.fengyouhui.views.dialog.OnChooseTimeListener;

import java.text.SimpleDateFormat;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every view registered in initView is routed to onClick; the ResultCallback2 hook onResult has an
 * empty body.
 */
public class PatientInfoActivity extends BaseActivity implements View.OnClickListener, ResultCallback2 {

    private ImageButton btnBack;
    private TextView btnSave;


    private EditText etName;
    private TableRow rowName, rowExtra;
    private TextView tvMale, tvFemale, tvBirthday;
    private TableRow rowBirthday;
    private EditText etIdCard;
    private TextView tvTip;
    private TextView tvGenderLabel;
    private LinearLayout layoutGender;

    private String patientId;
    /**
     * -1 means no sex chosen yet, and save refuses it; 1 goes with the male button and 0 with the
     * female button, and it is sent to the server as the string "1" or "0".
     */
    private int sex = -1;
    /**
     * Set from the server record and again from the trimmed name field on save; the back handler
     * only checks whether it is empty.
     */
    private String inquirerName;
    /**
     * Date text shown in tvBirthday, filled from the server, the ID card or the date dialog; save
     * refuses an empty value.
     */
    private String birthday;
    private TextView tvTitle;


    /**
     * Acts only when the text is exactly 18 characters and IdCardChecker.validate() returns 0, the
     * value this class treats as valid; shorter or invalid input leaves sex and birthday
     * unchanged.
     */
    TextWatcher idCardWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() == 18) {
                IdCardChecker checker = new IdCardChecker(s.toString());
                if (checker.validate() == 0) {
                    // A lowercase x is replaced by checker.correctedId() with the cursor moved to
                    // the end. setText fires this watcher again, so sex and birthday are filled on
                    // that second pass, provided the corrected text no longer contains a lowercase
                    // x.
                    if (s.toString().contains("x")) {
                        etIdCard.setText(checker.correctedId());
                        etIdCard.setSelection(18);
                    } else {
                        // A gender code of "1" selects male (sex 1); any other code selects female
                        // (sex 0). The two buttons swap their filled and outline styles to match.
                        if (checker.genderCode().equals("1")) {
                            sex = 1;
                            tvMale.setBackgroundResource(R.drawable.shape_blue_store);
                            tvMale.setTextColor(Color.parseColor("#FFFFFF"));
                            tvFemale.setBackgroundResource(R.drawable.shape_blue_radio);
                            tvFemale.setTextColor(getResources().getColor(R.color.theme_blue));
                        } else {
                            sex = 0;
                            tvFemale.setBackgroundResource(R.drawable.shape_blue_store);
                            tvFemale.setTextColor(Color.parseColor("#FFFFFF"));
                            tvMale.setBackgroundResource(R.drawable.shape_blue_radio);
                            tvMale.setTextColor(getResources().getColor(R.color.theme_blue));
                        }
                        // Label and field get the same joined parts; for example, a checker
                        // returning "1990", "05" and "12" yields "1990-05-12".
                        tvBirthday.setText(checker.year() + "-" + checker.month() + "-" + checker.day());
                        birthday = checker.year() + "-" + checker.month() + "-" + checker.day();
                    }
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };


    /**
     * Screen name and module properties sent with the analytics page event for this screen.
     */
    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject properties = new JSONObject();
        properties.put("$screen_name", "咨询-健康档案");
        properties.put("belongTo", "问诊模块");
        return properties;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_info);
        initImmersionBar();
        setImmersionBar();
        initView();
        initData();
    }

    protected void setImmersionBar() {
        mImmersionBar.titleBar(R.id.status_bar_view_top)
                .statusBarColor(R.color.white)
                .keyboardEnable(true)
                .statusBarDarkFont(true).
                init();
    }

    /**
     * Set in showPatientInfo when the server record has no name.
     */
    boolean nameEmpty = false;
    /**
     * Becomes true only when the server reports verify status 1; after that, taps on the birthday
     * row are ignored even if the masked ID text does not validate.
     */
    boolean idCardVerified = false;
    /**
     * Reported as "isSave" in the JSON built by the back button.
     */
    boolean isSaved = false;

    /**
     * No-op without a patient id. Only a result status of exactly "200" reaches showPatientInfo;
     * other statuses are dropped without a message, and network errors show the exception text as
     * a toast.
     */
    private void loadPatientInfo() {
        if (TextUtils.isEmpty(patientId)) {
            return;
        }
        ApiRequester.getInstance().queryById(this, patientId, new BaseResponseCallback<ConsultPatientInfoBean>() {
            @Override
            public void onResponse(BaseResponseBean<ConsultPatientInfoBean> response, int id) {
                if (response.getResult_status().equals("200")) {
                    showPatientInfo(response.getDataParse(ConsultPatientInfoBean.class));
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                PromptUtils.showTipToast(PatientInfoActivity.this, e.toString());
            }
        });
    }

    /**
     * Re-validates the current field text on every call, so the sex and birthday clicks stay
     * locked for as long as a valid ID is typed in.
     */
    private boolean isIdCardValid() {
        return new IdCardChecker(etIdCard.getText().toString()).validate() == 0;
    }

    /**
     * Copies the record into the fields first, then styles the views; a null record leaves the
     * screen as initView set it.
     */
    private void showPatientInfo(ConsultPatientInfoBean patientInfo) {
        if (patientInfo == null) {
            return;
        }
        this.inquirerName = patientInfo.getInquirerName();
        nameEmpty = TextUtils.isEmpty(this.inquirerName);
        this.sex = patientInfo.getSex();
        this.birthday = patientInfo.getBirthday();
        etName.setText(TextUtils.isEmpty(this.inquirerName) ? "" : this.inquirerName);
        // Verified records become read-only: the sex buttons are replaced by a text label and the
        // name, ID and birthday lose focus, clickability and their edit icons.
        if (patientInfo.getVerifyStatus() == 1) {//身份证验证过,信息不可修改
            tvGenderLabel.setVisibility(View.VISIBLE);
            // Only sex 1 shows the male label; 0, -1 or any other value shows the female label.
            tvGenderLabel.setText(this.sex == 1 ? "男" : "女");

            etIdCard.setFocusable(false);
            etName.setClickable(false);
            etName.setFocusable(false);
            tvBirthday.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null); //去除右边图标
            etName.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null); //去除右边图标
            etName.setCompoundDrawablePadding(0);
            tvBirthday.setClickable(false);
            layoutGender.setVisibility(View.GONE);
            // Limits later key input to digits, 'x' and '*'.
            etIdCard.setKeyListener(DigitsKeyListener.getInstance("0123456789x*"));
            etIdCard.setFocusable(false);
            etIdCard.setText("" + patientInfo.getIdCard());
            // Set after the ID text is written, so the birthday lock no longer depends on whether
            // that text passes validation.
            idCardVerified = true;
            tvTip.setBackgroundColor(getResources().getColor(R.color.bg_red_light));
            tvTip.setTextColor(getResources().getColor(R.color.tv_red));
            tvTip.setText("错误的患者信息会误导医生，请慎重填写，医生才能给出更好的建议");
        } else {//没验证过,可以修改
            tvMale.setVisibility(View.VISIBLE);
            tvFemale.setVisibility(View.VISIBLE);
            layoutGender.setVisibility(View.VISIBLE);

            // Three cases: 1 fills the male button, 0 fills the female button, and anything else
            // (such as -1 for an unset sex) leaves both as outlines.
            if (sex == 1) {
                tvMale.setBackgroundResource(R.drawable.shape_blue_store);
                tvMale.setTextColor(Color.parseColor("#FFFFFF"));
                tvFemale.setBackgroundResource(R.drawable.shape_blue_radio);
                tvFemale.setTextColor(getResources().getColor(R.color.theme_blue));
            } else if (sex == 0) {
                tvFemale.setBackgroundResource(R.drawable.shape_blue_store);
                tvFemale.setTextColor(Color.parseColor("#FFFFFF"));
                tvMale.setBackgroundResource(R.drawable.shape_blue_radio);
                tvMale.setTextColor(getResources().getColor(R.color.theme_blue));
            } else {
                tvFemale.setBackgroundResource(R.drawable.shape_blue_radio);
                tvFemale.setTextColor(getResources().getColor(R.color.theme_blue));
                tvMale.setBackgroundResource(R.drawable.shape_blue_radio);
                tvMale.setTextColor(getResources().getColor(R.color.theme_blue));
            }
            tvTip.setBackgroundColor(getResources().getColor(R.color.bg_patient_info_top_tip));
            tvTip.setTextColor(getResources().getColor(R.color.second_black));
            tvTitle.setText("患者信息");
            tvTip.setText("更改完善信息需实名。错误的患者信息会误导医生，请慎重填写，医生才能给出更好的建议");
            btnSave.setText("保存");
        }
        // Runs for both the verified and the editable branch; a null or empty birthday clears the
        // label.
        tvBirthday.setText(!TextUtils.isEmpty(birthday) ? birthday : "");
    }

    /**
     * The "id" extra picks the mode. When it is missing or empty, the screen switches to create
     * mode with its own title, tip, button text and an optional-ID hint, and nothing is loaded.
     */
    private void initData() {
        patientId = getIntent().getStringExtra("id");
        if (TextUtils.isEmpty(patientId)) {
            tvTitle.setText("新建患者");
            tvTip.setText("错误的患者信息会误导医生，请谨慎填写，提交后无法删除");
            btnSave.setText("确定");
            tvMale.setVisibility(View.VISIBLE);
            tvFemale.setVisibility(View.VISIBLE);
            etIdCard.setHint("提交后无法修改(选填)");
        } else {
            loadPatientInfo();
        }
    }


    /**
     * Must run before initData. The watcher is attached here, so the ID text set later by
     * showPatientInfo already passes through it.
     */
    private void initView() {
        hideTop();

        btnBack = findViewById(R.id.btn_back);
        btnSave = findViewById(R.id.tv_save);
        etName = findViewById(R.id.cet_name);
        rowName = findViewById(R.id.row_name);
        rowExtra = findViewById(R.id.row_extra);
        tvMale = findViewById(R.id.tv_male);
        tvFemale = findViewById(R.id.tv_female);
        tvBirthday = findViewById(R.id.tv_birthday);
        rowBirthday = findViewById(R.id.row_birthday);
        etIdCard = findViewById(R.id.et_id_card);
        tvTip = findViewById(R.id.tv_tip);
        tvGenderLabel = findViewById(R.id.tv_gender_label);
        layoutGender = findViewById(R.id.ll_choose_gender);
        tvTitle = findViewById(R.id.tv_title);
        btnBack.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        rowName.setOnClickListener(this);
        rowExtra.setOnClickListener(this);
        rowBirthday.setOnClickListener(this);
        tvMale.setOnClickListener(this);
        tvFemale.setOnClickListener(this);

        etIdCard.addTextChangedListener(idCardWatcher);
    }


    /**
     * Required by ResultCallback2; nothing happens here.
     */
    @Override
    public void onResult(int state, Object obj, String control) {
    }

    /**
     * Each branch handles one registered view, and the analytics click event is recorded after the
     * switch for every click, including ignored ones.
     */
    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_save:
                // The trimmed name is stored in inquirerName, but the requests below send the
                // untrimmed text of etName.
                inquirerName = etName.getText().toString().trim();
                if (TextUtils.isEmpty(inquirerName)) {
                    Toast.makeText(this, "请填写真实姓名", Toast.LENGTH_SHORT).show();
                } else if (!TextUtils.isEmpty(patientId) && TextUtils.isEmpty(etIdCard.getText().toString())) {
                    PromptUtils.showTipToast(this, "更改完善信息需实名，请填写身份证号");
                } else if (TextUtils.isEmpty(etIdCard.getText().toString()) || new IdCardChecker(etIdCard.getText().toString()).validate() == 0) {
                    // Sex is checked before birthday, so a form missing both reports only the sex.
                    if (sex == -1) {
                        Toast.makeText(this, "请选择性别", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.isEmpty(birthday)) {
                        Toast.makeText(this, "请填写出生日期", Toast.LENGTH_SHORT).show();
                    } else {
                        // An empty patientId means create, which uses addPatient; otherwise the
                        // existing record is updated through submitInquirer.
                        if (TextUtils.isEmpty(patientId)) {//添加
                            showLoadingDialog();
                            // Birthday is sent as the label text, not the birthday field; the two
                            // hold the same value whenever it is set by the watcher, the dialog or
                            // showPatientInfo.
                            ApiRequester.getInstance().addPatient(this, etName.getText().toString(), etIdCard.getText().toString(), "" + sex, tvBirthday.getText().toString(), 3, new ResultCallback<BaseDataResponseBean<UpdatePatientResult>>() {
                                @Override
                                public void onResponse(BaseDataResponseBean<UpdatePatientResult> response, int id) {
                                    dismissLoadingDialog();
                                    // Each outcome dismisses the loading dialog first; a null
                                    // response is shown as an add failure.
                                    if (response == null) {
                                        PromptUtils.showTipToast(PatientInfoActivity.this, "添加失败");
                                    } else if (response.isSuccess()) {
                                        UpdatePatientResult parse = response.getDataParse(UpdatePatientResult.class);
                                        Intent intent = new Intent();

                                       if (parse != null) {
                                            intent.putExtra("updateUserId", parse.getId());
                                        }

                                        // Result code 100 is returned even when the parsed data is
                                        // null, in which case the intent carries no updateUserId.
                                        setResult(100, intent);
                                        finish();
                                    } else {
                                        PromptUtils.showTipToast(PatientInfoActivity.this, "" + response.getMessage());
                                    }
                                }

                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    dismissLoadingDialog();
                                    PromptUtils.showTipToast(PatientInfoActivity.this, e.toString());
                                }
                            });
                        } else {// 修改接口
                            // The callback is given progressDialog. A response that is not
                            // successful leaves the screen open with no message.
                            ApiRequester.getInstance().submitInquirer(PatientInfoActivity.this, patientId, etName.getText().toString(), etIdCard.getText().toString(), "" + sex, tvBirthday.getText().toString(), new BaseResponseCallback<UpdatePatientResult>(progressDialog) {
                                @Override
                                public void onResponse(BaseResponseBean<UpdatePatientResult> response, int id) {
                                    if (response.isSuccess()) {
                                        Intent intent = new Intent();
                                        UpdatePatientResult updatePatientResult = response.getDataParse(UpdatePatientResult.class);
                                        if (updatePatientResult != null) {
                                            intent.putExtra("updateUserId", updatePatientResult.getId());
                                        }
                                        setResult(100, intent);
                                        finish();
                                    }
                                }

                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    PromptUtils.showTipToast(PatientInfoActivity.this, e.toString());
                                }
                            });
                        }
                    }

                } else {
                    PromptUtils.showTipToast(this, "请填写正确身份证号");
                }
                break;
            // Builds a JSON of save flags from the current fields, then closes the screen without
            // returning a result. isSaveSexual is false only when sex is 0.
            case R.id.btn_back:
                try {

                    JSONObject json = new JSONObject();
                    json.put("isSave", isSaved);
                    json.put("isSaveName", !TextUtils.isEmpty(inquirerName));
                    json.put("isSaveSexual", sex == 0 ? false : true);
                    json.put("isSaveAge", TextUtils.isEmpty(birthday) ? false : true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                finish();
                break;
            case R.id.row_birthday:
                // The picker opens only when the ID neither validates nor was verified by the
                // server, because in those cases the ID decides the birthday.
                if (!isIdCardValid() && !idCardVerified) {
                    // Today's date as "yyyy-MM-dd". Its year becomes the upper year bound, and its
                    // month and day are passed as the last two constructor arguments.
                    String currentTime = DateUtils.formatWith(System.currentTimeMillis(), new SimpleDateFormat("yyyy-MM-dd"));
                    int currentYear = Integer.parseInt(currentTime.split("-")[0]);
                    String timeStr = tvBirthday.getText().toString();
                    ChooseBirthdayDialog dialog;
                    // An existing label with three dash-separated parts is used as the start date,
                    // for example "1990-05-12" gives 1990, 5, 12. Any other label starts the
                    // picker at 1970, 6, 15.
                    if (timeStr.contains("-")) {
                        String[] dates = timeStr.split("-");
                        if (dates == null || dates.length != 3) {
                            dialog = new ChooseBirthdayDialog(PatientInfoActivity.this, 1970, 6, 15, Integer.parseInt(currentTime.split("-")[1]), Integer.parseInt(currentTime.split("-")[2]));
                        } else {
                            dialog = new ChooseBirthdayDialog(PatientInfoActivity.this, Integer.parseInt(dates[0]), Integer.parseInt(dates[1]), Integer.parseInt(dates[2]), Integer.parseInt(currentTime.split("-")[1]), Integer.parseInt(currentTime.split("-")[2]));
                        }
                    } else {
                        dialog = new ChooseBirthdayDialog(PatientInfoActivity.this, 1970, 6, 15, Integer.parseInt(currentTime.split("-")[1]), Integer.parseInt(currentTime.split("-")[2]));
                    }
                    // Selectable years range from 1900 to the current year.
                    dialog.setStarEndYear(1900, currentYear);
                    dialog.setOnChooseTimeListener(new OnChooseTimeListener() {
                        @Override
                        public void chooseTime(String time) {
                            // The picked date is written to both the field and the label, so save
                            // and the next picker opening see the same value.
                            birthday = time;
                            tvBirthday.setText(time);
                        }
                    });
                    dialog.show();
                }
                break;
            // The sex buttons are ignored while a valid ID is in the field, since the watcher has
            // already set sex from it.
            case R.id.tv_male:
                if (!isIdCardValid()) {
                    sex = 1;
                    tvMale.setBackgroundResource(R.drawable.shape_blue_store);
                    tvMale.setTextColor(Color.parseColor("#FFFFFF"));
                    tvFemale.setBackgroundResource(R.drawable.shape_blue_radio);
                    tvFemale.setTextColor(getResources().getColor(R.color.theme_blue));
                }
                break;
            case R.id.tv_female:
                if (!isIdCardValid()) {
                    sex = 0;
                    tvFemale.setBackgroundResource(R.drawable.shape_blue_store);
                    tvFemale.setTextColor(Color.parseColor("#FFFFFF"));
                    tvMale.setBackgroundResource(R.drawable.shape_blue_radio);
                    tvMale.setTextColor(getResources().getColor(R.color.theme_blue));
                }
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
