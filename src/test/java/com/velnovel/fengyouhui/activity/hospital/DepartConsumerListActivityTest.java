/*
 * Tests the doctor list opened with source skx. It must title itself as the doctor list and
 * request the doctor page from the stub backend. The stub's address is stored under the MMKV
 * domain-name key, and the config's domain names are loaded again before the activity is built, so
 * the screen's requests reach the stub.
 */
package com.velnovel.fengyouhui.activity.hospital;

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

/** The doctor list as the web page's openDoctorList opens it with source "skx". */
@RunWith(RobolectricTestRunner.class)
public class DepartConsumerListActivityTest {
    private final Backend backend = new Backend(new File("stubs/backend/json"));

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    @Test
    public void skxSourceTitlesTheListAndAsksForTheDoctorPage() throws Exception {
        // The stub's base address is stored under the key that the domain names are read from.
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        // Loaded again after the write so that the stub's address is used.
        AppStaticConfig.getInstance().loadDomainNames();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DepartConsumerListActivity.class)
                .putExtra("source", "skx");
        DepartConsumerListActivity activity = Robolectric.buildActivity(DepartConsumerListActivity.class, intent).setup().get();
        // Sleeps and idles for a fixed second rather than polling, so the answers get handled
        // before any assertion.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("医生列表", ((TextView) activity.findViewById(R.id.tv_center_jp)).getText().toString());
        // The whole recorded path list is the failure message, showing which requests were made.
        assertTrue(backend.paths().toString(), backend.paths().toString().contains("/api/query_page_list"));
    }
}
