/*
 * Opened when a notification is tapped, this activity reads the push payload from the intent's
 * data URI or, failing that, from the "JMessageExtra" extra. It reports the open to JPush with the
 * message id and ROM type, then routes to the "url" inside the payload's n_extras and finishes.
 * Intents delivered later through onNewIntent are only passed to analytics.
 */
package com.velnovel.fengyouhui.push;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.velnovel.fengyouhui.app.UrlRouter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户点击通知栏后打开应用的Activity
 */
public class OpenClickActivity extends Activity {

    /**
     * 解析通知点击数据，上报点击事件并跳转
     */
    private void handleOpenIntent() {
        Log.d("OpenClickActivity", "用户点击打开了通知");
        String data = null;
        try {
            // The data URI takes priority; the extra is read only when the URI is missing or
            // empty.
            if (getIntent().getData() != null) {
                data = getIntent().getData().toString();
            }
            if (TextUtils.isEmpty(data)) {
                if (getIntent().getExtras() != null) {
                    data = getIntent().getExtras().getString("JMessageExtra");
                }
            }
            // With no payload there is nothing to report or route, so the activity closes at once.
            if (TextUtils.isEmpty(data)) {
                finish();
                return;
            }
            try {
                JSONObject msgJson = new JSONObject(data);
                String msgId = msgJson.optString("msg_id");
                // optInt gives 0 when rom_type is absent; the value is narrowed to byte for the
                // report call.
                byte romType = (byte) msgJson.optInt("rom_type");
                String nExtras = msgJson.optString("n_extras");
                //上报点击事件
                JPushInterface.reportNotificationOpened(this, msgId, romType, data);
                openUrlFromExtras(nExtras);
            } catch (JSONException e) {
                Log.w("OpenClickActivity", "parse notification error");
                finish();
            }
        } catch (Exception e) {
        }
    }

    private void openUrlFromExtras(String nExtras) {
        String url = "";
        // Missing or malformed n_extras leave url empty, and routeUrl is still called with "".
        if (!TextUtils.isEmpty(nExtras)) {
            try {
                JSONObject object = new JSONObject(nExtras);
                if (object.has("url")) {
                    url = object.getString("url");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        //根据url跳转
        UrlRouter.routeUrl(OpenClickActivity.this, url, Boolean.TRUE);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleOpenIntent();
    }

    @Override
    @SensorsDataInstrumented
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // This does not call handleOpenIntent, so a new intent reaching an existing instance is
        // tracked but not parsed or routed.
        PushAutoTrackHelper.onNewIntent(this, intent);
    }

}
