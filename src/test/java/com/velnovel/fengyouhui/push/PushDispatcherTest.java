/*
 * Calls the static PushDispatcher.dispatchPayload with a payload type and a JSON string, then
 * reads the started activity from the application's shadow. Times in the payloads are Unix seconds
 * built around nowSeconds, which is taken once when the test instance is created, so each case
 * sits well clear of its cut-off.
 */
package com.velnovel.fengyouhui.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.velnovel.fengyouhui.activity.doctor.ChatDetailActivity;
import com.velnovel.fengyouhui.activity.live.LiveReserveDetailActivity;
import com.velnovel.fengyouhui.activity.live.LiveVideoAct;
import com.velnovel.fengyouhui.activity.message.MsgInvalidAct;
import com.velnovel.fengyouhui.entities.IntentKeys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The vendor channels' payload routing: a consult message lives 48 hours; a booked live opens the room once it has begun. */
@RunWith(RobolectricTestRunner.class)
public class PushDispatcherTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final long nowSeconds = System.currentTimeMillis() / 1000;

    /**
     * Returns the next started intent, or null if the dispatch started nothing.
     */
    private Intent dispatched(String type, String payload) {
        PushDispatcher.dispatchPayload(app, type, payload);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void aConsultMessageOpensTheChatWithin48HoursAndIsInvalidAfter() {
        // An update_time one hour old is inside the 48-hour window. The message id is read from
        // article_img_url and the destination from destination_id.
        Intent fresh = dispatched("consult_message", "{\"update_time\":" + (nowSeconds - 3600)
                + ",\"article_img_url\":\"m9\",\"destination_id\":\"d3\",\"avatar_url\":\"王医生\",\"message_type\":64}");
        assertEquals(ChatDetailActivity.class.getName(), fresh.getComponent().getClassName());
        assertEquals("m9", fresh.getStringExtra(IntentKeys.MESSAGE_ID));
        assertEquals("d3", fresh.getStringExtra(IntentKeys.DESTINATION_ID));

        // 49 * 3600 seconds is one hour past 48 hours, so the message counts as expired and the
        // invalid-message screen opens.
        Intent old = dispatched("consult_message", "{\"update_time\":" + (nowSeconds - 49 * 3600) + ",\"article_img_url\":\"m9\"}");
        assertEquals(MsgInvalidAct.class.getName(), old.getComponent().getClassName());
    }

    @Test
    public void aBookedLiveOpensTheRoomOnceBegunAndTheBookingBefore() {
        // A start time 60 seconds ago means the live has begun, so the room opens with the id
        // under live_id.
        Intent begun = dispatched("live_info", "{\"id\":\"L1\",\"live_start_time\":" + (nowSeconds - 60) + "}");
        assertEquals(LiveVideoAct.class.getName(), begun.getComponent().getClassName());
        assertEquals("L1", begun.getStringExtra("live_id"));

        // One hour ahead the live has not begun, and the booking page gets the same id under the
        // differently spelt liveId key.
        Intent later = dispatched("live_info", "{\"id\":\"L1\",\"live_start_time\":" + (nowSeconds + 3600) + "}");
        assertEquals(LiveReserveDetailActivity.class.getName(), later.getComponent().getClassName());
        assertEquals("L1", later.getStringExtra("liveId"));
    }
}
