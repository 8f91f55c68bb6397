// Stand-in for Meizu push's receiver (com.meizu.cloud.pushsdk.MzPushMessageReceiver): no vendor channel
// exists here; a broadcast carrying an MzPushMessage under "message" is handed to the callback its
// action names, as the vendor service would deliver it.
package com.meizu.cloud.pushsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

public abstract class MzPushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_NOTIFICATION_ARRIVED = "com.meizu.cloud.pushsdk.NOTIFICATION_ARRIVED";
    public static final String ACTION_NOTIFICATION_CLICKED = "com.meizu.cloud.pushsdk.NOTIFICATION_CLICKED";
    public static final String ACTION_REGISTER_STATUS = "com.meizu.cloud.pushsdk.REGISTER_STATUS";

    /**
     * Only these three actions reach a callback here, and the other status callbacks below are
     * never called. The Meizu receiver itself calls onPushStatus, onSubAliasStatus,
     * onSubTagsStatus and onUnRegisterStatus when the push service reports each result.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        MzPushMessage message = (MzPushMessage) intent.getSerializableExtra("message");
        String action = intent.getAction();
        if (ACTION_NOTIFICATION_ARRIVED.equals(action)) {
            onNotificationArrived(context, message);
        } else if (ACTION_NOTIFICATION_CLICKED.equals(action)) {
            onNotificationClicked(context, message);
        } else if (ACTION_REGISTER_STATUS.equals(action)) {
            onRegisterStatus(context, (RegisterStatus) intent.getSerializableExtra("status"));
        }
    }

    public void onNotificationArrived(Context context, MzPushMessage message) {
    }

    public void onNotificationClicked(Context context, MzPushMessage message) {
    }

    public void onRegisterStatus(Context context, RegisterStatus registerStatus) {
    }

    public void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus) {
    }

    public void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus) {
    }

    public void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus) {
    }

    public void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus) {
    }

    public void onUpdateNotificationBuilder(PushNotificationBuilder builder) {
    }
}
