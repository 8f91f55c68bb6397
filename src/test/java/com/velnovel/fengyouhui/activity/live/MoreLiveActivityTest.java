/*
 * Opens the more-lives list against the stub JSON backend, runs the main looper for about a
 * second, and checks the second row's title, view count and reserve label. Tapping that row must
 * start the reservation page with "33" in its "liveId" extra, which is the same extra the
 * reservation page test supplies.
 */
package com.velnovel.fengyouhui.activity.live;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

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

/** More lives, opened from the live index: a coming live shows its reservations and opens its reservation page. */
@RunWith(RobolectricTestRunner.class)
public class MoreLiveActivityTest {
    private final Backend backend = new Backend(new File("stubs/backend/json"));

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    @Test
    public void aComingLiveOpensItsReservationPage() throws Exception {
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        MoreLiveActivity activity = Robolectric.buildActivity(MoreLiveActivity.class).setup().get();
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ListView list = activity.findViewById(R.id.lv_more_live);
        // Item 1 is the coming live; getView builds its row without any layout pass.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("控尿酸直播", ((TextView) row.findViewById(R.id.item_tv_title)).getText().toString());
        assertEquals("12", ((TextView) row.findViewById(R.id.tv_live_scan_num)).getText().toString());
        assertEquals("限时免费", ((TextView) row.findViewById(R.id.tv_reserve)).getText().toString());

        row.performClick();
        // The started intent is recorded, not launched, so its target class and extra can be read
        // here.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LiveReserveDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("33", next.getStringExtra("liveId"));
    }
}
