/*
 * Drives a HomeNestedScrollView placed in a Robolectric activity with a hand-built down, move and
 * up sequence, and records every state its listener reports. The recorded list is the only shared
 * state. It is checked once straight after the touch sequence and again after the main looper's
 * clock has been moved forward, so the two checks split what the view reports at once from what it
 * reports only after time passes.
 */
package com.velnovel.fengyouhui.home.view.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The home tab shows its floating view again only once the scroll view reports IDLE. */
@RunWith(RobolectricTestRunner.class)
public class HomeNestedScrollViewTest {

    @Test
    public void dragThenReleaseEndsIdleOnceTheOffsetStopsChanging() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HomeNestedScrollView view = new HomeNestedScrollView(activity);
        activity.setContentView(view);
        List<HomeNestedScrollView.ScrollState> states = new ArrayList<>();
        view.setOnScrollListener(new HomeNestedScrollView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(HomeNestedScrollView.ScrollState scrollState) {
                states.add(scrollState);
            }

            @Override
            public void onScrollChange(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            }
        });
        long now = SystemClock.uptimeMillis();
        // All three events share one timestamp. The 30-pixel move from y 10 to y 40 is expected to
        // be reported as DRAG, and lifting the finger at the same point as FLING.
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 40, 0));
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 40, 0));
        assertEquals(Arrays.asList(HomeNestedScrollView.ScrollState.DRAG, HomeNestedScrollView.ScrollState.FLING), states);

        // Only DRAG and FLING may be heard before any time passes, so IDLE can come only from work
        // run later on the main looper; 150 ms of looper time lets that work run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        // Only the last reported state is compared, so further reports between FLING and IDLE
        // would not fail this check.
        assertEquals(HomeNestedScrollView.ScrollState.IDLE, states.get(states.size() - 1));
    }
}
