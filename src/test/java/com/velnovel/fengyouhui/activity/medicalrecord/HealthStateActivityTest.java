/*
 * Opens the health-state screen for record 12 against the stub backend and pumps the main looper
 * until its answer has loaded. The first test checks that the stored smoking, sleep and illness
 * answers are shown, along with the illness-history row. The second submits those loaded answers
 * without any item list having been fetched, and waits until the save endpoint has been called.
 */
package com.velnovel.fengyouhui.activity.medicalrecord;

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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import backend.Backend;

/** The record's health state, opened with its id from the record page, shows the answers the server holds. */
@RunWith(RobolectricTestRunner.class)
public class HealthStateActivityTest {

    @Test
    public void showsTheStoredAnswers() throws Exception {
        // Each test starts its own stub backend, so the paths recorded in one test never carry
        // over to another.
        Backend backend = new Backend(new File("stubs/backend/json"));
        try {
            // The returned base URL becomes the stored domain, and loadDomainNames makes the app
            // use it.
            MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
            AppStaticConfig.getInstance().loadDomainNames();
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), HealthStateActivity.class)
                    .putExtra("healthstateid", "12");
            HealthStateActivity activity = Robolectric.buildActivity(HealthStateActivity.class, intent).setup().get();
            for (int i = 0; i < 20; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // If the detail endpoint was not called, the message lists the paths that were.
            assertTrue(backend.paths().toString(), backend.paths().contains("/api/health_state_detail"));
            assertEquals("偶尔吸烟", ((TextView) activity.findViewById(R.id.tv_smoking)).getText().toString());
            assertEquals("良好", ((TextView) activity.findViewById(R.id.tv_sleep)).getText().toString());
            assertEquals("高血压", ((TextView) activity.findViewById(R.id.tv_illness_history)).getText().toString());
            // The illness-history row is visible because an illness, 高血压, is stored.
            assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_isshow_illness_history).getVisibility());
        } finally {
            backend.stop();
        }
    }

    @Test
    public void storedAnswersWithoutAnItemListCanBeSubmitted() throws Exception {
        // Uses a fresh backend, so the save path below can only come from this test's submit.
        Backend backend = new Backend(new File("stubs/backend/json"));
        try {
            MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
            AppStaticConfig.getInstance().loadDomainNames();
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), HealthStateActivity.class)
                    .putExtra("healthstateid", "12");
            HealthStateActivity activity = Robolectric.buildActivity(HealthStateActivity.class, intent).setup().get();
            for (int i = 0; i < 20; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            activity.onViewClicked(activity.findViewById(R.id.tv_submit)); // straight to the handler: ButterKnife debounces clicks across tests
            // Pumps up to about a second and stops as soon as the save request has been recorded.
            for (int i = 0; i < 20 && !backend.paths().contains("/api/save_health_state"); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Submitting the loaded answers must reach the save endpoint even without a fetched
            // item list.
            assertTrue(backend.paths().toString(), backend.paths().contains("/api/save_health_state"));
        } finally {
            backend.stop();
        }
    }
}
