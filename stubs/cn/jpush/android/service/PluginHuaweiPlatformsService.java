// Stand-in for JPush's Huawei channel plugin (cn.jpush.android.service.PluginHuaweiPlatformsService): takes
// the forwarded HMS callbacks and, with no JPush server here, does nothing more with them.
package cn.jpush.android.service;

import com.huawei.hms.push.RemoteMessage;

public class PluginHuaweiPlatformsService {
    public void onDeletedMessages() {
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onMessageSent(String msgId) {
    }

    public void onNewToken(String token) {
    }

    public void onSendError(String msgId, Exception exception) {
    }
}
