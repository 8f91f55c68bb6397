/*
 * Checks which links the illness page keeps in its own WebView. The page loads the given address
 * first, another page on the same site stays in the page, and a link to a different site is handed
 * to an outside viewer. No network is involved: the WebView shadow records the last loaded address
 * and exposes the installed WebViewClient.
 */
package com.velnovel.fengyouhui.activity.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An illness introduction opened from its page address. */
@RunWith(RobolectricTestRunner.class)
public class IllnessIntroBrowserActivityTest {

    @Test
    public void aLinkToAnotherSiteOpensInTheBrowserAndNotInThePage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IllnessIntroBrowserActivity.class)
                .putExtra("illName", "高血压简介").putExtra("illnessIntro", "https://h5.example.com/illness/6.html");
        IllnessIntroBrowserActivity activity = Robolectric.buildActivity(IllnessIntroBrowserActivity.class, intent).setup().get();
        WebView page = activity.mWebView;
        assertEquals("https://h5.example.com/illness/6.html", shadowOf(page).getLastLoadedUrl());

        // A false return lets the WebView load the URL itself, so no activity is started for this
        // second page on the same site.
        assertFalse(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://h5.example.com/illness/7.html"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A true return means the client handled the link itself, here by starting an ACTION_VIEW
        // intent that carries the URL as its data.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://news.example/story.html"));
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://news.example/story.html", browser.getDataString());
    }
}
