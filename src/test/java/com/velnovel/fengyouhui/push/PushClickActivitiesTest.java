/*
 * Launches OPPOPushActivity and OpenClickActivity through Robolectric with hand-built intents, and
 * checks which activity each one started and that each called finish. Every test builds and sets
 * up a fresh activity, so the started intent is read from that activity's own shadow.
 */
package com.velnovel.fengyouhui.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.velnovel.fengyouhui.activity.doctor.ChatDetailActivity;
import com.velnovel.fengyouhui.activity.doctor.ConsultationListActivity;
import com.velnovel.fengyouhui.entities.IntentKeys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The activities the OPPO channel and JPush's vendor click open: each routes the payload and closes. */
@RunWith(RobolectricTestRunner.class)
public class PushClickActivitiesTest {

    @Test
    public void oppoPayloadOfADoctorReplyOpensTheChat() {
        // This route carries payload keys as plain intent extras, here DoctorReply with message id
        // r5.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OPPOPushActivity.class)
                .putExtra("DoctorReply", "r5");
        Activity activity = Robolectric.buildActivity(OPPOPushActivity.class, intent).setup().get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("r5", next.getStringExtra(IntentKeys.MESSAGE_ID));
        // isFinishing shows that the activity closed itself during setup after routing.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void oppoClickWithoutExtrasClosesWithoutRouting() {
        // With no extras at all nothing is started, yet the activity still finishes.
        Activity activity = Robolectric.buildActivity(OPPOPushActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OPPOPushActivity.class)).setup().get();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void vendorClickOpensTheRouteNamedInTheExtras() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OpenClickActivity.class)
                .putExtra("JMessageExtra", "{\"msg_id\":\"m1\",\"rom_type\":1,"
                        + "\"n_extras\":{\"url\":\"dratezo://dalbevio/app/consultationOrderDetail\"}}");
        Activity activity = Robolectric.buildActivity(OpenClickActivity.class, intent).setup().get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConsultationListActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void vendorClickWithoutDataOrWithDataThatIsNotJsonCloses() {
        // First without JMessageExtra, then with text that does not parse as JSON. Both must
        // finish, and the second must start nothing.
        Activity activity = Robolectric.buildActivity(OpenClickActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OpenClickActivity.class)).setup().get();
        assertTrue(activity.isFinishing());

        activity = Robolectric.buildActivity(OpenClickActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OpenClickActivity.class).putExtra("JMessageExtra", "not json")).setup().get();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }
}
