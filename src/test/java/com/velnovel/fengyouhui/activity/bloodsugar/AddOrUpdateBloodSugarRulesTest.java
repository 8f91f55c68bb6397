/*
 * Tests the editor opened from the day table on an empty time slot, with the slot time passed as
 * an extra and no record. The test checks that the time text shows that slot and that the selected
 * meal tab matches it. It then checks that a value just above the accepted range is refused with a
 * toast and no request reaches the Backend.
 */
package com.velnovel.fengyouhui.activity.bloodsugar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.tencent.mmkv.MMKV;
import com.google.android.material.tabs.TabLayout;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.bean.BloodSugarTarget;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;
import com.velnovel.fengyouhui.utils.DateUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import backend.Backend;

/** The editor as the day table opens it on an empty slot: the slot's time decides the meal tab; the value range is checked. */
@RunWith(RobolectricTestRunner.class)
public class AddOrUpdateBloodSugarRulesTest {
    private final Backend backend = new Backend(new File("stubs/backend/json"));

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    @Test
    public void anEmptySlotsTimePicksItsMealTabAndAValueOver33Point3IsRefused() throws Exception {
        // The value returned by start() is stored as the domain name before loadDomainNames, so
        // any save would reach this Backend.
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        BloodSugarTarget target = new BloodSugarTarget();
        target.fastingBloodSugar = 7.0f;
        // the day list's "after lunch" slot: 14:00 of that day
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddOrUpdateBloodSugarAct.class)
                .putExtra("blood_sugar_target_key", target)
                .putExtra("blood_sugar_add_time_key", DateUtils.parseDateTime("2025-12-10 14:00:00"));
        // No blood_sugar_key extra is passed, so the editor opens for a new reading at the given
        // time.
        AddOrUpdateBloodSugarAct activity = Robolectric.buildActivity(AddOrUpdateBloodSugarAct.class, intent).setup().get();
        // Moving the main looper's clock forward 600 ms runs the tasks posted and delayed during
        // setup before the time text and tab are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals("2025.12.10 14:00", ((TextView) activity.findViewById(R.id.addOrModifyBloodSugarActTimeText)).getText().toString());
        TabLayout tabs = activity.findViewById(R.id.addOrModifyBloodSugarTabLayout);
        // The selected tab's label is read through getSelectedTabPosition, so this checks which
        // tab the 14:00 time picked.
        assertEquals("午餐后", tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());

        ((TextView) activity.findViewById(R.id.addOrModifyBloodSugarActValueEdit)).setText("33.4");
        activity.findViewById(R.id.saveBloodSugarRecordButton).performClick();
        assertEquals("超出血糖录入范围", ShadowToast.getTextOfLatestToast());
        // The pause gives any request time to arrive before the test asserts that none was made.
        Thread.sleep(200);
        assertFalse(backend.paths().contains("/api/add_or_update_blood_sugar"));
    }
}
