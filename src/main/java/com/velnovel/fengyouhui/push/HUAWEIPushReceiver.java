/*
 * Handles Huawei HMS push callbacks. The token is saved under "registrationId", the same key
 * MyReceiver writes when PushDispatcher.getPlatform() is 5. Each event's "pushMsg" is parsed and
 * routed through PushDispatcher.dispatch, and click events also cancel the tapped notification.
 */
package com.velnovel.fengyouhui.push;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.huawei.hms.support.api.push.PushReceiver;
import com.velnovel.fengyouhui.activity.event.PushArrivedEvent;
import com.velnovel.fengyouhui.utils.SpUtils;

import io.rong.push.platform.hms.HMSReceiver;

import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HUAWEIPushReceiver extends HMSReceiver {
    /**
     * token值，在这里去获取token
     */
    @Override
    public void onToken(Context context, String token, Bundle extras) {
        super.onToken(context, token, extras);
        SpUtils.put(context,"registrationId",token);
    }

    /**
     * 接收通知点击事件
     */
    @Override
    public void onEvent(final Context context, PushReceiver.Event event, Bundle extras) {
        if (PushReceiver.Event.NOTIFICATION_OPENED.equals(event) || PushReceiver.Event.NOTIFICATION_CLICK_BTN.equals(event)) {
            int notifyId = extras.getInt("pushNotifyId", 0);
            Log.i("HUAWEIPushReceiver", "收到通知栏消息点击事件,notifyId:" + notifyId);
            // An id of 0 is the default when the extra is missing, so nothing is cancelled in that
            // case.
            if (notifyId != 0) {
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancel(notifyId);
            }
        }
        // Parsing runs for every event type, not only clicks. The first key of the first array
        // object is the dispatch type, and PushArrivedEvent is posted before dispatching.
        String pushMsg = extras.getString("pushMsg");
        try {
            JSONArray jsonArray = new JSONArray(pushMsg);
            JSONObject jso = jsonArray.getJSONObject(0);
            Iterator iterator = jso.keys();

            if (iterator.hasNext()) {
                EventBus.getDefault().post(new PushArrivedEvent());

                String type = iterator.next().toString();
                PushDispatcher.dispatch(context, jso, type);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
