/*
 * Handles RongCloud push callbacks: an arriving notification is left for the SDK to display, while
 * a tap is turned into an Intent for the app's main screen. On a tap, the push data JSON, or the
 * extra string when the push data is missing, is read into routing values: messageType, catalogId,
 * doctor id, url, type and documentId. Each value keeps its default when its key is absent.
 * Whether the app's process is running decides between starting MainActivity directly and starting
 * the package's launch intent, and both paths carry the same extra keys.
 */
package com.velnovel.fengyouhui.rongcloud;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velnovel.fengyouhui.activity.MainActivity;
import com.velnovel.fengyouhui.utils.AppCheckUtils;

import io.rong.push.PushType;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

public class MyRCNotificationReceiver extends PushMessageReceiver {

    /**
     * 收到通知消息
     *
     * @param context 上下文
     * @param pushType 推送类型
     * @param pushNotificationMessage 通知消息
     * @return true 代表App自己处理这条通知，false 代表交给融云处理。

        ◇　如果返回 false，融云 SDK 会弹出通知
        ◇　如果返回 true，融云 SDK 不会自动弹出通知，如果需要弹出，需要开发者自己弹出
     */
    @Override
    public boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage pushNotificationMessage) {
        if (pushType == PushType.RONG) {

        }
        return false;
    }

    /**
     * 推送消息被点击
     *
     * @param context 上下文
     * @param type 推送类型 {@link PushType#RONG}
     * @param message pushNotificationMessage 通知消息
     * @return true 代表App自己处理点击事件，false 代表交给融云处理
     */

    @Override
    public boolean onNotificationMessageClicked(Context context, PushType type, PushNotificationMessage message) {
        String pushData = message.getPushData();
        message.getPushContent();
        // 获取Extra信息
        String extra = message.getExtra();

        // A push data value that is empty or is the literal text "null" counts as absent, so the
        // extra string is parsed instead. If that is empty too, every routing value keeps its
        // default.
        if (TextUtils.isEmpty(pushData) || "null".equals(pushData)) {
            pushData = extra;
        }
        // Defaults sent when nothing overrides them: -1 for both numbers, empty strings for the
        // ids and url, and "native" for type.
        int messageType = -1, catalogId = -1;
        String doctorId = "", webUrl="", type_ = "native", documentId = "";
        if (!TextUtils.isEmpty(pushData)) {
            // fastjson returns null for blank text, which the null check below covers. Text that
            // is not valid JSON makes parseObject throw.
            JSONObject jsonObject = JSON.parseObject(pushData);
            if (jsonObject != null) {
                // Kept in a local because it is copied into messageType only after the nested
                // extra has been checked.
                int parsedMessageType = -1;
                if (jsonObject.containsKey("messageType")) {
                    // getIntValue gives 0, not -1, when the key is present but its value is null.
                    parsedMessageType = jsonObject.getIntValue("messageType");
                }
                if (jsonObject.containsKey("catalogId")) {
                    catalogId = jsonObject.getIntValue("catalogId");
                }
                if (jsonObject.containsKey("params")) {
                    // params is a JSON string nested inside the payload, and only its doctor_id
                    // key is read. For example, {"params":"{\"doctor_id\":\"12\"}"} gives doctorId
                    // "12".
                    String params = jsonObject.getString("params");
                    if (!TextUtils.isEmpty(params)) {
                        JSONObject jsonObject1 = JSON.parseObject(params);
                        if (jsonObject1 != null) {
                            if (jsonObject1.containsKey("doctor_id")) {
                                doctorId = jsonObject1.getString("doctor_id");
                            }
                        }
                    }
                }
                if (jsonObject.containsKey("url")) {
                    webUrl = jsonObject.getString("url");
                }
                if (jsonObject.containsKey("type")) {
                    type_ = jsonObject.getString("type");
                }
                if (jsonObject.containsKey("type")) {
                    type_ = jsonObject.getString("type");
                }
                boolean hasExtra = false;
                // A non-empty nested extra string overrides the top-level catalogId and supplies
                // documentId. Its presence alone also stops messageType from being passed on.
                if (jsonObject.containsKey("extra")) {
                    String nestedExtra = jsonObject.getString("extra");
                    if (!TextUtils.isEmpty(nestedExtra)) {
                        hasExtra = true;
                        JSONObject extraJson = JSON.parseObject(nestedExtra);
                        if (extraJson != null && extraJson.containsKey("catalogId")) {
                            catalogId = extraJson.getIntValue("catalogId");
                        }
                        if (extraJson != null && extraJson.containsKey("documentId")) {
                            documentId = extraJson.getString("documentId");
                        }
                    }
                }
                // messageType 只在没有嵌套 extra 时传递
                if (!hasExtra) {
                    // For example, {"messageType":5,"extra":"{\"catalogId\":7}"} ends with
                    // messageType -1 and catalogId 7. The same payload without extra gives
                    // messageType 5.
                    messageType = parsedMessageType;
                }
            }
        }
        /*
         * 1、在激活状态-跳消息详情
         * 2、在后台状态-启动主页；跳消息详情
         */
        boolean runningApp = AppCheckUtils.isProcessRunning(context, "com.velnovel.fengyouhui");
        if (runningApp) {
            Intent intent = new Intent(context, MainActivity.class);
            // FLAG_ACTIVITY_NEW_TASK is required when an activity is started from a non-Activity
            // context such as the one given to this receiver.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("messageType", messageType);
            intent.putExtra("catalogId", catalogId);
            intent.putExtra("doctorIdStr", doctorId);
            // pageFlag is always sent as an empty string from this receiver.
            intent.putExtra("pageFlag", "");
            intent.putExtra("webUrl", webUrl);
            intent.putExtra("type", type_);
            intent.putExtra("documentId", documentId);
            context.startActivity(intent);
        } else {
            // When the process is not running, the package's launcher intent is used, so the app
            // starts through its normal entry activity with the same extras.
            PackageManager packageManager = context.getPackageManager();
            Intent intent = packageManager.getLaunchIntentForPackage("com.velnovel.fengyouhui");
            // 以新任务启动，必要时重置任务栈
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            intent.putExtra("messageType", messageType);
            intent.putExtra("catalogId", catalogId);
            intent.putExtra("doctorIdStr", doctorId);
            intent.putExtra("pageFlag", "");
            intent.putExtra("webUrl", webUrl);
            intent.putExtra("type", type_);
            intent.putExtra("documentId", documentId);

            context.startActivity(intent);
        }
        return true;
    }
}
