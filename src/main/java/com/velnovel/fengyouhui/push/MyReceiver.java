/*
 * Handles JPush broadcasts by action. Registration stores the id, a received notification resets
 * the badge and records data carried in its extras, and an opened notification is reported to
 * JPush and then routed through PushDispatcher.dispatch. Only the first key of the extras JSON is
 * used as the message type, and PushArrivedEvent is posted before any type handling.
 */
package com.velnovel.fengyouhui.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.velnovel.fengyouhui.activity.event.ConsultMessageEvent;
import com.velnovel.fengyouhui.activity.event.PushArrivedEvent;
import com.velnovel.fengyouhui.utils.BadgeUtil;
import com.velnovel.fengyouhui.utils.SpUtils;

import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
    private Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        try {
            Bundle bundle = intent.getExtras();
            // The openid is read first so that a SystemUserId can be saved per account, under
            // "SystemUserId" plus the openid.
            String openid = (String) SpUtils.get(context, "openid", "");
            bundle.getString("cn.jpush.android.ALERT");
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                Log.d("MyReceiver", "[MyReceiver] 接收Registration Id : " + regId);
                // The id is stored only when PushDispatcher reports platform 5; HUAWEIPushReceiver
                // writes the same "registrationId" key from its token.
                if (PushDispatcher.getPlatform() == 5) {
                    SpUtils.put(context, "registrationId", regId);
                }
            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                Log.d("MyReceiver", "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                Log.d("MyReceiver", "[MyReceiver] 接收到推送下来的通知");
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                Log.d("MyReceiver", "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

                // The badge is reset on every notification that arrives, before its extras are
                // parsed.
                BadgeUtil.resetBadge(context);
                try {
                    JSONObject jso = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator iterator = jso.keys();

                    if (iterator.hasNext()) {
                        EventBus.getDefault().post(new PushArrivedEvent());

                        String type = iterator.next().toString();
                        // A first key of either "PostArticle" or "SystemUserId" stores the
                        // SystemUserId value. If that key is absent, getString throws a
                        // JSONException, which is only logged. "consult_message" posts
                        // ConsultMessageEvent, and any other type does nothing beyond
                        // PushArrivedEvent.
                        switch (type) {
                            case "PostArticle":
                            case "SystemUserId":
                                jso.optString("PostArticle");
                                String SystemUserId = jso.getString("SystemUserId");
                                SpUtils.put(context, "SystemUserId" + openid, SystemUserId);
                                break;
                            case "consult_message":
                                EventBus.getDefault().post(new ConsultMessageEvent());
                                break;
                        }
                    }
                } catch (JSONException e) {
                    Log.e("MyReceiver", "Get message extra JSON error!");
                }


            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                Log.d("MyReceiver", "[MyReceiver] 用户点击打开了通知");
                // The open is reported to JPush with the message id before the extras are
                // examined.
                JPushInterface.reportNotificationOpened(context, bundle.getString("cn.jpush.android.MSG_ID"));

                // An empty extras string returns early, so neither PushArrivedEvent nor dispatch
                // happens.
                if (bundle.getString("cn.jpush.android.EXTRA").isEmpty()) {
                    Log.i("MyReceiver", "This message has no Extra data");
                    return;
                }

                try {
                    JSONObject jso = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator iterator = jso.keys();

                    if (iterator.hasNext()) {
                        EventBus.getDefault().post(new PushArrivedEvent());

                        String type = iterator.next().toString();
                        PushDispatcher.dispatch(context, jso, type);

                    }
                } catch (JSONException e) {
                    Log.e("MyReceiver", "Get message extra JSON error!");
                }

            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                Log.d("MyReceiver", "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // The connection flag defaults to false when the extra is missing.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                Log.w("MyReceiver", "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                Log.d("MyReceiver", "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
