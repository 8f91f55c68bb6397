/*
 * Lets a user choose and confirm a password in one of three modes, picked by the integer "flag"
 * extra read in onCreate. Flag 0 sets a first login password and also offers a skip link. Flags 3
 * and 5 hide that link and send the password together with the phone and verification code carried
 * in the intent. The complete button checks both fields, then routes to setLoginPassword or
 * resetPassword. On success, the set path (through skipPasswordSetup and finishLogin) and the
 * reset path both navigate with ClassroomUtils and close the activity, while two inner listeners
 * keep the button state and each field's plain-text toggle in step with the input.
 */
package com.velnovel.fengyouhui.activity.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.net.ApiService;
import com.velnovel.fengyouhui.base.BaseLoginActivity;
import com.velnovel.fengyouhui.bean.BaseDataResponseBean;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.ClassroomUtils;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.StringUtils;
import com.velnovel.fengyouhui.utils.ToastUtils2;
import com.zhy.http.okhttp.OkHttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SetLoginPWActivity extends BaseLoginActivity implements View.OnClickListener {
    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tvSkip;
    private EditText etPassword;
    private CheckBox cbPassword;
    private EditText etConfirmPassword;
    private CheckBox cbConfirmPassword;
    private TextView tvComplete;

    /**
     * Any flag other than 0, 3 or 5 still runs the input checks on complete but sends no request.
     */
    private int flag;//0 设置登录密码，3 重置密码，5 修改密码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_set_login_pw);
        setImmersionBar();

        // A missing extra gives 0, so the activity opens in set-login-password mode with the skip
        // link visible.
        flag = getIntent().getIntExtra("flag", 0);

        initView();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Requests tagged with this activity are cancelled so their callbacks are dropped once the
        // screen is gone.
        OkHttpUtils.getInstance().cancelTag(this);
    }


    /**
     * init is called last, after the title bar, white status bar, keyboard and dark-font options
     * have been set on mImmersionBar.
     */
    protected void setImmersionBar() {
        mImmersionBar.titleBar(R.id.title_root_view);
        mImmersionBar.statusBarColor(R.color.colorWhite);
        mImmersionBar.keyboardEnable(true);
        mImmersionBar.statusBarDarkFont(true);
        mImmersionBar.init();
    }

    public void initView() {
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title_name);
        tvSkip = findViewById(R.id.tv_skip);
        etPassword = findViewById(R.id.et_password);
        cbPassword = findViewById(R.id.cb_eye);
        etConfirmPassword = findViewById(R.id.et_confirm_password);
        cbConfirmPassword = findViewById(R.id.cb_eye_confirm);
        tvComplete = findViewById(R.id.tv_complete);
        // Reset (3) and modify (5) hide the skip link with INVISIBLE, which keeps its space in the
        // title bar, and swap the title and button text; flag 0 keeps the layout's own texts.
        if (flag == 3 || flag == 5) {
            tvSkip.setVisibility(View.INVISIBLE);
            tvTitle.setText("设置新密码");
            tvComplete.setText("完成");
        }

        ivBack.setOnClickListener(this);
        tvSkip.setOnClickListener(this);
        tvComplete.setOnClickListener(this);

        /**监听密码输入框并配置明密文切换功能*/
        etPassword.addTextChangedListener(new InputWatcher(etPassword));
        etConfirmPassword.addTextChangedListener(new InputWatcher(etConfirmPassword));
        cbPassword.setOnCheckedChangeListener(new PasswordVisibilityListener(etPassword));
        cbConfirmPassword.setOnCheckedChangeListener(new PasswordVisibilityListener(etConfirmPassword));

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Back only finishes; the page name sent with the event is the set-login-password
                // one for flag 0 and the new-password one for every other flag.
                sendSensorsData("backClick", "pageName", flag == 0 ? "设置登录密码" : "设置新密码");
                finish();
                break;
            case R.id.tv_skip:
                // Skip always reports the set-login-password page name, since the link is hidden
                // in modes 3 and 5, then finishes login without a password.
                sendSensorsData("skipClick", "pageName", "设置登录密码");
                skipPasswordSetup();//跳过密码设置
                break;
            case R.id.tv_complete:
                // A failed check records completeResult false and leaves the screen open;
                // validateInput has already shown the reason.
                if (!validateInput()) {
                    sendSensorsData("completeClick", "pageName",
                            flag == 0 ? "设置登录密码" : "设置新密码",
                            "completeResult", false);
                    break;
                }
                // These checks repeat validateInput on trimmed text, so they catch input made only
                // of spaces, e.g. "   " in both fields passes validateInput but trims to empty
                // here. Unlike the break above, these returns send no event.
                String newPassword = etPassword.getText().toString().trim();
                String confirmPassword = etConfirmPassword.getText().toString().trim();
                if (TextUtils.isEmpty(newPassword)) {
                    ToastUtils2.show(this, "请输入密码(6-15位字符)");
                    return;
                }

                if (TextUtils.isEmpty(confirmPassword)) {
                    ToastUtils2.show(this, "请确认密码");
                    return;
                }
                if (!newPassword.equals(confirmPassword)) {
                    ToastUtils2.show(this, "两次输入的密码不一致");
                    return;
                }

                // The request receives the untrimmed text, so leading or trailing spaces become
                // part of the password.
                if (flag == 0) {
                    //设置登录密码
                    setLoginPassword(etPassword.getText().toString());
                } else if (flag == 3 || flag == 5) {
                    //重置或修改密码
                    resetPassword(etPassword.getText().toString());
                }

                break;
        }
    }


    /**
     * 有效性校验
     */
    private boolean validateInput() {
        // Checks run in order and stop at the first failure, so only one toast appears: empty
        // password, then empty confirmation, then mismatch. The comparison uses String.equals, so
        // it is exact and case-sensitive.
        if (StringUtils.isEmpty(etPassword.getText().toString())) {
            Toast.makeText(this, "请输入密码(6-15位字符)", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (StringUtils.isEmpty(etConfirmPassword.getText().toString())) {
            Toast.makeText(this, "请输入确认密码", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!etPassword.getText().toString().equals(etConfirmPassword.getText().toString())) {
            Toast.makeText(this, "两次密码输入不一致", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * 设置登录密码
     */
    private void setLoginPassword(String password) {
        // The phone comes from stored preferences rather than the intent; an empty value ends the
        // method with no request and no message, leaving the user on this screen.
        String phone = (String) SpUtils.get(this, AppConstants.USER_PHONE, "");
        if ("".equals(phone)) {
            return;
        }
        ApiService.getInstance().setLoginPassword(this, phone, password,
                new ResultCallback<BaseDataResponseBean>() {
                    @Override
                    public void onResponse(BaseDataResponseBean dataResponse, int id) {
                        // A null response is ignored. Otherwise, success records completeResult
                        // true and hands off to skipPasswordSetup to finish login, while failure
                        // shows the server message and keeps the activity open.
                        if (dataResponse != null) {
                            if (dataResponse.isSuccess()) {
                                sendSensorsData("completeClick", "pageName", "设置登录密码", "completeResult", true);
                                ToastUtils2.showMessage(SetLoginPWActivity.this, "设置成功");
                                skipPasswordSetup();
                            } else {
                                sendSensorsData("completeClick", "pageName", "设置登录密码", "completeResult", false);
                                ToastUtils2.showMessage(SetLoginPWActivity.this, dataResponse.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * 结束密码设置并跳转
     **/
    private void skipPasswordSetup() {

        // Used both by the skip link and after a password is set. It passes the stored phone to
        // finishLogin without the empty check that setLoginPassword makes.
        String phone = (String) SpUtils.get(this, AppConstants.USER_PHONE, "");
        ApiService.getInstance().finishLogin(this, phone
                , new ResultCallback<BaseDataResponseBean<Object>>(this, progressDialog) {
                    @Override
                    public void onResponse(BaseDataResponseBean<Object> dataResponse, int id) {
                        super.onResponse(dataResponse, id);
                        if (dataResponse.isSuccess()) {
                            // Navigation and finish are posted with runOnUiThread so they run on
                            // the main thread whichever thread delivers the callback;
                            // navigateAfterLogin comes first so the next screen is started before
                            // this one closes.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ClassroomUtils.navigateAfterLogin(SetLoginPWActivity.this, "setpwd");
                                    finish();
                                }
                            });
                        } else {
                            ToastUtils2.show(SetLoginPWActivity.this, dataResponse.getMessage());
                        }
                    }
                });

    }

    /**
     * 重置密码
     */
    private void resetPassword(String password) {
        // Reset mode takes the phone and verification code from the intent rather than
        // preferences, and sends flag as a string, e.g. 5 becomes "5".
        String phone = getIntent().getStringExtra(AppConstants.PHONE);
        String vcode = getIntent().getStringExtra(AppConstants.VERIFY_CODE);
        ApiService.getInstance().resetPassword(this, phone, vcode, "" + flag, password,
                new ResultCallback<BaseDataResponseBean<Object>>(this, progressDialog) {
                    @Override
                    public void onResponse(BaseDataResponseBean<Object> dataResponse, int id) {
                        if (dataResponse != null) {
                            if (dataResponse.isSuccess()) {
                                sendSensorsData("completeClick", "pageName",
                                        "设置新密码", "completeResult", true);
                                // Only the toast wording depends on flag; both modes then navigate
                                // and finish the same way.
                                if (flag == 3) {
                                    ToastUtils2.showMessage(SetLoginPWActivity.this, "密码重置成功");
                                } else if (flag == 5) {
                                    ToastUtils2.showMessage(SetLoginPWActivity.this, "密码修改成功");
                                }
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ClassroomUtils.navigateAfterLogin(SetLoginPWActivity.this, "setpwd");
                                        finish();
                                    }
                                });

                            } else {
                                sendSensorsData("completeClick", "pageName",
                                        "设置新密码", "completeResult", false);
                                ToastUtils2.showMessage(SetLoginPWActivity.this, dataResponse.getMessage());
                            }
                        }
                    }
                });
    }

    /**
     * Watches one password field: the complete button is enabled only while both fields hold text.
     */
    class InputWatcher implements TextWatcher {

        private EditText editText;

        public InputWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Both fields are read directly rather than only the watched one, so either watcher
            // gives the same result: typing "a" into the password while the confirmation is empty
            // keeps the button disabled.
            tvComplete.setEnabled(etPassword.getText().length() > 0 && etConfirmPassword.getText().length() > 0);
        }
    }

    class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {

        private EditText editText;

        public PasswordVisibilityListener(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            // Each toggle replaces the field's transformation method and then puts the cursor
            // after the last character, e.g. at index 8 for an eight-character password.
            if (isChecked) {//明文
                editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {//密文
                editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            editText.setSelection(editText.getText().length());  //移动光标
        }
    }

    /**
     * 跟踪神策埋点
     */
    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject object = new JSONObject();
        // Flag 0 reports the set-login-password screen name; reset and modify share the
        // new-password name.
        object.put("$screen_name", flag == 0 ? "设置登录密码" : "设置新密码");
        object.put("belongTo", "用户模块");
        return object;
    }
}
