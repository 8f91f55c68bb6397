package com.velnovel.fengyouhui.activity.center;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.velnovel.fengyouhui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** The old orders page, which nothing starts: its web view gets the app's bridge, and signed out loads no page. */
@RunWith(RobolectricTestRunner.class)
public class MyOrderACTest {

    @Test
    public void theWebViewHasTheBridgeAndSignedOutLoadsNothing() {
        MyOrderAC activity = Robolectric.buildActivity(MyOrderAC.class).setup().get();
        ShadowWebView webView = shadowOf((WebView) activity.findViewById(R.id.wv_data));
        assertNotNull(webView.getJavascriptInterface("android_js_interface"));
        assertNull(webView.getLastLoadedUrl());
    }
}
