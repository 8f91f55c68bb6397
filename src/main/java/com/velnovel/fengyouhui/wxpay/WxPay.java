/*
 * Starts WeChat app payment from a server-supplied order JSON. createWXAPI must run first: it
 * stores the Activity used for toasts and the login check, and creates and registers the shared
 * static API. appWxPay then checks that the installed WeChat supports payment, copies the order
 * fields into a PayReq and sends it. isLoginApp starts login when no token is saved.
 */
package com.velnovel.fengyouhui.wxpay;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.velnovel.fengyouhui.activity.loginnew.LoginViewModel;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.AppUtils;
import com.velnovel.fengyouhui.utils.SpUtils;

import org.json.JSONObject;

public class WxPay {
    private static final String TAG = "WxPay";
    private static IWXAPI api;
    private static Activity payAty;


    /**
     * Needs createWXAPI to have run, or api and payAty are still null. Null or empty JSON only
     * shows an error toast; a missing key makes getString throw, and the catch turns that into a
     * toast.
     */
    public static void appWxPay(String json) {
        //检测微信版本是否支持支付
        boolean installed = api.getWXAppSupportAPI()>=Build.PAY_SUPPORTED_SDK_INT;
        if(!installed){
            Toast.makeText(payAty,"当前微信版本不支持微信支付！",Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(payAty,"获取订单中...",Toast.LENGTH_SHORT).show();
        try {
            if (json != null &&json.length()>0) {
                JSONObject orderJson = new JSONObject(json);
                Toast.makeText(payAty, "生成订单...", Toast.LENGTH_SHORT).show();
                PayReq req = new PayReq();
                // Keys are the lowercase field names of the order JSON, each copied into one
                // PayReq field.
                req.appId = orderJson.getString("appid");
                req.partnerId = orderJson.getString("partnerid");
                req.prepayId = orderJson.getString("prepayid");
                req.nonceStr = orderJson.getString("noncestr");
                req.timeStamp = orderJson.getString("timestamp");
                req.packageValue = orderJson.getString("package");
                req.sign = orderJson.getString("sign");
                api.sendReq(req);
            }
            else {
                Log.d("PAY_GET", "服务器请求错误");
                Toast.makeText(payAty, "服务器请求错误", Toast.LENGTH_SHORT).show();


            }
        } catch (Exception e) {
            Log.e("PAY_GET", "异常：" + e.getMessage());
            Toast.makeText(payAty, "异常：" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Overwrites both static fields, so the latest Activity passed in is the one later toasts and
     * login checks use.
     */
    public static void createWXAPI(Activity aty) {
        payAty = aty;
        api = WXAPIFactory.createWXAPI(aty, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    public static Activity getPayAty() {
        return payAty;
    }


    /**
     * Reads the token through the stored payAty with an empty default; an empty token starts login
     * from payAty.
     */
    public static void isLoginApp(Context context) {
        String token = (String) SpUtils.getPreference(payAty, AppConstants.tokenKey, "");
        if (AppUtils.isEmpty(token)) {
            //去登陆
            LoginViewModel.RegisterCallback.toLogin(payAty);

        }
    }
}
