/*
 * Opens the prescription request for doctor "12" and consultation order "55" against the Backend.
 * It taps submit, waits, and checks that the chat upload request was sent, that the success toast
 * appeared, and that the screen closed. The screen is expected to close only after the toast, once
 * the main-looper clock has moved 300 ms further.
 */
package com.velnovel.fengyouhui.activity.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import backend.Backend;

/** Asking the doctor for medicine, opened from the chat with the conversation and the order. */
@RunWith(RobolectricTestRunner.class)
public class ApplicationPrescriptionActivityTest {
    /**
     * Started inside the test; its address becomes the app's domain before the activity is built.
     */
    private final Backend backend = new Backend(new File("stubs/backend/json"));

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    @Test
    public void submittingSendsTheRequestAndCloses() throws Exception {
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApplicationPrescriptionActivity.class)
                .putExtra("id", "12").putExtra("consultOrderId", "55");
        ApplicationPrescriptionActivity activity =
                Robolectric.buildActivity(ApplicationPrescriptionActivity.class, intent).setup().get();
        // Submitting needs no typed input here; the tap alone must send the request.
        activity.findViewById(R.id.tv_submit_record).performClick();
        // This loop has no stop condition: twenty rounds of sleeping 50 ms and idling the main
        // looper give the upload about one second to finish.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // contains rather than get(0) is used, so other requests may come before the upload.
        assertTrue(backend.paths().contains("/api/upload_chat_info"));
        // The success toast shows once the upload has been answered.
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        // idleFor moves the main looper's clock forward 300 ms and runs the tasks that fall due,
        // and the finish is checked only after that.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        assertTrue(activity.isFinishing());
    }
}
