/*
 * Drives FindDoctorActivity against the Backend, then builds FindDoctorByConditionNewActivity from
 * the Intent a department tap starts and checks its title and search request. A second test gives
 * an answer without data and expects the failure toast. The idle helper gives each page about one
 * second of polling before its assertions.
 */
package com.velnovel.fengyouhui.activity.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import backend.Backend;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.robolectric.shadows.ShadowToast;

/** The find-doctor page: its departments come from the backend, one opens the doctors found for it. */
@RunWith(RobolectricTestRunner.class)
public class FindDoctorActivityTest {
    private final Backend backend = new Backend(new File("stubs/backend/json"));

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    /**
     * Twenty passes of 50 ms sleep plus main-looper idling, about one second, with no early exit.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aDepartmentOpensTheDoctorsFoundForIt() throws Exception {
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        FindDoctorActivity page = Robolectric.buildActivity(FindDoctorActivity.class).setup().get();
        idle();
        assertTrue(backend.paths().contains("/api/fetch_banners"));
        RecyclerView departments = page.findViewById(R.id.rv_department);
        // measure(0, 0) passes UNSPECIFIED specs; the layout to 480 by 800 creates the holders,
        // without which findViewHolderForAdapterPosition returns null.
        departments.measure(0, 0);
        departments.layout(0, 0, 480, 800);
        departments.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        // The department at adapter position 0 is expected to be 心内科 in the Backend's data, handed
        // on with type 3.
        assertEquals(FindDoctorByConditionNewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("心内科", next.getStringExtra("depName"));
        assertEquals(3, next.getIntExtra("type", 0));

        // Building the next page from the captured Intent carries its extras over unchanged.
        FindDoctorByConditionNewActivity doctors = Robolectric.buildActivity(FindDoctorByConditionNewActivity.class, next).setup().get();
        idle();
        assertEquals("心内科", ((TextView) doctors.findViewById(R.id.tv_center_jp)).getText().toString());
        // The recorded paths go into the failure message, so a missing search shows what was sent
        // instead.
        assertTrue(backend.paths().toString(), backend.paths().contains("/api/search_doctors"));
    }

    @Test
    public void anAnswerWithoutDataTellsTheDataCouldNotBeHad() throws Exception {
        MockWebServer failing = new MockWebServer();
        // status is 200 but the answer has no data field; the page is expected to toast 获取数据失败.
        failing.enqueue(new MockResponse().setBody("{\"status\":200}"));
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", failing.url("/").toString());
        AppStaticConfig.getInstance().loadDomainNames();
        Robolectric.buildActivity(FindDoctorActivity.class).setup();
        // Stops at the first toast, at most 40 passes, about two seconds.
        for (int i = 0; i < 40 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        failing.shutdown();
        assertEquals("获取数据失败", ShadowToast.getTextOfLatestToast());
    }
}
