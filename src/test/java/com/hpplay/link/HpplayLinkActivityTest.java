/*
 * Starts the casting device picker with the extras it is normally launched with and checks its
 * first state. The searching layout is shown, the device layout is hidden, and the pager holds two
 * pages (video and mirror). The back view finishes the activity.
 */
package com.hpplay.link;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.happly.link.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HpplayLinkActivityTest {

    @Test
    public void opensSearchingWithVideoAndMirrorPages() {
        // the extras HpplayLinkControl.showHpplayWindow(activity, url, callback, type) sends
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HpplayLinkActivity.class);
        intent.putExtra("playurl", "http://127.0.0.1/video.mp4");
        intent.putExtra("mediaType", HpplayLinkControl.PUSH_VIDEO);
        intent.putExtra("pushType", HpplayLinkControl.ALL_PUSH);
        HpplayLinkActivity activity = Robolectric.buildActivity(HpplayLinkActivity.class, intent).setup().get();

        // No device has been found yet, so the searching layout shows in place of the device list.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.seaching_device_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.hpplay_window_device_layout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.hpplay_window_title_layout).getVisibility());
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.hpplay_listview_viewpager)).getAdapter().getCount());

        activity.findViewById(R.id.hpplay_back_view).performClick();
        assertTrue(activity.isFinishing());
    }
}
