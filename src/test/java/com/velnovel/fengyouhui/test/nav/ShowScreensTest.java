/*
 * Builds each navigation-bar sample activity in turn and clicks its bar buttons. Each click must
 * finish the activity, toggle its popup menu or raise the expected toast. The last test recreates
 * a screen and sends the logout broadcast to see which instance reacts.
 */
package com.velnovel.fengyouhui.test.nav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.PopupWindow;

import com.dalbevio.navbar.TitleBar;
import com.dratezo.call.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The navigation-bar samples, each started with no extras as MainNewActivity's entries start them. */
@RunWith(RobolectricTestRunner.class)
public class ShowScreensTest {

    @Test
    public void theTitleBarsLeftButtonClosesEachAndTheMenuSamplesToggleTheirMenu() {
        // Only Show3Activity and Show3_3Activity carry a menu; the other three are checked for the
        // left button alone.
        for (Class<? extends Activity> screen : new Class[]{Show1Activity.class, Show2Activity.class,
                Show2_2Activity.class, Show3Activity.class, Show3_3Activity.class}) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            TitleBar bar = activity.findViewById(R.id.titleBarMain);
            if (activity instanceof Show3Activity || activity instanceof Show3_3Activity) {
                bar.getRightView().performClick();
                // popupWindow is private to the screen and is read by reflection; the second click
                // on the right view must hide what the first showed.
                assertTrue(((PopupWindow) ReflectionHelpers.getField(activity, "popupWindow")).isShowing());
                bar.getRightView().performClick();
                assertFalse(((PopupWindow) ReflectionHelpers.getField(activity, "popupWindow")).isShowing());
            }
            bar.getLeftView().performClick();
            assertTrue(screen.getSimpleName(), activity.isFinishing());
        }
    }

    @Test
    public void theRightSideButtonsAnswerWithTheirToast() {
        for (Class<? extends Activity> screen : new Class[]{Show4Activity.class, Show4_4Activity.class,
                Show5Activity.class, Show5_5Activity.class}) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            activity.findViewById(R.id.share_button).performClick();
            // The share button answers with "分享" (share) on each of the four screens.
            assertEquals("分享", ShadowToast.getTextOfLatestToast());
            // Not every one of these screens has a search button, so its "搜索" (search) toast is
            // checked only where the view exists.
            if (activity.findViewById(R.id.search_button) != null) {
                activity.findViewById(R.id.search_button).performClick();
                assertEquals("搜索", ShadowToast.getTextOfLatestToast());
            }
            activity.findViewById(R.id.back_button).performClick();
            assertTrue(screen.getSimpleName(), activity.isFinishing());
        }
        // The last two samples use other views: Show6Activity a text label answering "clicked the
        // text", Show6_6Activity a right icon answering "clicked share".
        Show6Activity six = Robolectric.buildActivity(Show6Activity.class).setup().get();
        six.findViewById(R.id.label_view).performClick();
        assertEquals("点击了文字", ShadowToast.getTextOfLatestToast());
        Show6_6Activity sixSix = Robolectric.buildActivity(Show6_6Activity.class).setup().get();
        sixSix.findViewById(R.id.ic_right_one).performClick();
        assertEquals("点击了分享", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onlyTheScreenOnShowClosesOnLogoutAfterARotation() {
        ActivityController<Show1Activity> controller = Robolectric.buildActivity(Show1Activity.class).setup();
        Show1Activity before = controller.get();
        // recreate() replaces the activity, so controller.get() afterwards returns a new instance
        // while before keeps the old one.
        controller.recreate();
        // The logout broadcast goes out only after the rotation; idling the looper delivers it.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("logout"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().isFinishing());
        // The old instance must not have been asked to exit, so only the instance now on show
        // reacts to logout.
        assertFalse(before.mExitRequested);
    }
}
