// Stand-in for RongCloud push's notification payload (io.rong.push.notification.PushNotificationMessage).
package io.rong.push.notification;

/**
 * Holds only three fields; RongCloud's class also carries the title, conversation type, target id
 * and sender id.
 */
public class PushNotificationMessage {
    private final String pushContent;
    private final String pushData;
    private final String extra;

    public PushNotificationMessage(String pushContent, String pushData, String extra) {
        this.pushContent = pushContent;
        this.pushData = pushData;
        this.extra = extra;
    }

    public String getPushContent() {
        return pushContent;
    }

    public String getPushData() {
        return pushData;
    }

    public String getExtra() {
        return extra;
    }
}
