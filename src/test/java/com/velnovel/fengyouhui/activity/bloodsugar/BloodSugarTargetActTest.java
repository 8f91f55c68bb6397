/*
 * Tests the blood sugar target screen and the editor it opens for the after-meal target. The
 * @Before starts the Backend and points the app at it, and settle() lets the targets request
 * complete. The test checks the shown values and the type extra sent to the editor. It then checks
 * that the editor refuses a value below the fasting target with a dialog and saves a valid one
 * before finishing.
 */
package com.velnovel.fengyouhui.activity.bloodsugar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;

import backend.Backend;

/** The targets screen as the blood sugar home opens it, and the editor it opens for one target. */
@RunWith(RobolectricTestRunner.class)
public class BloodSugarTargetActTest {
    private final Backend backend = new Backend(new File("stubs/backend/json"));

    /**
     * Setup runs before each test, so the activities built in the test find the domain already
     * loaded.
     */
    @Before
    public void start() throws Exception {
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
    }

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    /**
     * Twenty rounds of 50 ms sleep plus a main-looper drain let a request's response and its
     * callback finish.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void showsTheTargetsAndTheAfterMealOneOpensItsEditorWhichRejectsAValueUnderFasting() throws Exception {
        // No intent is needed because the screen loads its targets from the Backend. settle()
        // waits for that load before the texts are read.
        BloodSugarTargetAct targets = Robolectric.buildActivity(BloodSugarTargetAct.class).setup().get();
        settle();
        assertEquals("4.4", ((TextView) targets.findViewById(R.id.tv_blood_sugar)).getText().toString());
        assertEquals("7.0", ((TextView) targets.findViewById(R.id.tv_fasting_blood_sugar)).getText().toString());
        targets.findViewById(R.id.ll_postprandial_blood_sugar).performClick();
        Intent next = shadowOf(targets).getNextStartedActivity();
        assertEquals(ModifyBloodSugarTargetAct.class.getName(), next.getComponent().getClassName());
        // The after-meal row passes type 2, and -1 is returned only if the extra is missing.
        assertEquals(2, next.getIntExtra("blood_sugar_target_type_key", -1));

        // The editor is built from the recorded intent, so it gets exactly the extras the targets
        // screen sent.
        ModifyBloodSugarTargetAct editor = Robolectric.buildActivity(ModifyBloodSugarTargetAct.class, next).setup().get();
        TextView input = editor.findViewById(R.id.input);
        assertEquals("10.0", input.getText().toString());
        assertEquals("餐后2小时血糖目标", ((TextView) editor.findViewById(R.id.tv_title)).getText().toString());

        // 6.5 is below the fasting target of 7.0 shown above. Saving must show the warning dialog
        // and leave the editor open.
        input.setText("6.5");
        editor.findViewById(R.id.tv_save).performClick();
        ArrayList<View> found = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView()
                .findViewsWithText(found, "餐后2小时血糖目标应该高于空腹/餐前血糖目标", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        assertFalse(editor.isFinishing());

        // 9.5 is above 7.0, so this save is accepted. The editor posts the target and finishes.
        input.setText("9.5");
        editor.findViewById(R.id.tv_save).performClick();
        settle();
        assertTrue(backend.paths().contains("/api/save_blood_sugar_target"));
        assertTrue(editor.isFinishing());
    }
}
