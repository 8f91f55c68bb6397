// Stand-in for JPush's client interface (cn.jpush.android.api.JPushInterface): no push server is reached,
// so there is no registration (no id) and alias and tag calls answer with a failure code; the
// broadcast actions and extras are the ones the app's receivers read.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_MSG_ID = "cn.jpush.android.MSG_ID";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    /** JPush's "set timeout" code: with no push server, an alias or tag setting gets no answer. */
    private static final int NO_SERVER = 6002;

    /** No push server registers this install, so there is no registration id. */
    public static String getRegistrationID(Context context) {
        return "";
    }

    public static void stopPush(Context context) {
    }

    public static void reportNotificationOpened(Context context, String msgId) {
    }

    public static void reportNotificationOpened(Context context, String msgId, byte romType, String data) {
    }

    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        if (callback != null) {
            callback.gotResult(NO_SERVER, alias, null);
        }
    }

    public static void setTags(Context context, Set<String> tags, TagAliasCallback callback) {
        if (callback != null) {
            callback.gotResult(NO_SERVER, null, tags);
        }
    }
}
