/*
 * Tests the step after saving a new reading. The verdict dialog's button opens a post editor whose
 * circle and topic come from the Backend's answer. settle() drains the main looper after the save
 * and again after the click, so the request callbacks run before the next step reads the dialog or
 * the started intent.
 */
package com.velnovel.fengyouhui.activity.bloodsugar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.circle.EditDynamicActivity;
import com.velnovel.fengyouhui.bean.BloodSugarTarget;
import com.velnovel.fengyouhui.bean.dynamicbean.RecommendList;
import com.velnovel.fengyouhui.bean.dynamicbean.TopicBean;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;

import backend.Backend;

/** After a new reading is saved, the verdict's button asks fellow patients: a post in the diabetes circle opens. */
@RunWith(RobolectricTestRunner.class)
public class AddOrUpdateBloodSugarShareTest {
    private final Backend backend = new Backend(new File("stubs/backend/json"));

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    /**
     * Waits about one second in 50 ms steps, draining the main looper each time, so responses from
     * background requests get their callbacks run.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theVerdictsButtonOpensAPostInTheCircleTheBackendNames() throws Exception {
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        // Only the target extra is passed, so the editor treats the reading as new rather than an
        // update.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddOrUpdateBloodSugarAct.class)
                .putExtra("blood_sugar_target_key", new BloodSugarTarget());
        AddOrUpdateBloodSugarAct activity = Robolectric.buildActivity(AddOrUpdateBloodSugarAct.class, intent).setup().get();
        ((TextView) activity.findViewById(R.id.addOrModifyBloodSugarActValueEdit)).setText("8.2");
        activity.findViewById(R.id.saveBloodSugarRecordButton).performClick();
        settle();

        ArrayList<View> ask = new ArrayList<>();
        // The button is found by its text in the latest dialog. get(0) below throws if the dialog
        // has no such view.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(ask, "求助糖友", View.FIND_VIEWS_WITH_TEXT);
        ask.get(0).performClick();
        settle();
        // getNextStartedActivity returns the intent the click started, which shows the target
        // screen and its extras without launching it.
        Intent post = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditDynamicActivity.class.getName(), post.getComponent().getClassName());
        // Circle id 12 must match what the Backend's JSON names for the circle.
        assertEquals(12, ((RecommendList) post.getSerializableExtra("circleBean")).getCircle_id());
        assertEquals("求助糖友", ((TopicBean) post.getSerializableExtra("topicBean")).getName());
    }
}
