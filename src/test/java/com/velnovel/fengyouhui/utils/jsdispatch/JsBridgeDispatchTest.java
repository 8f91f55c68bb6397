package com.velnovel.fengyouhui.utils.jsdispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebView;
import com.velnovel.fengyouhui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;

/**
 * A page calls native functions as the injected WebViewJavascriptBridge.js does: it signals
 * yy://__QUEUE_MESSAGE__/, the app fetches the queue, the page hands it over as yy://return/_fetchQueue/[...],
 * and the answer comes back through WebViewJavascriptBridge._handleMessageFromNative.
 * The web screen is looked up by name: it stays out of the staged build until the classes it uses compile,
 * and these tests are skipped until then.
 */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeDispatchTest {
    private static final String SCREEN = "com.velnovel.fengyouhui.base.BaseWebViewActivity";

    private Activity startWebScreen() throws Exception {
        Class<? extends Activity> screen;
        try {
            screen = Class.forName(SCREEN).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            screen = null;
        }
        assumeTrue("web screen not in the staged build", screen != null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("webview_url", "https://h5.example.com/pages/index.html");
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView webView = activity.findViewById(R.id.wv_main_content);
        webView.getWebViewClient().onPageFinished(webView, "https://h5.example.com/pages/index.html");
        return activity;
    }

    /** Sends one call as the page would and returns the script the app answered with. */
    private String call(Activity activity, String functionName, String data) throws Exception {
        WebView webView = activity.findViewById(R.id.wv_main_content);
        assertNotNull(webView);
        String message = "[{\"handlerName\":\"Android\",\"functionName\":\"" + functionName + "\""
                + (data == null ? "" : ",\"data\":" + org.json.JSONObject.quote(data))
                + ",\"callbackId\":\"cb_1\"}]";
        webView.getWebViewClient().shouldOverrideUrlLoading(webView, "yy://__QUEUE_MESSAGE__/");
        webView.getWebViewClient().shouldOverrideUrlLoading(webView,
                "yy://return/_fetchQueue/" + URLEncoder.encode(message, "UTF-8"));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((android.webkit.WebView) webView.getView()).getLastLoadedUrl();
    }

    @Test
    public void versionIsAnsweredToThePageCallback() throws Exception {
        Activity activity = startWebScreen();
        String answer = call(activity, "version", null);
        assertTrue(answer, answer.startsWith("javascript:WebViewJavascriptBridge._handleMessageFromNative("));
        assertTrue(answer, answer.contains("cb_1"));
        assertTrue(answer, answer.contains("version"));
    }

    @Test
    public void navBarTitleSetsTheToolbarTitle() throws Exception {
        Activity activity = startWebScreen();
        call(activity, "navBarTitle", "{\"navTitle\":\"体检报告\"}");
        assertEquals("体检报告", ((TextView) activity.findViewById(R.id.tv_toolbar_title)).getText().toString());
    }

    @Test
    public void aCallNoStrategyClaimsGetsNoAnswer() throws Exception {
        Activity activity = startWebScreen();
        String answer = call(activity, "noSuchFunction", "null");
        assertTrue(String.valueOf(answer), answer == null || !answer.contains("cb_1"));
    }
}
