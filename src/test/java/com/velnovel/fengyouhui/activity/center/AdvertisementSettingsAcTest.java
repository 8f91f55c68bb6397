/*
 * Checks that a true "ad_state" in MMKV shows the ad toggle as on, and that the back button
 * finishes the screen.
 */
package com.velnovel.fengyouhui.activity.center;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.tencent.mmkv.MMKV;
import com.velnovel.fengyouhui.R;
import com.zcw.togglebutton.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A saved ad preference is shown as on, and the back button closes the screen. */
@RunWith(RobolectricTestRunner.class)
public class AdvertisementSettingsAcTest {

    @Test
    public void aSavedPreferenceShowsOnAndBackClosesTheScreen() {
        // Written before the activity is built, since the toggle's state is read from this key.
        MMKV.defaultMMKV().encode("ad_state", true);
        Activity activity = Robolectric.buildActivity(AdvertisementSettingsAc.class).setup().get();
        assertTrue(((ToggleButton) activity.findViewById(R.id.togglebutton_ad)).isToggleOn());
        // The screen must still be open before the click, so the later check proves the back
        // button closed it.
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.ib_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
