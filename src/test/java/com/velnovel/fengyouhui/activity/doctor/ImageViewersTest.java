/*
 * Checks two image viewers without a network: the pager opens on the tapped picture of a list, and
 * the single-photo screen closes when its photo is tapped.
 */
package com.velnovel.fengyouhui.activity.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.entities.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/** The chat's picture viewers: the pager the chat bubbles open and the single photo the adapters open. */
@RunWith(RobolectricTestRunner.class)
public class ImageViewersTest {

    @Test
    public void chatPicturesOpenAtTheTappedOne() {
        ArrayList<String> images = new ArrayList<>(Arrays.asList("file:///a.png", "file:///b.png", "file:///c.png"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowSaveImageActivity.class)
                .putExtra("images", images).putExtra("clickPosition", 1);
        ShowSaveImageActivity activity = Robolectric.buildActivity(ShowSaveImageActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.show_save_viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void tappingTheSinglePhotoClosesIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserViewPagerActivity.class)
                .putExtra(AppConstants.pathFileKey, "file:///a.png");
        BrowserViewPagerActivity activity = Robolectric.buildActivity(BrowserViewPagerActivity.class, intent).setup().get();
        // A click on the photo view should call finish(). isFinishing turns true as soon as
        // finish() has been called, without the activity having to be destroyed.
        activity.findViewById(R.id.PhotoView).performClick();
        assertTrue(activity.isFinishing());
    }
}
