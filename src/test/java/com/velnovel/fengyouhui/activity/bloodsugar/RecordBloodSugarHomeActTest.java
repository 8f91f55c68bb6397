/*
 * Opens the blood sugar home with no extras against the stub backend and lets the replies arrive.
 * It then checks the count, rate and target line shown, clicks "add", and checks that the editor
 * starts with the target the home received. The domain key is written and reloaded before the
 * activity is built, so the screen's requests reach the local backend.
 */
package com.velnovel.fengyouhui.activity.bloodsugar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.bean.BloodSugarTarget;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import backend.Backend;

/** The blood sugar home as the tool kit opens it: the day's figures from the backend, "add" opens the editor. */
@RunWith(RobolectricTestRunner.class)
public class RecordBloodSugarHomeActTest {
    /**
     * Serves the shared stub JSON and is stopped after each test.
     */
    private final Backend backend = new Backend(new File("stubs/backend/json"));

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    @Test
    public void showsTheCountAndRateAndAddOpensTheEditorWithTheTarget() throws Exception {
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        // Built without extras: the figures come only from the backend reply.
        RecordBloodSugarHomeAct activity = Robolectric.buildActivity(RecordBloodSugarHomeAct.class).setup().get();
        // Up to about one second of 50 ms waits, idling the main looper after each so reply
        // callbacks run.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The count gets the suffix "次", and the rate is shown with one decimal and a percent
        // sign.
        assertEquals("4次", ((TextView) activity.findViewById(R.id.tv_count_value)).getText().toString());
        assertEquals("85.3%", ((TextView) activity.findViewById(R.id.tv_rate_value)).getText().toString());
        // The target line shows fasting/pre-meal 3.9-7.0 and two-hour post-meal 3.9-10.0,
        // separated by fixed runs of spaces.
        assertEquals("空腹/餐前  3.9-7.0      餐后2小时  3.9-10.0",
                ((TextView) activity.findViewById(R.id.tv_value)).getText().toString());

        activity.findViewById(R.id.btn_add).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddOrUpdateBloodSugarAct.class.getName(), next.getComponent().getClassName());
        // The editor receives the target under "blood_sugar_target_key". Its post-meal value of
        // 10.0 matches the upper end of the post-meal range shown.
        BloodSugarTarget target = next.getParcelableExtra("blood_sugar_target_key");
        assertEquals(10.0f, target.postprandialBloodGlucose, 0.001f);
    }
}
