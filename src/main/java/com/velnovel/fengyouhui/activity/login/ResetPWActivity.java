/*
 * Runs the first step of a password reset. The user enters a phone number and asks the server to
 * text a verification code, then submits that code for checking. A successful send starts a
 * 60-second countdown, disables the get-code label and sets codeSent. The next-step button will
 * not check a code until codeSent is true. The phone number is captured when the code is requested
 * and reused for the check. After a successful check it is forwarded, with the code and the
 * VC_FLAG extra, to SetNewPWActivity.
 */
package com.velnovel.fengyouhui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.okhttputils.OkHttpUtils;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;
import com.umeng.analytics.MobclickAgent;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.app.App;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.doctor.VerifyCodeResultBean;
import com.velnovel.fengyouhui.api.ApiConstants;
import com.velnovel.fengyouhui.entities.IntentKeys;
import com.velnovel.fengyouhui.utils.DialogCallback;
import com.velnovel.fengyouhui.utils.StringUtils;
import com.velnovel.fengyouhui.utils.ToastUtils;

import okhttp3.Request;
import okhttp3.Response;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;

/*
* 重置密码
*/
public class ResetPWActivity extends BaseActivity implements View.OnClickListener{

    private ImageButton backButton;
    private EditText phoneEdit;
    private TextView getCodeText;
    private EditText verifyCodeEdit;
    private Button nextButton;

    /**
     * Becomes true only after the server confirms a code was sent, and nothing here sets it back,
     * so it stays true for the life of the activity.
     */
    private boolean codeSent = false;
    private CountDownTimer countDownTimer;

