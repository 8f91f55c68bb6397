/*
 * Drives sign-in by phone number with an SMS verification code, by WeChat authorization, or
 * through a switch to password login, then stores the session and sends the user onward. A code
 * request starts a 60-second timer and sets codeSent, which the login button checks before it
 * calls the code-login endpoint with the phone number saved when the code was requested. WeChat
 * sign-in sends an authorization request. When the screen resumes with a code in Constants.code,
 * that code is exchanged for a token and then for a server login. Every successful path saves the
 * token in SpUtils, posts LoginEvent, and either opens MainActivity or returns result 2856, while
 * accounts that need more details go to CompleteInfoActivity.
 */
package com.velnovel.fengyouhui.activity.login;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.okhttputils.OkHttpUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.velnovel.fengyouhui.activity.home.UseAgreementWebviewActivity;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.MainActivity;
import com.velnovel.fengyouhui.activity.model.LoginEvent;
import com.velnovel.fengyouhui.activity.event.FreshmanWelfareEvent;
import com.velnovel.fengyouhui.app.App;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.Result_info;
import com.velnovel.fengyouhui.bean.RootBean;
import com.velnovel.fengyouhui.bean.doctor.VerifyCodeResultBean;
import com.velnovel.fengyouhui.entities.IntentKeys;
import com.velnovel.fengyouhui.api.ApiConstants;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.ToastUtils;
import com.velnovel.fengyouhui.utils.StringUtils;
import com.velnovel.fengyouhui.utils.DialogCallback;
import com.velnovel.fengyouhui.wxapi.CodeBean;
import com.velnovel.fengyouhui.wxapi.Constants;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：登录的页面
 */
public class OldLoginActivity extends BaseActivity implements View.OnClickListener, View.OnLayoutChangeListener {
    private EditText phoneEdit;
    private TextView getCodeView;
    private TextView tipView;
    private EditText codeEdit;
    private TextView loginButton;
    private LinearLayout pwLoginLayout;
    private LinearLayout wechatLoginLayout;
    private ScrollView scrollView;
    private LinearLayout bottomLayout;

    private TextView cancelView;
    /**
     * Set only after a code request succeeds and never cleared here, so once one code has been
     * sent the login button stays usable even after the countdown ends.
     */
    private boolean codeSent = false;
    /**
     * Built in initViews before any click can reach startCountDown, so start() there always has a
     * timer.
     */
    private CountDownTimer countDownTimer;

    //微信配置
    private IWXAPI wxApi;
    /**
     * Copied from Constants.code on every resume; a non-empty value starts the token exchange.
     */
    private String wxCode = "";//微信登录后获取的code

    //来源页面标记，9 为 MainActivity
    private int detailsFragmentFlag;
    /**
     * Captured when a code is requested, not at login, so the code login sends this number even if
     * the field was edited afterwards.
     */
    private String phone;

    private LinearLayout mLinearLayout;

    private int screenHeight = 0;//屏幕高度
    private int keyboardThreshold = 0;//键盘弹出判定阈值

    /**
     * Read from the launching Intent; the value "FRESHMAN_WELFARE" adds a FreshmanWelfareEvent on
     * successful login, and the value is forwarded to the follow-up screens.
     */
    private String loginType;

