/*
 * Builds payment requests for the Alipay and WeChat SDKs. The Alipay path blocks inside the SDK,
 * so it runs on a new thread and posts the outcome back to the main thread. The two WeChat methods
 * only copy a bean into a PayReq and hand it to the shared send step, which returns nothing to the
 * caller.
 */
package com.velnovel.fengyouhui.api2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.velnovel.fengyouhui.bean.WeixinPayParamsBean;
import com.velnovel.fengyouhui.bean.chat.WechatPayParamBean;
import com.velnovel.fengyouhui.pay.PayResult;

import java.util.Map;

/**
 * Starts Alipay and WeChat payments. An Alipay result comes back through PayCallback ("9000" is
 * paid); a WeChat result comes back later as a WeChatPayEvent from WXPayEntryActivity.
 */
public class PaymentHelper {

    public interface PayCallback {
        void success(Object result);

        void fail(Object result);
    }

    public void payAlipay(final Context context, final String payInfo, final PayCallback callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        // PayTask.payV2 blocks until the Alipay flow ends, so it cannot run on the main thread;
        // the main-looper handler brings the callback back to the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map;
                // Any exception, including a failed Activity cast for another kind of context,
                // leaves map null. The outcome then goes to fail unless PayResult reports 9000.
                try {
                    map = new PayTask((Activity) context).payV2(payInfo, true);
                } catch (Exception e) {
                    map = null;
                }
                final PayResult payResult = new PayResult(map);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // With no callback the payment still runs; only its outcome is dropped.
                        if (callback == null) return;
                        if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                            callback.success(payResult);
                        } else {
                            callback.fail(payResult);
                        }
                    }
                });
            }
        }).start();
    }

    public void payWechat(Context context, WechatPayParamBean bean) {
        PayReq req = new PayReq();
        req.appId = bean.getAppId();
        req.timeStamp = bean.getTimeStamp();
        req.nonceStr = bean.getNonceStr();
        req.packageValue = bean.getPackages();
        // The prepay id is the package value without its prefix: prepay_id=wx123 becomes wx123. A
        // null package leaves the id null.
        req.prepayId = bean.getPackages() == null ? null : bean.getPackages().replace("prepay_id=", "");
        req.sign = bean.getPaySign();
        send(context, req);
    }

    public void payWeixin(Context context, WeixinPayParamsBean bean) {
        PayReq req = new PayReq();
        req.appId = bean.getAppid();
        req.partnerId = bean.getPartnerid();
        req.prepayId = bean.getPrepayid();
        req.nonceStr = bean.getNoncestr();
        req.timeStamp = bean.getTimestamp();
        req.packageValue = bean.getPackageX();
        req.sign = bean.getSign();
        req.extData = bean.getExtraData();
        send(context, req);
    }

    private void send(Context context, PayReq req) {
        // A new API object is created and registered on each send. When WeChat is missing, the
        // user sees a toast and the request is never sent.
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
        if (!api.isWXAppInstalled()) {
            Toast.makeText(context.getApplicationContext(), "微信客户端未安装", Toast.LENGTH_SHORT).show();
            return;
        }
        api.sendReq(req);
    }
}
