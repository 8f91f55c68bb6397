/*
 * Receives each incoming RongCloud IM message and passes it on to the rest of the app. onReceived
 * posts the content on the default EventBus according to its type, then sets the launcher badge
 * from the stored totalNumber and posts a JPushMessageEvent. Only when the app is not in the
 * foreground does it call showNotification. showNotification builds a high-priority notification
 * on channel "1", and tapping it opens MainActivity with catalogId and documentId parsed from the
 * content's extra JSON. The context passed to the constructor serves every preference, badge,
 * foreground check and notification call.
 */
package com.velnovel.fengyouhui.rongcloud;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.MainActivity;
import com.velnovel.fengyouhui.activity.model.JPushMessageEvent;
import com.velnovel.fengyouhui.activity.model.MessageEvent;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.rongcloud.video.BaseMessage;
import com.velnovel.fengyouhui.utils.AppUtils;
import com.velnovel.fengyouhui.utils.SpUtils;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.greenrobot.eventbus.EventBus;

/**
 * 接收融云消息
 */
public class RongMessageListener extends RongIMClient.OnReceiveMessageWrapperListener {
    /**
     * Used for every system service, preference and badge call made by this listener.
     */
    private Context appContext;

    public RongMessageListener(Context applicationContext) {
        appContext = applicationContext;
    }

    @Override
    public boolean onReceived(Message message, int left, boolean hasPackage, boolean offline) {
        message.getMessagePushConfig(); // 消息接收时的远程推送设置
        if (ApiUrls.isDebug) {
            Log.e("IM", "onReceived:   收到IM推送" + message);
            Log.e("IM", "onReceived:   收到IM推送 message.getExtra() = " + message.getExtra());
            Log.e("IM", "onReceived:   收到IM推送 message.getContent() = " + message.getContent());
        }
        // Content types are checked in order, and only the first match is posted. Text and image
        // messages are posted as they are, CustomBaseMessage subclasses as themselves, and
        // BaseMessage wrapped in a MessageEvent with code 30. Any other content posts nothing here
        // but still updates the badge and may still show a notification.
        if (message.getContent() instanceof TextMessage) {
            TextMessage textMessage = ((TextMessage) message.getContent());
            EventBus.getDefault().post(textMessage);
        } else if (message.getContent() instanceof ImageMessage) {
            ImageMessage mImageMessage = ((ImageMessage) message.getContent());
            EventBus.getDefault().post(mImageMessage);
        } else if (message.getContent() instanceof CustomBaseMessage) {
            CustomBaseMessage mCustomBaseMessage = ((CustomBaseMessage) message.getContent());
            EventBus.getDefault().post(mCustomBaseMessage);
        } else if (message.getContent() instanceof BaseMessage) {
            BaseMessage baseMessage = ((BaseMessage) message.getContent());
            EventBus.getDefault().post(new MessageEvent(30, baseMessage));
        }
        // The stored count is read but not written back here, so the badge shows the stored value
        // plus one. For example, a stored 4 shows 5.
        int totalNumber = (int) SpUtils.getPreference(appContext, "totalNumber", 0);
        // 设置APP桌面小角标
        ShortcutBadger.applyCount(appContext, totalNumber + 1);
        //发送事件
        EventBus.getDefault().post(new JPushMessageEvent());

        // 是否需要弹框提醒
        try {
            // The notification is shown only when the app is in the background. Any exception from
            // the foreground check or from building the notification is printed and swallowed, so
            // onReceived still returns normally.
            if (!AppUtils.isAppForeground(appContext)) {
                // 应用不在前台显示，提醒用户弹框
                showNotification(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Picks the notification text by content type. Text shows its own content, an image shows
     * "[图片]", any CustomBaseMessage shows "[语音]", and anything else keeps the fixed default text
     * with an empty extra.
     */
    private void showNotification(Message message) throws Exception {
        MessageContent messageContent = message.getContent();
        String content = "收到一条医生消息";
        String extra = "";
        if (messageContent instanceof TextMessage) {
            TextMessage textMessage = (TextMessage) messageContent;
            content = textMessage.getContent();
            extra = textMessage.getExtra();
        } else if (messageContent instanceof ImageMessage) {
            ImageMessage imageMessage = (ImageMessage) messageContent;
            content = "[图片]";
            extra = imageMessage.getExtra();
        } else if (messageContent instanceof CustomBaseMessage) {
            CustomBaseMessage customBaseMessage = (CustomBaseMessage) messageContent;
            content = "[语音]";
            extra = customBaseMessage.getExtra();
        }

        NotificationManager notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        //定义一个NotificationCompat.Builder 对象
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(appContext,"1");
        //定义Notification的各种属性

        Intent intent = new Intent(appContext, MainActivity.class);
        // NEW_TASK is needed because the activity is launched through a PendingIntent built on a
        // non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Log.e("==", "后台收到日志" + message);
        int catalogId = -1;
        String documentId = "";
        // TextUtils.isEmpty also covers a null extra from getExtra, which leaves catalogId at -1
        // and documentId empty.
        if (!TextUtils.isEmpty(extra)) {
            JSONObject jsonObject = JSON.parseObject(extra);
            if (jsonObject != null) {
                if (jsonObject.containsKey("catalogId")) {
                    catalogId = jsonObject.getIntValue("catalogId");
                }
                if (jsonObject.containsKey("documentId")) {
                    documentId = jsonObject.getString("documentId");
                }
            }
        }
        // Uses the same extra keys that MyRCNotificationReceiver sends. Here only catalogId and
        // documentId vary, and the rest are fixed empty strings or -1.
        intent.putExtra("pageFlag", "");
        intent.putExtra("webUrl", "");
        intent.putExtra("type", "");
        intent.putExtra("messageType",  -1);
        intent.putExtra("doctorIdStr", "");
        intent.putExtra("catalogId", catalogId);
        intent.putExtra("documentId", documentId);
        Intent[] intents = new Intent[]{intent};
        // With request code 1 and FLAG_UPDATE_CURRENT, every notification shares one PendingIntent
        // whose extras are replaced by the newest message's. Tapping an older notification
        // therefore opens with the latest catalogId and documentId.
        PendingIntent pIntent = PendingIntent.getActivities(appContext, 1, intents, PendingIntent.FLAG_UPDATE_CURRENT);

        mBuilder.setAutoCancel(true)//自动取消
                .setSmallIcon(R.drawable.ic_logo)//状态栏中的小图片
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))//收到消息的提示音
                .setContentTitle("医生通知")//标题
                .setContentText(content)//内容
                .setContentInfo(content)
                .setContentIntent(pIntent)//点击跳转
                .setPriority(Notification.PRIORITY_MAX);//重要的消息,头部显示


        // On API 26 and above, channel "1" must exist before notify or the notification is not
        // shown. Creating an existing channel again has no effect, so this runs on every call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel("1", appContext.getPackageName(), NotificationManager.IMPORTANCE_HIGH));
        }
        // The id is the current time truncated to int, so each notification normally gets its own
        // slot instead of replacing the previous one. Two notifications in the same millisecond
        // would share an id.
        int notificationId = (int) System.currentTimeMillis();
        Notification notification = mBuilder.build();
        notificationManager.notify(notificationId, notification);
        // Reports the posted notification to the analytics SDK's push auto-tracking.
        PushAutoTrackHelper.onNotify(notificationManager, notificationId, notification);
    }
}
