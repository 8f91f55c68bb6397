/*
 * Drives the consultation screen against a local Backend serving JSON from stubs/backend/json,
 * then follows its history link into the next screen. The app's domain setting is pointed at the
 * Backend, the screen is launched with its two extras, and network replies are given time to reach
 * the main thread. After the doctor fields are checked, the history screen is built from the
 * intent the first screen started. Each test instance makes its own Backend, and it is stopped
 * after the test.
 */
package com.velnovel.fengyouhui.activity.doctor;

import static org.junit.Assert.assertEquals;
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
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import backend.Backend;

/** The current consultation, opened by the app link (order id as text, doctor id as a number), and its doctor's history. */
@RunWith(RobolectricTestRunner.class)
public class ChatDetailedInfoActivityTest {
    private final Backend backend = new Backend(new File("stubs/backend/json"));

    /**
     * Stopping after each test keeps one test's Backend from outliving it.
     */
    @After
    public void stop() throws Exception {
        backend.stop();
    }

    /**
     * Gives background replies about one second to arrive. It runs twenty rounds of a 50 ms sleep,
     * each followed by running every task queued on the paused main looper, so callbacks posted
     * late still run before the assertions.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void showsTheDoctorAndOpensTheDoctorsHistory() throws Exception {
        // The address from start() is stored before loadDomainNames runs, so the reload picks it
        // up.
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatDetailedInfoActivity.class)
                .putExtra("consultOrderId", "55").putExtra("doctorId", 7);
        ChatDetailedInfoActivity activity = Robolectric.buildActivity(ChatDetailedInfoActivity.class, intent).setup().get();
        settle();
        assertEquals("王医生", ((TextView) activity.findViewById(R.id.tv_doctor_name)).getText().toString());
        assertEquals("仁和医院", ((TextView) activity.findViewById(R.id.tv_doctor_hospital)).getText().toString());

        activity.onViewClicked(activity.findViewById(R.id.tv_consultation_history)); // straight to the handler: ButterKnife debounces clicks across tests
        Intent history = shadowOf(activity).getNextStartedActivity();
        assertEquals(HistoryConsumerActivity.class.getName(), history.getComponent().getClassName());
        HistoryConsumerActivity next = Robolectric.buildActivity(HistoryConsumerActivity.class, history).setup().get();
        settle();
        View rv = next.findViewById(R.id.rv);
        // A RecyclerView creates its item views only when laid out, so it is measured and laid out
        // at a fixed 1080 by 1920 before its first row is looked up.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        TextView name = rv.findViewById(R.id.tv_name);
        assertEquals("王医生", name.getText().toString());
        // The recorded path shows that the history screen really asked the Backend for the
        // doctor's comments.
        assertTrue(backend.paths().contains("/api/query_doctor_comments"));
    }
}