    /**
     * Analytics properties for this screen: the name "登录" under the "我的" section.
     */
    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject properties = new JSONObject();
        properties.put("$screen_name", "登录");
        properties.put("belongTo", "我的");
        return properties;
    }

    //处理回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // CompleteInfoActivity and PWLoginActivity are both started with request code 100; when
        // either reports 2856, this screen passes 2856 on to its own caller and closes, so the
        // chain of login screens unwinds together.
        if (requestCode == 100 && resultCode == 2856) {
            setResult(2856);
            OldLoginActivity.this.finish();
        }
    }

    //第三方的平台登录成功之后拿到的code通过这个方法获取获取token等信息
    private void requestWeChatToken(String code) {
        // Exchanges the WeChat authorization code for an access token, openid, refresh token and
        // unionid through the WECHAT_ACCESS_TOKEN endpoint, and hands the reply to
        // handleWeChatTokenResponse.
        OkHttpUtils.get(ApiConstants.WECHAT_ACCESS_TOKEN)
                .params("appid", "YOUR_WECHAT_APP_ID")
                .params("secret", "YOUR_WECHAT_APP_SECRET")
                .params("code", "" + code)
                .params("grant_type", "authorization_code")
                .tag(this)
                .execute(new DialogCallback<CodeBean>(App.getInstance().getApplicationContext(), progressDialog) {
                    @Override
                    public void onResponse(boolean isFromCache, CodeBean result, Request request, Response response) {
                        handleWeChatTokenResponse(isFromCache, result, request, response);
                    }
                });

        // Cleared right after the request is queued, so the next onResume does not exchange the
        // same code a second time.
        Constants.code = "";
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    //响应微信
    private void handleWeChatTokenResponse(boolean isFromCache, CodeBean result, Request request, Response response) {
        // A null result leaves the screen unchanged, with no message.
        if (result != null) {
            // A positive errcode marks a WeChat error; its errmsg is shown and nothing else
            // happens.
            if (result.getErrcode() > 0) {
                Toast.makeText(OldLoginActivity.this, "错误码:" + result.getErrmsg(), Toast.LENGTH_SHORT).show();
            } else {
                // Only a unionid other than the empty string moves on to the server login; an
                // empty unionid reports authorization failure.
                if (!"".equals(result.getUnionid())) {
                    //调取我们的服务器，完成登录注册操作
                    loginByWeChat(result);
                } else {

                    Log.d("JSON-weixin", "错误");
                    Toast.makeText(OldLoginActivity.this, "授权失败", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    //微信登录
    private void loginByWeChat(CodeBean codeBean) {
        // Sends the WeChat credentials to the app server; on success the response type decides
        // whether the login ends here or the account goes to the completion screen.
        OkHttpUtils.post(ApiConstants.WECHAT_LOGIN)
                .params("access_token", codeBean.getAccess_token())
                .params("openid", codeBean.getOpenid())
                .params("refresh_token", codeBean.getRefresh_token())
                .params("unionid", codeBean.getUnionid())
                .tag(this)
                .execute(new DialogCallback<RootBean<Result_info>>(App.getInstance().getApplicationContext(), progressDialog) {
                    //响应微信登陆

                    @Override
                    public void onResponse(boolean isFromCache, RootBean<Result_info> result, Request request, Response response) {
                        handleLoginResponse(isFromCache, result, request, response);
                    }

                    private void handleLoginResponse(boolean isFromCache, RootBean<Result_info> result, Request request, Response response) {
                        if (result != null) {
                            // Any other status shows the server's error_msg and leaves the user on
                            // this screen.
                            if (ApiConstants.RESULT_SUCCESS.equals(result.getResult_status())) {
                                ToastUtils.showText(OldLoginActivity.this, "登录成功");
                                String token = result.getResult_info().getToken();
                                // connectCloudServer, findUserID and the registration-id upload
                                // all receive the same fresh token that is stored below.
                                connectCloudServer(token);
                                findUserID(token);

                                MobclickAgent.onEvent(OldLoginActivity.this, "FengYouHui_WeCatLogin", "button");
                                MobclickAgent.onProfileSignIn("WeCat", "WeCatLogin");
                                //登录成功后帐号相关统计
                                Map<String, String> map = new HashMap<>();
                                // The login token is not sent to analytics; the "userid" field is left empty.
                                map.put("userid", "");
                                MobclickAgent.onEvent(OldLoginActivity.this, "__login", map);

                                //登录成功后上传RegistrationId
                                uploadRegistrationId("" + token);
                                // Login state, the "isswipefys" flag and the token are written to
                                // SpUtils before LoginEvent is posted on the default EventBus.
                                SpUtils.put(OldLoginActivity.this, IntentKeys.IS_LOGIN, true);
                                SpUtils.put(OldLoginActivity.this, "isswipefys", true);
                                SpUtils.put(OldLoginActivity.this, IntentKeys.TOKEN, token);
                                EventBus.getDefault().post(new LoginEvent(true));

                                // Type 0 finishes the login here; any other type opens
                                // CompleteInfoActivity with the CodeBean and flag 1, and this
                                // screen closes without waiting for a result.
                                if (result.getResult_info().getType() == 0) {
                                    // Flag 9 opens MainActivity; this branch neither sets a result
                                    // nor finishes the screen.
                                    if (detailsFragmentFlag == 9) {
                                        startActivity(new Intent(OldLoginActivity.this, MainActivity.class));
                                    } else {

                                        // Both branches return 2856 and close; the welfare case
                                        // only posts a FreshmanWelfareEvent first.
                                        if ("FRESHMAN_WELFARE".equals(loginType)) {
                                            EventBus.getDefault().post(new FreshmanWelfareEvent(0));
                                            setResult(2856);
                                            OldLoginActivity.this.finish();
                                            return;
                                        }

                                        setResult(2856);
                                        OldLoginActivity.this.finish();
                                    }

                                } else { //跳转完善信息页面
                                    startActivity(new Intent(OldLoginActivity.this, CompleteInfoActivity.class)
                                            .putExtra(IntentKeys.CODE_BEAN, codeBean)
                                            .putExtra("flag", 1)
                                            .putExtra("LoginType", loginType));
                                    OldLoginActivity.this.finish();
                                }
                            } else {
                                ToastUtils.showText(OldLoginActivity.this, result.getResult_info().getError_msg());
                            }
                        }
                    }
                });

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

    }

    //初始化协议
    private void initAgreementText() {
        // The last nine characters of R.string.tip become a link to the user agreement, so the
        // string must have at least nine characters or setSpan rejects the negative start. For a
        // 20-character tip, characters 0–10 get fm_mine_textcolor and characters 11–19 get the
        // theme colour and the click handler.
        String tip = getResources().getString(R.string.tip);
        SpannableString spannableString = new SpannableString(tip);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // Registers this screen with App before opening the agreement page.
                App.getInstance().addActivity(OldLoginActivity.this);
                startActivity(new Intent(OldLoginActivity.this, UseAgreementWebviewActivity.class).putExtra("titleName", "用户协议").putExtra("murl", AppStaticConfig.getInstance().getRegUrl(OldLoginActivity.this)));

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Removes the default link underline; the colour comes from the
                // ForegroundColorSpan below.
                ds.setUnderlineText(false);
            }
        }, tip.length() - 9, tip.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.themecolor)), tip.length() - 9, tip.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.fm_mine_textcolor)), 0, tip.length() - 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tipView.setText(spannableString);
        // LinkMovementMethod makes the ClickableSpan respond to taps; without it the text would
        // only be coloured.
        tipView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    //各种登录方式成功后都调这个
    //上传registrationId
    private void uploadRegistrationId(String token) {
        // RegistrationID is read with "" as its default, and the upload is skipped when the value
        // is empty.
        String registrationId = (String) SpUtils.get(OldLoginActivity.this, "RegistrationID", "");
        Log.d("--->", registrationId);
        if (!"".equals(registrationId) && registrationId != null) {
            // device_token is sent empty; only the token and the registration id carry values.
            OkHttpUtils.post(ApiConstants.UPLOAD_REGISTRATION_ID)
                    .params("token", token)
                    .params("device_token", "")
                    .params("registration_id", registrationId)
                    .tag(this)
                    .execute(new DialogCallback<RootBean<Object>>(App.getInstance().getApplicationContext(), progressDialog) {
                        @Override
                        public void onResponse(boolean isFromCache, RootBean<Object> result, Request request, Response response) {
                            handleUploadResponse(isFromCache, result, request, response);
                        }

                        private void handleUploadResponse(boolean isFromCache, RootBean<Object> result, Request request, Response response) {
                            if (result != null) {
                                // A successful upload records "uploadToken" as true in the
                                // application-wide preferences.
                                if (ApiConstants.RESULT_SUCCESS.equals(result.getResult_status())) {
                                    SpUtils.put(App.getInstance().getApplicationContext(), "uploadToken", true);
                                }
                            }
                        }
                    });

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    private void initCountDownTimer() {
        // A 60-second countdown that ticks once a second.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 59999 ms left shows "剩余(59)秒".
                getCodeView.setText("剩余(" + (millisUntilFinished / 1000) + ")秒");
            }

            @Override
            public void onFinish() {
                // Re-enables the button that startCountDown disabled, once the full minute has
                // run.
                getCodeView.setEnabled(true);
                getCodeView.setText("获取验证码");
            }
        };
    }

    //请求获取验证码
    private void requestVerifyCode(String phone) {
        // Asks the server to text a code to the given number with vc_flag "4"; success starts the
        // countdown.
        OkHttpUtils.post(ApiConstants.GET_VERIFY_CODE)
                .params("user_tel", phone)
                .params("vc_flag", "4")
                .tag(this)
                .execute(new DialogCallback<VerifyCodeResultBean>(App.getInstance().getApplicationContext(), progressDialog) {
                    @Override
                    public void onResponse(boolean isFromCache, VerifyCodeResultBean result, Request request, Response response) {
                        handleVerifyCodeResponse(isFromCache, result, request, response);
                    }

                    private void handleVerifyCodeResponse(boolean isFromCache, VerifyCodeResultBean result, Request request, Response response) {
                        if (result != null) {
                            if (ApiConstants.RESULT_SUCCESS.equals(result.getResult_status())) {
                                ToastUtils.show(OldLoginActivity.this, "验证码获取成功");
                                startCountDown();
                            } else {
                                Toast.makeText(OldLoginActivity.this, result.getResult_info().getError_msg(), Toast.LENGTH_SHORT).show();
                                // On failure only the label is reset; the button was never
                                // disabled because startCountDown did not run.
                                getCodeView.setText("获取验证码");
                            }
                        }
                    }
                });

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    //发送微信登录
    private void sendWeChatAuth() {
        // Requests the snsapi_userinfo scope; this class picks up the outcome only by reading
        // Constants.code in onResume.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        // Uses the shared App.wxApi when it exists; otherwise it creates an instance kept on this
        // activity, using the same app id.
        if (App.wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
            wxApi.sendReq(req);
        } else {
            App.wxApi.sendReq(req);
        }
    }

    //登录
    private void loginByVerifyCode(String code) {
        // Sends the phone field saved when the code was requested together with the typed code.
        OkHttpUtils.post(ApiConstants.CODE_LOGIN)
                .params("user_tel", phone)
                .params("verify_code", code)
                .tag(this)
                .execute(new DialogCallback<VerifyCodeResultBean>(App.getInstance().getApplicationContext(), progressDialog) {
                    @Override
                    public void onResponse(boolean isFromCache, VerifyCodeResultBean result, Request request, Response response) {
                        handleCodeLoginResponse(isFromCache, result, request, response);
                    }

                    private void handleCodeLoginResponse(boolean isFromCache, VerifyCodeResultBean result, Request request, Response response) {
                        if (result != null) {
                            if (ApiConstants.RESULT_SUCCESS.equals(result.getResult_status())) {
                                // On success the countdown stops and the get-code button is
                                // restored before the user moves on.
                                if (countDownTimer != null) {
                                    countDownTimer.cancel();
                                    getCodeView.setEnabled(true);
                                    getCodeView.setText("获取验证码");
                                }

                                //上传RegistrationId
                                String token = result.getResult_info().getToken();
                                uploadRegistrationId(token);
                                findUserID(token);
                                connectCloudServer(token);

                                MobclickAgent.onEvent(getApplicationContext(), "FengYouHui_CodeLogin", "button");
                                MobclickAgent.onProfileSignIn("Code", "CodeLogin");
                                //登录成功后帐号相关统计
                                Map<String, String> map = new HashMap<>();
                                map.put("userid", "");
                                MobclickAgent.onEvent(OldLoginActivity.this, "__login", map);
                                ToastUtils.show(OldLoginActivity.this, "登录成功");
                                SpUtils.put(OldLoginActivity.this, IntentKeys.IS_LOGIN, true);
                                SpUtils.put(OldLoginActivity.this, IntentKeys.TOKEN, result.getResult_info().getToken());
                                SpUtils.put(OldLoginActivity.this, "isswipefys", true);

                                EventBus.getDefault().post(new LoginEvent(true));

                                // Same routing as the WeChat type-0 case: flag 9 opens
                                // MainActivity; otherwise result 2856 is returned, with a
                                // FreshmanWelfareEvent posted first for that login type.
                                if (detailsFragmentFlag == 9) {
                                    startActivity(new Intent(OldLoginActivity.this, MainActivity.class));
                                } else {

                                    if ("FRESHMAN_WELFARE".equals(loginType)) {
                                        EventBus.getDefault().post(new FreshmanWelfareEvent(0));
                                        setResult(2856);
                                        OldLoginActivity.this.finish();
                                        return;
                                    }

                                    setResult(2856);
                                    OldLoginActivity.this.finish();
                                }
                            } else if ("WB0006".equals(result.getResult_info().getError_code())) {
                                // Error code "WB0006" sends the user to CompleteInfoActivity with
                                // the phone, the code, flag 2 and the routing extras; request code
                                // 100 lets onActivityResult close this screen when that one
                                // returns 2856.
                                App.getInstance().addActivity(OldLoginActivity.this);
                                startActivityForResult(new Intent(OldLoginActivity.this, CompleteInfoActivity.class)
                                                .putExtra(IntentKeys.PHONE, phone)
                                                .putExtra(IntentKeys.VERIFY_CODE, code)
                                                .putExtra("flag", 2)
                                                .putExtra("DetailsFragmentFlag", detailsFragmentFlag)
                                                .putExtra("LoginType", loginType)
                                        , 100);
                            } else {
                                // Any other error only shows the server's message.
                                Toast.makeText(OldLoginActivity.this, result.getResult_info().getError_msg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    //开始倒计时
    private void startCountDown() {
        // Disables the get-code button so no second request can start while the timer runs;
        // onFinish or a successful login enables it again.
        getCodeView.setEnabled(false);
        codeSent = true;
        countDownTimer.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_old);
        // Defaults to 5 when the caller gives no flag; in the shown routing only 9 changes where a
        // successful login goes.
        detailsFragmentFlag = getIntent().getIntExtra("DetailsFragmentFlag", 5);
        loginType = getIntent().getStringExtra("LoginType");
        hideTop();
        initViews();
    }

    /**
     * 控件的初始化
     */
    public void initViews() {
        cancelView = ((TextView) findViewById(R.id.tv_cancel));
        phoneEdit = findViewById(R.id.et_phone);
        getCodeView = findViewById(R.id.tv_getveriycode);
        codeEdit = findViewById(R.id.et_verifycode);
        tipView = findViewById(R.id.tv_tip);
        loginButton = findViewById(R.id.bt_login);
        pwLoginLayout = findViewById(R.id.ll_pwlogin);
        wechatLoginLayout = findViewById(R.id.ll_wechatlogin);

        mLinearLayout = findViewById(R.id.mLinearLayout);
        scrollView = findViewById(R.id.mScrollView);
        bottomLayout = findViewById(R.id.bottom_layout);

        // All five clickable views share onClick, which switches on the view id.
        cancelView.setOnClickListener(this);
        getCodeView.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        pwLoginLayout.setOnClickListener(this);
        wechatLoginLayout.setOnClickListener(this);

        //注册广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("LoginActivity");
        // Registers the inherited logout receiver for broadcasts with the action "LoginActivity".
        registerReceiver(logout, intentFilter);

        screenHeight = this.getResources().getDisplayMetrics().heightPixels; //获取屏幕高度
        keyboardThreshold = screenHeight / 3; //阀值设置为屏幕高度的1/3

        initAgreementText();
        // The countdown is built here, before any click can call startCountDown.
        initCountDownTimer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Picks up any authorization code waiting in Constants.code; requestWeChatToken clears it,
        // so a later resume does not repeat the exchange.
        wxCode = Constants.code;
        // Keyboard detection starts here and feeds onLayoutChange below.
        mLinearLayout.addOnLayoutChangeListener(this);

        if (wxCode != null && !"".equals(wxCode)) {
            requestWeChatToken(wxCode);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_getveriycode: //获取验证码
                // The input is trimmed, so a field of spaces alone counts as empty.
                if (StringUtils.isEmpty(phoneEdit.getText().toString().trim())) {
                    ToastUtils.show(this, "请输入手机号");
                } else {
                    phone = phoneEdit.getText().toString().trim();
                    requestVerifyCode(phone);
                }
                break;
            case R.id.bt_login: //验证码登录
                // Checks run in order (phone present, a code requested in this session, code
                // typed), and only then is the code login sent.
                if (StringUtils.isEmpty(phoneEdit.getText().toString().trim())) {
                    ToastUtils.show(this, "请输入手机号");
                } else if (!codeSent) {
                    ToastUtils.show(this, "请先获取验证码");
                } else if (StringUtils.isEmpty(codeEdit.getText().toString().trim())) {
                    ToastUtils.show(this, "请输入验证码");
                } else {
                    loginByVerifyCode(codeEdit.getText().toString().trim());
                }
                break;
            case R.id.ll_pwlogin:

                // Password login opens for a result with request code 100 and the same routing
                // extras, so its 2856 result also closes this screen.
                startActivityForResult(new Intent(this, PWLoginActivity.class)
                        .putExtra("DetailsFragmentFlag", detailsFragmentFlag)
                        .putExtra("LoginType", loginType), 100);

                break;
            case R.id.ll_wechatlogin:
                sendWeChatAuth();
                break;

            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        progressDialog.dismiss();
        // Every request in this class is tagged with the activity, so this cancels all of them
        // that are still pending.
        OkHttpUtils.getInstance().cancelTag(this);

        // Stops the timer so onTick does not keep updating the view after destruction.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    //监听键盘弹出和收起的情况
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

        // A bottom edge that shrinks by more than a third of the screen height is taken as the
        // keyboard opening. On a 1920-pixel screen the threshold is 640, so a bottom that drops
        // from 1920 to 1100 (820) hides the bottom layout and scrolls the form to its end. Zero
        // values from a first layout pass are ignored.
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyboardThreshold)) {
            // Posted rather than run directly, so the change runs after the current layout pass.
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    bottomLayout.setVisibility(View.GONE);
                    scrollView.smoothScrollTo(0, scrollView.getHeight());
                }
            }, 0);

        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyboardThreshold)) {
            // Growth by more than the threshold is treated as the keyboard closing and shows the
            // bottom layout again.
            bottomLayout.setVisibility(View.VISIBLE);
        }
    }
}
