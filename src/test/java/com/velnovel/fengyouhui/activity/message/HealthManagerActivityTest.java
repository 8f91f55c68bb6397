package com.velnovel.fengyouhui.activity.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.entities.IntentKeys;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;
import com.velnovel.fengyouhui.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import backend.Backend;

/** The health manager's messages from the message list: with none on the server the empty view shows. */
@RunWith(RobolectricTestRunner.class)
public class HealthManagerActivityTest {

    @Test
    public void noMessagesShowTheEmptyView() throws Exception {
        Backend backend = new Backend(new File("stubs/backend/json"));
        try {
            MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
            AppStaticConfig.getInstance().loadDomainNames();
            SpUtils.put(RuntimeEnvironment.getApplication(), IntentKeys.TOKEN, "t1");
            HealthManagerActivity activity = Robolectric.buildActivity(HealthManagerActivity.class).setup().get();
            for (int i = 0; i < 20; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(backend.paths().toString(), backend.paths().contains("/api/find_health_message"));
            assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_empty_view).getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.rv).getVisibility());
        } finally {
            backend.stop();
        }
    }
}
