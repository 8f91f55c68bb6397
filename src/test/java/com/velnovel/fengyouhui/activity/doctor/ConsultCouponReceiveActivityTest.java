/*
 * Opens the coupon-claiming screen with no intent, against a Backend whose JSON lists no coupons,
 * and checks that the empty state replaces the list.
 */
package com.velnovel.fengyouhui.activity.doctor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import backend.Backend;

/** The consultation coupons to claim, opened with no extras as the jump dispatcher opens it. */
@RunWith(RobolectricTestRunner.class)
public class ConsultCouponReceiveActivityTest {
    private final Backend backend = new Backend(new File("stubs/backend/json"));

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    @Test
    public void noCouponsShowsTheEmptyView() throws Exception {
        // The Backend's address is stored before the config reloads, so the screen's first request
        // goes to it.
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        ConsultCouponReceiveActivity activity = Robolectric.buildActivity(ConsultCouponReceiveActivity.class).setup().get();
        // About one second of 50 ms sleeps, idling the main looper after each, lets the reply
        // arrive and be applied.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_layout).getVisibility());
        // Both views are checked because an empty reply must show the empty layout and also hide
        // the list.
        assertEquals(View.GONE, activity.findViewById(R.id.recycler_view).getVisibility());
    }
}
