/*
 * Checks that the leaflet screen loads the page named by its url extra and that its close button
 * finishes it.
 */
package com.velnovel.fengyouhui.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.velnovel.fengyouhui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SweepDescriptionACTest {

    @Test
    public void theLeafletPageLoadsAndTheCloseButtonEndsTheScreen() {
        // The screen reads its page from the "url" extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SweepDescriptionAC.class)
                .putExtra("url", "https://drug.example/leaflet/3");
        SweepDescriptionAC activity = Robolectric.buildActivity(SweepDescriptionAC.class, intent).setup().get();

        WebView web = activity.findViewById(R.id.webView_description);
        // The shadow's last loaded URL shows that the extra reached the WebView unchanged.
        assertEquals("https://drug.example/leaflet/3", shadowOf(web).getLastLoadedUrl());
        activity.findViewById(R.id.tv_close).performClick();
        // isFinishing turns true as soon as finish is called, before the activity is destroyed.
        assertTrue(activity.isFinishing());
    }
}
