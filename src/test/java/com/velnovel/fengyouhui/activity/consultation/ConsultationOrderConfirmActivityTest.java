/*
 * Opens the order-confirmation screen for order id "15" against the Backend, which answers from
 * JSON files in the given folder. It lets the answer arrive, then checks that it filled in the
 * payment status and the patient's name. Backend.start() must run before the activity is built,
 * because its return value is stored as the app's domain, and AppStaticConfig reads that domain
 * when loadDomainNames is called.
 */
package com.velnovel.fengyouhui.activity.consultation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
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

/** Confirming a specialist consultation before paying (nothing in the app starts it; started with the order id). */
@RunWith(RobolectricTestRunner.class)
public class ConsultationOrderConfirmActivityTest {
    /**
     * The Backend is built from the folder of JSON answers but serves nothing until start() is
     * called in the test.
     */
    private final Backend backend = new Backend(new File("stubs/backend/json"));

    /**
     * Runs after the test even when an assertion fails, so the next test can start its own
     * Backend.
     */
    @After
    public void stop() throws Exception {
        backend.stop();
    }

    @Test
    public void showsTheOrderToPay() throws Exception {
        // The value returned by start() is stored under the same key where the MockWebServer tests
        // store their server's base URL, so requests go to this Backend.
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConsultationOrderConfirmActivity.class).putExtra("id", "15");
        ConsultationOrderConfirmActivity activity =
                Robolectric.buildActivity(ConsultationOrderConfirmActivity.class, intent).setup().get();
        // This loop has no stop condition: it always sleeps and idles the main looper twenty
        // times, about one second in all, so the network answer can be posted back and applied.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Both texts can only come from the order answer, so a screen left unfilled fails here.
        assertEquals("待付款", ((TextView) activity.findViewById(R.id.tv_pay_status)).getText().toString());
        assertEquals("王小明", ((TextView) activity.findViewById(R.id.tv_item_patient_name)).getText().toString());
    }
}
