/*
 * Serves as an abstract base for login screens. It requests SMS verification codes through
 * ApiService and turns a resend tip into a clickable link. It also drives a 60-second countdown on
 * a code button, shows the privacy dialog until agreement is stored, and starts WeChat
 * authorization. A tap on the resend link calls requestLoginCode. On success it notifies the
 * CodeSentListener and then starts the countdown, which only runs if initCountDownTimer was called
 * first. onCreate creates the shared progressDialog that requestLoginCode hands to its
 * ResultCallback, and it keeps the activity in ActivityStack until onDestroy removes it.
 */
package com.velnovel.fengyouhui.base;

import com.velnovel.fengyouhui.R;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.velnovel.fengyouhui.activity.loginnew.LoginViewModel;
import com.velnovel.fengyouhui.activity.movement.MovementActivity;
import com.velnovel.fengyouhui.app.App;
import com.velnovel.fengyouhui.bean.BaseDataResponseBean;
import com.velnovel.fengyouhui.net.ApiService;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;
import com.velnovel.fengyouhui.utils.ActivityStack;
import com.velnovel.fengyouhui.utils.AppCheckUtils;
import com.velnovel.fengyouhui.utils.DateUtils;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.SensorsTracker;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.views.ProDialoging;
import com.velnovel.fengyouhui.views.dialog.PrivacyAgreementDialog;

/**
 * 登录基类
 */
public abstract class BaseLoginActivity extends BaseActivity {

    /**
     * Created here only when App.wxApi is null, and a fresh instance is made on every such call
     * rather than being reused.
     */
    public IWXAPI wxApi;

    /**
     * Holds the callback from the latest loginWithWeChat call; each call overwrites it.
     */
    private WeChatAuthCallback authCallback;

    public String title = "";

    /** Waiting dialog of the login requests. */
    public ProDialoging progressDialog;


    public interface LoginListener {
    }


    /**
     * Has no methods; loginWithWeChat only keeps the instance in authCallback.
     */
    public interface WeChatAuthCallback {
    }

    /** 验证码请求结果 */
    public interface CodeCallback {
        /**
         * Called only for a non-null response that is not a success.
         */
        void onFailure(BaseDataResponseBean response);

        void onSuccess();
    }

    /** 验证码已发送 */
    public interface CodeSentListener {
        void onCodeSent();
    }

    /**
     * 请求验证码，type 为验证码类型（4 登录/绑定，5 找回密码，3 修改密码）
     */
    public void requestLoginCode(String phone, int type, int flag, CodeCallback callback) {
        // The code type is sent as a string, e.g. 4 becomes "4". progressDialog is passed to
        // ResultCallback, so it must already exist, which onCreate ensures.
        ApiService.getInstance().sendSmsCode(this, phone, String.valueOf(type), new ResultCallback<BaseDataResponseBean>(this, progressDialog) {
            @Override
            public void onResponse(BaseDataResponseBean response, int id) {
                // A null response reaches neither callback method, so the caller gets no notice in
                // that case.
                if (response != null && response.isSuccess()) {
                    callback.onSuccess();
                } else if (response != null) {
                    callback.onFailure(response);
                }
            }
        });
    }

