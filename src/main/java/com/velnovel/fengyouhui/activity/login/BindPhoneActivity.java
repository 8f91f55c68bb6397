/*
 * Runs one screen for three phone-verification flows picked by the intent's flag: binding a phone
 * to a wxCode login (1), resetting a password (3) and recovering a password (5). onCreate reads
 * the extras and a cached phone, then initView labels the page for the flow and wires the buttons.
 * The send-code button calls requestSmsCode, and the next button calls submitBind once a code was
 * sent. After the server accepts the code, flow 1 goes on to bindAndLogin, which stores the
 * session and routes onward, while flows 3 and 5 open SetLoginPWActivity with the phone and code.
 * The codeSent flag, phoneNumber and the countdown timer are shared by these steps.
 */
package com.velnovel.fengyouhui.activity.login;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.velnovel.fengyouhui.activity.home.UseAgreementWebviewActivity;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.MainActivity;
import com.velnovel.fengyouhui.activity.event.FreshmanWelfareEvent;
import com.velnovel.fengyouhui.activity.model.LoginEvent;
import com.velnovel.fengyouhui.activity.loginnew.LoginNewHelper;
import com.velnovel.fengyouhui.app.App;
import com.velnovel.fengyouhui.base.BaseLoginActivity;
import com.velnovel.fengyouhui.bean.BaseDataResponseBean;
import com.velnovel.fengyouhui.bean.LoginRegisterResultBean;
import com.velnovel.fengyouhui.bean.homebean.CommonSkipBean;
import com.velnovel.fengyouhui.bean.message.FindInterestTopicGroupBean;
import com.velnovel.fengyouhui.api2.JumpDispatcher;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.net.ApiService;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.FileUtils2;
import com.velnovel.fengyouhui.utils.ActivityStack;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.DialogUtils;
import com.velnovel.fengyouhui.utils.KeyboardUtils;
import com.velnovel.fengyouhui.utils.StringUtils;
import com.velnovel.fengyouhui.utils.ToastUtils2;
import com.velnovel.fengyouhui.utils.PrefsStore;
import com.velnovel.fengyouhui.utils.json.JsonUtils;
import com.velnovel.fengyouhui.views.ClearEditText;
import com.velnovel.fengyouhui.wxapi.CodeBean;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：绑定手机Activity
 */
public class BindPhoneActivity extends BaseLoginActivity implements View.OnClickListener {
    /**
     * Optional skip target passed in by the launching screen; bindAndLogin forwards it to the
     * topic screen, or opens it after MainActivity when detailsFlag is 9.
     */
    private CommonSkipBean advSkipBean;
    private ImageView backIcon;
    private RadioButton tabFirst;
    private RadioButton tabSecond;
    private RadioGroup tabGroup;
    private ClearEditText phoneInput;
    private ClearEditText codeInput;
    private TextView sendCodeButton;
    private CheckBox agreeCheckBox;
    private TextView tipText;
    private TextView nextButton;
    private ImageView helpIcon;
    private TextView hintText;
    private LinearLayout thirdPartyLayout;
    private ScrollView contentScroll;
    /**
     * Set to true only when a code request succeeds or the code tip reports a send. Nothing here
     * resets it to false, and the next button refuses to submit while it is false.
     */
    private boolean codeSent = false;
    /**
     * Login credentials read from the intent; bindAndLogin returns without any request when this
     * is null, so flow 1 needs them in the extras.
     */
    private CodeBean wxCode;
    private int detailsFlag;
    private String loginType;
    private LinearLayout agreementLayout;
    private TextView linkText;
    private FrameLayout agreementFrame;
    private TextView agreementText;
    /**
     * Phone with spaces removed, last read from the input. The send-code click, submitBind and
     * bindAndLogin each rewrite it, so the value sent is whatever the field holds at that moment.
     */
    private String phoneNumber;
    /**
     * Also indexes pageTitles for the analytics calls, so it has to stay within 0 to 5.
     */
    private int flowType;
    /**
     * Phone read from preferences; when it is non-empty, initView fills the input with it and
     * locks the field.
     */
    private String cachedPhone;
    // 页面名称，按flag取值
    private String[] pageTitles = new String[]{"", "绑定手机号", "", "修改密码", "", "找回密码"};

