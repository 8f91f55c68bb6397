/*
 * Builds the screen with no extras and checks its title text and that the bind entry has a click
 * listener. A second test clicks bind with no user stored and checks that the screen stays open.
 */
package com.velnovel.fengyouhui.activity.ndoctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.velnovel.fengyouhui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The urine-test partner screen, declared but opened by nothing in the app: it shows its title and bind entry. */
@RunWith(RobolectricTestRunner.class)
public class NDoctorActTest {

    @Test
    public void showsItsTitleAndTheBindEntry() {
        NDoctorAct activity = Robolectric.buildActivity(NDoctorAct.class).setup().get();
        assertEquals("尿大夫", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(activity.findViewById(R.id.tv_bind).hasOnClickListeners());
    }

    @Test
    public void bindWithNoStoredUserSendsNothingAndKeepsTheScreen() {
        NDoctorAct activity = Robolectric.buildActivity(NDoctorAct.class).setup().get();
        // No user was stored before this click, so the only check is that the activity does not
        // finish.
        activity.findViewById(R.id.tv_bind).performClick();
        assertFalse(activity.isFinishing());
    }
}
