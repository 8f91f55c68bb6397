/*
 * Drives the WeChat SDK for three jobs: opening a mini program, starting authorization, and
 * turning an auth code into a bound account. The SDK object is kept in App.wxApi and created by
 * api() on first need, in the same way as in ShareHelper. loginWithCode chains two requests. The
 * code is exchanged for tokens, and only a usable token leads to bind, which sends the tokens
 * through ApiRequester.bindWechat. Every outcome reaches the callback as a WechatRegBean.
 */
package com.velnovel.fengyouhui.api2;

import android.content.Context;
import android.text.TextUtils;

import com.dratezo.model_network.http.NetworkClient;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.velnovel.fengyouhui.api.ApiConstants;
import com.velnovel.fengyouhui.app.App;
import com.velnovel.fengyouhui.bean.BaseDataResponseBean;
import com.velnovel.fengyouhui.bean.wechat.WechatRegBean;
import com.velnovel.fengyouhui.netcall.ApiRequester;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.wxapi.CodeBean;

import okhttp3.Call;

/**
 * WeChat entry points of the app: opening a mini program, asking WeChat for an auth code, and
 * binding the account behind a code (code -> access token -> the app's bind request).
 */
public class WechatManager {
    private static final String WECHAT_APP_SECRET = "YOUR_WECHAT_APP_SECRET";
    /**
     * The volatile field and the double check in getInstance mean only one instance is made even
     * when threads race, and each thread sees it fully built.
     */
    private static volatile WechatManager instance;

    public interface LoginCallback {
        void success(Object object);

        void fail(Object object);
    }

    public static WechatManager getInstance() {
        if (instance == null) {
            synchronized (WechatManager.class) {
                if (instance == null) {
                    instance = new WechatManager();
                }
            }
        }
        return instance;
    }

    /**
     * Creates and registers the API on first use with the application context, so an activity
     * context passed here is not kept.
     */
    private IWXAPI api(Context context) {
        if (App.wxApi == null) {
            App.wxApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), App.WECHAT_APP_ID, true);
            App.wxApi.registerApp(App.WECHAT_APP_ID);
        }
        return App.wxApi;
    }

    /**
     * Opens the released mini program with the given original id at the given path; WeChat must be
     * installed.
     */
    public void launchMiniProgram(Context context, String originalId, String path) {
        IWXAPI wxApi = api(context);
        // Without WeChat the user gets a toast and nothing is sent.
        if (!wxApi.isWXAppInstalled()) {
            PromptUtils.showToast(context, "微信客户端未安装");
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = originalId;
        req.path = path;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        wxApi.sendReq(req);
    }

    /**
     * Another name for launchMiniProgram, with the same behavior.
     */
    public void openMiniProgram(Context context, String originalId, String path) {
        launchMiniProgram(context, originalId, path);
    }

    /**
     * Asks WeChat for an auth code; the reply reaches WXEntryActivity, which stores it in
     * wxapi.Constants.code.
     */
    public void sendAuthRequest(Context context) {
        IWXAPI wxApi = api(context);
        if (!wxApi.isWXAppInstalled()) {
            PromptUtils.showToast(context, "微信客户端未安装");
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        // The scope asks for user-info rights. The state is a fixed string that WeChat returns
        // unchanged with its reply.
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        wxApi.sendReq(req);
    }

    /**
     * Exchanges the code for the WeChat tokens, then binds them to the signed-in account. success
     * and fail get a WechatRegBean with the message and traceId of the answer.
     */
    public void loginWithCode(Context context, String code, LoginCallback callback) {
        // The code is sent as text with an empty string in front of it, and the reply is parsed as
        // a CodeBean that holds either the tokens or an error.
        NetworkClient.get()
                .url(ApiConstants.WECHAT_ACCESS_TOKEN)
                .tag(context)
                .addParams("appid", App.WECHAT_APP_ID)
                .addParams("secret", WECHAT_APP_SECRET)
                .addParams("code", "" + code)
                .addParams("grant_type", "authorization_code")
                .build()
                .execute(new ResultCallback<CodeBean>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.fail(failure(e.getMessage()));
                    }

                    @Override
                    public void onResponse(CodeBean response, int id) {
                        // A null reply, a positive errcode or an empty access token fails here
                        // with WeChat's errmsg, or with a fixed message when the reply is null;
                        // only a usable token goes on to bind.
                        if (response == null || response.getErrcode() > 0 || TextUtils.isEmpty(response.getAccess_token())) {
                            callback.fail(failure(response == null ? "授权失败" : response.getErrmsg()));
                            return;
                        }
                        bind(context, response, callback);
                    }
                });
    }

    private void bind(Context context, CodeBean token, LoginCallback callback) {
        // The access token, openid, unionid and refresh token all go to the app's backend in this
        // order.
        ApiRequester.getInstance().bindWechat(context, token.getAccess_token(), token.getOpenid(), token.getUnionid(), token.getRefresh_token(),
                new ResultCallback<BaseDataResponseBean<Object>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.fail(failure(e.getMessage()));
                    }

                    @Override
                    public void onResponse(BaseDataResponseBean<Object> response, int id) {
                        if (response == null) {
                            callback.fail(failure("绑定失败"));
                            return;
                        }
                        // failure only builds a bean with a message, and it is used for success
                        // too. Both callbacks therefore get the server's message and traceId, and
                        // isSuccess alone decides which one runs.
                        WechatRegBean bean = failure(response.getMessage());
                        bean.setTraceId(response.getTraceId());
                        if (response.isSuccess()) {
                            callback.success(bean);
                        } else {
                            callback.fail(bean);
                        }
                    }
                });
    }

    private static WechatRegBean failure(String message) {
        WechatRegBean bean = new WechatRegBean();
        bean.setMessage(message);
        return bean;
    }
}
