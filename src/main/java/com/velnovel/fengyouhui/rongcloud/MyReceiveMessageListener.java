/*
 * Listens for incoming RongCloud messages and forwards text, image and CustomBaseMessage content
 * to EventBus subscribers. It also bumps the launcher badge and, when App.notifyOnMessage is set,
 * shows a doctor-message notification that opens MessageAct for the sender. Content of any other
 * type is not posted, but it still updates the badge and may still notify.
 */
package com.velnovel.fengyouhui.rongcloud;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Vibrator;
import androidx.core.app.NotificationCompat;

import com.google.gson.Gson;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.MainActivity;
import com.velnovel.fengyouhui.activity.message.MessageAct;
import com.velnovel.fengyouhui.app.App;
import com.velnovel.fengyouhui.utils.LogUtil;
import com.velnovel.fengyouhui.utils.SpUtils;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.greenrobot.eventbus.EventBus;

/**
 * 接收融云的消息并作处理
 */
public class MyReceiveMessageListener implements RongIMClient.OnReceiveMessageListener {
    private Context context;
    Ringtone ringtone;
    Vibrator vibrator;

    public MyReceiveMessageListener(Context context) {
        this.context = context;
    }

    @Override
    public boolean onReceived(Message message, int i) {
        LogUtil.log("消息内容", new Gson().toJson(message.getContent()) + "//" + message.getExtra() + "//" + message.getObjectName());
        if (message != null) {
            if (message.getContent() instanceof TextMessage) {//文本消息
                TextMessage textMessage = (TextMessage) message.getContent();
                EventBus.getDefault().post(textMessage);

            } else if (message.getContent() instanceof ImageMessage) {//图片消息
                ImageMessage imageMessage = (ImageMessage) message.getContent();
                EventBus.getDefault().post(imageMessage);

            } else if (message.getContent() instanceof CustomBaseMessage) {//自定义消息
                CustomBaseMessage customBaseMessage = (CustomBaseMessage) message.getContent();
                EventBus.getDefault().post(customBaseMessage);

            }

            // The badge shows the stored "totalNumber" plus one for this message; the stored count
            // itself is not changed here.
            int totalNumber = (int) SpUtils.get(context, "totalNumber", 0);
            ShortcutBadger.applyCount(context, totalNumber + 1);

            // Notification failures are printed and swallowed, so they do not stop the listener
            // from returning.
            try {
                if (App.getInstance().notifyOnMessage) {
                    sendNotification(message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 发送医生消息通知
     */
    private void sendNotification(Message message) throws Exception {
        MessageContent content = message.getContent();
        // A text message's own text becomes the content line. Image and CustomizeVoiceMessage get
        // placeholders, and everything else gets a generic doctor-message line.
        String title = "";
        if (content instanceof TextMessage) {
            title = ((TextMessage) content).getContent();

        } else if (content instanceof ImageMessage) {
            title = "[图片]";

        } else if (content instanceof CustomizeVoiceMessage) {
            title = "[语音]";
        } else {
            title = "收到一条医生消息";
        }

        //获取通知
        NotificationManager notifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent backMainIntent = new Intent(context, MainActivity.class);
        backMainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Intent intent[] = new Intent[1];
        // The sender's user id travels as "DOCTOR_ID". Request code 1 with FLAG_UPDATE_CURRENT
        // makes every notification reuse one PendingIntent, whose extras are replaced by the
        // latest sender's.
        intent[0] = new Intent(context, MessageAct.class);
        intent[0].putExtra("DOCTOR_ID", message.getSenderUserId());
        PendingIntent pendingIntent = PendingIntent.getActivities(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Channel id "1" must match the channel created below on Android O and later.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "1")
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.ic_yyb_online)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_yyb_online))
                .setContentTitle("医生通知")
                .setContentText(title)
                .setContentInfo(title)
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_MAX);//最高优先级
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is named after the package and has high importance; creating it again
            // with the same id on each message does not add a second channel.
            NotificationChannel channel = new NotificationChannel("1",
                    context.getPackageName(),
                    NotificationManager.IMPORTANCE_HIGH);
            notifyMgr.createNotificationChannel(channel);
        }

        Notification notification = builder.build();
        // The fixed id 1 makes each new message replace the previous notification instead of
        // stacking.
        notifyMgr.notify(1, notification);
    }
}
