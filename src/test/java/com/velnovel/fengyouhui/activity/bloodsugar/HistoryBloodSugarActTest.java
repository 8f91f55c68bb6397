/*
 * Opens the history screen with a target as a parcelable extra, against a local backend that
 * serves JSON from stubs/backend/json. The test first stores the backend's address under the
 * domain-name key and reloads the domain names. It then builds the activity, lets posted work run,
 * and checks two things: the pager has its two pages, and the range endpoint was requested.
 */
package com.velnovel.fengyouhui.activity.bloodsugar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.bean.BloodSugarTarget;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import backend.Backend;

/** The history as the blood sugar home's right button opens it, with the target. */
@RunWith(RobolectricTestRunner.class)
public class HistoryBloodSugarActTest {
    /**
     * One backend per test instance; it is stopped after each test so the next test can start its
     * own.
     */
    private final Backend backend = new Backend(new File("stubs/backend/json"));

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    @Test
    public void showsTheTableAndDailyPagesAndTheTableAsksForTheRange() throws Exception {
        // backend.start() returns the value stored under the domain-name key. loadDomainNames must
        // run after this write, or the app would keep its earlier addresses.
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        BloodSugarTarget target = new BloodSugarTarget();
        // Only the lower limit is set on the target, and the screen receives it under
        // "blood_sugar_target_key".
        target.bloodSugar = 3.9f;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HistoryBloodSugarAct.class)
                .putExtra("blood_sugar_target_key", target);
        HistoryBloodSugarAct activity = Robolectric.buildActivity(HistoryBloodSugarAct.class, intent).setup().get();
        // Twenty rounds of a 50 ms sleep followed by idling the main looper give the backend
        // replies up to about one second to arrive and run their main-thread callbacks.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ViewPager pager = activity.findViewById(R.id.id_viewpager);
        // Two pages, with the table page first, titled "血糖表格".
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("血糖表格", pager.getAdapter().getPageTitle(0).toString());
        // paths() records what was requested, so this proves the table page asked for the everyday
        // range.
        assertTrue(backend.paths().contains("/api/blood_sugar_everyday_range"));
    }
}
