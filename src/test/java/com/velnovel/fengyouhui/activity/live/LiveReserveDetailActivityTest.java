/*
 * Opens the reservation page for live id 33 against the stub JSON backend and checks the header
 * row, the reserve button and the list's end marker. Both tests point the app at the started
 * backend, pass the id as the "liveId" extra, and then run the main looper for about a second so
 * the detail and question answers reach the views. The first test then taps reserve and expects
 * the next recorded activity start to be the new login screen.
 */
package com.velnovel.fengyouhui.activity.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.loginnew.LoginNewActivity;
import com.velnovel.fengyouhui.home.model.AppStaticConfig;
import com.velnovel.fengyouhui.views.refreshview.XListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

import backend.Backend;

/** A coming live's reservation page, opened from a live list with its id: a free live offers reserving, which sends a guest to log in. */
@RunWith(RobolectricTestRunner.class)
public class LiveReserveDetailActivityTest {
    private final Backend backend = new Backend(new File("stubs/backend/json"));

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    @Test
    public void aFreeLiveOffersReservingWhichSendsAGuestToLogIn() throws Exception {
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveReserveDetailActivity.class)
                .putExtra("liveId", "33");
        LiveReserveDetailActivity activity = Robolectric.buildActivity(LiveReserveDetailActivity.class, intent).setup().get();
        // Twenty rounds of 50 ms, about one second, each followed by running the work posted to
        // the main looper.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The failure message lists every path that was asked for.
        assertTrue(backend.paths().toString(), backend.paths().contains("/api/live_reserve_detail"));
        TextView reserve = activity.findViewById(R.id.reserve_button);
        assertEquals(View.VISIBLE, reserve.getVisibility());
        assertEquals("立即预约", reserve.getText().toString());
        ListView list = activity.findViewById(R.id.list_view);
        // Adapter item 1, not 0, is the view that carries the live's title, price and count
        // fields.
        View header = list.getAdapter().getView(1, null, list);
        assertEquals("控尿酸直播", ((TextView) header.findViewById(R.id.live_title)).getText().toString());
        assertEquals("限时免费", ((TextView) header.findViewById(R.id.price_text)).getText().toString());
        assertEquals("12", ((TextView) header.findViewById(R.id.num_text)).getText().toString());

        reserve.performClick();
        // idleFor moves the paused clock on by a second, so delayed posts made by the click also
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Robolectric records the started intent rather than launching it, so only its target
        // class is compared.
        assertEquals(LoginNewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLiveWithoutQuestionsShowsTheEndOfTheList() throws Exception {
        MMKV.defaultMMKV().encode("DrateZo_DomainNameKey", backend.start());
        AppStaticConfig.getInstance().loadDomainNames();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveReserveDetailActivity.class)
                .putExtra("liveId", "33");
        LiveReserveDetailActivity activity = Robolectric.buildActivity(LiveReserveDetailActivity.class, intent).setup().get();
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The path check proves the question request was made, so the end marker below follows
        // from its empty answer.
        assertTrue(backend.paths().toString(), backend.paths().contains("/api/question_list")); // answers no questions
        XListView list = activity.findViewById(R.id.list_view);
        // The marker lives in the custom XListView's own footer, reached through its getters
        // rather than by id.
        assertEquals(View.VISIBLE, list.getNoMoreLayout().getVisibility());
        assertEquals("到底咯~", list.getNoMoreTv().getText().toString());
    }
}