    /**
     * 绑定并登录(微信登录，未绑定手机号时调用)
     */
    private void bindAndLogin(String captcha) {
        // The assignment sits inside the condition: phoneNumber always takes the trimmed text, and
        // spaces are stripped only when that text is non-empty, so an empty field sends an empty
        // phone.
        if (!TextUtils.isEmpty(phoneNumber = phoneInput.getText().toString().trim()))
            phoneNumber = phoneNumber.replace(" ", "");
        // With no wxCode it returns silently, showing no toast, even though submitBind has already
        // cancelled the countdown.
        if (wxCode == null) return;

        // Sends the tokens and ids from wxCode, the phone, the verified code and a channel value
        // read from the app's meta-data.
        ApiService.getInstance().bindPhoneWxLogin(this, wxCode.getAccess_token(), wxCode.getOpenid(), wxCode.getRefresh_token(),
                wxCode.getUnionid(), phoneNumber, captcha, App.getMetaData(this, "UMENG_CHANNEL"),
                new ResultCallback<BaseDataResponseBean<LoginRegisterResultBean>>() {
                    @Override
                    public void onResponse(BaseDataResponseBean<LoginRegisterResultBean> response, int id) {
                        // Only a non-null, successful response goes on to store the session.
                        if (response != null && response.isSuccess()) {
                            LoginRegisterResultBean data = response.getData();
                            // The patient user id becomes a string by concatenation; the global
                            // user code is used as the analytics login id and, in re-login, goes
                            // into the callback JSON.
                            String globalUserId = data.getUserInfo().getPatientUserId() + "";
                            String globalUserCode = String.valueOf(data.getUserInfo().getGlobalUserCode());

                            //保存用户patientUserId
                            SpUtils.put(BindPhoneActivity.this, "primaryUserId", globalUserId);
                            //保存用户type
                            SpUtils.put(BindPhoneActivity.this, AppConstants.KEY_PATIENT_USER_TYPE, data.getUserInfo().getPatientUserType());
                            //保存用户来源
                            SpUtils.put(BindPhoneActivity.this, "sourceFromType", data.getUserInfo().getSourceType());
                            //将当前用户信息上报神策数据
                            SensorsDataAPI.sharedInstance().login(globalUserCode);

                            // The token is written before connectCloudServer, the logged-in flag
                            // and the LoginEvent post, so anything reacting to them runs after the
                            // session values are saved.
                            String token = data.getUserInfo().getToken();
                            //保存请求用到的token
                            SpUtils.put(BindPhoneActivity.this, AppConstants.KEY_TOKEN, token);

                            //连接云服务器
                            connectCloudServer();

                            //表示用户是否登录
                            SpUtils.put(BindPhoneActivity.this, AppConstants.KEY_IS_LOGIN, true);

                            //刷新主页面数据
                            EventBus.getDefault().post(new LoginEvent(true));
                            // Re-login path: when login was started with loginFrom "reLogin" and a
                            // callback is set, it hands back a JSON object holding token and
                            // globalUserCode. Both statics are then cleared so the callback fires
                            // only once. This branch does not call ActivityStack.finishAll.
                            if ("reLogin".equals(AppConstants.loginFrom) && AppConstants.reLoginCallback != null) {
                                Map map = new HashMap<>();
                                map.put("token", token);
                                map.put("globalUserCode", globalUserCode);
                                AppConstants.reLoginCallback.onCallBack(JsonUtils.toJson(map));
                                AppConstants.loginFrom = null;
                                AppConstants.reLoginCallback = null;
                            } else {
                                // A non-empty topic list sends the user to
                                // ChooseTopicInterestedActivity with the skip bean, topics, login
                                // type, flag 1 and detailsFlag, then closes the login activities.
                                FindInterestTopicGroupBean topicGroupBean = data.getTopicList();
                                if (topicGroupBean != null && topicGroupBean.getSize() > 0) {
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("advSkipBean", advSkipBean);
                                    bundle.putSerializable("topicList", topicGroupBean);
                                    bundle.putString("LoginType", loginType);
                                    bundle.putInt("flag", 1);
                                    bundle.putInt("DetailsFragmentFlag", detailsFlag);

                                    Intent intent = new Intent(BindPhoneActivity.this, ChooseTopicInterestedActivity.class);
                                    intent.putExtras(bundle);
                                    startActivity(intent);

                                    //结束所有登录流程相关的Activity
                                    ActivityStack.finishAll();
                                } else {
                                    // 从广告页进入
                                    if (detailsFlag == 9) {
                                        // detailsFlag 9 opens MainActivity first, then opens the
                                        // ad target on top of it when one was passed in.
                                        startActivity(new Intent(BindPhoneActivity.this, MainActivity.class));
                                        if (advSkipBean != null) {
                                            JumpDispatcher bannerJumper = new JumpDispatcher();
                                            bannerJumper.openSkipBean(BindPhoneActivity.this, advSkipBean, "广告页");
                                        }
                                    } else if ("FRESHMAN_WELFARE".equals(loginType)) {
                                        // The freshman-welfare entry posts an event with 0 before
                                        // returning result code 2856 to the caller.
                                        EventBus.getDefault().post(new FreshmanWelfareEvent(0));
                                        BindPhoneActivity.this.setResult(2856);
                                    } else {
                                        // Any other entry only returns result code 2856; both
                                        // branches then close the login activities.
                                        BindPhoneActivity.this.setResult(2856);
                                    }

                                    //结束所有登录流程相关的Activity
                                    ActivityStack.finishAll();
                                }
                            }
                        } else {
                            // A null response gets a fixed "request error" text instead of a
                            // server message.
                            toast(response != null ? response.getMessage() : "请求异常");
                        }
                    }
                });
    }


