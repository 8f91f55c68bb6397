/*
 * Recovers a password by phone: the user requests a verification code for a number, then submits
 * the code, and on success moves to SetNewPWActivity with both values. onClick routes the two
 * buttons. A successful code request starts a 60-second countdown that locks the code button and
 * marks a code as sent. validateInput refuses submission until then, and submitVerifyCode posts
 * the code with the number saved at request time. Both requests are tagged with the activity so
 * onDestroy can cancel them along with the timer.
 */
package com.velnovel.fengyouhui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.request.PostRequest;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;
import com.umeng.analytics.MobclickAgent;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.app.App;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.GetVerifyCodeBean;
import com.velnovel.fengyouhui.bean.RootBean;
import com.velnovel.fengyouhui.entities.IntentKeys;
import com.velnovel.fengyouhui.api.ApiConstants;
import com.velnovel.fengyouhui.utils.DialogCallback;
import com.velnovel.fengyouhui.utils.StringUtils;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;

public class BackPsdPhoneAC extends BaseActivity implements View.OnClickListener {

    /**
     * These views are filled by ViewUtils.inject in onCreate and are null before that call.
     */
    @ViewInject(R.id.et_phone)
    private EditText phoneEdit;
    @ViewInject(R.id.bt_get_code)
    private Button getCodeButton;
    @ViewInject(R.id.et_vcode)
    private EditText codeEdit;
    @ViewInject(R.id.bt_submit)
    private Button submitButton;

    /**
     * Created once in initViews and reused; each successful code request calls start() on it
     * again.
     */
    CountDownTimer countDownTimer;

    /**
     * Set only by startCountDown and never cleared, so submission stays allowed after the
     * countdown ends.
     */
    boolean codeSent = false;

    /**
     * The number saved when a code was requested; submission sends this value, not the edit box's
     * current text.
     */
    private String phoneNumber = "";

