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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import backend.Backend;

/** The system notices of one catalog: titled "系统消息", it asks for the catalog's items. */
@RunWith(RobolectricTestRunner.class)
public class FenYouHuiSystemNoticeActivityTest {

    @Test
    public void asksForTheCatalogsItems() throws Exception {
        Backend backend = new Backend(new File("stubs/backend/json"));
        try {
            MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
            AppStaticConfig.getInstance().loadDomainNames();
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), FenYouHuiSystemNoticeActivity.class)
                    .putExtra("catalogId", 7L);
            FenYouHuiSystemNoticeActivity activity = Robolectric.buildActivity(FenYouHuiSystemNoticeActivity.class, intent).setup().get();
            for (int i = 0; i < 20; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("系统消息", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
            assertTrue(backend.paths().toString(), backend.paths().contains("/api/query_catalog_items"));
        } finally {
            backend.stop();
        }
    }
}
