/*
 * Starts the stub backend that serves files under stubs/backend/json, points the app's stored
 * domain at it, and opens the advisory details for id 9. After about a second of looper pumping,
 * it checks that the detail endpoint was called and that the list holds the two sections from the
 * stub response.
 */
package com.velnovel.fengyouhui.activity.medicalrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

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

/** An advisory's details, opened with its id: the sections the server sends are listed. */
@RunWith(RobolectricTestRunner.class)
public class HealthAdvistoryDetailActivityTest {

    @Test
    public void listsTheAdvisorysSections() throws Exception {
        // The backend serves canned JSON from the given folder and records the paths it is asked
        // for.
        Backend backend = new Backend(new File("stubs/backend/json"));
        try {
            // start returns the base URL, which is stored as the domain and reloaded before the
            // activity builds any request.
            MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
            AppStaticConfig.getInstance().loadDomainNames();
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), HealthAdvistoryDetailActivity.class)
                    .putExtra("healthadvistorydetailid", "9");
            HealthAdvistoryDetailActivity activity = Robolectric.buildActivity(HealthAdvistoryDetailActivity.class, intent).setup().get();
            for (int i = 0; i < 20; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // On failure the message lists every recorded path, which shows what was called
            // instead.
            assertTrue(backend.paths().toString(), backend.paths().contains("/api/health_advisory_detail"));
            ListView list = activity.findViewById(R.id.mlv_list);
            // The adapter count equals the number of sections in the stub response.
            assertEquals(2, list.getAdapter().getCount());
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            backend.stop();
        }
    }
}
