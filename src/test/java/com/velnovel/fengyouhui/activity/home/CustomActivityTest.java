/*
 * Builds the scanner with the qci flag and passes a code straight to its capture helper, skipping
 * the camera, to check that each decoded text is shown as a toast.
 */
package com.velnovel.fengyouhui.activity.home;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.king.zxing.CaptureHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The custom scanner, opened with "qci" set: each decoded code is shown as a toast. */
@RunWith(RobolectricTestRunner.class)
public class CustomActivityTest {

    @Test
    public void decodedCodeIsShown() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomActivity.class).putExtra("qci", true);
        CustomActivity activity = Robolectric.buildActivity(CustomActivity.class, intent).setup().get();
        // The helper is read by reflection from the private field named scanner; renaming that
        // field breaks this test.
        CaptureHelper camera = ReflectionHelpers.getField(activity, "scanner");
        camera.onResult("6901234567892");
        assertEquals("6901234567892", ShadowToast.getTextOfLatestToast());
    }
}
