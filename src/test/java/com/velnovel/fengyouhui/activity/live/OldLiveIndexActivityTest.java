/*
 * Checks paging on the older live index through TestServer. After the first tag-video page has
 * been requested, the scroll view is moved to its bottom and a touch is pressed and lifted there,
 * which must lead to a second request on the same path.
 */
package com.velnovel.fengyouhui.activity.live;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The older live index: the backend's lives and a video page per tag, the next page asked for at the bottom. */
@RunWith(RobolectricTestRunner.class)
public class OldLiveIndexActivityTest {

    @Test
    public void aTouchLiftedAtTheBottomAsksForTheNextVideoPage() throws Exception {
        TestServer server = new TestServer().start();
        try {
            OldLiveIndexActivity activity = Robolectric.buildActivity(OldLiveIndexActivity.class).setup().get();
            server.waitFor("/api/tag_video_list");
            ScrollView scroll = activity.findViewById(R.id.scroll_view);
            // The greatest offset is content height minus view height; for example, 2000 and 800
            // give 1200, which is the bottom.
            scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getHeight());
            long now = SystemClock.uptimeMillis();
            // Down and up happen at the same point and time, so the touch is a lift without any
            // drag.
            scroll.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
            scroll.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
            TestServer.settle();
            // Two requests: the first page plus the one asked for at the bottom.
            assertEquals(2, server.count("/api/tag_video_list"));
        } finally {
            server.stop();
        }
    }
}
