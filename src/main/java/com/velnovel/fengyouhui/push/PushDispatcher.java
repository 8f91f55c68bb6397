/*
 * Decides which push channel the device uses and opens the right screen when a notification is
 * tapped. getPlatform maps the device maker to a channel number. dispatchPayload wraps a vendor
 * channel's single key/value pair in a JSONObject and passes it on. dispatch chooses a screen by
 * the type string, reading that type's data from the JSON, and starts it as a new task.
 */
package com.velnovel.fengyouhui.push;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.velnovel.fengyouhui.activity.MainActivity;
import com.velnovel.fengyouhui.activity.doctor.ChatDetailActivity;
import com.velnovel.fengyouhui.activity.live.LiveReserveDetailActivity;
import com.velnovel.fengyouhui.activity.live.LiveVideoAct;
import com.velnovel.fengyouhui.activity.message.MsgInvalidAct;
import com.velnovel.fengyouhui.activity.movement.MovementActivity;
import com.velnovel.fengyouhui.bean.live.LivePushBean;
import com.velnovel.fengyouhui.bean.message.SyStemMessageBean;
import com.velnovel.fengyouhui.entities.IntentKeys;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.json.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送点击后的页面分发：各厂商通道与极光通道共用
 */
public class PushDispatcher {
    private static final String TAG = "PushDispatcher";

    /**
     * 当前设备使用的推送通道：1 华为，2 小米，3 OPPO，4 魅族，5 极光
     */
    public static int getPlatform() {
        // A null maker becomes "", and lowercasing lets "HUAWEI" or "Xiaomi" match. A maker that
        // matches none of the names, including "", gets 5.
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        if (manufacturer.contains("huawei") || manufacturer.contains("honor")) {
            return 1;
        } else if (manufacturer.contains("xiaomi") || manufacturer.contains("redmi")) {
            return 2;
        } else if (manufacturer.contains("oppo")) {
            return 3;
        } else if (manufacturer.contains("meizu")) {
            return 4;
        }
        return 5;
    }

    /**
     * 厂商通道把一项参数（键为类型，值为内容）交来分发
     */
    public static void dispatchPayload(Context context, String type, String payload) {
        // A JSONException from building the object or from dispatch reading the data is caught and
        // logged, and then no screen opens.
        try {
            JSONObject jso = new JSONObject();
            jso.put(type, payload);
            dispatch(context, jso, type);
        } catch (JSONException e) {
            Log.e(TAG, "Get message extra JSON error!");
        }
    }

    /**
     * 按推送类型打开对应页面
     */
    public static void dispatch(Context context, JSONObject json, String type) throws JSONException {
        Intent intent;
        if (TextUtils.equals("healthTree", type)) {//健康树
            // The value under the type key gets "?token=" and the saved token appended, or an
            // empty token when none is saved.
            String openUrl = json.optString(type) + "?token=" + SpUtils.get(context, IntentKeys.TOKEN, "");
            intent = new Intent(context, MovementActivity.class)
                    .putExtra("url", openUrl).putExtra("urlFlag", true).putExtra("from", "推送");
        } else if ("DoctorReply".equals(type) || "FYHNotificationDoctorName".equals(type)) {//医生回复
            // Either key can be the type. optString gives "" for a missing key, so through
            // dispatchPayload one of the two extras is always "".
            intent = new Intent(context, ChatDetailActivity.class)
                    .putExtra(IntentKeys.MESSAGE_ID, json.optString("DoctorReply"))
                    .putExtra(IntentKeys.DOCTOR_NAME, json.optString("FYHNotificationDoctorName"))
                    .putExtra("readDoctorReplyFlag", true)
                    .putExtra("fromPage", "一级页面");
        } else if ("live_info".equals(type)) {//预约的直播到时间
            // getString throws when the type's value is missing. live_start_time is multiplied by
            // 1000 to compare it with milliseconds.
            LivePushBean livePushBean = JsonUtils.fromJson(json.getString(type), LivePushBean.class);
            if (livePushBean.getLive_start_time() * 1000 <= System.currentTimeMillis()) {//直播已经开始
                // A started live opens the player with the extra "live_id"; a future one opens the
                // reservation page with "liveId".
                intent = new Intent(context, LiveVideoAct.class).putExtra("live_id", livePushBean.getId()).putExtra("flag", 1);
            } else {
                intent = new Intent(context, LiveReserveDetailActivity.class).putExtra("liveId", livePushBean.getId()).putExtra("flag", 1);
            }
        } else if ("consult_message".equals(type)) {//咨询消息
            SyStemMessageBean.MessagesBean messageBean = JsonUtils.fromJson(json.getString(type), SyStemMessageBean.MessagesBean.class);
            // 1000·60·60·48 = 172,800,000 ms, which is 48 hours. A message updated 49 hours ago
            // opens MsgInvalidAct, and one updated 47 hours ago opens the chat.
            if (System.currentTimeMillis() - messageBean.getUpdate_time() * 1000L >= 1000 * 60 * 60 * 48) {//消息超过48小时无效
                intent = new Intent(context, MsgInvalidAct.class);
            } else {
                intent = new Intent(context, ChatDetailActivity.class)
                        .putExtra(IntentKeys.MESSAGE_ID, messageBean.getArticle_img_url())
                        .putExtra(IntentKeys.DESTINATION_ID, messageBean.getDestination_id())
                        .putExtra(IntentKeys.DOCTOR_NAME, messageBean.getAvatar_url())
                        .putExtra("messageType", messageBean.getMessage_type())
                        .putExtra("fromPage", "一级页面");
            }
        } else {//系统消息、健康值变化等回到首页
            // Every other type, including null, opens the main screen.
            intent = new Intent(context, MainActivity.class);
        }
        // NEW_TASK is required to start an activity from a non-activity context such as a
        // receiver; CLEAR_TOP removes any screens above an existing instance of the target.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
}
