// Stand-in for JPush's client interface (cn.jpush.android.api.JPushInterface): no push server is reached;
// a registration id is made once per install, alias and tag calls answer success at once, and the
// broadcast actions and extras are the ones the app's receivers read.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;
import java.util.UUID;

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

    private static final String PREFS = "jpush_stand_in";

    public static String getRegistrationID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString("registration_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            prefs.edit().putString("registration_id", id).apply();
        }
        return id;
    }

    /** Push stops for this install until the app starts it again; kept in the stand-in's preferences. */
    public static void stopPush(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("stopped", true).apply();
    }

    public static void reportNotificationOpened(Context context, String msgId) {
        reportNotificationOpened(context, msgId, (byte) 0, null);
    }

    public static void reportNotificationOpened(Context context, String msgId, byte romType, String data) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("last_opened", msgId).apply();
    }

    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        if (callback != null) {
            callback.gotResult(0, alias, null);
        }
    }

    public static void setTags(Context context, Set<String> tags, TagAliasCallback callback) {
        if (callback != null) {
            callback.gotResult(0, null, tags);
        }
    }
}
