// Stand-in for RongCloud push's notification receiver (io.rong.push.notification.PushMessageReceiver):
// a broadcast carrying pushContent/pushData/extra is handed to the arrived or (action ending in
// ".CLICKED") clicked callback.
package io.rong.push.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.rong.push.PushType;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_CLICKED = "io.rong.push.intent.MESSAGE_CLICKED";

    @Override
    public void onReceive(Context context, Intent intent) {
        PushNotificationMessage message = new PushNotificationMessage(intent.getStringExtra("pushContent"),
                intent.getStringExtra("pushData"), intent.getStringExtra("extra"));
        // Both callbacks always get PushType.RONG, and their boolean results are ignored.
        // RongCloud passes the channel the push came through and, on false, falls back to its own
        // notification display or click handling.
        if (ACTION_CLICKED.equals(intent.getAction())) {
            onNotificationMessageClicked(context, PushType.RONG, message);
        } else {
            onNotificationMessageArrived(context, PushType.RONG, message);
        }
    }

    public abstract boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage message);

    public abstract boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage message);
}
