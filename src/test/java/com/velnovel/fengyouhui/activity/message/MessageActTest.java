/*
 * Builds the message screen under Robolectric and checks its fragments. One test checks that the
 * main container holds an added message centre. The other checks that recreating the screen still
 * leaves exactly one message centre in the fragment manager.
 */
package com.velnovel.fengyouhui.activity.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.fragment.messagecenter.MessageCenterFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The message screen, opened from the personal space, puts the message centre into its main container. */
@RunWith(RobolectricTestRunner.class)
public class MessageActTest {

    @Test
    public void showsTheMessageCentreInTheMainContainer() {
        MessageAct activity = Robolectric.buildActivity(MessageAct.class).setup().get();
        // Idling the main looper runs any posted fragment transaction before the container is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.rl_main);
        assertTrue(shown instanceof MessageCenterFragment);
        assertTrue(shown.isAdded());
    }

    @Test
    public void aRecreatedScreenShowsOneMessageCentre() {
        ActivityController<MessageAct> controller = Robolectric.buildActivity(MessageAct.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // recreate saves and restores the activity, so a restored fragment could sit beside one
        // the new instance adds; counting them catches a second centre.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();

        int centres = 0;
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MessageCenterFragment) {
                centres++;
            }
        }
        assertEquals(1, centres);
    }
}
