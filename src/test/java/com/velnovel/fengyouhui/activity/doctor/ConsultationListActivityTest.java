/*
 * Opens a consultation order's detail with only its order id. It checks the state text and the
 * doctor name once the Backend's reply has been bound to the views.
 */
package com.velnovel.fengyouhui.activity.doctor;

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

/** A consultation order's detail, opened with its order id as the chat info screen opens it. */
@RunWith(RobolectricTestRunner.class)
public class ConsultationListActivityTest {
    private final Backend backend = new Backend(new File("stubs/backend/json"));

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    @Test
    public void showsTheOrderStateAndDoctor() throws Exception {
        // The address start() returns must be stored before loadDomainNames, so the reload picks
        // it up.
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConsultationListActivity.class)
                .putExtra("consultOrderId", "41");
        ConsultationListActivity activity = Robolectric.buildActivity(ConsultationListActivity.class, intent).setup().get();
        // Twenty 50 ms waits, idling the main looper after each, give the order request time to
        // finish and post its result.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Both expected texts come from the Backend's JSON for order 41, so changing those files
        // changes them.
        assertEquals("已完成", ((TextView) activity.findViewById(R.id.tv_state1)).getText().toString());
        assertEquals("王医生", ((TextView) activity.findViewById(R.id.tv_look_doctor)).getText().toString());
    }
}
