/*
 * Handles push SDK callbacks for registration, notification arrival, notification taps and
 * notification action buttons. The registration id is rebroadcast to local receivers, and an
 * arriving notification posts an event on the default EventBus. A tapped notification is reported
 * to analytics. Its JSON extras are then parsed into messageType, catalogId, doctor id, pageFlag,
 * url, type and title, which are passed as intent extras to MainActivity or to the package's
 * launch intent. The alias, tag, mobile-number and settings callbacks only defer to the base
 * class, and settings results are also logged.
 */
package com.velnovel.fengyouhui.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.velnovel.fengyouhui.activity.MainActivity;
import com.velnovel.fengyouhui.activity.model.JPushMessageEvent;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.utils.AppCheckUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 自定义接收器
 */
public class MyJPushMessageReceiver extends JPushMessageReceiver {

    private String logTag = this.getClass().getName();

    /*** 极光注册相关开始 ***/
    @Override
    public void onRegister(Context context, String registrationId) {
        // The id goes out under the "rid" extra in a broadcast with a fixed action string, so only
        // receivers registered for that action get it.
        Intent i = new Intent("com.jiguang.demo.message");
        i.putExtra("rid", registrationId);
        context.sendBroadcast(i);
    }

    /**
     * 设置别名或者应用启动时等调用
     */
    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage);
    }

    /**
     * 增加标签
     */
    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onTagOperatorResult(context, jPushMessage);
    }

    /**
     * 检查标签的结果
     */
    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    /**
     * 手机号关联
     */
    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }

    /*** 极光注册相关结束 ***/

    /**
     * 推送消息到来回调方法，可以在这里处理消息到来时的逻辑
     */
    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        // The event carries no data, so subscribers must fetch any new state themselves.
        EventBus.getDefault().post(new JPushMessageEvent());
    }

    /**
     * 消息被删除后的回调方法
     */
    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        if (context != null && message != null) {
            // Analytics gets the raw extras, title and content; the target activity is opened
            // whether or not this runs.
            PushAutoTrackHelper.trackJPushAppOpenNotification(message.notificationExtras, message.notificationTitle, message.notificationContent, null);
        }
        // 打开自定义的Activity
        openNotificationTarget(context, message);
    }

    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        // Any exception, such as intent extras being absent, is swallowed and the click is
        // ignored.
        try {
            //获取设置的Action
            String nActionExtra = intent.getExtras().getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA");
            //根据 Action的不同进行相应的处理
            if (nActionExtra == null) {
                Log.d(logTag, "ACTION_NOTIFICATION_CLICK_ACTION nActionExtra is null");
                return;
            }
            // The three known button extras are only logged; any other value falls to the
            // undefined-button log.
            if (nActionExtra.equals("my_extra1")) {
                // 测试自定义按钮行为
                Log.e(logTag, "[onMultiActionClicked] 用户点击通知栏按钮一");
            } else if (nActionExtra.equals("my_extra2")) {
                // 测试自定义按钮行为
                Log.e(logTag, "[onMultiActionClicked] 用户点击通知栏按钮二");
            } else if (nActionExtra.equals("my_extra3")) {
                // 测试自定义按钮行为
                Log.e(logTag, "[onMultiActionClicked] 用户点击通知栏按钮三");
            } else {
                Log.e(logTag, "[onMultiActionClicked] 用户点击通知栏按钮未定义");
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onConnected(Context context, boolean isConnected) {
    }

    /**
     * 通知状态以及设备是否支持应用内推送
     */
    @Override
    public void onNotificationSettingsCheck(Context context, boolean isOn, int source) {
        super.onNotificationSettingsCheck(context, isOn, source);
        Log.e(logTag, "[onNotificationSettingsCheck] isOn:" + isOn + ",source:" + source);
    }

    /*** 自定义Activity跳转 开始 ***/
    private void openNotificationTarget(Context context, NotificationMessage message) {
        // -1 and empty strings mean "not present in the extras"; type defaults to "native" when
        // the key is missing.
        int messageType = -1;
        int catalogId = -1;
        String doctorIdStr = "";
        String pageFlag = "";
        String url = "";
        String type = "native";
        String title = "";
        // 通知栏点击事件
        String extra = message.notificationExtras;

        if (ApiUrls.DEBUG) {
            Log.e("==", "onNotificationMessageClicked:   extra == " + extra);
        }

        // Null or empty extras skip parsing, so the target still opens with all defaults.
        if (!TextUtils.isEmpty(extra)) {
            JSONObject jsonObject = JSON.parseObject(extra);
            if (jsonObject != null) {
                if (jsonObject.containsKey("messageType")) {
                    messageType = jsonObject.getIntValue("messageType");
                }
                if (jsonObject.containsKey("catalogId")) {
                    catalogId = jsonObject.getIntValue("catalogId");
                }
                if (jsonObject.containsKey("params")) {
                    // params may hold a nested object or a string of JSON text; getString yields
                    // JSON text either way, which is parsed again for doctor_id. For example,
                    // extras {"messageType":2,"params":{"doctor_id":"15"}} give messageType 2,
                    // catalogId -1, doctorIdStr "15" and type "native".
                    String params = jsonObject.getString("params");
                    if (!TextUtils.isEmpty(params)) {
                        JSONObject paramsObj = JSON.parseObject(params);
                        if (paramsObj != null && paramsObj.containsKey("doctor_id")) {
                            doctorIdStr = paramsObj.getString("doctor_id");
                        }
                    }
                }
                if (jsonObject.containsKey("pageFlag")) {
                    pageFlag = jsonObject.getString("pageFlag");
                }
                if (jsonObject.containsKey("url")) {
                    url = jsonObject.getString("url");
                }
                if (jsonObject.containsKey("type")) {
                    type = jsonObject.getString("type");
                }
                if (jsonObject.containsKey("title")) {
                    title = jsonObject.getString("title");
                }
            }
        }

        // The check is whether the app's process is running, not whether it is visible on screen.
        boolean isAppInForeground = AppCheckUtils.isProcessRunning(context, "com.velnovel.fengyouhui");
        if (isAppInForeground) {
            // With the process running, MainActivity is opened directly. NEW_TASK is needed
            // because the context here is not an Activity.
            Intent intent = new Intent(context, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("messageType", messageType);
            intent.putExtra("catalogId", catalogId);
            intent.putExtra("doctorIdStr", doctorIdStr);
            intent.putExtra("pageFlag", pageFlag);
            // Extra keys differ from the JSON keys: url is sent as "webUrl" and doctor_id as
            // "doctorIdStr".
            intent.putExtra("webUrl", url);
            intent.putExtra("type", type);
            intent.putExtra("title", title);
            context.startActivity(intent);
        } else {
            // With no running process, the package's launcher intent starts the app normally.
            // RESET_TASK_IF_NEEDED brings an existing task to its root state, and the same seven
            // extras are attached.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.velnovel.fengyouhui");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            intent.putExtra("messageType", messageType);
            intent.putExtra("catalogId", catalogId);
            intent.putExtra("doctorIdStr", doctorIdStr);
            intent.putExtra("pageFlag", pageFlag);
            intent.putExtra("webUrl", url);
            intent.putExtra("type", type);
            intent.putExtra("title", title);
            context.startActivity(intent);
        }
    }
    /*** 自定义Activity跳转 结束 ***/


    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
    }
}
