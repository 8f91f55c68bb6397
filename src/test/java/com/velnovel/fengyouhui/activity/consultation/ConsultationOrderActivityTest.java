/*
 * Opens a specialist consultation order with the string id 15, the way the payment screen passes
 * it. It checks the status, the specialist line, the time heading and the pay button after the
 * order detail answer from the stub backend settles. The backend's base url is written to MMKV
 * before loadDomainNames, then the activity is built.
 */
package com.velnovel.fengyouhui.activity.consultation;

import static org.junit.Assert.assertEquals;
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

/** A specialist consultation's order, opened with its id as the payment screen opens it. */
@RunWith(RobolectricTestRunner.class)
public class ConsultationOrderActivityTest {
    /**
     * Stopped after the test, even when an assertion fails.
     */
    private final Backend backend = new Backend(new File("stubs/backend/json"));

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    @Test
    public void unpaidOrderShowsItsSpecialistAndThePayButton() throws Exception {
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConsultationOrderActivity.class)
                .putExtra("id", "15");
        ConsultationOrderActivity activity = Robolectric.buildActivity(ConsultationOrderActivity.class, intent).setup().get();
        // Twenty 50 ms sleeps, each followed by idle(), let the order answer reach the views.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("待付款", ((TextView) activity.findViewById(R.id.tv_pay_status)).getText().toString());
        // The specialist's name and position share one label, joined by a single space.
        assertEquals("张专家 主任医师", ((TextView) activity.findViewById(R.id.tv_specialist_name_position)).getText().toString());
        assertEquals("暂定会诊时间", ((TextView) activity.findViewById(R.id.tv_item_consultation_time_title)).getText().toString());
        // The pay button is visible while the order is unpaid (待付款).
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_go_pay).getVisibility());
    }
}
