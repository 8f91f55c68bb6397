/*
 * Tests the blood sugar record editor opened on an existing record. They check that the record's
 * value fills the input, that saving sends the add-or-update request and shows the verdict dialog,
 * that dragging the circular bar sets the value, and that a lone decimal point is refused. The
 * tests that save start the Backend, store the value its start() returns under the domain-name
 * key, and then call loadDomainNames so the app's requests reach it. Saving runs off the main
 * thread, so those tests let time pass and drain the main looper before reading the result.
 */
package com.velnovel.fengyouhui.activity.bloodsugar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.bean.BloodSugar;
import com.velnovel.fengyouhui.bean.BloodSugarTarget;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

import backend.Backend;

/** The editor opened on a record, as the home's chart popup and the history lists open it. */
@RunWith(RobolectricTestRunner.class)
public class AddOrUpdateBloodSugarActTest {
    private final Backend backend = new Backend(new File("stubs/backend/json"));

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    @Test
    public void showsTheRecordAndSavingShowsTheBackendsVerdict() throws Exception {
        // The key must be written before loadDomainNames reads it, or the activity's requests
        // would not reach this Backend.
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        BloodSugar record = new BloodSugar(8.2f, 2);
        record.id = "11";
        record.measurementTime = 1765869000000L;
        BloodSugarTarget target = new BloodSugarTarget();
        target.bloodSugar = 3.9f;
        target.fastingBloodSugar = 7.0f;
        target.postprandialBloodGlucose = 10.0f;
        // Both extras are passed, which is how the editor is opened for an existing record; the id
        // set above marks it as a record already stored.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddOrUpdateBloodSugarAct.class)
                .putExtra("blood_sugar_key", record).putExtra("blood_sugar_target_key", target);
        AddOrUpdateBloodSugarAct activity = Robolectric.buildActivity(AddOrUpdateBloodSugarAct.class, intent).setup().get();

        assertEquals("8.2", ((TextView) activity.findViewById(R.id.addOrModifyBloodSugarActValueEdit)).getText().toString());
        // The delete button is shown because a record was passed in.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.deleteBloodSugarRecordButton).getVisibility());

        activity.findViewById(R.id.saveBloodSugarRecordButton).performClick();
        // Twenty rounds of 50 ms, about one second, give the save request time to complete and its
        // posted callback time to run on the main looper before the asserts.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // paths() lists the request paths the Backend received, so this proves the save reached
        // it.
        assertTrue(backend.paths().contains("/api/add_or_update_blood_sugar"));
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText searches the latest dialog's view tree for the verdict text, and
        // exactly one match is expected.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, "血糖偏高", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
    }

    /**
     * The fixed screen qualifier gives the bar a known width, so the ring radius computed below
     * matches the layout.
     */
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void draggingTheKnobToSixOClockSetsHalfTheScale() {
        BloodSugar record = new BloodSugar(5.0f, 2);
        record.id = "11";
        record.measurementTime = 1765869000000L;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddOrUpdateBloodSugarAct.class)
                .putExtra("blood_sugar_key", record).putExtra("blood_sugar_target_key", new BloodSugarTarget());
        AddOrUpdateBloodSugarAct activity = Robolectric.buildActivity(AddOrUpdateBloodSugarAct.class, intent).setup().get();
        // Draining the looper lets layout finish before the bar's window position and size are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        View bar = activity.findViewById(R.id.addOrModifyBloodSugarActSeekBar);
        int[] at = new int[2];
        bar.getLocationInWindow(at);
        // The ring is centred in the view, inset by the knob's default 70 px radius; 5 of 25 puts the knob at 72°.
        float cx = at[0] + bar.getWidth() / 2f, cy = at[1] + bar.getHeight() / 2f, radius = bar.getWidth() / 2f - 70;
        View window = activity.getWindow().getDecorView();
        // The events go to the decor view so they are routed to the bar through the normal
        // dispatch path, using window coordinates.
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
                cx + (float) Math.sin(Math.toRadians(72)) * radius, cy - (float) Math.cos(Math.toRadians(72)) * radius, 0));
        // Moving to (cx, cy + r) is 180°, half of the 25 scale, so the value becomes 12.5 on
        // release.
        window.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, cx, cy + radius, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, cx, cy + radius, 0));

        assertEquals("12.5", ((TextView) activity.findViewById(R.id.addOrModifyBloodSugarActValueEdit)).getText().toString());
    }

    @Test
    public void aLoneDecimalPointIsAskedToBeCompletedNotSaved() throws Exception {
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        BloodSugarTarget target = new BloodSugarTarget();
        target.fastingBloodSugar = 7.0f;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddOrUpdateBloodSugarAct.class)
                .putExtra("blood_sugar_target_key", target);
        AddOrUpdateBloodSugarAct activity = Robolectric.buildActivity(AddOrUpdateBloodSugarAct.class, intent).setup().get();

        ((TextView) activity.findViewById(R.id.addOrModifyBloodSugarActValueEdit)).setText(".");
        activity.findViewById(R.id.saveBloodSugarRecordButton).performClick();
        assertEquals("请输入血糖值", ShadowToast.getTextOfLatestToast());
        // The wait gives any request that had been started time to arrive, so the negative check
        // below means something.
        Thread.sleep(200);
        assertFalse(backend.paths().contains("/api/add_or_update_blood_sugar"));
    }
}
