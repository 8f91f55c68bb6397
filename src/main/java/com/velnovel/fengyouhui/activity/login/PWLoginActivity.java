/*
 * Password login screen that validates a phone and password and posts them to the password-login
 * endpoint. On success it saves the returned token and login flag to shared preferences, connects
 * the RongIMClient unless it is already connected or connecting, and uploads a previously saved
 * push registration ID. It then broadcasts a LoginEvent and either opens MainActivity or returns
 * result 2856 to its caller, chosen by the entry flag and login type that onCreate reads from the
 * launching Intent. A checkbox switches the password field between masked and plain text.
 */
package com.velnovel.fengyouhui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.request.PostRequest;
import com.umeng.analytics.MobclickAgent;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.MainActivity;
import com.velnovel.fengyouhui.activity.model.LoginEvent;
import com.velnovel.fengyouhui.activity.event.FreshmanWelfareEvent;
import com.velnovel.fengyouhui.app.App;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.Result_info;
import com.velnovel.fengyouhui.bean.RootBean;
import com.velnovel.fengyouhui.api.ApiConstants;
import com.velnovel.fengyouhui.entities.IntentKeys;
import com.velnovel.fengyouhui.utils.DialogCallback;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.StringUtils;

import io.rong.imlib.RongIMClient;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/***
 *
 *         密码登陆页面
 */
public class PWLoginActivity extends BaseActivity implements View.OnClickListener,CompoundButton.OnCheckedChangeListener {


    /**
     * Views are bound in initViews, which onCreate calls after setContentView, so they are null
     * until then.
     */
    private ImageButton backButton;
    private EditText phoneEdit;
    private EditText passwordEdit;
    private CheckBox passwordToggle;
    private Button loginButton;
    private TextView forgetPwView;


