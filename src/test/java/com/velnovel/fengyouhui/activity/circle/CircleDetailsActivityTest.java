/*
 * Builds the older circle page with an int circle_id and no login set up in the test. It checks
 * that the title bar is visible, taps the publish button, and expects LoginAC to be the next
 * activity started.
 */
package com.velnovel.fengyouhui.activity.circle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.login.LoginAC;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The older circle page, opened from the dynamics tab with the circle id: a guest who would publish is sent to log in. */
@RunWith(RobolectricTestRunner.class)
public class CircleDetailsActivityTest {

    @Test
    public void aGuestPublishingIsSentToLogIn() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CircleDetailsActivity.class)
                .putExtra("circle_id", 21);
        CircleDetailsActivity activity = Robolectric.buildActivity(CircleDetailsActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.title_layout).getVisibility());

        activity.findViewById(R.id.send_dynamic1).performClick();
        // Advances the main looper's clock by a second so that any delayed work posted by the
        // click runs before the started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginAC.class.getName(), next.getComponent().getClassName());
    }
}
