/*
 * Each received broadcast is first reported to PushAutoTrackHelper, then the app ID is registered
 * with a newly created WeChat API object.
 */
package com.velnovel.fengyouhui.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {// 接收 微信 那边发过来的消息
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        // No app ID is passed at creation; the registerApp call on the next line supplies it.
        final IWXAPI msgApi = WXAPIFactory.createWXAPI(context, null);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
    }
}
