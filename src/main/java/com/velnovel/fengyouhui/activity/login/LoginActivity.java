/*
 * Runs the sign-in screen, where a user logs in with phone and SMS code or with phone and
 * password, and where WeChat and guest entry are side routes. onCreate reads the intent extras
 * into fields, initView binds the views and wires the mode switch, and a passed-in phone can
 * trigger a code request straight away. A tap on the login button checks the input, the codeSent
 * flag and the agreement toggle, then calls loginWithSmsCode or loginWithPassword. Their callbacks
 * store the returned ids and token through SpUtils, post EventBus login events and choose the next
 * screen. loginWay is the index into pageNames for every analytics event, so it must stay within 0
 * to 2.
 */
package com.velnovel.fengyouhui.activity.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.meituan.android.walle.WalleChannelReader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.MainActivity;
import com.velnovel.fengyouhui.activity.event.FreshmanWelfareEvent;
import com.velnovel.fengyouhui.activity.model.LoginEvent;
import com.velnovel.fengyouhui.activity.model.MessageEvent;
import com.velnovel.fengyouhui.activity.loginnew.BindPhoneNewActivity;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.app.App;
import com.velnovel.fengyouhui.base.BaseLoginActivity;
import com.velnovel.fengyouhui.bean.BaseDataResponseBean;
import com.velnovel.fengyouhui.bean.LoginRegisterResultBean;
import com.velnovel.fengyouhui.bean.homebean.CommonSkipBean;
import com.velnovel.fengyouhui.bean.message.FindInterestTopicGroupBean;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.api2.JumpDispatcher;
import com.velnovel.fengyouhui.net.ApiService;
import com.velnovel.fengyouhui.utils.PrefsStore;
import com.velnovel.fengyouhui.utils.DeviceIdUtils;
import com.velnovel.fengyouhui.utils.PageJumper;
import com.velnovel.fengyouhui.utils.KeyboardUtils;
import com.velnovel.fengyouhui.utils.LoginFlowUtils;
import com.velnovel.fengyouhui.utils.ClassroomUtils;
import com.velnovel.fengyouhui.utils.StringUtils;
import com.velnovel.fengyouhui.utils.SensorsTracker;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.ToastUtils2;
import com.velnovel.fengyouhui.utils.json.JsonUtils;
import com.velnovel.fengyouhui.views.ClearEditText;
import com.zhy.http.okhttp.OkHttpUtils;

import io.rong.imlib.RongIMClient;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own listener. onClick dispatches by view id for every clickable view
 * registered in initView. onLayoutChange watches the root layout's bottom edge to detect the soft
 * keyboard.
 */
public class LoginActivity extends BaseLoginActivity implements View.OnClickListener, View.OnLayoutChangeListener {

    private ImageView backButton;
    private RadioGroup loginModeGroup;
    private RadioButton appLoginRadio;
    private RadioButton passwordLoginRadio;
    private ClearEditText phoneEdit;
    private ClearEditText codeOrPasswordEdit;
    private TextView getCodeButton;
    private CheckBox showPasswordCheck;
    private TextView forgetPasswordText;
    private TextView loginButton;
    private ImageView wechatImage;
    private TextView agreementText;
    private LinearLayout bottomLayout;
    private ScrollView scrollView;
    private LinearLayout rootLayout;
    private TextView tipText;
    private TextView guestLoginText;
    private ImageView agreementCheckImage;
    /**
     * Starts false on every launch and is changed only by the check-image click. SMS, password and
     * WeChat login all stop with an error toast until the user has ticked it.
     */
    private boolean agreementChecked = false;

    private CommonSkipBean advSkipBean;
    /**
     * Read from the DetailsFragmentFlag extra, with 5 as the default. After a login that returns
     * no topic list, the value 9 opens MainActivity and replays advSkipBean. Any other value sets
     * result code 2856 instead.
     */
    private int detailsFragmentFlag;
    private String loginType;
    /**
     * Read from login_way with default 0 and used directly as an index into pageNames (0 app login
     * page, 1 guide-page SMS login, 2 guide-page password login). A value outside 0 to 2 would
     * throw wherever it indexes the array.
     */
    private int loginWay;
    /**
     * Optional phone extra. When it is non-empty and at most 11 characters long, onCreate puts it
     * in the field and requests a code immediately.
     */
    private String phone;
    /**
     * Set to true after a successful code request: directly, through the 11006 fallback, or
     * through the listener handed to initCodeTip. The field is private and this class only ever
     * sets it to true. After one successful send in this activity, the code branch of onClick
     * always goes on to check the code field.
     */
    private boolean codeSent = false;
    private int screenHeight = 0;
    /**
     * Set in initView to one third of the display height in pixels. For a 2400 px display it is
     * 800 px. onLayoutChange treats a larger shift of the root bottom edge as the keyboard opening
     * or closing.
     */
    private int keyboardThreshold = 0;
    private boolean showBackButton;
    /**
     * Takes effect only when loginWay is neither 1 nor 2. Back then needs two presses within 2
     * seconds, and the second press broadcasts exit_app.
     */
    private boolean exitAppWhenFinish;
    /**
     * When true, every onStop starts MainActivity with goHome=1. That includes stops caused by
     * opening another screen from here, such as the agreement page or the forget-password screen.
     */
    private boolean jumpToHomeWhenFinish;

