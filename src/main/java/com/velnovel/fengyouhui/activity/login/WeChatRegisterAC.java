/*
 * Handles the registration step after a WeChat sign-in. It takes the WeChat token bundle from the
 * launching intent and posts it to the server to fetch the user's profile. It then shows the
 * avatar and nickname and saves the nickname to shared preferences. Pressing finish requires a
 * non-empty password, then opens WeChatRegtAC with the token bundle, the password and the trimmed
 * invitation code.
 */
package com.velnovel.fengyouhui.activity.login;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lzy.okhttputils.OkHttpUtils;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;
import com.umeng.analytics.MobclickAgent;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.RootBean;
import com.velnovel.fengyouhui.bean.wechat.WeChatInfoBean;
import com.velnovel.fengyouhui.api.ApiConstants;
import com.velnovel.fengyouhui.entities.IntentKeys;
import com.velnovel.fengyouhui.utils.DialogCallback;
import com.velnovel.fengyouhui.utils.GsonUtils;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.StringUtils;
import com.velnovel.fengyouhui.views.CircleImageView;
import com.velnovel.fengyouhui.wxapi.CodeBean;

import okhttp3.Request;
import okhttp3.Response;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;

//微信注册
public class WeChatRegisterAC extends BaseActivity implements View.OnClickListener {

    /**
     * Token bundle read from the intent in onCreate. loadWeChatInfo dereferences it, so the
     * launching intent must carry WECHAT_CODE before the first onResume.
     */
    CodeBean wechatCode;
    /**
     * These fields are filled by ViewUtils.inject in onCreate, which runs after contentView so the
     * ids resolve in the inflated layout.
     */
    @ViewInject(R.id.iv_image)
    private CircleImageView avatarView;
    @ViewInject(R.id.et_text)
    private EditText nicknameEdit;
    @ViewInject(R.id.et_pasw)
    private EditText passwordEdit;
    @ViewInject(R.id.et_code)
    private EditText invitationEdit;
    @ViewInject(R.id.bt_finish)
    private Button finishButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_wechat_register);
        ViewUtils.inject(this);
        initData();
    }

    private void initData() {
        wechatCode = (CodeBean) getIntent().getSerializableExtra(IntentKeys.WECHAT_CODE);
        ib_left.setImageResource(R.drawable.left_arrow);
        setTitleName(getResources().getString(R.string.register));
        finishButton.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("微信注册-验证码");
        MobclickAgent.onResume(this);
        // The profile is fetched on every resume, not only the first. Returning from the next
        // screen therefore reloads it and overwrites the nickname box.
        loadWeChatInfo();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("微信注册-验证码");
        MobclickAgent.onPause(this);
    }

    private void loadWeChatInfo() {
        OkHttpUtils.post(ApiConstants.URL_WECHAT_USER_INFO)
                .params("access_token", wechatCode.getAccess_token())
                .params("openid", wechatCode.getOpenid())
                .params("refresh_token", wechatCode.getRefresh_token())
                .params("unionid", wechatCode.getUnionid())
                .tag(this)
                .execute(new DialogCallback<RootBean<WeChatInfoBean>>(this, progressDialog) {
                    @Override
                    public void onResponse(boolean isFromCache, RootBean<WeChatInfoBean> responseObject, Request request, Response response) {
                        Log.d("JSON-微信注册1", GsonUtils.getInstance().toJson(responseObject));
                        // Only a success status reaches showWeChatInfo. Otherwise the server's
                        // error message is toasted and the views keep their previous content.
                        if (ApiConstants.RESULT_SUCCESS.equals(responseObject.getResult_status())) {
                            WeChatInfoBean codeBean = responseObject.getResult_info();
                            showWeChatInfo(codeBean);
                        } else {
                            toast(responseObject.getResult_info().getError_msg());
                        }
                    }
                });
    }

    private void showWeChatInfo(WeChatInfoBean codeBean) {
        // Falls back to the default drawable if the avatar fails to load. DiskCacheStrategy.ALL
        // caches both the source and the resized image on disk.
        Glide.with(this).load(codeBean.getUser_headimgurl())
                .error(R.drawable.photoh)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(avatarView);
        nicknameEdit.setText(codeBean.getUser_nickname());
        // The fetched nickname is stored under NICKNAME as well as shown. Later edits to the box
        // are not written back here.
        SpUtils.put(this, IntentKeys.NICKNAME, codeBean.getUser_nickname());
    }
    /****统计代码start***/
    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject properties = new JSONObject();
        properties.put("$screen_name","微信注册");
        properties.put("preseat1","我的");
        properties.put("preseat2","登录注册");
        properties.put("belongTo","我的");
        return properties;
    }
    /****统计代码end***/

    private static JoinPoint.StaticPart clickJoinPoint = null;

    static {
        // Builds the static click join point once, at class load.
        initJoinPoints();
    }

    // 点击埋点切面所用的连接点
    private static void initJoinPoints() {
        Factory factory = new Factory("WeChatRegisterAC.java", WeChatRegisterAC.class);
        clickJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onClick", "com.velnovel.fengyouhui.activity.login.WeChatRegisterAC", "android.view.View", "v", "", "void"), 92);
    }

    @Override
    public void onClick(View v) {
        // Created before the switch and passed to the tracking aspect in finally, so every click
        // is recorded even if opening the next screen throws.
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
        try{
            switch (v.getId()) {
                case R.id.bt_finish:
                    if (checkPassword()) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(IntentKeys.WECHAT_CODE, wechatCode);
                        // The password is passed as typed, without trimming, once checkPassword
                        // accepts it.
                        bundle.putString(IntentKeys.PASSWORD, passwordEdit.getText().toString());
                        // The invitation code is trimmed and may be empty. The nickname box is not
                        // included in the bundle.
                        bundle.putString("invitation_code", "" + invitationEdit.getText().toString().trim());
                        openActivity(WeChatRegtAC.class, bundle);
                    }
                    break;
            }
        }finally {
            ViewOnClickListenerAspectj.aspectOf().onViewClickAOP( joinPoint);
        }

    }

    private boolean checkPassword() {
        if (StringUtils.isEmpty(passwordEdit.getText().toString())) {
            toast("请输入密码");
            return false;
        }
        return true;
    }


}
