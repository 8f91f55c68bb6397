/*
 * Completes a password reset or change. It reads the phone number, verification code and VC_FLAG
 * from the launching intent and checks that both password fields are filled and equal. It then
 * posts the new password along with the phone and code. On a success status it shows a message
 * chosen by VC_FLAG and closes; on any other status it shows the server's error. One checkbox
 * switches both password fields between masked and plain text together.
 */
package com.velnovel.fengyouhui.activity.login;

import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.sensorsdata.analytics.android.runtime.CheckBoxOnCheckedChangedAspectj;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;
import com.umeng.analytics.MobclickAgent;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.app.App;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.GetVerifyCodeBean;
import com.velnovel.fengyouhui.bean.RootBean;
import com.velnovel.fengyouhui.api.ApiConstants;
import com.velnovel.fengyouhui.entities.IntentKeys;
import com.velnovel.fengyouhui.utils.DialogCallback;
import com.velnovel.fengyouhui.utils.StringUtils;
import com.velnovel.fengyouhui.utils.ToastUtils;

import okhttp3.Request;
import okhttp3.Response;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;

/*
* 设置新密码
*/
public class SetNewPWActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener{

    private ImageButton backButton;
    private EditText newPwdEdit;
    private CheckBox showPwdCheck;
    private EditText confirmPwdEdit;
    private Button confirmButton;