    // 标识，区分不同的入口，不同的结束处理
    private int fragmentFlag;
    /**
     * Read from the "LoginType" extra and may be null; the success path compares it with the
     * literal on the left, so a null value just takes the default branch.
     */
    private String loginType;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pwlogin);
        // Defaults to 5 when the extra is absent, so only a caller that passes 9 is sent to
        // MainActivity after login; every other value finishes with a result instead.
        fragmentFlag = getIntent().getIntExtra("DetailsFragmentFlag", 5);
        loginType = getIntent().getStringExtra("LoginType");
        hideTop();
        initViews();
    }

    /**
     * 初始化组件
     */
    public void initViews(){
        backButton = findViewById(R.id.ib_back);
        phoneEdit = findViewById(R.id.et_phone);
        passwordEdit = findViewById(R.id.et_pw);
        passwordToggle = findViewById(R.id.cv_pwcontrol);
        loginButton = findViewById(R.id.bt_login);
        forgetPwView = findViewById(R.id.tv_forgetpw);
        backButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        forgetPwView.setOnClickListener(this);
        passwordToggle.setOnCheckedChangeListener(this);
    }

    /**
     * Overrides the BaseActivity hook that supplies screen properties for tracking; every key is a
     * fixed string, so each call returns the same values.
     */
    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject properties = new JSONObject();
        properties.put("$screen_name", "密码登录");
        properties.put("preseat1", "我的");
        properties.put("preseat2", "登录注册");
        properties.put("belongTo", "我的");
        return properties;
    }

    /**
     * 是否显示密码控制
     * @param buttonView
     * @param isChecked
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(isChecked){
            //如果选中，隐藏密码
            passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }else{
            //否则显示密码
            passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        // Swapping the transformation method can move the cursor, so it is put back at the end of
        // the text; with 6 characters typed the selection goes to index 6.
        passwordEdit.setSelection(passwordEdit.getText().length());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ib_back:
                finish();
                break;
            case R.id.bt_login:
                // The request is sent only when both fields are non-empty; validateInput shows its
                // own toast otherwise.
                if (validateInput()){
                    requestLogin(phoneEdit.getText().toString(),passwordEdit.getText().toString());
                }
                break;
            case R.id.tv_forgetpw:
                // Opens the reset screen with the string "2" under VC_FLAG.
                this.startActivity(new Intent(this, ResetPWActivity.class).putExtra(IntentKeys.VC_FLAG,"2"));
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd under the same name in onPause so the page's visible time is
        // recorded.
        MobclickAgent.onPageStart("密码登陆");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("密码登陆");
    }

    /**
     * 提交服务器验证登陆
     * @param phone
     * @param password
     */
    private void requestLogin(final String phone, String password){

        // Phone and password travel as form parameters named user_tel and user_pwd.
        PostRequest request = OkHttpUtils.post(ApiConstants.PASSWORD_LOGIN);
        request.params("user_tel", phone);
        request.params("user_pwd", password);

        // The callback gets the application context and the base class's progressDialog; the
        // request is tagged with this activity.
        request.tag(this).execute(new DialogCallback<RootBean<Result_info>>(App.getInstance().getApplicationContext(),progressDialog) {
            @Override
            public void onResponse(boolean isFromCache, RootBean<Result_info> rootBean, Request request, Response response) {
                // Success is decided only by result_status equalling RESULT_SUCCESS; anything else
                // falls to the toast showing the server's error_msg.
                if (ApiConstants.RESULT_SUCCESS.equals(rootBean.getResult_status())) {

                    String token = rootBean.getResult_info().getToken();

                    // The current status is read first so that no second connect starts while a
                    // connection is already up or being made.
                    RongIMClient.ConnectionStatusListener.ConnectionStatus currentStatus = RongIMClient.getInstance().getCurrentConnectionStatus();
                    if (RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED != currentStatus && RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTING != currentStatus) {   // 前者是已经建立了链接，后者是正在建立链接
                        //向融云注册当前用户
                        connectCloudServer(token);
                    }
                    //不管什么情况都需要通过新的token去查找到用户聊天id
                    findUserID(token);


                    Toast.makeText(PWLoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                    Log.d("----", rootBean.getResult_info().toString());

                    MobclickAgent.onEvent(PWLoginActivity.this, "FengYouHui_PasswordLogin", "button");
                    MobclickAgent.onProfileSignIn("Password", "PasswordLogin");
                    Map<String, String> __login = new HashMap<>();
                    // The login token is not sent to analytics; the "userid" field is left empty.
                    __login.put("userid", "");
                    MobclickAgent.onEvent(PWLoginActivity.this, "__login", __login);
                    // The login flag and token are saved here; the same token is also passed
                    // straight to uploadRegistrationId.
                    SpUtils.put(PWLoginActivity.this, IntentKeys.IS_LOGIN, true);
                    SpUtils.put(PWLoginActivity.this, IntentKeys.TOKEN,token);
                    SpUtils.put(PWLoginActivity.this, "isswipefys",true);
                    // Appending "" turns a null token into the string "null" rather than passing
                    // null.
                    uploadRegistrationId(token+"");
                    // Posted before either branch below, so subscribers learn of the login whether
                    // the screen opens MainActivity or closes with a result.
                    EventBus.getDefault().post(new LoginEvent(true));
                    //入口标识为9时跳转到主页
                    if(fragmentFlag == 9){
                        startActivity(new Intent(PWLoginActivity.this,MainActivity.class));
                    }else {
                        // Only the freshman-welfare entry also posts FreshmanWelfareEvent(0); both
                        // branches then set result 2856 and call close with "LoginActivity".
                        if("FRESHMAN_WELFARE".equals(loginType)){
                            EventBus.getDefault().post(new FreshmanWelfareEvent(0));
                            setResult(2856);
                            close("LoginActivity");
                        }else {
                            setResult(2856);
                            close("LoginActivity");
                        }

                    }
                }else{
                    // On failure nothing is written to preferences and the screen stays open.
                    Toast.makeText(PWLoginActivity.this,rootBean.getResult_info().getError_msg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 上传推送设备唯一标识
     */
    private void uploadRegistrationId(String token) {
        // The ID comes from preferences under "RegistrationID"; when none is stored the default
        // empty string skips the upload.
        String registrationID = (String) SpUtils.get(PWLoginActivity.this, "RegistrationID", "");
        if (!"".equals(registrationID) && registrationID != null) {

            PostRequest request = OkHttpUtils.post(ApiConstants.UPLOAD_REGISTRATION_ID);
            request.params("token", ""+token);
            request.params("device_token", "");
            request.params("registration_id", ""+registrationID);
            request.tag(this).execute(new DialogCallback<RootBean<Object>>(App.getInstance().getApplicationContext(), progressDialog) {
                @Override
                public void onResponse(boolean isFromCache, RootBean<Object> t, Request request, Response response) {
                    // Checked for null before reading the status; only success sets the
                    // "uploadToken" flag, and a failure leaves it unchanged with no retry here.
                    if (t != null && ApiConstants.RESULT_SUCCESS.equals(t.getResult_status())) {
                        SpUtils.put(App.getInstance().getApplicationContext(), "uploadToken", true);
                    }
                }
            });
        }
    }

    /**
     * 输入合法性验证
     * @return 如果合法返回true
     */
    private boolean validateInput(){
        // Only emptiness is checked; format is left to the server. The phone is tested first, so
        // with both fields empty only the account message appears.
        if (StringUtils.isEmpty(phoneEdit.getText().toString())){
            Toast.makeText(this,"请输入正确的账号",Toast.LENGTH_SHORT).show();
            return false;
        }else if (StringUtils.isEmpty(passwordEdit.getText().toString())){
            Toast.makeText(this,"请输入密码",Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

}
