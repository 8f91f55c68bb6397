/*
 * Receives the extras of an opened OPPO push. For each key it posts PushArrivedEvent and passes
 * the key as the type and its string value as the payload to PushDispatcher.dispatchPayload. It
 * then finishes at once without showing a layout.
 */
package com.velnovel.fengyouhui.push;

import android.app.Activity;
import android.os.Bundle;
import androidx.annotation.Nullable;

import com.velnovel.fengyouhui.activity.event.PushArrivedEvent;

import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * 将OPPO推送携带的参数分发处理
 */
public class OPPOPushActivity extends Activity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        Set<String> keys = bundle != null ? bundle.keySet() : null;
        if (keys != null) {
            for (String key : keys) {
                String json = bundle.getString(key);
                EventBus.getDefault().post(new PushArrivedEvent());

                PushDispatcher.dispatchPayload(this, key, json);
            }
        }
        finish();
    }
}