    /**
     * 发送短信验证码
     */
    private void requestSmsCode(String phone) {
        // The flow number travels as the type string, for example "5" during password recovery;
        // the callback is built with progressDialog.
        ApiService.getInstance().sendVerifyCode(this, phone, String.valueOf(flowType), new ResultCallback<BaseDataResponseBean>(BindPhoneActivity.this, progressDialog) {
            @Override
            public void onResponse(BaseDataResponseBean response, int id) {
                // A null response leaves the UI as it is.
                if (response != null) {
                    // Success runs five steps: toast, focus the code field, disable the button,
                    // mark the code as sent and start the countdown. The fallback success at 216
                    // repeats the same steps.
                    if (response.isSuccess()) {
                        ToastUtils2.showTip(BindPhoneActivity.this, "验证码已发送");
                        codeInput.requestFocus();
                        sendCodeButton.setEnabled(false);//验证码发送倒计时按钮不可点击
                        codeSent = true;
                        startCountDown();
                    } else {
                        // Every failure resets the button label first; what follows depends on the
                        // flow.
                        sendCodeButton.setText("获取验证码");
                        // 绑定手机号
                        if (flowType == 1) {
                            // In the binding flow, status 11011 retries through the inherited
                            // requestLoginCode with the same phone. Its success repeats the normal
                            // success steps, and its failure shows that response's message.
                            if (response.getStatus() == 11011) {
                                requestLoginCode(phone, 1, 1, new CodeCallback() {
                                    @Override
                                    public void onFailure(BaseDataResponseBean response) {
                                        ToastUtils2.showMessage(BindPhoneActivity.this, response.getMessage());
                                    }

                                    @Override
                                    public void onSuccess() {
                                        ToastUtils2.showTip(BindPhoneActivity.this, "验证码已发送");
                                        codeInput.requestFocus();
                                        sendCodeButton.setEnabled(false);//验证码发送倒计时按钮不可点击
                                        codeSent = true;
                                        startCountDown();
                                    }
                                });
                            } else {
                                ToastUtils2.showMessage(BindPhoneActivity.this, response.getMessage());
                            }
                        }
                        // 短信登录提示用户未注册（找回密码使用）
                        else if (flowType == 5) {
                            // Status 12004 in the find-password flow offers SMS login instead.
                            // Other failure statuses in this flow show the server message.
                            if (response.getStatus() == 12004) {
                                // The confirm button starts SMS login through LoginNewHelper; the
                                // cancel button has a null listener.
                                DialogUtils.showConfirmDialog(BindPhoneActivity.this, "手机号尚未注册，是否使用短信验证快捷登录？",
                                        "短信登录", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                LoginNewHelper.LoginPrompt.startSmsLogin(BindPhoneActivity.this);
                                            }
                                        }, "取消", null, false, 0.75f);
                            } else {
                                ToastUtils2.showMessage(BindPhoneActivity.this, response.getMessage());
                            }
                        } else {
                            // Flow 3, and any other flag, shows the server message directly.
                            ToastUtils2.showMessage(BindPhoneActivity.this, response.getMessage());
                        }
                    }
                }
            }
        });

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 提交绑定手机号
     */
    private void submitBind(String code) {
        // The phone is read again at submit time, so it reflects edits made after the code was
        // sent; edits are only possible when cachedPhone was empty.
        if (!TextUtils.isEmpty(phoneNumber = phoneInput.getText().toString().trim()))
            phoneNumber = phoneNumber.replace(" ", "");

        // Asks the server to check the code for this flow; the callback is given the application
        // context, not the activity.
        ApiService.getInstance().checkVerifyCode(this, phoneNumber, code, String.valueOf(flowType), new ResultCallback<BaseDataResponseBean>(App.getInstance().getApplicationContext(), progressDialog) {
            @Override
            public void onResponse(BaseDataResponseBean baseDataResponseBean, int id) {
                if (baseDataResponseBean.isSuccess()) {
                    // Stops the countdown and restores the button before leaving, so the send
                    // button is usable if the user comes back to this screen.
                    cancelCountDown();
                    sendCodeButton.setEnabled(true);
                    sendCodeButton.setText("获取验证码");
                    // 绑定手机号，去登录
                    if (flowType == 1)
                        bindAndLogin(code);
                        // 找回密码，去设置密码
                    else if (flowType == 5) {
                        // Flows 5 and 3 open SetLoginPWActivity with identical extras. The flag
                        // tells that screen which flow it is in, and the checked code is passed
                        // along with the phone.
                        startActivity(new Intent(BindPhoneActivity.this, SetLoginPWActivity.class)
                                .putExtra("flag", flowType)
                                .putExtra(AppConstants.KEY_PHONE, phoneNumber)
                                .putExtra(AppConstants.KEY_CODE, code));
                    } else if (flowType == 3) {
                        // 重置密码，去设置密码
                        startActivity(new Intent(BindPhoneActivity.this, SetLoginPWActivity.class)
                                .putExtra("flag", flowType)
                                .putExtra(AppConstants.KEY_PHONE, phoneNumber)
                                .putExtra(AppConstants.KEY_CODE, code));
                    }
                } else {
                    ToastUtils2.showMessage(BindPhoneActivity.this, baseDataResponseBean.getMessage());
                }
            }
        });
    }


    /**
     * Reads cachedPhone, flowType and detailsFlag, so onCreate must set them before calling this.
     */
    private void initView() {
        backIcon = findViewById(R.id.back_icon);
        tabFirst = findViewById(R.id.tab_first);
        tabSecond = findViewById(R.id.tab_second);
        tabGroup = findViewById(R.id.tab_group);
        phoneInput = findViewById(R.id.phone_input);
        codeInput = findViewById(R.id.code_input);
        sendCodeButton = findViewById(R.id.btn_send_code);
        agreeCheckBox = findViewById(R.id.cb_agree);
        tipText = findViewById(R.id.tip_text);
        nextButton = findViewById(R.id.btn_next);
        helpIcon = findViewById(R.id.iv_top_right);
        hintText = findViewById(R.id.tv_hint);
        // 第三方登录部分
        thirdPartyLayout = findViewById(R.id.layout_third_party);
        // 内容部分ScrollView
        contentScroll = findViewById(R.id.sv_content);
        agreementLayout = findViewById(R.id.layout_agreement);
        linkText = findViewById(R.id.tv_agreement);
        // 协议区域
        agreementFrame = findViewById(R.id.layout_container);
        agreementText = findViewById(R.id.tv_agreement1);

        // 有缓存手机号时禁止编辑
        if (!TextUtils.isEmpty(cachedPhone)) {
            // Removing the key listener and turning off focus makes the field read-only, so the
            // phone used always matches the cached one.
            phoneInput.setText(cachedPhone + "");
            phoneInput.setFocusableInTouchMode(false);
            phoneInput.setKeyListener(null);
            phoneInput.setClickable(false);
            phoneInput.setFocusable(false);
        }

        // 页面展示
        if (flowType == 1) {
            // 绑定手机号，先显示协议
            showAgreement();
            // Only flow 1 makes the agreement container visible here.
            agreementFrame.setVisibility(View.VISIBLE);
            tabFirst.setText("绑定手机号");
            nextButton.setText("确认绑定");
        } else if (flowType == 5) {
            tabFirst.setText("找回密码");
            nextButton.setText("下一步");
        } else if (flowType == 3) {
            tabFirst.setText("重置密码");
            nextButton.setText("下一步");
        }

        // 输入规范
        phoneInput.addTextChangedListener(new SpacedInputWatcher(phoneInput));
        codeInput.addTextChangedListener(new EditTextSizeWatcher(codeInput));

        // 页头显示
        backIcon.setVisibility(View.VISIBLE);
        // 只显示第一个tab
        tabFirst.setVisibility(View.VISIBLE);
        // Only the first tab is shown and checked; its text was set for the flow above.
        tabSecond.setVisibility(View.GONE);
        tabFirst.setChecked(true);
        // 隐藏第三方登录
        thirdPartyLayout.setVisibility(View.GONE);

        // 点击事件
        backIcon.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        // Each flow passes its own number to initCodeTip (4 for binding, 5 and 3 for the others).
        // Every listener sets codeSent, so a code sent through the tip also unlocks the next
        // button.
        if (flowType == 1) {
            initCodeTip("绑定手机号", tipText, phoneInput, 4, detailsFlag, new CodeSentListener() {
                @Override
                public void onCodeSent() {
                    codeSent = true;
                }
            });
        } else if (flowType == 5) {
            initCodeTip("找回密码", tipText, phoneInput, 5, detailsFlag, new CodeSentListener() {
                @Override
                public void onCodeSent() {
                    codeSent = true;
                }
            });
        } else if (flowType == 3) {
            initCodeTip("修改密码", tipText, phoneInput, 3, detailsFlag, new CodeSentListener() {
                @Override
                public void onCodeSent() {
                    codeSent = true;
                }
            });
        }

        // 验证码倒计时
        initCountDownTimer(sendCodeButton);
    }

    /**
     * Builds the agreement line with a tappable, colored title that opens the user agreement page.
     */
    private void showAgreement() {
        String text = "同意《示例医疗用户协议》";
        SpannableString spannableString = new SpannableString(text);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Opens the web page activity with the registration URL taken from
                // AppStaticConfig.
                startActivity(new Intent(BindPhoneActivity.this, UseAgreementWebviewActivity.class).putExtra("titleName", "用户协议").putExtra("murl", AppStaticConfig.getInstance().getRegUrl(BindPhoneActivity.this)));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Removes the default link underline; the color comes from the ForegroundColorSpan
                // instead.
                ds.setUnderlineText(false);
            }
        };
        // The text has 12 characters: 同意 at 0–1, 《 at 2, the title at 3–10 and 》 at 11. The
        // clickable and colored spans cover 3 to 12 (title plus closing bracket), and the grey
        // span covers 0 to 3. Changing the text means updating these offsets.
        spannableString.setSpan(clickableSpan, 3, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.login_btn_bg)), 3, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#909090")), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementText.setText(spannableString);
        // Without LinkMovementMethod, taps would not reach the clickable span.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
    }


    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject properties = new JSONObject();
        // The screen name is looked up by flowType: 1 gives 绑定手机号, 3 gives 修改密码, 5 gives 找回密码, and
        // flag 0 gives an empty name.
        properties.put("$screen_name", pageTitles[flowType]);
        properties.put("belongTo", "用户模块");
        return properties;
    }

    @Override
    public void onClick(View v) {
        // Only these three ids get this activity as their listener in initView.
        switch (v.getId()) {
            case R.id.back_icon:
                sendSensorsData("backClick", "pageName", pageTitles[flowType]);
                // Hides the keyboard first when an EditText has focus, so it does not stay open
                // after the screen closes.
                View view = getCurrentFocus();
                if (view instanceof EditText) {
                    KeyboardUtils.hideKeyboard((EditText) view, getContext());
                }
                finish();
                break;
            case R.id.btn_send_code:
                sendSensorsData("codeClick", "pageName", pageTitles[flowType]);
                // Checks that the trimmed text is non-empty, then checks the format with spaces
                // removed; only then does it store phoneNumber and request a code.
                if (StringUtils.isEmpty(phoneInput.getText().toString().trim())) {
                    ToastUtils2.showTip(BindPhoneActivity.this, "请输入手机号");
                } else if (!StringUtils.isPhoneNumber(phoneInput.getText().toString().trim().replace(" ", ""))) {
                    ToastUtils2.showTip(BindPhoneActivity.this, "手机号格式不正确");
                } else {
                    phoneNumber = phoneInput.getText().toString().trim().replace(" ", "");
                    requestSmsCode(phoneNumber);
                }
                break;
            case R.id.btn_next:
                sendSensorsData("nextClick", "pageName", pageTitles[flowType]);
                // Checks run in order (phone entered, code sent, code typed); the first one that
                // fails shows a toast and stops.
                if (StringUtils.isEmpty(phoneInput.getText().toString().trim())) {//电话为空
                    ToastUtils2.showTip(BindPhoneActivity.this, "请输入手机号");
                } else if (!codeSent) {
                    ToastUtils2.showTip(BindPhoneActivity.this, "请先获取验证码");
                } else if (StringUtils.isEmpty(codeInput.getText().toString().trim())) {
                    ToastUtils2.showTip(BindPhoneActivity.this, "请输入验证码");
                } else {
                    submitBind(codeInput.getText().toString().trim());
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_phone_bind);
        // Called after setContentView so the back_icon view used as the title bar already exists.
        setImmersionBar();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("set_new_pwd");
        // Registers the inherited logout receiver for "set_new_pwd" broadcasts.
        registerReceiver(logout, intentFilter);

        // The activity must be started with extras; the reads below call methods on this bundle
        // directly.
        Bundle bundle = getIntent().getExtras();
        advSkipBean = (CommonSkipBean) bundle.getSerializable("advSkipBean");
        wxCode = (CodeBean) bundle.getSerializable(AppConstants.KEY_CODE_BEAN);
        // 默认为5；9：从广告页进入
        detailsFlag = bundle.getInt("DetailsFragmentFlag", 5);
        // May be null; bindAndLogin only acts on the value "FRESHMAN_WELFARE".
        loginType = getIntent().getStringExtra("LoginType");
        // 1：绑定手机号；3：重置密码；5：找回密码
        flowType = getIntent().getIntExtra("flag", 0);
        // 先从缓存拿手机号
        cachedPhone = PrefsStore.getPrefs().getString("login_phone");

        //将图片保存至缓存
        Bitmap iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.default_head_reg);
        // Decodes the default head drawable and writes it to the app's files as defaultheadreg.png
        // every time the screen is created.
        FileUtils2.saveBitmapToFile(this, "defaultheadreg.png", iconBitmap);
        FileUtils2.getFileInFilesDir(this, "defaultheadreg.png");

        // Runs last because it reads every field set above.
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the dialog, cancels pending OkHttp requests tagged with this activity and stops
        // the countdown, so no late callback updates the views after the activity is destroyed.
        progressDialog.dismiss();
        OkHttpUtils.getInstance().cancelTag(this);
        cancelCountDown();
    }

    /**
     * Sets up the inherited ImmersionBar: back_icon acts as the title bar, the status bar is white
     * with dark text, and keyboard handling is on; init applies the settings.
     */
    protected void setImmersionBar() {
        ImmersionBar mImmersionBar = this.mImmersionBar;
        mImmersionBar.titleBar(R.id.back_icon);
        mImmersionBar.statusBarColor(R.color.white);
        mImmersionBar.keyboardEnable(true);
        mImmersionBar.statusBarDarkFont(true);
        mImmersionBar.init();
    }
}
