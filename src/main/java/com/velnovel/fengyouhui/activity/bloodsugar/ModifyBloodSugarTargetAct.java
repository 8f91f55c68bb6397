/*
 * Edits one of three blood sugar targets, chosen by an int intent extra (0 lower limit, 1
 * fasting/pre-meal, 2 two hours after a meal), and prefills the input from the BloodSugarTarget
 * parcelable. A TextWatcher cuts typed input to one decimal place. onClick checks the number
 * against the range for its type and against the next lower target, then saveTarget posts it with
 * the stored login token. A "200" result toasts success, hides the keyboard and closes the screen;
 * other results show the server's error message.
 */
package com.velnovel.fengyouhui.activity.bloodsugar;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratezo.call.R;
import com.dratezo.model_network.http.NetworkClient;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.bean.BloodSugarTarget;
import com.velnovel.fengyouhui.bean.GetVerifyCodeBean;
import com.velnovel.fengyouhui.bean.RootBean;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.DialogUtils3;
import com.velnovel.fengyouhui.utils.KeyboardUtils2;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.views.ClearEditText;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyBloodSugarTargetAct extends BaseBloodSugarAct implements View.OnClickListener {

    /**
     * Indexed by targetType for both the title and the analytics screen name, so a targetType
     * outside 0-2 throws on lookup.
     */
    public static final String[] targetTypeNames = {"血糖低限", "空腹/餐前血糖目标", "餐后2小时血糖目标"};

    private ClearEditText valueInput;

    private TextView saveButton;

    private TextView titleView;

    private ImageView backButton;

    /**
     * Current targets from the caller, used both to prefill and for the ordering checks on save;
     * when null, prefill is skipped and save does nothing.
     */
    private BloodSugarTarget bloodSugarTarget;
    /**
     * 0  血糖低限
     * 1  空腹/餐前血糖目标
     * 2  餐后2小时血糖目标
     */
    private int targetType;

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject properties = new JSONObject();
        properties.put("$screen_name", targetTypeNames[targetType]);
        properties.put("preseat1", "首页");
        properties.put("preseat2", "记血糖");
        properties.put("belongTo", "首页");
        return properties;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_blood_sugar_target);

        initViews();
        initData();
        setListeners();

    }

    private void initViews() {
        backButton = findViewById(R.id.iv_back);
        titleView = findViewById(R.id.tv_title);
        saveButton = findViewById(R.id.tv_save);
        valueInput = findViewById(R.id.input);

    }

    /**
     * A missing type extra defaults to 0. For example, type 1 with fastingBloodSugar 6.1 puts
     * "6.1" in the box with the cursor at the end, and the keyboard is opened 500 ms later through
     * a Handler on the calling thread's looper.
     */
    private void initData() {
        Intent intent = getIntent();
        bloodSugarTarget = intent.getParcelableExtra("blood_sugar_target_key");
        targetType = intent.getIntExtra("blood_sugar_target_type_key", 0);

        titleView.setText(targetTypeNames[targetType]);
        if (bloodSugarTarget == null) {
            return;
        }

        float value = 0;

        if (targetType == 0) {
            value = bloodSugarTarget.bloodSugar;
        }

        if (targetType == 1) {
            value = bloodSugarTarget.fastingBloodSugar;
        }

        if (targetType == 2) {
            value = bloodSugarTarget.postprandialBloodGlucose;
        }

        valueInput.setText(String.valueOf(value));
        valueInput.setSelection(String.valueOf(value).length());

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils2.showKeyboard(valueInput, getContext());
            }
        }, 500);

    }

    private void setListeners() {
        saveButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        valueInput.addTextChangedListener(new TextWatcher() {
            // 编辑框内内容改变之后调用
            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // Empty input only restores the hint with the allowed range for the current type;
                // there is nothing to trim.
                if (TextUtils.isEmpty(text)) {
                    if (targetType == 0) {
                        valueInput.setHint("设置范围3.9-5.6");
                    } else {
                        valueInput.setHint("设置范围3.9-13.9");
                    }
                    return;
                } else {
                    // 只保留一位小数
                    int posDot = text.indexOf(".");
                    // A posDot of -1 means there is no dot, and 0 means a leading dot; both leave
                    // the text unchanged.
                    if (posDot <= 0) {
                        return;
                    } else {
                        // Removes the second digit after the dot. Typing "5.67" gives posDot 1 and
                        // 4-1-1 = 2 digits, so index 3 is deleted, leaving "5.6". Because delete
                        // edits s, the watcher runs again, so a pasted "5.678" is cut one digit at
                        // a time down to "5.6".
                        if (text.length() - posDot - 1 > 1) {
                            s.delete(posDot + 2, posDot + 3);
                        }
                    }
                }


            }

            // 编辑框内内容改变之前调用
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // 编辑框内内容改变的过程中调用
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });

    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Every early return calls trackViewOnClick itself, because the call at the end of the
        // method is skipped on those paths.
        int id = v.getId();
        if (id == R.id.iv_back) {
            KeyboardUtils2.hideKeyboard(valueInput, getContext());
            finish();
        }

        if (id == R.id.tv_save) {
            String value = valueInput.getText().toString();
            if (TextUtils.isEmpty(value)) {
                PromptUtils.showToast(getContext(), "输入不能为空");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            float targetValue;
            // Input that cannot be parsed becomes 0, which is below 3.9 and so fails every range
            // check, showing the range dialog.
            try {
                targetValue = Float.parseFloat(value);
            } catch (NumberFormatException e) {
                targetValue = 0;
            }
            // Boundary values pass: 3.9 and 5.6 for type 0, and 3.9 and 13.9 for types 1 and 2.
            if (targetType == 0) {
                if (targetValue < 3.9 || targetValue > 5.6) {
                    showErrorDialog("您设置的血糖低限不在有效的范围（3.9-5.6），可向您的医生咨询控制血糖目标");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
            }
            if (targetType == 1) {
                if (targetValue < 3.9 || targetValue > 13.9) {
                    showErrorDialog("您设置的空腹/餐前血糖目标不在有效的范围（3.9-13.9），可向您的医生咨询控制血糖目标");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
            }
            if (targetType == 2) {
                if (targetValue < 3.9 || targetValue > 13.9) {
                    showErrorDialog("您设置的餐后2小时血糖目标不在有效的范围（3.9-13.9），可向您的医生咨询控制血糖目标");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
            }

            // Without current targets the ordering rule cannot be checked, so the save is skipped
            // without any message.
            if (bloodSugarTarget == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            // Targets must rise by tier. With a lower limit of 4.4, a fasting entry of 4.4 is
            // rejected. Type 2 is compared only with the fasting target.
            if (targetType == 1 && targetValue <= bloodSugarTarget.bloodSugar) {
                showErrorDialog("空腹/餐前血糖目标应该高于血糖低限");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            if (targetType == 2 && targetValue <= bloodSugarTarget.fastingBloodSugar) {
                showErrorDialog("餐后2小时血糖目标应该高于空腹/餐前血糖目标");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            saveTarget(targetValue);

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Sends all three fields and fills the ones not being edited with 0. The ternary mixes float
     * and int and so yields a float: type 1 with 7.0 sends bloodSugar "0.0", fastingBloodSugar
     * "7.0" and postprandialBloodGlucose "0.0".
     */
    private void saveTarget(final float target) {
        String token = (String) SpUtils.get(ModifyBloodSugarTargetAct.this, AppConstants.tokenKey, "");
        NetworkClient
                .request()
                .url(ApiUrls.saveBloodSugarTarget)
                .addParam("token", token)
                .addParam("bloodSugar", String.valueOf(targetType == 0 ? target : 0))
                .addParam("fastingBloodSugar", String.valueOf(targetType == 1 ? target : 0))
                .addParam("postprandialBloodGlucose", String.valueOf(targetType == 2 ? target : 0))
                .tag(ModifyBloodSugarTargetAct.this)
                .build()
                .execute(new ResultCallback<RootBean<GetVerifyCodeBean>>() {

                    @Override
                    public void onResponse(RootBean<GetVerifyCodeBean> response, int id) {
                        // The status is compared as the string "200". A null response, or a
                        // failure without result info, shows nothing and the screen stays open.
                        if (response != null && TextUtils.equals(response.getResult_status(), "200")) {
                            PromptUtils.showToast(getContext(), "保存成功");
                            KeyboardUtils2.hideKeyboard(valueInput, getContext());
                            finish();
                        } else if (response != null && response.getResult_info() != null) {
                            PromptUtils.showToast(getContext(), response.getResult_info().getError_msg());
                        }
                    }


                });
    }

    /**
     * Shows a tip dialog with one dismiss button; the screen stays open so the value can be
     * corrected.
     */
    private void showErrorDialog(String msg) {
        DialogUtils3.showTipDialog(getContext(), "我知道了", msg);
    }

}
