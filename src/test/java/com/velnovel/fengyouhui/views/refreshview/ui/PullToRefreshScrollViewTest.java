/*
 * Feeds a down, a 30-pixel downward move and a cancel straight to onTouchEvent, and checks that
 * the header shown by the pull is hidden again.
 */
package com.velnovel.fengyouhui.views.refreshview.ui;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PullToRefreshScrollViewTest {

    @Test
    public void aCancelledPullHidesTheHeader() {
        PullToRefreshScrollView refreshView = new PullToRefreshScrollView(RuntimeEnvironment.getApplication());
        // The header is the view's first child, present as soon as the view is constructed.
        View header = refreshView.getChildAt(0);

        // obtain takes down time, event time, action, x, y and meta state; y goes from 10 to 40, a
        // pull of 30 pixels.
        refreshView.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        refreshView.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 40, 0));
        assertEquals(View.VISIBLE, header.getVisibility());

        // CANCEL arrives without an UP, as when a parent takes over the gesture, and the header
        // must still end GONE.
        refreshView.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_CANCEL, 10, 40, 0));
        assertEquals(View.GONE, header.getVisibility());
    }
}