    /**
     * Trimmed phone number captured when the code was requested. checkVerifyCode and the next
     * screen use this value, not whatever the phone box holds at check time.
     */
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pw);
        hideTop();
        initViews();
    }

    /**
     * Routes all three clicks to this activity's onClick and builds the timer. The timer must
     * exist before any code request succeeds, since startCountDown starts it without a null check.
     */
    public void initViews() {
        backButton = findViewById(R.id.ib_back);
        phoneEdit = findViewById(R.id.et_phone);
        getCodeText = findViewById(R.id.tv_getveriycode);
        verifyCodeEdit = findViewById(R.id.et_verifycode);
        nextButton = findViewById(R.id.bt_nextstep);

        backButton.setOnClickListener(this);
        getCodeText.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        initCountDownTimer();
    }

    /****统计代码start***/
    @Override
    public JSONObject getTrackProperties() throws JSONException {
        // Fixed screen name and section labels returned for analytics tracking of this screen.
        JSONObject properties = new JSONObject();
        properties.put("$screen_name","重置密码");
        properties.put("preseat1","我的");
        properties.put("preseat2","登录注册");
        properties.put("belongTo","我的");
        return properties;
    }
    /****统计代码end***/

    private static JoinPoint.StaticPart clickJoinPoint = null;

    static {
        // Builds the static click join point once, when the class loads, so each click only
        // creates a per-call join point from it.
        initJoinPoints();
    }

    // 点击埋点切面所用的连接点
    private static void initJoinPoints() {
        Factory factory = new Factory("ResetPWActivity.java", ResetPWActivity.class);
        clickJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.velnovel.fengyouhui.activity.login.ResetPWActivity", "android.view.View", "v", "", "void"), 103);
    }

    @Override
    public void onClick(View v) {
        // The join point is created before the switch and handed to the tracking aspect in
        // finally, so the click is recorded even when a branch throws.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        try{
            switch (v.getId()){
                case R.id.ib_back:  //返回
                    finish();
                    break;
                case R.id.tv_getveriycode:  //获取验证码
                    // The input is trimmed before the emptiness check, so a phone box holding only
                    // spaces gets the prompt and sendVerifyCode is not called.
                    if (StringUtils.isEmpty(phoneEdit.getText().toString().trim())){
                        ToastUtils.show(ResetPWActivity.this, "请输入手机号");
                    } else {
                        phone = phoneEdit.getText().toString().trim();
                        sendVerifyCode(phone);
                    }
                    break;
                case R.id.bt_nextstep:  //下一步
                    if (StringUtils.isEmpty(phoneEdit.getText().toString().trim())){
                        ToastUtils.show(ResetPWActivity.this, "请输入手机号");
                    } else if (codeSent){
                        if (!StringUtils.isEmpty(verifyCodeEdit.getText().toString().trim())){
                            checkVerifyCode(verifyCodeEdit.getText().toString().trim());
                        } else {
                            ToastUtils.show(ResetPWActivity.this, "请输入验证码");
                        }
                    } else {
                        ToastUtils.show(ResetPWActivity.this, "请先获取验证码");
                    }
                    break;
            }
        }finally {
            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP( joinPoint);
        }

    }

    // 获取短信验证码
    private void sendVerifyCode(String phone) {
        OkHttpUtils
                .post(ApiConstants.URL_GET_VERIFY_CODE)
                .params("user_tel", phone)
                .params("vc_flag", getIntent().getStringExtra(IntentKeys.VC_FLAG))
                .tag(this)
                .execute(new DialogCallback<VerifyCodeResultBean>(
                        App.getInstance().getApplicationContext(), progressDialog) {
                    @Override
                    public void onResponse(boolean isFromCache,
                                           VerifyCodeResultBean responseObject, Request request,
                                           Response response) {
                        // A success status starts the countdown. Any other status shows the
                        // server's error message and resets the label text, which is still enabled
                        // because it was never disabled.
                        if (ApiConstants.RESULT_SUCCESS.equals(responseObject
                                .getResult_status())) {
                            ToastUtils.show(ResetPWActivity.this, "验证码获取成功");
                            startCountDown();
                        } else {
                            Toast.makeText(ResetPWActivity.this,
                                    responseObject.getResult_info().getError_msg(),
                                    Toast.LENGTH_SHORT).show();
                            getCodeText.setText("获取验证码");
                        }
                    }
                });
    }

    private void initCountDownTimer() {
        // Counts down 60,000 ms with a tick every 1,000 ms. Integer division truncates, so 59,600
        // ms left shows as 59 seconds.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                getCodeText.setText("剩余(" + millisUntilFinished / 1000 + ")秒");
            }

            @Override
            public void onFinish() {
                // Re-enabling the label when the countdown ends is what lets the user request
                // another code.
                getCodeText.setEnabled(true);
                getCodeText.setText("获取验证码");
            }
        };
    }

    private void startCountDown() {
        // Disabling the label first blocks a second send request while the countdown runs. Setting
        // codeSent unlocks the next-step check.
        getCodeText.setEnabled(false);
        codeSent = true;
        countDownTimer.start();
    }

    // 验证验证码
    private void checkVerifyCode(String verifyCode) {
        OkHttpUtils
                .post(ApiConstants.URL_CHECK_VERIFY_CODE)
                .params("user_tel", phone)
                .params("verify_code", verifyCode)
                .tag(this)
                .execute(new DialogCallback<VerifyCodeResultBean>(
                        App.getInstance().getApplicationContext(), progressDialog) {
                    @Override
                    public void onResponse(boolean isFromCache,
                                           VerifyCodeResultBean responseObject, Request request,
                                           Response response) {
                        if (ApiConstants.RESULT_SUCCESS.equals(responseObject
                                .getResult_status())) {
                            // On a successful check the countdown is stopped and the label
                            // restored, so coming back to this screen allows a fresh request at
                            // once.
                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                                getCodeText.setEnabled(true);
                                getCodeText.setText("获取验证码");
                            }
                            // Registers this activity with the application object before opening
                            // the next screen. This activity is not finished here.
                            App.getInstance().addActivity(ResetPWActivity.this);
                            startActivity(new Intent(ResetPWActivity.this,
                                    SetNewPWActivity.class)
                                    .putExtra(IntentKeys.PHONE, phone)
                                    .putExtra(IntentKeys.VERIFY_CODE, verifyCode)
                                    .putExtra(IntentKeys.VC_FLAG,
                                            getIntent().getStringExtra(
                                                    IntentKeys.VC_FLAG)));
                        } else {
                            Toast.makeText(ResetPWActivity.this,
                                    responseObject.getResult_info().getError_msg(),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels requests tagged with this activity, then stops the timer so no later tick
        // updates the label.
        OkHttpUtils.getInstance().cancelTag(this);

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Page end and pause are reported together, pairing with the start and resume calls in
        // onResume.
        MobclickAgent.onPageEnd("重置密码");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("重置密码");
        MobclickAgent.onResume(this);
    }
}
