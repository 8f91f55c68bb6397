package com.velnovel.fengyouhui.activity.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import backend.Backend;

/** The consult reminders, opened from the message list with its catalog id, mark the catalog read and ask for its reminders. */
@RunWith(RobolectricTestRunner.class)
public class SystemMsgActTest {

    @Test
    public void marksTheCatalogReadAndAsksForItsReminders() throws Exception {
        Backend backend = new Backend(new File("stubs/backend/json"));
        try {
            MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
            AppStaticConfig.getInstance().loadDomainNames();
            SpUtils.putPreference(RuntimeEnvironment.getApplication(), AppConstants.tokenKey, "t1");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), SystemMsgAct.class)
                    .putExtra("catalogId", 7L).putExtra("totalType", 1);

            SystemMsgAct activity = Robolectric.buildActivity(SystemMsgAct.class, intent).setup().get();
            for (int i = 0; i < 20; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }

            assertTrue(backend.paths().toString(), backend.paths().contains("/api/query_catalog_totals"));
            assertTrue(backend.paths().toString(), backend.paths().contains("/api/query_catalog_items"));
            assertEquals("咨询提醒", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        } finally {
            backend.stop();
        }
    }
}
