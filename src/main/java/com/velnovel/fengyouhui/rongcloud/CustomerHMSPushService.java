/*
 * Extends the RongCloud HMS push service. It calls super first so the library still processes the
 * Huawei push, then shows a toast through PromptUtils.
 */
package com.velnovel.fengyouhui.rongcloud;

import com.huawei.hms.push.RemoteMessage;
import com.velnovel.fengyouhui.utils.PromptUtils;

import io.rong.push.platform.hms.HMSPushService;

public class CustomerHMSPushService extends HMSPushService {

    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);
        PromptUtils.showToast(this, "消息到达了");
    }

}
