package com.velnovel.fengyouhui.utils.jsdispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.velnovel.fengyouhui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A page calls native functions as the injected WebViewJavascriptBridge.js does: it signals
 * yy://__QUEUE_MESSAGE__/, the app fetches the queue, the page hands it over as yy://return/_fetchQueue/[...],
 * and the answer comes back through WebViewJavascriptBridge._handleMessageFromNative.
 */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeDispatchTest {

    @Test
    public void versionIsAnsweredToThePageCallback() {
        String answer = JsPage.open().call("version", null);
        assertTrue(answer, answer.startsWith("javascript:WebViewJavascriptBridge._handleMessageFromNative("));
        // JsPage numbers callback ids per page starting from 1, so the first call on a freshly
        // opened page is cb_1.
        assertTrue(answer, answer.contains("\"responseId\":\"cb_1\""));
        assertTrue(answer, answer.contains("version"));
    }

    @Test
    public void navBarTitleSetsTheToolbarTitle() {
        JsPage page = JsPage.open();
        page.call("navBarTitle", "{\"navTitle\":\"体检报告\"}");
        assertEquals("体检报告", ((TextView) page.activity.findViewById(R.id.tv_toolbar_title)).getText().toString());
    }

    @Test
    public void aCallNoStrategyClaimsGetsNoAnswer() {
        assertNull(JsPage.open().call("noSuchFunction", "null"));
    }

    @Test
    public void aLinkWhoseQueryHasEncodedSeparatorsIsLoadedUnchanged() {
        JsPage page = JsPage.open();
        // The query holds percent-encoded separators, which a decode and re-encode by the client
        // would alter.
        String url = "https://h5.example.com/pages/list.html?next=a%26b%3D1&q=x%2By";
        page.webView.getWebViewClient().shouldOverrideUrlLoading(page.webView, url);
        assertEquals(url, page.lastLoadedUrl());
    }
}
