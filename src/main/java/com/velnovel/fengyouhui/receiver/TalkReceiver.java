/*
 * Logs push broadcasts from JPush: each intent's action and extras are logged, then the action is
 * compared against four JPush actions and a label is logged for the one that matches.
 * Registration, custom message, notification received and notification opened each get a label,
 * and anything else is logged as unhandled. The NotificationManager is fetched on the first
 * broadcast and kept in a field. The whole body runs inside a catch that discards any exception.
 */
package com.velnovel.fengyouhui.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.helper.Logger;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class TalkReceiver extends BroadcastReceiver {

    private static final String  TAG = "TalkReceiver";

    private NotificationManager nm;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The analytics hook runs before the try block, so every broadcast is reported, even one
        // whose handling later throws.
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        try {
            if (null == nm) {
                nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            }
            Bundle bundle = intent.getExtras();
            Logger.d(TAG, "onReceive - " + intent.getAction() + ", extras: " + bundle);

            // A null action matches none of the equals checks and falls through to the unhandled
            // branch.
            if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
                Logger.d(TAG, "JPush 用户注册成功");
            } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
                Logger.d(TAG, "接受到推送下来的自定义消息");
            } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
                Logger.d(TAG, "接受到推送下来的通知");

            } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
                Logger.d(TAG, "用户点击打开了通知");

            } else {
                Logger.d(TAG, "Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {

        }
    }

}
