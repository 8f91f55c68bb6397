/*
 * Opens an organisation's page with a host id, an empty image url and a short name. It checks that
 * the header shows the account data from the /api/organization_info_flow answer of the stub
 * backend. The backend is started inside the test and stopped after it.
 */
package com.velnovel.fengyouhui.activity.classroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import backend.Backend;

/** An organisation's page, opened from an article with its host id and name: the feed's account fills the header. */
@RunWith(RobolectricTestRunner.class)
public class OrganizationDetailActivityTest {
    /**
     * Stopped after the test, even when an assertion fails.
     */
    private final Backend backend = new Backend(new File("stubs/backend/json"));

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    @Test
    public void theFeedsAccountFillsTheHeader() throws Exception {
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrganizationDetailActivity.class)
                .putExtra("host_id", "2").putExtra("civ_image", "").putExtra("tvName", "协和");
        OrganizationDetailActivity activity = Robolectric.buildActivity(OrganizationDetailActivity.class, intent).setup().get();
        // About a second of 50 ms sleeps, each followed by running the main looper's queued
        // callbacks.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The recorded paths are printed if the feed call is missing.
        assertTrue(backend.paths().toString(), backend.paths().contains("/api/organization_info_flow"));
        assertEquals("协和健康", ((TextView) activity.findViewById(R.id.tv_organization_name)).getText().toString());
        // Fans count 30 and the followed label 已关注 both come from the same feed answer.
        assertEquals("30", ((TextView) activity.findViewById(R.id.tv_fans_num)).getText().toString());
        assertEquals("已关注", ((TextView) activity.findViewById(R.id.tv_attention)).getText().toString());
    }
}
