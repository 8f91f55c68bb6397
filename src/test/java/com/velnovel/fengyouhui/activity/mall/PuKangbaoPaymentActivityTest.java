/*
 * Opens the PuKangbao pay screen with html and a base url as extras, and checks that the html was
 * loaded as data. It then calls pkbPaySuccess on the registered majsi interface by reflection,
 * passing a JSON result. The test asserts that the result's order id, error code and message end
 * up in static AppConstants fields and that the activity is finishing.
 */
package com.velnovel.fengyouhui.activity.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.entities.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/**
 * Uses no server: all input is the intent extras and the JSON string handed to the bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class PuKangbaoPaymentActivityTest {

    @Test
    public void anUnpaidResultFromThePayPageIsHandedOnAndTheScreenCloses() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PuKangbaoPaymentActivity.class)
                .putExtra("webhtml", "<html>pay</html>").putExtra("pkb_url", "https://pay.example/");
        PuKangbaoPaymentActivity activity = Robolectric.buildActivity(PuKangbaoPaymentActivity.class, intent).setup().get();
        ShadowWebView webView = shadowOf((WebView) activity.findViewById(R.id.wv_data));
        // getLastLoadDataWithBaseURL records the last loadDataWithBaseURL call. Only its data is
        // checked here, not the pkb_url base.
        assertEquals("<html>pay</html>", webView.getLastLoadDataWithBaseURL().data);

        Object bridge = webView.getJavascriptInterface("majsi");
        // The bridge is held only as an Object, so the method is looked up and invoked by
        // reflection with a single String argument, on the test thread.
        bridge.getClass().getMethod("pkbPaySuccess", String.class).invoke(bridge,
                "{\"order_id\":\"9\",\"errorCode\":\"1\",\"errorMessage\":\"未支付\"}");

        // These are static fields, so the values stay set for the rest of the process after this
        // call.
        assertEquals("9", AppConstants.tempText);
        assertEquals("1", AppConstants.fixedCode);
        assertEquals("未支付", AppConstants.pendingContent);
        assertTrue(activity.isFinishing());
    }
}
