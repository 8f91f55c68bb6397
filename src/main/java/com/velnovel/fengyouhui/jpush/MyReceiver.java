/*
 * Handles broadcasts from the JPush SDK and branches on the intent action. Most actions are only
 * logged. A received notification may show an overlay dialog for a doctor reply while the app is
 * in the foreground, or it may bump a badge counter stored per user in SpUtils. An opened
 * notification starts a screen chosen from the first key of its JSON extras. For live reminders
 * and consult messages, it either stacks the target screen above MainActivity when the app is
 * running, or relaunches the app with an "extraBundle" whose skipType code (1 live, 2 consult
 * popup, 3 expired consult) tells the launcher where to go.
 */
package com.velnovel.fengyouhui.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import cn.jpush.android.api.JPushInterface;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.MainActivity;
import com.velnovel.fengyouhui.activity.doctor.ChatDetailActivity;
import com.velnovel.fengyouhui.activity.live.LiveReserveDetailActivity;
import com.velnovel.fengyouhui.activity.live.LiveVideoAct;
import com.velnovel.fengyouhui.activity.message.MsgInvalidAct;
import com.velnovel.fengyouhui.activity.movement.MovementActivity;
import com.velnovel.fengyouhui.activity.share.CommentListAC;
import com.velnovel.fengyouhui.activity.share.OrdUserAC;
import com.velnovel.fengyouhui.api2.AreaDataLoader;
import com.velnovel.fengyouhui.bean.doctor.IsPopupMessageBean;
import com.velnovel.fengyouhui.bean.live.LivePushBean;
import com.velnovel.fengyouhui.bean.message.SyStemMessageBean;
import com.velnovel.fengyouhui.entities.IntentKeys;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.AppInstallUtils;
import com.velnovel.fengyouhui.utils.StringUtils;
import com.velnovel.fengyouhui.utils.json.JsonUtils;
import com.velnovel.fengyouhui.views.JPushDialog;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {

    private static final String TAG = "MyReceiver";

    /**
     * Holds the dialog built for a doctor reply that arrives while the app is in the foreground;
     * it is reassigned on each such notification.
     */
    private JPushDialog dialog;

    /**
     * Every branch compares intent.getAction() against one JPush action constant. The context is
     * final so the dialog listeners and the network callback below can capture it.
     */
    @Override
    public void onReceive(final Context context, Intent intent) {
        // The bundle is logged in full through printBundle before any branching, so every action
        // that reaches here shows its extras in the log.
        Bundle bundle = intent.getExtras();
        Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));
        // The stored openid is appended to SharedPreferences keys below, which keeps the badge
        // counters of different users apart.
        String openId = (String) SpUtils.get(context, "openid", "");
        // The alert text is read for every action but used only as the foreground dialog's
        // message.
        String pushMessage = bundle.getString(JPushInterface.EXTRA_ALERT);
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            // The registration id is only logged here; nothing is stored.
            Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
            // The notification id is only logged; the dialog and the counter do not use it.
            int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
            // Foreground state is sampled once, before parsing, and decides whether the
            // doctor-reply dialog is built at all.
            boolean isAppInForeground = StringUtils.isAppInForeground(context);
            try {
                // Only the first key returned by the iterator picks the branch; the branches then
                // read other keys by name. Example:
                // {"DoctorReply":"12","FYHNotificationDoctorName":"Li"} with DoctorReply first
                // enters the doctor branch, which reads both values.
                JSONObject object = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                Iterator<String> it = object.keys();
                if (it.hasNext()) {
                    String myKey = it.next().toString();
                    // Follows, comments, health-score changes and live reminders need no action on
                    // receipt, so their branches are empty.
                    if ("UserFollowed".equals(myKey)) {//关注人

                    } else if ("UserComment".equals(myKey)) {

                    } else if ("DoctorReply".equals(myKey) || "FYHNotificationDoctorName".equals(myKey)) {//医生回复
                        // Both keys must be present whichever one came first, because getString
                        // throws JSONException on a missing key and control jumps to the catch
                        // below.
                        String messageId = object.getString("DoctorReply");
                        String userid = object.getString("FYHNotificationDoctorName");
                        Log.d("MyReceiver", messageId + "---" + userid);
                        // In the background no dialog is built, and the system notification is the
                        // only thing the user sees.
                        if (isAppInForeground) {
                            JPushDialog.Builder builder = new JPushDialog.Builder(context);
                            builder.setTitle(context.getResources().getString(R.string.jpush_tips)).setMessage(pushMessage + "")
                                    .setNegativeButton(context.getResources().getString(R.string.cancel),
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(
                                                        DialogInterface dialog,
                                                        int which) {
                                                    dialog.dismiss();
                                                }
                                            }).setPositiveButton(context.getResources().getString(R.string.watch),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {
                                            dialog.dismiss();
                                            // This local intent is separate from the broadcast
                                            // intent. NEW_TASK is needed because the context is
                                            // not an activity. CLEAR_TOP brings an existing chat
                                            // screen to the top instead of stacking another copy.
                                            Intent intent = new Intent(context, ChatDetailActivity.class)
                                                    .putExtra(IntentKeys.MESSAGE_ID, messageId)
                                                    .putExtra(IntentKeys.DOCTOR_NAME, userid)
                                                    .putExtra("readDoctorReplyFlag", true)
                                                    .putExtra("fromPage", "一级页面")
                                                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            context.startActivity(intent);
                                        }
                                    });
                            dialog = builder.create();
                            // The window type must be set before show(), since a dialog started
                            // from a receiver context has no activity window. API 26 and later
                            // need TYPE_APPLICATION_OVERLAY; older releases use TYPE_SYSTEM_ALERT.
                            dialog.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                            // From API 23 the dialog is shown only when the overlay permission has
                            // been granted, and otherwise it is silently dropped. Below 23 it is
                            // always shown.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context)) {
                                dialog.show();
                            }
                        }
                    } else if ("PostArticle".equals(myKey) || "SystemUserId".equals(myKey)) {//更新系统消息角标
                        // The counter read uses a default of 0 for a first message. Example: a
                        // stored 2 becomes 3.
                        int pushNumber = (int) (SpUtils.get(context, "pushNumber" + openId, 0));
                        Log.d("MyReceiver", "bendixiaoxi" + pushNumber);
                        SpUtils.put(context, "pushNumber" + openId, pushNumber + 1);
                        Log.d("MyReceiver", "bendi存储" + (int) (SpUtils.get(context, "pushNumber" + openId, 0)));
                        // The counter is already written before these reads. A payload missing
                        // either key therefore still bumps the badge, and only then lands in the
                        // catch.
                        String article_id = object.getString("PostArticle");
                        String userID = object.getString("SystemUserId");
                        // The sender's id is kept under "SystemUserId" plus openId, next to the
                        // counter.
                        SpUtils.put(context, "SystemUserId" + openId, userID);
                        Log.d("MyReceiver", article_id + "---" + userID);
                    } else if ("userScore".equals(myKey)) {//用户健康值变化

                    } else if ("live_info".equals(myKey)) {//预约的直播到时间的推送
                    }
                }
            } catch (JSONException e) {
                // A malformed extras string is only logged, and the receiver returns normally with
                // no dialog and no counter change.
                Log.e(TAG, "Get message extra JSON error!");
            }

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
            // The open is reported to JPush with the message id before the extras are examined, so
            // it counts even when the parsing below fails.
            JPushInterface.reportNotificationOpened(context, bundle.getString(JPushInterface.EXTRA_MSG_ID));

            // An empty extras string means there is nowhere to route, so only a log line is
            // written.
            if (bundle.getString(JPushInterface.EXTRA_EXTRA).isEmpty()) {
                Log.i(TAG, "This message has no Extra data");
            } else {
                try {
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator<String> it = json.keys();

                    if (it.hasNext()) {
                        String myKey = it.next().toString();

                        // This check stands apart from the else-if chain below, and the key falls
                        // through that chain untouched. The value is a page address with the
                        // stored token added as a query. Example: value u and token t give
                        // "u?token=t".
                        if (TextUtils.equals("healthTree", myKey)) {
                            Intent webIntent = new Intent(context, MovementActivity.class);
                            String openUrl = json.optString(myKey) + "?token=" + (String) SpUtils.get(context, IntentKeys.TOKEN, "");
                            webIntent.putExtra("url", openUrl).putExtra("urlFlag",
                                    true).putExtra("from", "推送");
                            webIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(webIntent);
                        }

                        // From here on the branches are exclusive. Each one starts its screen with
                        // NEW_TASK because the context is the receiver's.
                        if ("UserFollowed".equals(myKey)) {//关注人
                            Intent mIntent = new Intent(context, OrdUserAC.class);
                            mIntent.putExtra(IntentKeys.USER_ID, json.optString(myKey));
                            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(mIntent);
                        } else if ("UserComment".equals(myKey)) {//用户评论
                            context.startActivity(new Intent(context, CommentListAC.class)
                                    .putExtra(IntentKeys.COMMENT_ID, json.optString(myKey))
                                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        } else if ("DoctorReply".equals(myKey) || "FYHNotificationDoctorName".equals(myKey)) {//医生回复
                            // This is the same payload as the foreground dialog path, but a tap
                            // opens the chat at once with the same extras. A missing key throws
                            // into the catch below.
                            String messageId = json.getString("DoctorReply");
                            String userid = json.getString("FYHNotificationDoctorName");
                            Log.d("MyReceiver", messageId + "---" + userid);
                            context.startActivity(new Intent(context, ChatDetailActivity.class)
                                    .putExtra(IntentKeys.MESSAGE_ID, messageId)
                                    .putExtra(IntentKeys.DOCTOR_NAME, userid)
                                    .putExtra("readDoctorReplyFlag", true)
                                    .putExtra("fromPage", "一级页面")
                                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        } else if ("PostArticle".equals(myKey) || "SystemUserId".equals(myKey)) {//系统消息
                            // System messages and health-score changes both just open
                            // MainActivity, with nothing passed along.
                            context.startActivity(new Intent(context, MainActivity.class)
                                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        } else if ("userScore".equals(myKey)) {//用户健康值变化
                            context.startActivity(new Intent(context, MainActivity.class)
                                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                            | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        } else if ("live_info".equals(myKey)) {//预约的直播到时间的推送
                            //解析Json数据得到LivePushBean
                            LivePushBean livePushBean = JsonUtils.fromJson(json.getString("live_info"), LivePushBean.class);
                            // The "live_info" value is itself a JSON string, which is parsed into
                            // LivePushBean. Its start time is in seconds, as the multiplication by
                            // 1000 below shows.
                            String live_id = livePushBean.getId();
                            long live_start_time = livePushBean.getLive_start_time();

                            //判断app是否在运行
                            if (AppInstallUtils.isAppRunning(context, "com.velnovel.fengyouhui")) {//直接打开相关页面
                                // When the app is running, startActivities puts MainActivity
                                // underneath the live screen, so pressing back returns to the main
                                // screen. Only the first intent carries NEW_TASK.
                                Intent mainIntent = new Intent(context, MainActivity.class);
                                mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                Intent liveIntent;
                                // Example: a start time of 100 seconds becomes 100000 ms. If the
                                // current epoch time in ms is at or past that, the live is on, and
                                // the video screen opens; otherwise the reservation detail opens.
                                if ((live_start_time * 1000) <= System.currentTimeMillis()) {//直播已经开始
                                    liveIntent = new Intent(context, LiveVideoAct.class);
                                    // The two screens receive the id under different keys
                                    // ("live_id" here and "liveId" below). Each key must match
                                    // what its screen reads.
                                    liveIntent.putExtra("live_id", live_id).putExtra("flag", 1);
                                } else {//直播还未开始
                                    liveIntent = new Intent(context, LiveReserveDetailActivity.class);
                                    liveIntent.putExtra("liveId", live_id).putExtra("flag", 1);
                                }
                                Intent[] intents = {mainIntent, liveIntent};
                                context.startActivities(intents);
                            } else {//通过启动Intent打开app
                                // This is the app's own launch intent. RESET_TASK_IF_NEEDED brings
                                // an existing task forward in its launch state, so the launcher
                                // activity receives extraBundle and routes from there.
                                Intent launchIntentForPackage = context.getPackageManager().getLaunchIntentForPackage("com.velnovel.fengyouhui");
                                launchIntentForPackage.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                        | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

                                Bundle extraBundle = new Bundle();
                                // The whole bean travels through putSerializable, which requires
                                // LivePushBean to be Serializable. skipType 1 marks this as a live
                                // reminder.
                                extraBundle.putSerializable("livePushBean", livePushBean);
                                extraBundle.putInt("skipType", 1);
                                launchIntentForPackage.putExtra("extraBundle", extraBundle);
                                context.startActivity(launchIntentForPackage);
                            }
                        } else if ("consult_message".equals(myKey)) {//咨询消息

                            //解析Json数据得到MessagesBean
                            SyStemMessageBean.MessagesBean messageBean = JsonUtils.fromJson(json.getString("consult_message"), SyStemMessageBean.MessagesBean.class);
                            // The fields are copied into locals so the asynchronous callback below
                            // can capture them as effectively final values.
                            int message_id = messageBean.getMessage_id();
                            String article_img_url = messageBean.getArticle_img_url();
                            String destination_id = messageBean.getDestination_id();
                            String avatar_url = messageBean.getAvatar_url();
                            int message_type = messageBean.getMessage_type();
                            // The seconds are converted to milliseconds, and 1000L makes the
                            // product long so a large timestamp cannot overflow an int.
                            long update_time = messageBean.getUpdate_time() * 1000L;

                            // The window is 48 hours, which is 172,800,000 ms and still fits in an
                            // int. Example: a message updated 50 hours ago is treated as invalid.
                            if ((System.currentTimeMillis() - update_time) >= 1000 * 60 * 60 * 48) {//消息超过48小时无效
                                //判断app是否在运行
                                if (AppInstallUtils.isAppRunning(context, "com.velnovel.fengyouhui")) {//直接打开相关页面
                                    Intent mainIntent = new Intent(context, MainActivity.class);
                                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    // The invalid-message screen gets no extras, so it needs
                                    // nothing from the payload.
                                    Intent msgInvalidIntent = new Intent(context, MsgInvalidAct.class);
                                    Intent[] intents = {mainIntent, msgInvalidIntent};
                                    context.startActivities(intents);
                                } else {//通过启动Intent打开app
                                    Intent launchIntentForPackage = context.getPackageManager().getLaunchIntentForPackage("com.velnovel.fengyouhui");
                                    launchIntentForPackage.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                            | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

                                    Bundle extraBundle = new Bundle();
                                    // skipType 3 tells the launcher to show the invalid-message
                                    // screen. No bean is attached.
                                    extraBundle.putInt("skipType", 3);
                                    launchIntentForPackage.putExtra("extraBundle", extraBundle);
                                    context.startActivity(launchIntentForPackage);
                                }
                            } else {//消息在48小时以内还有效，请求接口进行判断
                                // A message that is still fresh is checked with the server first,
                                // using message_id. Navigation happens only in success; fail is
                                // empty, so nothing opens when the request fails. The running
                                // check happens when the reply arrives, not at tap time.
                                new AreaDataLoader().fetchPopupMessage(context, message_id, new AreaDataLoader.ConsultCallback() {
                                    @Override
                                    public void fail(Object errorInfo) {
                                    }

                                    @Override
                                    public void success(Object baseData) {
                                        // The cast relies on fetchPopupMessage handing an
                                        // IsPopupMessageBean to success.
                                        IsPopupMessageBean isPopupMessageBean = (IsPopupMessageBean) baseData;
                                        //判断app是否在运行
                                        if (AppInstallUtils.isAppRunning(context, "com.velnovel.fengyouhui")) {//直接打开相关页面
                                            Intent mainIntent = new Intent(context, MainActivity.class);
                                            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            Intent chatIntent = new Intent(context, ChatDetailActivity.class);
                                            // The chat screen receives article_img_url under
                                            // MESSAGE_ID and avatar_url under DOCTOR_NAME. These
                                            // pairings are what it reads, so both sides must
                                            // change together.
                                            chatIntent.putExtra(IntentKeys.MESSAGE_ID, article_img_url);
                                            chatIntent.putExtra(IntentKeys.DESTINATION_ID, destination_id);
                                            chatIntent.putExtra(IntentKeys.DOCTOR_NAME, avatar_url);
                                            chatIntent.putExtra("messageType", message_type);
                                            chatIntent.putExtra("fromPage", "一级页面");
                                            chatIntent.putExtra("popupContent", isPopupMessageBean.getResult_info().getMessage_cotent());
                                            chatIntent.putExtra("button1Name", isPopupMessageBean.getResult_info().getButton1_name());
                                            // An is_popup value of 1 maps to true; any other value
                                            // maps to false.
                                            chatIntent.putExtra("isPopup", (isPopupMessageBean.getResult_info().getIs_popup() == 1) ? true : false);
                                            Intent[] intents = {mainIntent, chatIntent};
                                            context.startActivities(intents);
                                        } else {//通过启动Intent打开app
                                            Intent launchIntentForPackage = context.getPackageManager().getLaunchIntentForPackage("com.velnovel.fengyouhui");
                                            launchIntentForPackage.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

                                            Bundle extraBundle = new Bundle();
                                            // On the relaunch path the bean and the popup fields
                                            // travel inside extraBundle with skipType 2, instead
                                            // of as separate chat extras. The launcher must
                                            // therefore unpack them.
                                            extraBundle.putSerializable("messageBean", messageBean);
                                            extraBundle.putBoolean("isPopup", (isPopupMessageBean.getResult_info().getIs_popup() == 1) ? true : false);
                                            extraBundle.putString("popupContent", isPopupMessageBean.getResult_info().getMessage_cotent());
                                            extraBundle.putString("button1Name", isPopupMessageBean.getResult_info().getButton1_name());
                                            extraBundle.putInt("skipType", 2);
                                            launchIntentForPackage.putExtra("extraBundle", extraBundle);
                                            context.startActivity(launchIntentForPackage);
                                        }
                                    }
                                });
                            }
                        }
                    }

                } catch (JSONException e) {
                    // Any missing key or malformed nested JSON in the branches above ends up here.
                    // Nothing is opened, but the open was already reported.
                    Log.e(TAG, "Get message extra JSON error!");
                }

            }
        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            // The rich push callback is only logged with its extras.
            Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            // A missing connection flag defaults to false.
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            Log.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            // Any other action, including ones not matched above, is only logged.
            Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * Builds log text with one "\nkey:..., value:..." line per bundle key. It reads the
     * notification id as an int and the connection flag as a boolean. It expands the extras JSON
     * into one line per inner key and reads everything else with getString.
     */
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                // An empty extras string is skipped with continue, so it adds no line at all.
                if (bundle.getString(JPushInterface.EXTRA_EXTRA).isEmpty()) {
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator<String> it = json.keys();

                    // Unlike onReceive, this loop walks every JSON key. Example: {"a":"1","b":"2"}
                    // yields two lines, "[a - 1]" and "[b - 2]".
                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // Bad JSON drops only the extras lines, and the other bundle keys are still
                    // appended.
                    Log.e(TAG, "Get message extra JSON error!");
                }
            } else {
                // A value stored under another type comes back from getString as null, so it
                // prints as "null".
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

}