    /**
     * Two static join point descriptors, one for clicks and one for checkbox changes. Both are
     * built once at class load and shared by all instances.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;
    private static JoinPoint.StaticPart checkedJoinPoint = null;

    static {
        initJoinPoints();
    }

    // 点击埋点切面所用的连接点
    private static void initJoinPoints() {
        Factory factory = new Factory("SetNewPWActivity.java", SetNewPWActivity.class);
        clickJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION,factory.makeMethodSig("1", "onClick", "com.velnovel.fengyouhui.activity.login.SetNewPWActivity", "android.view.View", "v", "", "void"), 87);
        checkedJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION,factory.makeMethodSig("1", "onCheckedChanged", "com.velnovel.fengyouhui.activity.login.SetNewPWActivity", "android.widget.CompoundButton:boolean", "buttonView:isChecked", "", "void"), 157);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_new_pw);
        hideTop();
        initViews();
    }

    public void initViews() {
        backButton = findViewById(R.id.ib_back);
        newPwdEdit = findViewById(R.id.et_newpwd);
        showPwdCheck = findViewById(R.id.cv_pwcontrol);
        confirmPwdEdit = findViewById(R.id.et_secondpwd);
        confirmButton = findViewById(R.id.bt_certain);

        backButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        // This activity is the checkbox listener, so a single toggle changes the visibility of
        // both fields.
        showPwdCheck.setOnCheckedChangeListener(this);
    }

    /****统计代码start***/
    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject properties = new JSONObject();
        properties.put("$screen_name","设置新的密码");
        properties.put("preseat1","我的");
        properties.put("preseat2","登录注册");
        properties.put("belongTo","我的");
        return properties;
    }
    /****统计代码end***/

    @Override
    public void onClick(View v) {
        // Made before the switch and passed to the tracking aspect in finally, so the click is
        // recorded whatever the branch does.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        try{
            switch (v.getId()){
                case R.id.ib_back:  //返回
                    finish();
                    break;
                case R.id.bt_certain:   //确定
                    if (checkInput()){
                        // The password is sent untrimmed, the same text checkInput compared.
                        resetPassword(newPwdEdit.getText().toString());
                    }
                    break;
            }
        }finally {
            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP( joinPoint);
        }

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The boolean is boxed because the join point carries its arguments as objects.
        JoinPoint joinPoint = Factory.makeJP(checkedJoinPoint, this, this, buttonView, Conversions.booleanObject(isChecked));
        try{
            // Checked means masked here: checked applies the password transformation to both
            // fields, and unchecked shows them as plain text.
            if (isChecked){
                newPwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                confirmPwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else {
                newPwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                confirmPwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
            // Leaves each cursor after the last character following the switch; for example, an
            // 8-character password gets position 8.
            newPwdEdit.setSelection(newPwdEdit.getText().length());
            confirmPwdEdit.setSelection(confirmPwdEdit.getText().length());
        }finally {
            CheckBoxOnCheckedChangedAspectj.aspectOf().onCheckedChangedAOP(joinPoint);
        }
    }

    // 重置密码
    private void resetPassword(String password) {
        // All three values are read from the intent when the request is sent; ResetPWActivity puts
        // them there after its code check succeeds. vcFlag is final because the anonymous callback
        // reads it.
        String phone = getIntent().getStringExtra(IntentKeys.PHONE);
        String verifyCode = getIntent().getStringExtra(IntentKeys.VERIFY_CODE);
        final String vcFlag = getIntent().getStringExtra(IntentKeys.VC_FLAG);
        OkHttpUtils
                .post(ApiConstants.URL_RESET_PASSWORD)
                .params("user_tel", phone)
                .params("verify_code", verifyCode)
                .params("user_pwd", password)
                .tag(this)
                .execute(new DialogCallback<RootBean<Object>>(
                        App.getInstance().getApplicationContext(), progressDialog) {
                    @Override
                    public void onResponse(boolean isFromCache,
                                           RootBean<Object> responseObject, Request request,
                                           Response response) {
                        if (responseObject != null
                                && !responseObject.equals("")) {
                            if (ApiConstants.RESULT_SUCCESS
                                    .equals(responseObject.getResult_status())) {
                                // vcFlag is not sent to the server and only picks the message.
                                // Flags "2" and "3" each show their own toast and call finishbefo.
                                // Any other flag shows nothing, but finish() still runs on every
                                // success.
                                if ("2".equals(vcFlag)) {
                                    ToastUtils.show(SetNewPWActivity.this, "密码重置成功");
                                    finishbefo();
                                } else if ("3".equals(vcFlag)) {
                                    ToastUtils.show(SetNewPWActivity.this, "密码修改成功");
                                    finishbefo();
                                }
                                finish();
                            } else {
                                // result_info is typed as a plain Object here, so its string form
                                // is parsed again with Gson into GetVerifyCodeBean to read the
                                // error message.
                                GetVerifyCodeBean getVerifyCodeBean = new Gson()
                                        .fromJson(responseObject
                                                        .getResult_info().toString(),
                                                GetVerifyCodeBean.class);
                                ToastUtils.show(SetNewPWActivity.this,
                                        getVerifyCodeBean.getError_msg());
                            }
                        }

                    }
                });
    }



    // 检查输入数据合法性
    private boolean checkInput() {
        // Checks stop at the first failure and show one toast: empty new password, then empty
        // confirmation, then mismatch. For example, "abc123" and "abc124" pass both emptiness
        // checks and fail the comparison. Text is compared without trimming, so "abc " and "abc"
        // count as different.
        if (StringUtils.isEmpty(newPwdEdit.getText().toString())){
            Toast.makeText(SetNewPWActivity.this, "请输入新密码", Toast.LENGTH_SHORT).show();
            return false;
        } else if (StringUtils.isEmpty(confirmPwdEdit.getText().toString())){
            Toast.makeText(SetNewPWActivity.this, "请再次输入密码", Toast.LENGTH_SHORT).show();
            return false;
        } else if (!newPwdEdit.getText().toString().equals(confirmPwdEdit.getText().toString())){

            Toast.makeText(SetNewPWActivity.this, "两次密码输入不一致", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any pending reset request tagged with this activity when the screen is
        // destroyed.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Page name matches the one started in onResume, so each visit is reported as one page.
        MobclickAgent.onPageEnd("设置新密码");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("设置新密码");
        MobclickAgent.onResume(this);
    }
}