    /**
     * 验证码提示：点击“重新获取”再次请求验证码
     */
    public void initCodeTip(String pageName, TextView tipView, EditText phoneInput, int type, int flag, CodeSentListener listener) {
        String tip = "收不到验证码？重新获取";
        SpannableString spannable = new SpannableString(tip);
        // The span runs from the index of the resend words to the end of the tip, so only those
        // words react to taps.
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                sendSensorsData("codeClick", "pageName", pageName);
                // Trims the ends and drops inner spaces, so a number typed as "138 1234 5678" is
                // sent as "13812345678".
                String phone = phoneInput.getText().toString().trim().replace(" ", "");
                // An empty number stops here with a toast and sends no request.
                if (TextUtils.isEmpty(phone)) {
                    PromptUtils.showToast(BaseLoginActivity.this, "请输入手机号");
                    return;
                }
                requestLoginCode(phone, type, flag, new CodeCallback() {
                    @Override
                    public void onFailure(BaseDataResponseBean response) {
                        // String.valueOf keeps a null message from throwing; it is shown as the
                        // text "null".
                        PromptUtils.showToast(BaseLoginActivity.this, String.valueOf(response.getMessage()));
                    }

                    @Override
                    public void onSuccess() {
                        PromptUtils.showToast(BaseLoginActivity.this, "验证码已发送");
                        // The listener is told first, then the countdown starts; startCountDown
                        // does nothing if no timer was built.
                        listener.onCodeSent();
                        startCountDown();
                    }
                });
            }
        }, tip.indexOf("重新获取"), tip.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipView.setText(spannable);
        tipView.setTextColor(Color.parseColor("#999999"));
        // Without LinkMovementMethod the TextView does not deliver taps to the ClickableSpan.
        tipView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private CountDownTimer countDownTimer;

    public void clearLoginCache(String phoneNum) {
        TextUtils.isEmpty((String) SpUtils.getPreference(this, "platformType", ""));
        String projectIds = (String) SpUtils.getPreference(this, "projectId", "");
        String channelIds = (String) SpUtils.getPreference(this, "channelId", "");
        DateUtils.nowString();
        // Ends with platformType, projectId and channelId stored as empty strings.
        SpUtils.putPreference(this, "platformType", "");
        SpUtils.putPreference(this, "projectId", "");
        SpUtils.putPreference(this, "channelId", "");
    }


    /**
     * Builds but does not start a 60-second timer that ticks each second. startCountDown starts
     * it, cancelCountDown stops it, and a repeat call replaces the stored reference.
     */
    public void initCountDownTimer(TextView bt_timer) {
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Shows whole seconds left; integer division truncates, so 59999 ms gives "59s".
                bt_timer.setText(millisUntilFinished / 1000 + "s");
                bt_timer.setTextColor(getResources().getColor(R.color.color_blue_2173F9));
            }

            @Override
            public void onFinish() {
                // Runs only when the full 60 seconds elapse. CountDownTimer.cancel does not call
                // onFinish, so cancelCountDown leaves the last tick text and enabled state as they
                // were.
                bt_timer.setEnabled(true);
                bt_timer.setText("获取");
            }
        };
    }

    /**
     * Checkbox state inside the privacy dialog. It starts false, flips on each tap in isBotton,
     * and is read by doConfirm. It lives only in memory and is separate from the stored agreement
     * flag.
     */
    private boolean agreedToPolicy = false;

    /**
     * 隐私协议
     */
    protected void showPrivacyDialog() {
        // The dialog appears only while the stored flag is false; once doConfirm writes true,
        // later calls do nothing.
        boolean agreePolicy = (boolean) SpUtils.getPreference(this, AppConstants.agreeAgreementKey, false);
        if (!agreePolicy) {
            PrivacyAgreementDialog privacyAgreementDialog = new PrivacyAgreementDialog(this, new PrivacyAgreementDialog.ClickListenerInterface() {
                @Override
                public void jumpToAgreement(int i) {
                    Intent intent = new Intent(getContext(), MovementActivity.class);
                    intent.putExtra("urlFlag", true).putExtra("isShare", false).putExtra("isShowClose", false).putExtra("from", "登录页面");
                    // Values 1, 2 and 3 pick the registration, privacy and service URLs. Any other
                    // value still opens MovementActivity, but with no url extra.
                    switch (i) {
                        case 1:
                            intent.putExtra("url", AppStaticConfig.getInstance().getRegUrl(getContext()));
                            break;
                        case 2:
                            intent.putExtra("url", AppStaticConfig.getInstance().getPrivacyUrl(getContext()));
                            break;
                        case 3:
                            intent.putExtra("url", AppStaticConfig.getInstance().getServiceUrl(getContext()));
                            break;
                    }
                    getContext().startActivity(intent);
                }

                @Override
                public void isBotton(ImageView ivSelect) {
                    // Each tap flips the state and swaps the checked or unchecked image to match.
                    agreedToPolicy = !agreedToPolicy;
                    if (agreedToPolicy) {
                        Glide.with(BaseLoginActivity.this).load(R.drawable.login_policy_checked).into(ivSelect);
                    } else {
                        Glide.with(BaseLoginActivity.this).load(R.drawable.login_policy_unchecked).into(ivSelect);
                    }
                }


                @Override
                public void doCancel() {
                    SensorsTracker.obtainInstance().trackClick("17_001_012_000_01", "患者APP主端_APP首页_弹窗_无点位_点击", "popup_type", "协议更新弹窗", "position_name", "拒绝并退出", "element_id", "0");
                    // Rejecting records the click and then closes this activity.
                    finish();
                }

                @Override
                public void doConfirm(PrivacyAgreementDialog dialog) {
                    // Confirm is refused with a toast until the checkbox is ticked.
                    if (!agreedToPolicy) {
                        PromptUtils.showToast(BaseLoginActivity.this, "请先阅读并同意协议");
                    } else {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        //第一次进入App
                        SpUtils.putPreference(getApplicationContext(), AppConstants.firstStartKey, false);
                        //隐私协议同意标识
                        SpUtils.putPreference(getContext(), AppConstants.agreeAgreementKey, true);
                        //初始化配置数据
                        App.getInstance().initSdkIfConfigured(false);
                        // Runs after the first-start and agreement flags are stored and the SDKs
                        // are initialized; signature info is fetched last.
                        LoginViewModel.Companion.onAgreementAccepted(BaseLoginActivity.this);
                        // 加载签名信息
                        AppCheckUtils.fetchSignInfo(getContext());
                    }
                }
            });
            privacyAgreementDialog.show();
        }
    }

    public void startCountDown() {
        // Guards against startCountDown being called before initCountDownTimer.
        if (null != countDownTimer) {
            countDownTimer.start();
        }
    }

    public void cancelCountDown() {
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
    }

    /**
     * 获取用户的微信授权
     *
     * @param callback
     */
    public void loginWithWeChat(WeChatAuthCallback callback) {
        // Stored before the request is sent.
        authCallback = callback;
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        // When App.wxApi exists, the request goes straight through it without checking that the
        // client is installed. Otherwise a new instance is created, and the request is sent only
        // if WeChat is installed.
        if (App.wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
            if (wxApi.isWXAppInstalled()) {
                wxApi.sendReq(req);
            } else {
                // Posts the toast to the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), "微信客户端未安装", Toast.LENGTH_SHORT).show();
                    }
                });
            }

        } else {
            App.wxApi.sendReq(req);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created right after super.onCreate so requestLoginCode and subclasses can use it.
        progressDialog = new ProDialoging(this);
        //将当前activity放入栈中
        ActivityStack.push(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        //将当前activity从栈中移除
        ActivityStack.remove(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
