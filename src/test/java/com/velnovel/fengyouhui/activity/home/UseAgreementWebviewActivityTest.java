/*
 * Tests the agreement web screen with two cases. In the first it must take its title from the
 * titleName extra and load the murl extra into its WebView. In the second, with only one page
 * loaded, its back arrow must finish the screen.
 */
package com.velnovel.fengyouhui.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.velnovel.fengyouhui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UseAgreementWebviewActivityTest {
    @Test
    public void showsTheLogisticsPageUnderItsTitle() {
        // As the order list opens an order's logistics.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UseAgreementWebviewActivity.class)
                .putExtra("titleName", "查看物流").putExtra("murl", "https://shop.example.test/logistics/42");
        UseAgreementWebviewActivity activity = Robolectric.buildActivity(UseAgreementWebviewActivity.class, intent).setup().get();

        // The title comes from the titleName extra.
        assertEquals("查看物流", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        WebView webView = activity.findViewById(R.id.webview);
        // Checked through the shadow, which records the loaded URL.
        assertEquals("https://shop.example.test/logistics/42", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void backArrowClosesThePageWithNoHistory() {
        // No titleName is given, because only the back arrow is under test.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UseAgreementWebviewActivity.class)
                .putExtra("murl", "https://shop.example.test/agreement");
        UseAgreementWebviewActivity activity = Robolectric.buildActivity(UseAgreementWebviewActivity.class, intent).setup().get();

        // Only one URL has loaded, so there is no page to go back to and the click is expected to
        // finish the screen.
        activity.findViewById(R.id.ib_left).performClick();

        assertTrue(activity.isFinishing());
    }
}