    /**
     * True while the countdown runs, so the button is not restored before onFinish.
     */
    private boolean countingDown = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_backphone);
        // Injection must come before initViews, which uses the injected buttons.
        ViewUtils.inject(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Cancels any pending request tagged with this activity by requestVerifyCode or
        // submitVerifyCode.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    private void initViews() {
        ib_left.setImageResource(R.drawable.left_arrow);
        setTitleName(getResources().getString(R.string.register2));
        submitButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);

        // Runs 60 000 ms, ticking every 1 000 ms. Integer division shows whole seconds left, so 42
        // 500 ms remaining displays as "剩余42秒".
        countDownTimer = new CountDownTimer(60_000, 1000) {
            @Override
            public void onFinish() {
                // Clearing the flag lets the submit error handler restore the button again.
                countingDown = false;
                getCodeButton.setClickable(true);
                getCodeButton.setTextColor(getResources().getColor(R.color.red));
                getCodeButton.setText("获取验证码");
            }

            @Override
            public void onTick(long millisUntilFinished) {
                getCodeButton.setTextColor(getResources().getColor(R.color.red));
                getCodeButton.setText("剩余" + millisUntilFinished / 1000 + "秒");
            }
        };

    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("$screen_name", "手机找回密码");
        jsonObject.put("belongTo", "我的");
        return jsonObject;
    }

    private static JoinPoint.StaticPart clickJoinPoint = null;

    static {
        createJoinPoints();
    }

    /**
     * Builds the static description of onClick's execution. onClick combines it with its target
     * and argument for the click aspect.
     */
    private static void createJoinPoints() {
        Factory factory = new Factory("BackPsdPhoneAC.java", BackPsdPhoneAC.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.velnovel.fengyouhui.activity.login.BackPsdPhoneAC",
                        "android.view.View", "v", "", "void"), 85);
    }


    @Override
    public void onClick(View v) {
        // The aspect call sits in finally so it still runs when a branch returns early, as on an
        // empty number.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        try {
            switch (v.getId()) {
                case R.id.bt_get_code:
                    // Only emptiness is checked here; the phone format is checked later, in
                    // validateInput at submit.
                    if (StringUtils.isEmpty(phoneEdit.getText().toString())) {
                        toast("请输入正确的手机号");
                        return;
                    }
                    phoneNumber = phoneEdit.getText().toString();
                    requestVerifyCode(phoneNumber);
                    break;
                case R.id.bt_submit:
                    if (validateInput()) {
                        submitVerifyCode(codeEdit.getText().toString());
                    }
                    break;
            }
        } finally {
            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
        }
    }

    private void requestVerifyCode(String phoneNumber) {
        // vc_flag is copied from the launching intent's extra, and the tag lets onDestroy cancel
        // the request.
        PostRequest request = OkHttpUtils.post(ApiConstants.URL_GET_VERIFY_CODE)
                .params("user_tel", phoneNumber)
                .params("vc_flag", getIntent().getStringExtra(IntentKeys.VC_FLAG))
                .tag(this);
        request.execute(new DialogCallback<RootBean<GetVerifyCodeBean>>(this, progressDialog) {

            @Override
            public void onResponse(boolean isFromCache, RootBean<GetVerifyCodeBean> bean, Request request,
                                   Response response) {
                handleResponse(isFromCache, bean, request, response);
            }

            public void handleResponse(boolean isFromCache, RootBean<GetVerifyCodeBean> bean, Request request,
                                       Response response) {
                // Only a success status starts the countdown. Any other status shows the server's
                // error message and leaves the button clickable.
                if (ApiConstants.SUCCESS_STATUS.equals(bean.getResult_status())) {
                    BackPsdPhoneAC.this.toast("验证码获取成功");
                    startCountDown();
                } else {
                    BackPsdPhoneAC.this.toast(bean.getResult_info().getError_msg());
                }
            }
        });
    }

    private void submitVerifyCode(String verifyCode) {
        PostRequest request = OkHttpUtils.post(ApiConstants.URL_CHECK_VERIFY_CODE)
                .params("user_tel", phoneNumber)
                .params("verify_code", verifyCode)
                .tag(this);
        request.execute(new DialogCallback<RootBean<GetVerifyCodeBean>>(this, progressDialog) {

            @Override
            public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                super.onError(isFromCache, call, response, e);
                // On an error, restores the code button unless a running countdown still controls
                // it; in that case onFinish restores it.
                if (!countingDown) {
                    getCodeButton.setClickable(true);
                    getCodeButton.setText("获取验证码");
                }
            }

            @Override
            public void onResponse(boolean isFromCache, RootBean<GetVerifyCodeBean> bean, Request request,
                                   Response response) {
                handleResponse(isFromCache, bean, request, response);
            }

            public void handleResponse(boolean isFromCache, RootBean<GetVerifyCodeBean> bean, Request request,
                                       Response response) {
                if (ApiConstants.SUCCESS_STATUS.equals(bean.getResult_status())) {
                    // Stops the countdown and resets the button so the screen is usable if the
                    // user returns to it.
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countingDown = false;
                        getCodeButton.setClickable(true);
                        getCodeButton.setText("获取验证码");
                    }
                    // Adds this activity to the App instance's activity list before opening
                    // SetNewPWActivity.
                    App.getInstance().addActivity(BackPsdPhoneAC.this);
                    startActivity(new Intent(BackPsdPhoneAC.this, SetNewPWActivity.class).putExtra(IntentKeys.PHONE, phoneNumber).putExtra(IntentKeys.VERIFY_CODE, verifyCode));
                } else {
                    BackPsdPhoneAC.this.toast(bean.getResult_info().getError_msg());
                }
            }
        });
    }

    private boolean validateInput() {
        // Checks run in order and only the first failure's message shows: phone format, then
        // whether a code was sent, then a non-empty code.
        if (!StringUtils.isPhoneNumber(phoneEdit.getText().toString())) {
            toast("请输入正确的手机号");
        } else if (!codeSent) {
            toast("请先获取验证码");
        } else if (StringUtils.isEmpty(codeEdit.getText().toString())) {
            toast("请输入验证码");
        } else {
            return true;
        }
        return false;
    }

    private void startCountDown() {
        // The button is locked before the timer starts, so no second request can be made during
        // the 60 seconds.
        getCodeButton.setClickable(false);
        countingDown = true;
        codeSent = true;
        countDownTimer.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page-start and resume calls here pair with the page-end and pause calls in onPause.
        MobclickAgent.onPageStart("手机找回密码");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("手机找回密码");
        MobclickAgent.onPause(this);
    }
}
