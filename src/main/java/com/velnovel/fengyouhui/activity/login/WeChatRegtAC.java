/*
 * Completes a WeChat sign-in by binding a phone number, then registers the account and opens the
 * main screen. The WeChat token bean, password and invitation code come from the starting intent.
 * The phone text is captured into a field when a code is requested, and both the code check and
 * the registration send that captured value. Tapping "get code" posts the phone and starts a
 * 300-second countdown, and only then is submit accepted. Submit checks the code, and on success
 * the WeChat credentials, phone, password and invitation code are posted for registration. Success
 * stores login state, token and nickname in preferences, uploads any saved registration ID, starts
 * MainActivity and finishes.
 */
package com.velnovel.fengyouhui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.request.PostRequest;
import com.umeng.analytics.MobclickAgent;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.MainActivity;
import com.velnovel.fengyouhui.api.ApiConstants;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.GetVerifyCodeBean;
import com.velnovel.fengyouhui.bean.RootBean;
import com.velnovel.fengyouhui.bean.wechat.WechatRegBean;
import com.velnovel.fengyouhui.entities.IntentKeys;
import com.velnovel.fengyouhui.utils.DialogCallback;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.StringUtils;
import com.velnovel.fengyouhui.utils.ToastUtils;
import com.velnovel.fengyouhui.wxapi.CodeBean;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class WeChatRegtAC extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.bt_get_code)
    private Button getCodeButton;
    @ViewInject(R.id.bt_submit)
    private Button submitButton;
    /**
     * Starts empty but is overwritten in initData with the intent extra, which may be null if the
     * extra is absent.
     */
    private String invitationCode = "";
    @ViewInject(R.id.et_phone)
    private EditText phoneEdit;
    @ViewInject(R.id.et_vcode)
    private EditText vcodeEdit;
    /**
     * Built in initData and started only by startCountDown; it drives the countdown text on the
     * get-code button.
     */
    CountDownTimer countDownTimer;
    /**
     * Set true once a verification code request succeeds and never reset, so submit stays allowed
     * even after the countdown ends.
     */
    boolean codeSent = false;
    CodeBean codeBean;
    String password = "";
    /**
     * Holds the number captured when the code was requested; submit sends this, not the current
     * text of phoneEdit.
     */
    private String phone = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_wechat_register2);
        // Fills the @ViewInject fields, so it must run before initData touches the buttons.
        ViewUtils.inject(this);
        initData();

    }

    private void initData() {
        // Assumes the launching intent carries extras holding the WeChat code bean and password.
        Bundle extras = getIntent().getExtras();
        codeBean = (CodeBean) extras.getSerializable(IntentKeys.WECHAT_CODE);
        password = extras.getString(IntentKeys.PASSWORD);
        invitationCode = extras.getString("invitation_code");


        ib_left.setImageResource(R.drawable.left_arrow);
        setTitleName("注册");
        submitButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        // Runs 300000 ms in 1000 ms steps; with 120500 ms left, integer division shows "剩余120秒".
        countDownTimer = new CountDownTimer(300000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                getCodeButton.setTextColor(getResources().getColor(R.color.red));
                getCodeButton.setText("剩余" + (millisUntilFinished / 1000) + "秒");
            }

            @Override
            public void onFinish() {
                // The button becomes clickable again only here, on cancel paths, or on a failed
                // code check.
                getCodeButton.setClickable(true);
                getCodeButton.setTextColor(getResources().getColor(R.color.red));
                getCodeButton.setText("获取验证码");
            }
        };

    }

    /**
     * 获取验证码
     *
     * @param phone
     */
    private void requestVerifyCode(String phone) {
        // The request is tagged with this activity so onDestroy can cancel it.
        PostRequest request = OkHttpUtils.post(ApiConstants.GET_VERIFY_CODE)//
                .params("user_tel", phone)
                .params("vc_flag", "1")
                .tag(this);

        request.execute(new DialogCallback<RootBean<GetVerifyCodeBean>>(this, progressDialog) {

            public void handleResponse(boolean isFromCache, RootBean<GetVerifyCodeBean> rootBean, Request request, Response response) {
                // Only a success status starts the countdown and marks the code as sent; any other
                // status just shows the server's error message.
                if (ApiConstants.RESULT_SUCCESS.equals(rootBean.getResult_status())) {
                    //如果返回结果成功的话，提示获取验证码成功
                    toast("验证码获取成功");
                    startCountDown();
                } else {
                    toast(rootBean.getResult_info().getError_msg());
                }

            }

            // Every callback in this class routes onResponse through its own handleResponse, which
            // holds the actual logic.
            @Override
            public void onResponse(boolean isFromCache, RootBean<GetVerifyCodeBean> rootBean, Request request, Response response) {
                handleResponse(isFromCache, rootBean, request, response);
            }
        });
    }

    /**
     * 校验验证码，成功后进行微信注册
     *
     * @param code
     */
    private void submitRegister(String code) {
        // Sends the phone captured when the code was requested together with the code typed now.
        PostRequest request = OkHttpUtils.post(ApiConstants.CHECK_VERIFY_CODE)//
                .params("user_tel", phone)
                .params("verify_code", code)
                .tag(this);

        request.execute(new DialogCallback<RootBean<GetVerifyCodeBean>>(this, progressDialog) {

            public void handleResponse(boolean isFromCache, RootBean<GetVerifyCodeBean> rootBean, Request request, Response response) {
                // After the server accepts the code, the countdown stops and the registration
                // request is sent as a follow-up call.
                if (ApiConstants.RESULT_SUCCESS.equals(rootBean.getResult_status())) {
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        getCodeButton.setClickable(true);
                        getCodeButton.setText("获取验证码");
                    }
                    wechatRegister();
                } else {
                    toast(rootBean.getResult_info().getError_msg());
                }

            }

            @Override
            public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                // A network failure leaves the countdown untouched but makes the button clickable
                // again so a new code can be requested.
                super.onError(isFromCache, call, response, e);
                getCodeButton.setClickable(true);
                getCodeButton.setText("获取验证码");
            }

            @Override
            public void onResponse(boolean isFromCache, RootBean<GetVerifyCodeBean> rootBean, Request request, Response response) {
                handleResponse(isFromCache, rootBean, request, response);
            }
        });
    }

    /**
     * Checks run in order, phone format, then whether a code was requested, then a non-empty code,
     * and only the first failure is toasted.
     */
    private boolean validateInput() {
        if (!(StringUtils.isPhoneNumber(phoneEdit.getText().toString()))) {
            toast("请输入正确的手机号");
        } else if (!codeSent) {
            toast("请先获取验证码");
        } else if (StringUtils.isEmpty(vcodeEdit.getText().toString())) {
            toast("请输入验证码");
        } else {
            return true;
        }
        return false;
    }

    private void wechatRegister() {
        // Combines the WeChat tokens from the intent with the captured phone, the password and the
        // invitation code, which is concatenated into a String.
        PostRequest request = OkHttpUtils
                .post(ApiConstants.WECHAT_REGISTER)
                .params("access_token", codeBean.getAccess_token())
                .params("openid", codeBean.getOpenid())
                .params("refresh_token", codeBean.getRefresh_token())
                .params("unionid", codeBean.getUnionid())
                .params("user_tel", phone)
                .params("user_pwd", password)
                .params("invitation_code", (invitationCode + ""));
        request.tag(this);

        request.execute(new DialogCallback<RootBean<WechatRegBean>>(this, progressDialog) {
            public void handleResponse(boolean isFromCache, RootBean<WechatRegBean> rootBean, Request request, Response response) {
                // A null body does nothing at all: no toast and no navigation.
                if (rootBean != null) {
                    if (ApiConstants.RESULT_SUCCESS.equals(rootBean.getResult_status())) {
                        // The registration ID upload is started with the new token before the
                        // login state is saved.
                        uploadRegistrationId(rootBean.getResult_info().getToken() + "");
                        // 注册成功
                        SpUtils.put(WeChatRegtAC.this, IntentKeys.IS_LOGIN, true);// 更新登录状态
                        // Login flag, token and nickname are saved before MainActivity starts, so
                        // they are already in preferences when it opens.
                        SpUtils.put(WeChatRegtAC.this, IntentKeys.TOKEN, rootBean.getResult_info().getToken());
                        SpUtils.put(WeChatRegtAC.this, IntentKeys.NICKNAME, rootBean.getResult_info().getUser_nickname());
                        String message = rootBean.getResult_info().getMessage();
                        // A server message is shown only when it is non-null and non-empty.
                        if (message != null && !"".equals(message)) {
                            ToastUtils.show(getApplicationContext(), message + "");
                        }

                        startActivity(new Intent(WeChatRegtAC.this, MainActivity.class));
                        finishbefo();
                        WeChatRegtAC.this.finish();
                    } else {
                        toast(rootBean.getResult_info().getError_msg());
                    }
                }
            }

            @Override
            public void onResponse(boolean isFromCache, RootBean<WechatRegBean> rootBean, Request request, Response response) {
                handleResponse(isFromCache, rootBean, request, response);
            }
        });
    }

    /**
     * Posts the stored registration ID together with the login token, and skips the request
     * entirely when no ID was saved.
     */
    private void uploadRegistrationId(String token) {
        String regitrationId = (String) SpUtils.get(this, "RegistrationID", "");
        Log.d("--->", regitrationId);

        // Both the empty-string case and the null case skip the upload.
        if (!"".equals(regitrationId) && (null != regitrationId)) {


            PostRequest request = OkHttpUtils.post(ApiConstants.UPLOAD_REGISTRATION_ID)//
                    .params("token", token)
                    .params("device_token", "")
                    .params("registration_id", regitrationId)
                    .tag(getApplicationContext());

            request.execute(new DialogCallback<RootBean<Object>>(this, progressDialog) {
                public void handleResponse(boolean isFromCache, RootBean<Object> rootBean, Request request, Response response) {
                    if (ApiConstants.RESULT_SUCCESS.equals(rootBean.getResult_status())) {
                        // Records a successful upload in preferences under "uploadToken"; a
                        // failure stores nothing.
                        SpUtils.put(WeChatRegtAC.this, "uploadToken", true);
                    }
                }

                @Override
                public void onResponse(boolean isFromCache, RootBean<Object> rootBean, Request request, Response response) {
                    handleResponse(isFromCache, rootBean, request, response);
                }
            });
        }
    }

    /**
     * Disables the button first so it cannot be tapped again while the timer runs, then marks the
     * code as sent.
     */
    private void startCountDown() {
        getCodeButton.setClickable(false);
        codeSent = true;
        countDownTimer.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The Umeng page name matches onResume so the page start and end pair up.
        MobclickAgent.onPageEnd("微信注册");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("微信注册");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops further ticks so the timer no longer updates the button after the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Every request here except the registration ID upload is tagged with this activity, so
        // this cancels them and their callbacks do not run against a destroyed screen.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_get_code://获取验证码
                // Only emptiness is checked here; the phone number format is checked only on
                // submit, in validateInput.
                if ((StringUtils.isEmpty(phoneEdit.getText().toString()))) {
                    toast("请输入正确的手机号");
                    return;
                }
                phone = phoneEdit.getText().toString();
                requestVerifyCode(phone);
                break;
            case R.id.bt_submit://提交
                // The analytics event is sent on every tap, before validation.
                MobclickAgent.onEvent(getApplicationContext(), "FengYouHui_WXRegister", "button");
                if (validateInput()) {
                    submitRegister(vcodeEdit.getText().toString());
                    // The countdown is cancelled and the button reset right after the code check
                    // is sent, without waiting for its reply.
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        getCodeButton.setClickable(true);
                        getCodeButton.setText("获取验证码");
                    }
                }
                break;
        }
    }


    /**
     * 自定义路径属性
     * <p>
     * 页面预设值：preseat1
     * <p>
     * 页面预设1值：preseat2
     * <p>
     * 任务来源：belongTo
     */
    @Override
    public JSONObject getTrackProperties() throws JSONException {
        // Returns fixed tracking properties: the screen name plus the preset and source values
        // described above.
        JSONObject jsonObject = new JSONObject();

        jsonObject.put("$screen_name", "微信注册");
        jsonObject.put("preseat1", "我的");
        jsonObject.put("preseat2", "登录注册");
        jsonObject.put("belongTo", "我的");

        return jsonObject;
    }





}
