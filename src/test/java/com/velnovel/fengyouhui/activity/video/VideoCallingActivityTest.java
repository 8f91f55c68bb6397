/*
 * Opens the video consultation screen with order id "88" against the stub backend and checks what
 * it shows. startedConsultation points the app at the backend, builds the screen, and pumps the
 * main looper for about a second so the consult-flow answer reaches the views. The tests then
 * check the first request path, the doctor name, the tip title, the two operate buttons, and the
 * sheet the first button opens. Two tests need no backend: one has no order id and expects a
 * toast, and one checks the call panel views right after setup.
 */
package com.velnovel.fengyouhui.activity.video;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A video consultation opened from the consultation list with its order id: the started consultation. */
@RunWith(RobolectricTestRunner.class)
public class VideoCallingActivityTest {
    /**
     * stop() runs after every test, including the two that never start this backend.
     */
    private final Backend backend = new Backend(new File("stubs/backend/json"));

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    private VideoCallingActivity startedConsultation() throws Exception {
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoCallingActivity.class)
                .putExtra("consultOrderId", "88");
        VideoCallingActivity activity = Robolectric.buildActivity(VideoCallingActivity.class, intent).setup().get();
        // The answer may arrive off the test thread, so twenty rounds of sleeping and draining the
        // looper let its result reach the views.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void showsTheStartedConsultationWithItsButtons() throws Exception {
        VideoCallingActivity activity = startedConsultation();
        // The first path the backend recorded is the consult-flow query.
        assertEquals("/api/query_consult_flow", backend.paths().get(0));
        assertEquals("王医生", ((TextView) activity.findViewById(R.id.tv_doctor_name)).getText().toString());
        assertEquals("问诊已开始", ((TextView) activity.findViewById(R.id.tv_tip_title)).getText().toString());
        assertEquals("视频通话", ((TextView) activity.findViewById(R.id.tv_operate_1)).getText().toString());
        assertEquals("结束问诊", ((TextView) activity.findViewById(R.id.tv_operate_2)).getText().toString());
    }

    @Test
    public void theVideoCallButtonOpensTheStartSheetWithItsLabel() throws Exception {
        VideoCallingActivity activity = startedConsultation();
        activity.findViewById(R.id.tv_operate_1).performClick();
        // The looper is drained before the latest dialog is read, so a sheet posted to the main
        // looper is already shown.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog startSheet = ShadowDialog.getLatestDialog();
        assertEquals("接诊并视频通话", ((TextView) startSheet.findViewById(R.id.tv_ok)).getText().toString());
    }

    @Test
    public void withoutAnOrderIdItTellsSoAndAsksForNothing() {
        // With no intent given, Robolectric supplies one with no extras, so consultOrderId is
        // missing.
        Robolectric.buildActivity(VideoCallingActivity.class).setup();
        assertEquals("咨询单id为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theCallPanelShowsOnEntry() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoCallingActivity.class)
                .putExtra("consultOrderId", "88");
        VideoCallingActivity activity = Robolectric.buildActivity(VideoCallingActivity.class, intent).setup().get();
        // Checked right after setup, without waiting for any answer.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rbv_discovery).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_view).getVisibility());
    }
}
