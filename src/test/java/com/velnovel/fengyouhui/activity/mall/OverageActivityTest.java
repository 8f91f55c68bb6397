/*
 * Opens the balance page from a url extra, with no server. Robolectric's ShadowWebView records the
 * loaded url and registered JavaScript interfaces instead of rendering. The test checks that the
 * url loads unchanged, that an interface named majsi is registered, and that the right-hand title
 * button labelled 发票 starts GenerateInvoiceActivity.
 */
package com.velnovel.fengyouhui.activity.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.center.GenerateInvoiceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/** The balance page the personal tab opens with its url; its "发票" button opens the invoice screen. */
@RunWith(RobolectricTestRunner.class)
public class OverageActivityTest {

    @Test
    public void loadsTheBalancePageAndOpensTheInvoiceScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OverageActivity.class)
                .putExtra("url", "https://h5.example/balance?x=1&token=t1");
        OverageActivity activity = Robolectric.buildActivity(OverageActivity.class, intent).setup().get();
        ShadowWebView webView = shadowOf((WebView) activity.findViewById(R.id.mWebView));
        // The url is loaded exactly as passed, with its query and token parameters kept.
        assertEquals("https://h5.example/balance?x=1&token=t1", webView.getLastLoadedUrl());
        assertNotNull(webView.getJavascriptInterface("majsi"));

        TextView right = activity.findViewById(R.id.tv_right);
        assertEquals("发票", right.getText().toString());
        right.performClick();
        // The click starts the activity synchronously, so no looper idle is needed before reading
        // it.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GenerateInvoiceActivity.class.getName(), next.getComponent().getClassName());
    }
}
