// Stand-in for JPush's notification (cn.jpush.android.api.NotificationMessage): the fields the app reads.
package cn.jpush.android.api;

public class NotificationMessage {
    public String msgId;
    public int notificationId;
    public String notificationTitle;
    public String notificationContent;
    public String notificationExtras;
}