    //其他神策的字段
    private String[] pageNames = new String[]{"应用登录页面", "引导页短信登录", "引导页密码登录"};
    // 打开登录页的来源，如 setting、h5、logout
    private String fromPage = "";
    /**
     * Set by the first back press and cleared by a Timer task 2000 ms later. A second press while
     * it is still true confirms the exit. The clearing write runs on the Timer's background
     * thread.
     */
    private boolean exitPending = false;

    /**
     * Reached from the back button only when loginWay is 0. fromPage values "setting" and "logout"
     * bring up MainActivity with CLEAR_TOP and post MessageEvent(-1, 0), without calling finish
     * here. CLEAR_TOP removes this activity if it sits above MainActivity in the task. "h5", any
     * other value, null and empty just finish. In every case checkGuestLogin then runs, so leaving
     * without a stored user id starts a guest session.
     */
    private void handleExitFrom() {
        if (!TextUtils.isEmpty(fromPage)) {
            switch (fromPage) {
                case "setting":
                case "logout":
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    EventBus.getDefault().post(new MessageEvent(-1, 0));
                    break;
                case "h5":
                    finish();
                    break;
                default:
                    finish();
                    break;
            }
        } else {
            finish();
        }

        // UserId为空时，调用游客登录逻辑
        checkGuestLogin();
    }

