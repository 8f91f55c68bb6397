/*
 * Forwards each push-service callback (deleted messages, received messages, sent confirmations,
 * new tokens and send errors) unchanged to one delegate plugin service, and adds no logic of its
 * own.
 */
package com.velnovel.fengyouhui.service;

import cn.jpush.android.service.PluginHuaweiPlatformsService;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;

public class HuaWeiPushService extends HmsMessageService {

    /**
     * Created once per service object, so every callback reaches the same delegate instance.
     */
    final PluginHuaweiPlatformsService pushService = new PluginHuaweiPlatformsService();

    @Override
    public void onDeletedMessages() {
        pushService.onDeletedMessages();
    }

    @Override
    public void onMessageReceived(RemoteMessage s) {
        pushService.onMessageReceived(s);
    }

    @Override
    public void onMessageSent(String msgId) {
        pushService.onMessageSent(msgId);
    }

    @Override
    public void onNewToken(String token) {
        pushService.onNewToken(token);
    }

    @Override
    public void onSendError(String msgId, Exception exception) {
        pushService.onSendError(msgId, exception);
    }
}
