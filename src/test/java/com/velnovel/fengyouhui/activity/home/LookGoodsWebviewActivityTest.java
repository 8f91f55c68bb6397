/*
 * Tests the goods web screen. The URL in the murl extra is loaded into its WebView, and the close
 * button finishes the screen; without the extra, nothing is loaded. Loads are read back from the
 * shadow WebView, which records the last URL passed to it.
 */
package com.velnovel.fengyouhui.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LookGoodsWebviewActivityTest {

    @Test
    public void theBannerLinkOpensAndTheCloseButtonEndsTheScreen() {
        // As the payment-success banner starts it: the page comes in the "murl" extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LookGoodsWebviewActivity.class)
                .putExtra("murl", "https://shop.example/goods/7");
        LookGoodsWebviewActivity activity = Robolectric.buildActivity(LookGoodsWebviewActivity.class, intent).setup().get();

        // mWebView and cancel are read as fields, so they must stay visible to this package.
        assertEquals("https://shop.example/goods/7", shadowOf(activity.mWebView).getLastLoadedUrl());
        activity.cancel.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutALinkNothingIsLoaded() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LookGoodsWebviewActivity.class);
        LookGoodsWebviewActivity activity = Robolectric.buildActivity(LookGoodsWebviewActivity.class, intent).setup().get();

        // Null means no URL was ever loaded, which is different from loading an empty string.
        assertNull(shadowOf(activity.mWebView).getLastLoadedUrl());
    }
}