    /**
     * 发送短信验证码
     */
    private void sendVerifyCode(String phone) {
        // Requests an SMS code using purpose code "4". On success the code field takes focus, the
        // button is disabled, codeSent is set and the inherited countdown starts. Any other status
        // first restores the button label. Status 11006 then retries through requestLoginCode with
        // the same phone and purpose 4, and a failure there shows the message of the original
        // response. Other statuses toast their message. A null response does nothing.
        ApiService.getInstance().sendSmsCode(this, phone, "4", new ResultCallback<BaseDataResponseBean>(this, progressDialog) {
            @Override
            public void onResponse(BaseDataResponseBean response, int id) {
                if (response != null) {
                    if (response.isSuccess()) {// 服务器告知短信发送成功
                        codeOrPasswordEdit.requestFocus();
                        ToastUtils2.showInfo(LoginActivity.this, "验证码已发送");
                        getCodeButton.setEnabled(false);
                        codeSent = true;
                        startCountDown();
                    } else {
                        getCodeButton.setText("获取验证码");// 恢复按钮文本
                        if (response.getStatus() == 11006) {
                            // The success branch of this fallback repeats the direct-success steps
                            // exactly. Any change to what happens after a code is sent must be
                            // made in both places.
                            requestLoginCode(phone, 4, 1, new CodeCallback() {
                                @Override
                                public void onFailure(BaseDataResponseBean errorResponse) {
                                    ToastUtils2.showError(LoginActivity.this, String.valueOf(response.getMessage()));
                                }

                                @Override
                                public void onSuccess() {
                                    codeOrPasswordEdit.requestFocus();
                                    ToastUtils2.showInfo(LoginActivity.this, "验证码已发送");
                                    getCodeButton.setEnabled(false);
                                    codeSent = true;
                                    startCountDown();
                                }
                            });
                        } else {
                            ToastUtils2.showError(LoginActivity.this, String.valueOf(response.getMessage()));
                        }
                    }
                }
            }
        });

        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Reads the stored USER_ID with an empty default. Only an empty value triggers a guest login,
     * and that login shows no toast.
     */
    private void checkGuestLogin() {
        String guestUserId = (String) SpUtils.get(this, AppConstants.USER_ID, "");
        if (guestUserId.isEmpty()) {
            tryGuestLogin(false);
        }
    }

    /**
     * Needs a non-empty device id from DeviceIdUtils. Without one it shows a failure toast and no
     * guest session is started.
     */
    private void tryGuestLogin(boolean isShowToast) {

        String deviceID = DeviceIdUtils.getDeviceId();
        if (!deviceID.isEmpty()) {
            initGuestSession(isShowToast);
        } else {
            ToastUtils2.showFailure(this, "生成游客信息失败");
        }

    }

    /**
     * 短信验证码登录。
     */
    private void loginWithSmsCode(String phoneNum, String smsCode) {
        // Sends phone, code and the install channel that Walle reads from the installed package.
        // The callback is built with the application context rather than the activity.
        ApiService.getInstance().loginBySms(this, phoneNum, smsCode, WalleChannelReader.getChannel(getApplicationContext()), new ResultCallback<BaseDataResponseBean<LoginRegisterResultBean>>(App.getInstance().getApplicationContext(), progressDialog) {
            @Override
            public void onResponse(BaseDataResponseBean<LoginRegisterResultBean> response, int id) {
                if (response != null) {
                    LoginRegisterResultBean loginResultBean = response.getData();
                    // Success needs both a data payload and isSuccess. A success status with null
                    // data, or any failure status, takes the else branch. That branch records a
                    // failed login event and toasts the server message, which covers a wrong code.
                    if (loginResultBean != null && response.isSuccess()) {
                        // Saving the phone lets initView prefill it the next time this screen
                        // opens.
                        PrefsStore.getPrefs().putString("login_phone", phoneNum);
                        // The patient user id is stored as primaryUserId. It is later passed to
                        // the App and to SensorsTracker, while globalUserCode is the id given to
                        // SensorsDataAPI.login.
                        String userId = String.valueOf(loginResultBean.getUserInfo().getPatientUserId());
                        String globalUserCode = String.valueOf(loginResultBean.getUserInfo().getGlobalUserCode());
                        SpUtils.put(LoginActivity.this, "primaryUserId", userId);
                        SpUtils.put(LoginActivity.this, "globalUserCode", globalUserCode);
                        SpUtils.put(LoginActivity.this, AppConstants.PATIENT_USER_TYPE, loginResultBean.getUserInfo().getPatientUserType());
                        SpUtils.put(LoginActivity.this, "sourceFromType", loginResultBean.getUserInfo().getSourceType());
                        SensorsDataAPI.sharedInstance().login(globalUserCode);
                        // Also cleared in onDestroy, so the flag is false whether the login
                        // succeeds or the screen is closed.
                        AppConstants.isLoginPageShowing = false;
                        /**  账号登录埋点 */
                        if (loginWay == 0) {
                            sendSensorsData("loginClick", "loginMode", "短信登录", "pageName", pageNames[loginWay], "loginResult", true);
                        } else {
                            sendSensorsData("loginClick", "pageName", pageNames[loginWay], "loginResult", true);
                        }
                        SensorsTracker.obtainInstance().login(userId);

                        /**===================账号登录埋点 END================ */

                        cancelCountDown();

                        // After the countdown is cancelled, the code button is re-enabled and its
                        // label restored, so it works if the user comes back to this screen.
                        getCodeButton.setEnabled(true);
                        getCodeButton.setText("获取验证码");

                        String token = loginResultBean.getUserInfo().getToken();
                        // Everything inside depends on the token write succeeding. Only then does
                        // the client connect, the App receive the user id, IS_LOGIN become true
                        // and LoginEvent(true) get posted. If the write fails, none of this runs,
                        // but MessageEvent(7, null) below is still posted.
                        boolean saveSuccess = SpUtils.put(LoginActivity.this, AppConstants.TOKEN, token);
                        if (saveSuccess) {
                            connectCloudServer();
                            ((App) getApplicationContext()).updateUserId(userId);
                            SpUtils.put(LoginActivity.this, AppConstants.IS_LOGIN, true);
                            EventBus.getDefault().post(new LoginEvent(true));
                            // 再次调用需要登录的队列task
                            if ("reLogin".equals(AppConstants.loginScene) && AppConstants.reLoginCallback != null) {
                                // A pending reLogin request receives the new token and
                                // globalUserCode as one JSON string. The scene and callback are
                                // then cleared, so a queued request is answered at most once. The
                                // topic and routing branch below is skipped in this case.
                                Map<String, Object> params = new HashMap<>();
                                params.put("token", token);
                                params.put("globalUserCode", SpUtils.get(LoginActivity.this, "globalUserCode", ""));
                                AppConstants.reLoginCallback.onCallBack(JsonUtils.toJson(params));
                                AppConstants.loginScene = null;
                                AppConstants.reLoginCallback = null;
                            } else {
                                // 判断后台返回的专区数据是否展示
                                FindInterestTopicGroupBean interestedTopicListBean = loginResultBean.getTopicList();
                                // A non-empty topic list opens ChooseTopicInterestedActivity with
                                // loginType, flag 1, detailsFragmentFlag and advSkipBean as
                                // extras. On this path refreshAfterLogin is not called here.
                                if (interestedTopicListBean != null && interestedTopicListBean.getSize() > 0) {
                                    Bundle extras = new Bundle();
                                    extras.putSerializable("topicList", interestedTopicListBean);
                                    extras.putString("LoginType", loginType);
                                    extras.putInt("flag", 1);
                                    extras.putInt("DetailsFragmentFlag", detailsFragmentFlag);
                                    extras.putSerializable("advSkipBean", advSkipBean);
                                    Intent intent = new Intent(LoginActivity.this, ChooseTopicInterestedActivity.class);
                                    intent.putExtras(extras);
                                    startActivity(intent);
                                } else {
                                    // Example: an ad screen that opened this page with
                                    // DetailsFragmentFlag 9 gets MainActivity and then the ad
                                    // target through JumpDispatcher. loginType FRESHMAN_WELFARE
                                    // also posts FreshmanWelfareEvent(0). Every non-9 case sets
                                    // result 2856 for the caller.
                                    if (detailsFragmentFlag == 9) {
                                        startActivity(new Intent(LoginActivity.this, MainActivity.class));
                                        if (advSkipBean != null) {
                                            JumpDispatcher bannerJumper = new JumpDispatcher();
                                            bannerJumper.openSkipBean(LoginActivity.this, advSkipBean, "广告页");
                                        }
                                    } else if ("FRESHMAN_WELFARE".equals(loginType)) {
                                        EventBus.getDefault().post(new FreshmanWelfareEvent(0));
                                        setResult(2856);
                                    } else {
                                        setResult(2856);
                                    }

                                    //登录完成之后根据条件刷新数据
                                    LoginFlowUtils.refreshAfterLogin();
                                }
                            }
                        }
                        // Posted after every successful response, whether or not the token write
                        // succeeded.
                        EventBus.getDefault().post(new MessageEvent(7, null));
                    } else if (response != null) {
                        /**  账号登录埋点 */
                        if (loginWay == 0) {
                            sendSensorsData("loginClick", "loginMode", "短信登录", "pageName", pageNames[loginWay], "loginResult", false);
                        } else {
                            sendSensorsData("loginClick", "pageName", pageNames[loginWay], "loginResult", false);
                        }
                        //=====================账号登录埋点 END================

                        Toast.makeText(LoginActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();//验证码错误时的报错
                    }
                }
            }
        });
    }

    /**
     * 密码登录。
     */
    private void loginWithPassword(String phoneNum, String mPassword) {
        // Follows the same steps as loginWithSmsCode, with these differences: no channel is sent,
        // the activity is the callback context, analytics use loginMode 密码登录, and the countdown is
        // not touched. On the reLogin branch this path also finishes the activity after answering
        // the callback.
        ApiService.getInstance().loginByPassword(this, phoneNum, mPassword, new ResultCallback<BaseDataResponseBean<LoginRegisterResultBean>>(this, progressDialog) {
            @Override
            public void onResponse(BaseDataResponseBean<LoginRegisterResultBean> response, int id) {
                if (response != null) {
                    LoginRegisterResultBean loginResultBean = response.getData();
                    if (loginResultBean != null && response.isSuccess()) {
                        PrefsStore.getPrefs().putString("login_phone", phoneNum);
                        // Concatenating with "" yields the same text as the String.valueOf used in
                        // the SMS path.
                        String primaryUserId = "" + loginResultBean.getUserInfo().getPatientUserId();
                        String globalUserCode = String.valueOf(loginResultBean.getUserInfo().getGlobalUserCode());
                        SpUtils.put(LoginActivity.this, "primaryUserId", primaryUserId);
                        SpUtils.put(LoginActivity.this, AppConstants.PATIENT_USER_TYPE, loginResultBean.getUserInfo().getPatientUserType());
                        SpUtils.put(LoginActivity.this, "globalUserCode", globalUserCode);
                        SpUtils.put(LoginActivity.this, "sourceFromType", loginResultBean.getUserInfo().getSourceType());
                        SensorsDataAPI.sharedInstance().login(globalUserCode);
                        AppConstants.isLoginPageShowing = false;

                        /**  账号登录埋点 */
                        if (loginWay == 0) {
                            sendSensorsData("loginClick", "loginMode", "密码登录", "pageName", pageNames[loginWay], "loginResult", true);
                        } else {
                            sendSensorsData("loginClick", "pageName", pageNames[loginWay], "loginResult", true);
                        }
                        //=====================账号登录埋点 END================
                        SensorsTracker.obtainInstance().login(primaryUserId);

                        String token = loginResultBean.getUserInfo().getToken();
                        boolean saveSuccess = SpUtils.put(LoginActivity.this, AppConstants.TOKEN, token);
                        if (saveSuccess) {
                            connectCloudServer();
                            ((App) getApplicationContext()).updateUserId(primaryUserId);
                            SpUtils.put(LoginActivity.this, AppConstants.IS_LOGIN, true);
                            SpUtils.put(LoginActivity.this, AppConstants.TOKEN, token);
                            EventBus.getDefault().post(new LoginEvent(true));
                            // 再次调用需要登录的队列task
                            if ("reLogin".equals(AppConstants.loginScene) && AppConstants.reLoginCallback != null) {
                                Map<String, Object> params = new HashMap<>();
                                params.put("token", token);
                                params.put("globalUserCode", SpUtils.get(LoginActivity.this, "globalUserCode", ""));
                                AppConstants.reLoginCallback.onCallBack(JsonUtils.toJson(params));
                                AppConstants.loginScene = null;
                                AppConstants.reLoginCallback = null;
                                LoginActivity.this.finish();
                            } else {
                                FindInterestTopicGroupBean interestedTopicListBean = loginResultBean.getTopicList();
                                if (interestedTopicListBean != null && interestedTopicListBean.getSize() > 0) {
                                    Bundle extras = new Bundle();
                                    extras.putSerializable("topicList", interestedTopicListBean);
                                    extras.putString("LoginType", loginType);
                                    extras.putInt("flag", 1);
                                    extras.putInt("DetailsFragmentFlag", detailsFragmentFlag);
                                    extras.putSerializable("advSkipBean", advSkipBean);
                                    Intent intent = new Intent(LoginActivity.this, ChooseTopicInterestedActivity.class);
                                    intent.putExtras(extras);
                                    startActivity(intent);
                                } else {
                                    if (detailsFragmentFlag == 9) {
                                        startActivity(new Intent(LoginActivity.this, MainActivity.class));
                                        if (advSkipBean != null) {
                                            JumpDispatcher bannerJumper = new JumpDispatcher();
                                            bannerJumper.openSkipBean(LoginActivity.this, advSkipBean, "广告页");
                                        }
                                    } else if ("FRESHMAN_WELFARE".equals(loginType)) {
                                        EventBus.getDefault().post(new FreshmanWelfareEvent(0));
                                        setResult(2856);
                                    } else {
                                        setResult(2856);
                                    }

                                    //登录完成之后根据条件刷新数据
                                    LoginFlowUtils.refreshAfterLogin();
                                }
                            }

                        }

                        // Posted on every successful response, as in the SMS path.
                        EventBus.getDefault().post(new MessageEvent(7, null));
                    } else if (response != null) {
                        /**  账号登录埋点 */
                        if (loginWay == 0) {
                            // A failed password login is recorded in the same way as a failed SMS
                            // login, with only the loginMode value changed.
                            sendSensorsData("loginClick", "loginMode", "密码登录", "pageName", pageNames[loginWay], "loginResult", false);
                        } else {
                            sendSensorsData("loginClick", "pageName", pageNames[loginWay], "loginResult", false);
                        }
                        //=====================账号登录埋点 END================

                        Toast.makeText(LoginActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();//验证码错误时的报错
                    }
                }
            }
        });

    }

    /**
     * 设置用户协议文本
     */
    private void setAgreementText() {
        // 普通文本
        agreementText.setText("未注册的手机号验证后将自动创建云帆账号，登录即代表同意");

        /**
         * 用户协议文本
         */
        SpannableString spannableString = new SpannableString("《云帆用户注册协议》");
        // The first link opens the user agreement. The URL constant depends on the channel Walle
        // reads: one named channel gets its own address, and every other channel gets the default.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (Objects.equals(WalleChannelReader.getChannel(getContext()), "huawei")) {
                    PageJumper.openWeb(LoginActivity.this, "", ApiUrls.HUAWEI_USER_AGREEMENT_URL);
                } else {
                    PageJumper.openWeb(LoginActivity.this, "", ApiUrls.USER_AGREEMENT_URL);
                }
            }

            // super runs first to apply the default link style, and then the colour and underline
            // are overridden. Without this override the link would be drawn in the theme link
            // colour with an underline.
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.base_blue_5959d8)); // 设置文本颜色
                ds.setUnderlineText(false); // 去除下划线
            }
        }, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 添加用户协议文本到 TextView
        agreementText.append(spannableString);

        /**
         * 法律声明文本
         */
        SpannableString spannableString1 = new SpannableString("《法律声明及隐私政策》");
        // Same pattern as the agreement link, choosing between the channel-specific and the
        // default privacy-policy URL.
        spannableString1.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // 处理法律声明文本的点击事件，跳转到法律声明页面
                if (Objects.equals(WalleChannelReader.getChannel(getContext()), "huawei")) {
                    PageJumper.openWeb(LoginActivity.this, "", ApiUrls.HUAWEI_PRIVACY_POLICY_URL);
                } else {
                    PageJumper.openWeb(LoginActivity.this, "", ApiUrls.PRIVACY_POLICY_URL);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.base_blue_5959d8)); // 设置文本颜色
                ds.setUnderlineText(false); // 去除下划线
            }
        }, 0, spannableString1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 添加法律声明文本到 TextView
        agreementText.append(spannableString1);

        // 设置文本可点击
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Checks only that the phone and password fields are non-empty. It shows the first problem
     * found and returns false. No length or format check is made here.
     */
    private boolean validateLoginInput() {
        String input = phoneEdit.getText().toString();
        String input2 = codeOrPasswordEdit.getText().toString();
        if (StringUtils.isEmpty(input)) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
            return false;
        } else if (StringUtils.isEmpty(input2)) {
            Toast.makeText(this, "请输入密码(6-15位字符)", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Passes the application instance to ClassroomUtils.initGuest.
     */
    private void initGuestSession(boolean isShowToast) {
        ClassroomUtils.initGuest(App.getInstance());
    }

    /**
     * Gives the analytics SDK the screen name for this page, taken from pageNames[loginWay],
     * together with the module label.
     */
    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject properties = new JSONObject();
        properties.put("$screen_name", pageNames[loginWay]);
        properties.put("belongTo", "用户模块");
        return properties;
    }

    /**
     * Must run after onCreate has read the intent, because the back button, tabs, tip and WeChat
     * icon depend on showBackButton and loginWay. The mode listener is attached before setChecked.
     * If setChecked changes the selection, the listener therefore configures the input field for
     * that mode.
     */
    public void initView() {
        backButton = findViewById(R.id.back_img);
        appLoginRadio = findViewById(R.id.app_login_radio);
        passwordLoginRadio = findViewById(R.id.password_login_radio);
        loginModeGroup = findViewById(R.id.login_mode_group);
        phoneEdit = findViewById(R.id.phone_num_edit);
        codeOrPasswordEdit = findViewById(R.id.code_or_password_edit);
        getCodeButton = findViewById(R.id.code_button);
        showPasswordCheck = findViewById(R.id.show_password_check);
        forgetPasswordText = findViewById(R.id.forget_password_text);
        loginButton = findViewById(R.id.login_button);
        wechatImage = findViewById(R.id.wechat_image_bottom);
        agreementText = findViewById(R.id.agreement_text_bottom);
        bottomLayout = findViewById(R.id.bottom_layout_bottom);
        scrollView = findViewById(R.id.scrollView);
        rootLayout = findViewById(R.id.root_layout);
        tipText = findViewById(R.id.tip_text);
        guestLoginText = findViewById(R.id.guest_login_text);
        agreementCheckImage = findViewById(R.id.agreement_check_image);

        //显示上次登录的手机号
        String phone = PrefsStore.getPrefs().getString("login_phone");
        if (!TextUtils.isEmpty(phone)) {
            phoneEdit.setText(phone);
        }

        // Lets initCodeTip set codeSent when it sends a code, because codeSent is private to this
        // class.
        BaseLoginActivity.CodeSentListener codeSentListener = new BaseLoginActivity.CodeSentListener() {

            @Override
            public void onCodeSent() {
                codeSent = true;
            }
        };

        // Clears the input on every switch, so a typed code is never submitted as a password or
        // the other way round. Switch events are tracked only when loginWay is 0.
        loginModeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                codeOrPasswordEdit.setText("");
                if (checkedId == appLoginRadio.getId()) {
                    if (loginWay == 0) {
                        sendSensorsData("messageLoginChange", "pageName", "应用登录页面");
                    }
                    appLoginRadio.setTextSize(19);
                    passwordLoginRadio.setTextSize(16);
                    showPasswordCheck.setVisibility(View.GONE);
                    // Checking the hidden toggle fires its listener, which removes the password
                    // mask. A typed code is then always shown as plain digits.
                    showPasswordCheck.setChecked(true);
                    getCodeButton.setVisibility(View.VISIBLE);
                    initCodeTip(pageNames[loginWay], forgetPasswordText, phoneEdit, 4, detailsFragmentFlag, codeSentListener);
                    codeOrPasswordEdit.setHint("请输入验证码");

                    // 显示用户协议文本
                    agreementText.setVisibility(View.VISIBLE);

                    codeOrPasswordEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
                } else if (checkedId == passwordLoginRadio.getId()) {
                    if (loginWay == 0) {
                        sendSensorsData("passwordLoginClick", "pageName", "应用登录页面");
                    }
                    appLoginRadio.setTextSize(16);
                    passwordLoginRadio.setTextSize(19);
                    getCodeButton.setVisibility(View.GONE);
                    showPasswordCheck.setVisibility(View.VISIBLE);
                    // Unchecking fires the toggle listener, which masks the text. The line after
                    // next sets the same mask again.
                    showPasswordCheck.setChecked(false);
                    // onClick compares this exact label text, so the forget-password screen opens
                    // only while the password tab has set it.
                    forgetPasswordText.setText("忘记密码");
                    forgetPasswordText.setTextColor(Color.parseColor("#3F54D4"));
                    codeOrPasswordEdit.setHint("请输入密码(6-15位字符)");
                    codeOrPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    codeOrPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance()); // 默认隐藏密码
                }
            }
        });

        // Switches between plain and masked display, then moves the cursor to the end so the user
        // can keep typing after the switch.
        showPasswordCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    codeOrPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    codeOrPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                //移动光标到最后
                codeOrPasswordEdit.setSelection(codeOrPasswordEdit.getText().length());
            }
        });

        // onClick removes spaces from the phone before it validates or sends it, so spaces in this
        // field do not reach the server.
        phoneEdit.addTextChangedListener(new SpacedInputWatcher(phoneEdit));
        codeOrPasswordEdit.addTextChangedListener(new EditTextSizeWatcher(codeOrPasswordEdit));

        if (showBackButton) {
            backButton.setVisibility(View.VISIBLE);
        } else {
            backButton.setVisibility(View.INVISIBLE);
        }
        // Traced per value: loginWay 0 shows both tabs with the code tab checked, 1 shows only the
        // code tab, and 2 shows only the password tab, which is checked.
        appLoginRadio.setVisibility(loginWay == 0 || loginWay == 1 ? View.VISIBLE : View.GONE);
        passwordLoginRadio.setVisibility(loginWay == 0 || loginWay != 1 ? View.VISIBLE : View.GONE);
        appLoginRadio.setChecked(loginWay == 0 || loginWay == 1);
        passwordLoginRadio.setChecked(loginWay == 2);
        // INVISIBLE rather than GONE keeps the space these views take, so the layout does not
        // shift between modes.
        tipText.setVisibility(loginWay == 0 ? View.VISIBLE : View.INVISIBLE);
        wechatImage.setVisibility(loginWay == 0 ? View.VISIBLE : View.INVISIBLE);
        backButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        wechatImage.setOnClickListener(this);
        forgetPasswordText.setOnClickListener(this);
        guestLoginText.setOnClickListener(this);
        agreementCheckImage.setOnClickListener(this);

        // Example: a 2340 px tall display gives a threshold of 780 px.
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        keyboardThreshold = screenHeight / 3;
        // Code-first modes set up the code tip immediately. For loginWay 2 this happens only when
        // the user switches to the code tab.
        if (loginWay == 0 || loginWay == 1) {
            initCodeTip(pageNames[loginWay], forgetPasswordText, phoneEdit, 4, detailsFragmentFlag, codeSentListener);
        }

        // 设置用户协议文本
        setAgreementText();

        initCountDownTimer(getCodeButton);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The double-press exit applies only when loginWay is 0 and exitAppWhenFinish is set.
     * Otherwise, with loginWay 0 and an empty stored USER_ID, a guest login starts and the screen
     * stays open. With a stored id, or with loginWay 1 or 2, the default back action runs.
     */
    @Override
    public void onBackPressed() {
        if (loginWay != 1 && loginWay != 2 && exitAppWhenFinish) {
            if (!exitPending) {//第一次按返回
                exitPending = true;
                ToastUtils2.showInfo(this, getResources().getString(R.string.click_exit_app));
                Timer exitFlagTimer = new Timer();
                exitFlagTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        exitPending = false;
                    }
                }, 2000L);
            } else {//确认退出APP
                // The confirmed exit disconnects the RongIM client and sends exit_app restricted
                // to this package, so only this app's receivers get it. It then finishes.
                RongIMClient.getInstance().disconnect();
                Intent exitIntent = new Intent();
                exitIntent.setPackage(getPackageName());
                exitIntent.setAction("exit_app");
                sendBroadcast(exitIntent);
                finish();
            }
        } else {
            if (loginWay == 0) {
                String userId = (String) SpUtils.get(this, AppConstants.USER_ID, "");
                if (userId.isEmpty()) {
                    tryGuestLogin(false);
                } else {
                    super.onBackPressed();
                }
            } else {
                super.onBackPressed();
            }

        }
    }

    /**
     * Every click is dispatched by view id. The login case repeats a failed-login analytics event
     * at each early return, so each tap that does not reach a request is still counted.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:// 返回按钮
                /**  神策埋点 */
                sendSensorsData("backClick", "pageName", pageNames[loginWay]);
                /**=====================神策埋点 END================ */
                View focusedView = getCurrentFocus();
                // Hides the keyboard before leaving, so it does not stay on screen over the next
                // page.
                if (focusedView instanceof EditText) {
                    EditText editText = (EditText) focusedView;
                    KeyboardUtils.hideKeyboard(editText, getContext());
                }
                // loginWay 1 and 2 just finish. loginWay 0 goes through handleExitFrom, which may
                // return to MainActivity and start a guest session.
                if (loginWay != 0) {
                    finish();
                } else {
                    handleExitFrom();
                }
                break;

            case R.id.agreement_check_image:
                // Each tap flips the flag, and Glide swaps the icon to match, so the image always
                // shows the current agreement state.
                agreementChecked = !agreementChecked; // 切换选中状态

                // 更新用户协议选中状态
                if (agreementChecked) {
                    // 更新为选中状态的图标
                    Glide.with(this).load(R.drawable.group_checked).into(agreementCheckImage);
                } else {
                    // 更新为未选中状态的图标
                    Glide.with(this).load(R.drawable.group_unchecked).into(agreementCheckImage);
                }
                break;

            case R.id.wechat_image_bottom:// 微信登录按钮
                // WeChat login is refused until the agreement is ticked, and the refusal is not
                // tracked.
                if (!agreementChecked) {
                    ToastUtils2.showError(this, "请先阅读并同意协议");
                    return;
                }

                /**  神策埋点 */
                sendSensorsData("WeChatClick", "pageName", "应用登录页面");
                /**=====================神策埋点 END================ */

                loginWithWeChat(new BaseLoginActivity.WeChatAuthCallback() {
                });
                break;

            case R.id.code_button:// 获取验证码

                // Tracked before validation, so taps that fail the phone checks are counted too.
                sendSensorsData("codeClick", "pageName", pageNames[loginWay]);

                if (StringUtils.isEmpty(phoneEdit.getText().toString().trim())) {
                    ToastUtils2.showInfo(this, "请输入手机号");
                } else if (!StringUtils.isMobileNumber(phoneEdit.getText().toString().trim().replace(" ", ""))) {
                    ToastUtils2.showInfo(this, "手机号格式不正确");
                } else {
                    sendVerifyCode(phoneEdit.getText().toString().trim().replace(" ", ""));
                }
                break;

            case R.id.login_button:// 登录按钮

                // 在验证输入之前，关闭键盘
                View currentFocus = getCurrentFocus();
                if (currentFocus instanceof EditText) {
                    EditText editText = (EditText) currentFocus;
                    KeyboardUtils.hideKeyboard(editText, getContext());
                }

                // An empty phone is rejected first in both modes. The loginMode reported here
                // comes from the checked radio button.
                if (StringUtils.isEmpty(phoneEdit.getText().toString().trim())) {
                    if (loginWay == 0) {
                        sendSensorsData("loginClick", "loginMode", appLoginRadio.getId() == loginModeGroup.getCheckedRadioButtonId() ? "短信登录" : "密码登录", "pageName", pageNames[loginWay], "loginResult", false);
                    } else {
                        sendSensorsData("loginClick", "pageName", pageNames[loginWay], "loginResult", false);
                    }
                    ToastUtils2.showInfo(this, "请输入手机号");
                    return;
                }

                // The mode is taken from the checked radio button, not from loginWay, so it
                // follows tab switches made on loginWay 0.
                if (appLoginRadio.getId() == loginModeGroup.getCheckedRadioButtonId()) {
                    // Without a successful code request, this only records a failure and asks for
                    // a code. With one, an empty code field asks the user to get a code, and the
                    // agreement must be ticked before submitting.
                    if (codeSent) {
                        //点击登录按钮后和验证码登录后的埋点
                        if (StringUtils.isEmpty(codeOrPasswordEdit.getText().toString().trim())) {
                            if (loginWay == 0) {
                                sendSensorsData("loginClick", "loginMode", "短信登录", "pageName", pageNames[loginWay], "loginResult", false);
                            } else {
                                sendSensorsData("loginClick", "pageName", pageNames[loginWay], "loginResult", false);
                            }
                            ToastUtils2.showInfo(this, "请先获取验证码");
                            return;
                        }

                        if (!agreementChecked) {
                            ToastUtils2.showError(this, "请先阅读并同意协议");
                            return;
                        }

                        // Spaces are removed from the phone, and the code is trimmed before it is
                        // sent.
                        loginWithSmsCode(phoneEdit.getText().toString().trim().replace(" ", ""), codeOrPasswordEdit.getText().toString().trim());
                    } else {
                        //点击登录按钮后和验证码登录后的埋点
                        if (loginWay == 0) {
                            sendSensorsData("loginClick", "loginMode", "短信登录", "pageName", pageNames[loginWay], "loginResult", false);
                        } else {
                            sendSensorsData("loginClick", "pageName", pageNames[loginWay], "loginResult", false);
                        }
                        ToastUtils2.showInfo(this, "请输入验证码");
                    }
                } else if (passwordLoginRadio.getId() == loginModeGroup.getCheckedRadioButtonId()) {
                    // Validation failures are tracked here, and validateLoginInput has already
                    // shown its toast. The agreement check comes after validation, so its toast
                    // appears only once the input is complete.
                    if (!validateLoginInput()) {
                        //点击登录按钮后和验证码登录后的埋点
                        if (loginWay == 0) {
                            sendSensorsData("loginClick", "loginMode", "密码登录", "pageName", pageNames[loginWay], "loginResult", false);
                        } else {
                            sendSensorsData("loginClick", "pageName", pageNames[loginWay], "loginResult", false);
                        }
                        return;
                    }
                    if (!agreementChecked) {
                        ToastUtils2.showError(this, "请先阅读并同意协议");
                        return;
                    }
                    // Spaces are removed from the phone. The password is sent exactly as typed,
                    // including any spaces.
                    loginWithPassword(phoneEdit.getText().toString().replace(" ", ""), codeOrPasswordEdit.getText().toString());
                }
                break;
            // Starts the guest login with the toast flag set, opens MainActivity and finishes
            // right away, without waiting for any result.
            case R.id.guest_login_text:// 游客登录按钮
                tryGuestLogin(true);
                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                finish();
                break;
            case R.id.forget_password_text:// 忘记密码按钮
                // Acts only while the label reads 忘记密码, which the password tab sets. With the code
                // tab selected, the tap does nothing here.
                if ("忘记密码".equals(forgetPasswordText.getText().toString())) {
                    sendSensorsData("forgetClick", "pageName", pageNames[loginWay]);
                    startActivity(new Intent(LoginActivity.this, BindPhoneNewActivity.class).putExtra("flag", 5).putExtra("DetailsFragmentFlag", detailsFragmentFlag));
                }
                break;

        }
    }

    /**
     * Reads every routing extra before hideTop and initView, because initView configures the
     * screen from loginWay and showBackButton. It then shows the privacy dialog and starts a guest
     * login if no user id is stored.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setImmersionBar();
        //准备给登录后跳转用
        advSkipBean = (CommonSkipBean) getIntent().getSerializableExtra("advSkipBean");
        // Default 5 when the extra is missing. Only 9 changes the routing after login.
        detailsFragmentFlag = getIntent().getIntExtra("DetailsFragmentFlag", 5);
        loginType = getIntent().getStringExtra("LoginType");
        loginWay = getIntent().getIntExtra("login_way", 0);
        phone = getIntent().getStringExtra("phone");
        showBackButton = getIntent().getBooleanExtra("isShowBackButton", false);
        getIntent().getBooleanExtra("isShowLookAroundButton", false);
        exitAppWhenFinish = getIntent().getBooleanExtra("isExitAppWhenFinish", false);
        jumpToHomeWhenFinish = getIntent().getBooleanExtra("isJumpToHomePageWhenFinish", false);
        getIntent().getBooleanExtra("isClickTabPerson", false);
        // May be null when the extra is missing. handleExitFrom checks it with TextUtils.isEmpty
        // before switching on it.
        fromPage = getIntent().getStringExtra("from");
        hideTop();
        initView();
        // A phone extra longer than 11 characters is ignored. A shorter one replaces any prefilled
        // phone and requests a code immediately, without the agreement check or the isMobileNumber
        // check that the code button uses.
        if (!TextUtils.isEmpty(phone) && phone.length() <= 11) {
            phoneEdit.setText(phone);
            phoneEdit.setSelection(phone.length());
            sendVerifyCode(phone);
        }

        showPrivacyDialog();

        checkGuestLogin();
    }


    /**
     * Cancels OkHttp requests tagged with this activity and stops the countdown, so no callback or
     * timer updates a destroyed screen. It also clears isLoginPageShowing.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        progressDialog.dismiss();
        OkHttpUtils.getInstance().cancelTag(LoginActivity.this);

        // 取消倒数计时
        cancelCountDown();
        AppConstants.isLoginPageShowing = false;
    }

    /**
     * Compares the root layout's old and new bottom edges and ignores layouts where either is 0.
     * Example with an 800 px threshold: a bottom moving from 2400 to 1300 (shift 1100) counts as
     * the keyboard opening, and the reverse move counts as it closing.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // 判断键盘是否弹出
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > keyboardThreshold) {
            // 键盘弹出，隐藏底部布局
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    bottomLayout.setVisibility(View.GONE);
                    scrollView.smoothScrollTo(0, scrollView.getHeight());
                }
            }, 0);
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > keyboardThreshold) {
            // 键盘收起，显示底部布局
            bottomLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The layout listener is attached on every onResume and never removed in this class.
     */
    @Override
    protected void onResume() {
        super.onResume();
        rootLayout.addOnLayoutChangeListener(this);
    }

    /**
     * Runs on every stop of this activity while jumpToHomeWhenFinish is true, not only when it
     * finishes.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (jumpToHomeWhenFinish) {
            startActivity(new Intent(this, MainActivity.class).putExtra("goHome", 1));
        }
    }

    /**
     * Does nothing while mImmersionBar is null. Otherwise it uses back_img as the title bar, sets
     * the status bar colour with dark icons, turns keyboard handling off and fits system windows
     * before calling init.
     */
    protected void setImmersionBar() {
        if (mImmersionBar != null) {
            mImmersionBar.titleBar(R.id.back_img);
            mImmersionBar.statusBarColor(R.color.base_background);
            mImmersionBar.keyboardEnable(false);
            mImmersionBar.statusBarDarkFont(true);
            mImmersionBar.fitsSystemWindows(true);
            mImmersionBar.init();
        }
    }
}
