/*
 * A single Robolectric test starts the app from the launcher intent and moves through each window
 * by touch. It uses next and open to find where it went: they drain the main looper, read the next
 * started intent, and build that activity by hand. touch sends a down and up event pair into the
 * window's root view, so the normal dispatch path decides which view gets the tap. On each window,
 * check walks the view tree and adds each problem to faults instead of failing at once. The final
 * assertion then reports every problem from one run.
 */
package com.velnovel.fengyouhui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.velnovel.fengyouhui.activity.GuidedAC;
import com.velnovel.fengyouhui.activity.MainActivity;
import com.velnovel.fengyouhui.activity.StartAC;
import com.velnovel.fengyouhui.entities.ConstantKeys;
import com.velnovel.fengyouhui.utils.SpUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;

/**
 * The walk from the launcher on a 360x740 dp phone, by touch: the privacy dialog, the guide, the sign-in screen, the
 * main screen and each of its five tabs. On each window every control shown must have a size, lie on the screen
 * (or in the scrolled part of a list or pager) and be the view a touch at its centre reaches.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class StartWalkTest {

    private final Backend backend = new Backend(new File("stubs/backend/json"));
    /**
     * One line per problem, in the form "where: name message". The test asserts at the end that
     * the list is empty, and shows all lines joined by newlines if not.
     */
    private final List<String> faults = new ArrayList<>();

    @After
    public void stop() throws Exception {
        backend.stop();
    }

    @Test
    public void everyControlOnTheWayInHasASizeAPlaceAndTakesATouch() throws Exception {
        // Pointed before any activity is built, so requests made during setup already use this
        // address.
        AppBackend.point(backend.start());
        // Uses the same MAIN/LAUNCHER intent a launcher sends. setup takes the activity through
        // create, start and resume and makes it visible.
        Activity start = Robolectric.buildActivity(StartAC.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        Activity guide = open(start, GuidedAC.class);
        // getLatestDialog gives the last dialog shown so far, which here is the one open once the
        // guide has been set up and settled.
        Dialog privacy = ShadowDialog.getLatestDialog();
        check("privacy dialog", privacy.getWindow().getDecorView());
        // The dialog is its own window, so its touches go through the dialog's decor view and not
        // the guide's. The box is ticked before confirm is pressed.
        touch(privacy.getWindow().getDecorView(), R.id.iv_check);
        touch(privacy.getWindow().getDecorView(), R.id.dg_privacy_agreement_tvConfirm);
        assertFalse("the privacy dialog closes once agreed", privacy.isShowing());
        check("guide", guide.getWindow().getDecorView());

        // The sign-in class is read from the started intent instead of being named. Whatever class
        // the guide picks is built with that same intent.
        touch(guide.getWindow().getDecorView(), R.id.tv_login1);
        Intent signIn = next(guide);
        Activity login = Robolectric.buildActivity(Class.forName(signIn.getComponent().getClassName())
                .asSubclass(Activity.class), signIn).setup().get();
        check("sign-in", login.getWindow().getDecorView());

        // Set before tv_tour is touched, so the activity it starts and the main screen built from
        // it see IS_LOGIN already true.
        SpUtils.putPreference(RuntimeEnvironment.getApplication(), ConstantKeys.IS_LOGIN, true);
        // The guide is touched again although sign-in was built after it. Each activity here is
        // built on its own, so the guide's views stay laid out and still take the touch.
        touch(guide.getWindow().getDecorView(), R.id.tv_tour);
        Activity main = open(guide, MainActivity.class);
        ViewGroup tabs = main.findViewById(R.id.tab_group);
        // Each child of tab_group is one tab. After each touch the looper settles so the new page
        // is laid out before its controls are checked. The labels run "tab 0", "tab 1" and so on.
        for (int tab = 0; tab < tabs.getChildCount(); tab++) {
            touch(main.getWindow().getDecorView(), tabs.getChildAt(tab));
            settle();
            check("tab " + tab, main.getWindow().getDecorView());
        }
        assertTrue(String.join("\n", faults), faults.isEmpty());
    }

    /**
     * Settles first, so that any start posted to the looper has happened. getNextStartedActivity
     * removes the intent it returns, so each start is read once. It gives null when nothing was
     * started.
     */
    private Intent next(Activity from) throws InterruptedException {
        settle();
        return shadowOf(from).getNextStartedActivity();
    }

    /**
     * Fails with assertEquals if the next start is some other class. Otherwise it builds the
     * expected class with that very intent, so its extras reach onCreate, then settles again for
     * work the activity posts.
     */
    private Activity open(Activity from, Class<? extends Activity> expected) throws InterruptedException {
        Intent intent = next(from);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        Activity opened = Robolectric.buildActivity(expected, intent).setup().get();
        settle();
        return opened;
    }

    /**
     * Ten rounds of a 50 ms sleep plus a main-looper idle, about 0.5 s in all. The sleep lets work
     * on other threads, such as backend calls, finish and post back; idle then runs what they
     * posted.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Looks the control up under the given root only. With a dialog's root, ids that exist only in
     * the activity behind the dialog are not found.
     */
    private static void touch(View root, int id) {
        touch(root, root.findViewById(id));
    }

    /** A finger down and up at the centre of the control, dispatched from the window as a device does. */
    private static void touch(View root, View control) {
        // Coordinates are relative to root, matching what root.dispatchTouchEvent expects measured
        // from root's own top-left.
        int[] at = centre(root, control);
        long now = SystemClock.uptimeMillis();
        // Both events share one down time. The up is stamped 60 ms later, so it reads as a short
        // tap and not a long press.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, at[0], at[1], 0));
        // Idle runs the click handler and whatever it posts, such as starting an activity.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void check(String where, View root) {
        walk(where, root, root);
    }

    /**
     * A view that is not VISIBLE is skipped with its whole subtree. A clickable view is still
     * walked into, so clickable views nested in it are checked separately.
     */
    private void walk(String where, View root, View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.isClickable() && view.isEnabled()) {
            faultsOf(where, root, view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                walk(where, root, ((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /**
     * Checks run in order and stop at the first failure: a zero size, then a centre outside its
     * box, then which clickable view sits on top at the centre. When the control is out of a
     * scroller's visible part, that is not a fault, since it is only scrolled away, and it is not
     * touch-tested.
     */
    private void faultsOf(String where, View root, View control) {
        String name = where + ": " + name(control);
        if (control.getWidth() == 0 || control.getHeight() == 0) {
            faults.add(name + " is 0 px (" + control.getWidth() + "x" + control.getHeight() + ")");
            return;
        }
        int[] at = centre(root, control);
        View scroller = scroller(control);
        // Without a scroller the box is the whole root; for example a root 1080 px wide gives {0,
        // 0, 1080, height}. The right and bottom edges are exclusive, so a centre at x = 1080
        // counts as off the screen.
        int[] box = scroller == null ? new int[]{0, 0, root.getWidth(), root.getHeight()} : bounds(root, scroller);
        if (at[0] < box[0] || at[1] < box[1] || at[0] >= box[2] || at[1] >= box[3]) {
            if (scroller == null) {
                faults.add(name + " is off the screen at " + at[0] + "," + at[1]);
            }
            return;
        }
        View reached = reached(root, root, at[0], at[1]);
        // A touch that reaches a view inside the control counts as reaching the control. When
        // nothing is reached, the fault names it "nothing".
        if (reached != control && !inside(reached, control)) {
            faults.add(name + " is covered: a touch reaches " + name(reached));
        }
    }

    /** The nearest list, pager or scroll view around the view: outside its shown part a control is only scrolled away. */
    private static View scroller(View view) {
        // Climbs parents for as long as they are Views. The loop ends at the first parent that is
        // not a View, such as the window's root, or at null.
        for (Object p = view.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p instanceof RecyclerView || p instanceof AbsListView || p instanceof ViewPager || p instanceof ScrollView
                    || p instanceof NestedScrollView || p instanceof HorizontalScrollView) {
                return (View) p;
            }
        }
        return null;
    }

    /** The view that takes a touch at x,y: the top-most clickable view under it, children before their parent. */
    private static View reached(View root, View view, int x, int y) {
        int[] box = bounds(root, view);
        // Left and top edges are inclusive, right and bottom exclusive. Children are tried from
        // last to first because later children draw on top, and the first non-null answer wins. If
        // no child takes the touch, the view answers itself only when it is clickable.
        if (view.getVisibility() != View.VISIBLE || x < box[0] || y < box[1] || x >= box[2] || y >= box[3]) {
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = reached(root, group.getChildAt(i), x, y);
                if (child != null) {
                    return child;
                }
            }
        }
        return view.isClickable() ? view : null;
    }

    /**
     * Starts at the parent, so a view is never inside itself. A null view gives false.
     */
    private static boolean inside(View view, View ancestor) {
        for (Object p = view == null ? null : view.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p == ancestor) {
                return true;
            }
        }
        return false;
    }

    /**
     * Subtracting the root's screen location cancels any window offset. For example, a view at
     * 100,300 in a root at 0,63 gives {100, 237, 100 + width, 237 + height}.
     */
    private static int[] bounds(View root, View view) {
        int[] at = new int[2];
        int[] origin = new int[2];
        view.getLocationOnScreen(at);
        root.getLocationOnScreen(origin);
        int x = at[0] - origin[0];
        int y = at[1] - origin[1];
        return new int[]{x, y, x + view.getWidth(), y + view.getHeight()};
    }

    /**
     * Uses integer halving, so a box {0, 0, 45, 45} has its centre at 22,22.
     */
    private static int[] centre(View root, View view) {
        int[] box = bounds(root, view);
        return new int[]{(box[0] + box[2]) / 2, (box[1] + box[3]) / 2};
    }

    /**
     * A view with no id shows only its class name, such as "TextView". An id that has no resource
     * entry name falls back to its number, as in "TextView#12345".
     */
    private static String name(View view) {
        if (view == null) {
            return "nothing";
        }
        String id = "";
        if (view.getId() != View.NO_ID) {
            try {
                id = "#" + view.getResources().getResourceEntryName(view.getId());
            } catch (android.content.res.Resources.NotFoundException generated) {
                id = "#" + view.getId();
            }
        }
        return view.getClass().getSimpleName() + id;
    }
}
