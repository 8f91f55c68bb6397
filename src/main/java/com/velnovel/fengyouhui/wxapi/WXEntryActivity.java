/*
 * Receives WeChat's replies to requests this app sent and turns them into app-side effects.
 * onCreate and onNewIntent hand the incoming intent to the WeChat API, which calls back onResp on
 * this activity. onResp routes mini-program launch replies to handleMiniPro and every other
 * non-null reply to handleShareAndAuth, then finishes the activity. handleShareAndAuth picks a
 * toast text from the error code and reply type, and posts EventBus events keyed by the reply's
 * transaction tag. For image or link shares it also reports a JSON result to the shared
 * AppConstants.shareBridge, then clears it.
 */
package com.velnovel.fengyouhui.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.dratezo.model_network.observer.AppObserver;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.model.CouponShareEvent;
import com.velnovel.fengyouhui.activity.model.LiveCouponShareEvent;
import com.velnovel.fengyouhui.activity.model.ShareCallbackEvent;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.json.JsonUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {
    /**
     * Transaction tags that mark a share made through AppConstants.shareBridge; only replies
     * carrying one of these two tags are reported back to that bridge.
     */
    public static final String IMAGE_SHARE = "ImageShare";
    public static final String LINK_SHARE = "LinkShare";
    /**
     * Recreated in both onCreate and onNewIntent before each handleIntent call.
     */
    private IWXAPI api;


    //微信发送的请求将回调到onReq方法
    @Override
    public void onReq(BaseReq baseReq) {
    }

    //发送到微信请求的响应结果
    @Override
    public void onResp(BaseResp resp) {
        // A null reply skips all handling but still reaches finish below.
        if (resp != null) {
            if (resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
                //拉起小程序回调
                handleMiniPro(resp);
            } else { //自定义分享和登录
                handleShareAndAuth(resp);
            }
        }
        // Runs for null and non-null replies alike, so the activity closes after every reply.
        finish();
    }

    /**
     * Each error-code branch first splits on reply type: 2 is handled as a share and 1 as a login,
     * whose reply is cast to SendAuth.Resp.
     */
    private void handleShareAndAuth(@NonNull BaseResp resp) {
        // Set to true on every reply, whatever its error code.
        AppConstants.isPermissionDenied= true;
        Bundle bundle = new Bundle();
        // Resource id of the toast text; the branches below set it for share and login replies.
        int stringId = 0;
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:// 同意授权
                if (resp.getType() == 2) {//微信分享成功之后的界面提示
                    // Each tag is compared separately, so the tag set when the share was sent
                    // decides which listeners hear of it; these tags are posted as plain String
                    // events.
                    if (TextUtils.equals(resp.transaction, "sign_share_call_back_transaction")) {
                        //签到页面分享
                        EventBus.getDefault().post("sign_share_call_back_transaction");
                    }
                    if (TextUtils.equals(resp.transaction, "welfare_share_call_back_transaction")) {
                        //福利页面分享邀请
                        EventBus.getDefault().post("welfare_share_call_back_transaction");
                    }
                    if (TextUtils.equals(resp.transaction, "new_people_welfare_share_call_back_transaction")) {
                        //新人福利页面页面分享
                        EventBus.getDefault().post("new_people_welfare_share_call_back_transaction");
                    }
                    // A live-room coupon tag triggers two events: a ShareCallbackEvent here and a
                    // CouponShareEvent in the next check.
                    if (TextUtils.equals(resp.transaction, "live_receive_coupon_share_call_back_transaction")) {
                        //直播间优惠券领取分享
                        EventBus.getDefault().post(new ShareCallbackEvent());
                    }
                    if (TextUtils.equals(resp.transaction, "live_receive_coupon_share_call_back_transaction")) {
                        EventBus.getDefault().post(new CouponShareEvent());
                    }
                    if (TextUtils.equals(resp.transaction, "common_share_call_back_transaction")) {
                        //公共模块分享接口
                        EventBus.getDefault().post("common_share_call_back_transaction");
                    }
                    // The bridge receives JSON built from a one-entry map whose "result" is
                    // ERR_OK; nulling it afterwards makes the null check fail for any later reply,
                    // so one share is reported once.
                    if ((TextUtils.equals(resp.transaction, IMAGE_SHARE) || TextUtils.equals(resp.transaction, LINK_SHARE))
                            && (null != AppConstants.shareBridge)) {
                        Map<String, Integer> map = new HashMap<>();
                        map.put("result" , BaseResp.ErrCode.ERR_OK); //微信分享返回码
                        AppConstants.shareBridge.onCallBack(JsonUtils.toJson3(map));  //回调，返回分享状态
                        AppConstants.shareBridge = null;  //清空实例
                    }

                    stringId = R.string.share_success;
                } else {//登录成功
                    // Login reply: the text is the success string, the reply is copied into the
                    // local bundle, and the auth code from SendAuth.Resp is stored in
                    // Constants.code.
                    if (resp.getType() == 1) {
                        stringId = R.string.login_success;
                        resp.toBundle(bundle);
                        Constants.code = ((SendAuth.Resp) resp).code;
                    }

                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:// 用户取消授权

                // Cancelled share follows the same bridge pattern as success, but reports
                // ERR_USER_CANCEL.
                if (resp.getType() == 2) {
                    stringId = R.string.share_cancel;
                    if ((TextUtils.equals(resp.transaction, IMAGE_SHARE) || TextUtils.equals(resp.transaction, LINK_SHARE))
                            && (null != AppConstants.shareBridge)) {
                        Map<String, Integer> map = new HashMap<>();
                        map.put("result" , BaseResp.ErrCode.ERR_USER_CANCEL); //微信分享返回码
                        AppConstants.shareBridge.onCallBack(JsonUtils.toJson3(map));  //回调，返回分享状态
                        AppConstants.shareBridge = null;  //清空实例
                    }
                } else {
                    if (resp.getType() == 1) {
                        stringId = R.string.login_usercancel;
                    }
                }
                // Checked outside the type split, so a reply with the live-room coupon tag posts
                // LiveCouponShareEvent for cancel, denial and any other error alike.
                if (TextUtils.equals(resp.transaction, "live_receive_coupon_share_call_back_transaction")) {
                    //直播间优惠券领取分享失败
                    EventBus.getDefault().post(new LiveCouponShareEvent());
                }
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:// 用户拒绝授权
                if (resp.getType() == 2) {
                    stringId = R.string.share_denied;
                    // Denied share reports ERR_AUTH_DENIED to the bridge.
                    if ((TextUtils.equals(resp.transaction, IMAGE_SHARE) || TextUtils.equals(resp.transaction, LINK_SHARE))
                            && (null != AppConstants.shareBridge)) {
                        Map<String, Integer> map = new HashMap<>();
                        map.put("result" , BaseResp.ErrCode.ERR_AUTH_DENIED); //微信分享返回码
                        AppConstants.shareBridge.onCallBack(JsonUtils.toJson3(map));  //回调，返回分享状态
                        AppConstants.shareBridge = null;  //清空实例
                    }
                } else {
                    if (resp.getType() == 1) {
                        stringId = R.string.login_denied;
                    }

                }
                if (TextUtils.equals(resp.transaction, "live_receive_coupon_share_call_back_transaction")) {
                    //直播间优惠券领取分享失败
                    EventBus.getDefault().post(new LiveCouponShareEvent());
                }
                break;
            default:// 其他错误
                // Any unlisted error code shows the cancel text for shares and the login-cancel
                // text for logins.
                if (resp.getType() == 2) {
                    stringId = R.string.share_cancel;
                    if ((TextUtils.equals(resp.transaction, IMAGE_SHARE) || TextUtils.equals(resp.transaction, LINK_SHARE))
                            && (null != AppConstants.shareBridge)) {
                        Map<String, Integer> map = new HashMap<>();
                        // Unlisted errors report a fixed -7 instead of resp.errCode, so the bridge
                        // sees one value for every such code.
                        map.put("result" , -7); //微信分享返回码
                        AppConstants.shareBridge.onCallBack(JsonUtils.toJson3(map));  //回调，返回分享状态
                        AppConstants.shareBridge = null;  //清空实例
                    }
                } else {
                    if (resp.getType() == 1) {
                        stringId = R.string.login_usercancel;
                    }

                }
                if (TextUtils.equals(resp.transaction, "live_receive_coupon_share_call_back_transaction")) {
                    //直播间优惠券领取分享失败
                    EventBus.getDefault().post(new LiveCouponShareEvent());
                }
                break;
        }

        // Shown once per reply after the switch, using the id the branch chose.
        PromptUtils.showToast(this, getResources().getString(stringId));
    }


    /**
     * Reads the mini-program's extMsg by casting the reply; a failed cast is caught and its stack
     * trace printed.
     */
    private void handleMiniPro(@NonNull BaseResp resp) {
        //拉起小程序回调
        try {
            String extData = ((WXLaunchMiniProgram.Resp) resp).extMsg;//小程序返回的数据
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppObserver.getInstance().unregister(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Creates the API with signature checking off (third argument false), registers the app
        // ID, then parses the launching intent; handleIntent calls onReq or onResp on this
        // activity.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls return the new one, then parses it
        // with a new API object; unlike onCreate, no registerApp call is made here.
        this.setIntent(intent);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        api.handleIntent(intent, this);
    }
}
