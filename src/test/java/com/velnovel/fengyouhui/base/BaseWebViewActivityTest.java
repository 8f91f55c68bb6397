/*
 * Opens BaseWebViewActivity through PageJumper.createWebIntent and inspects the web view behind
 * its BridgeWebView with Robolectric's WebView shadow. The tests cover the toolbar title and the
 * first loaded URL, which links get a token header when the web view client loads them, which
 * pages can read the token and user code through the JsToNative interface, and the mixed-content
 * mode. The open helper also reports the page start to the client, so host-dependent state is set
 * before each check.
 */
package com.velnovel.fengyouhui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.velnovel.fengyouhui.AppBackend;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.api3.UrlConfig;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.PageJumper;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.jsbridge.BridgeWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class BaseWebViewActivityTest {

    @Test
    public void aPageOpenedThroughPageJumperShowsItsTitleAndLoadsItsUrl() {
        Intent intent = PageJumper.createWebIntent(RuntimeEnvironment.getApplication(),
                "Health tips", "https://h5.example/tips", 1, null, false);
        BaseWebViewActivity activity = Robolectric.buildActivity(BaseWebViewActivity.class, intent).setup().get();
        // Idling runs any posted work so the title and the first load have happened before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();

        TextView title = activity.findViewById(R.id.tv_toolbar_title);
        assertEquals("Health tips", title.getText().toString());
        BridgeWebView web = activity.findViewById(R.id.wv_main_content);
        // The X5 view falls back to the system web view, which is what receives the page.
        assertEquals("https://h5.example/tips", shadowOf((WebView) web.getView()).getLastLoadedUrl());
    }

    /**
     * Builds the screen for the given URL and then calls onPageStarted by hand, because the
     * shadowed web view runs no real page load that would call it.
     */
    private static BridgeWebView open(String url) {
        Intent intent = PageJumper.createWebIntent(RuntimeEnvironment.getApplication(), "Health tips", url, 1, null, false);
        BaseWebViewActivity activity = Robolectric.buildActivity(BaseWebViewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        BridgeWebView web = activity.findViewById(R.id.wv_main_content);
        web.getWebViewClient().onPageStarted(web, url, null);
        return web;
    }

    @Test
    public void linksOnTheAppsOwnHostsCarryTheTokenAndLinksElsewhereDoNot() throws Exception {
        // AppBackend points at this local backend before any URL below is built from UrlConfig; it
        // is stopped in finally so a failing assertion does not leave it running.
        Backend backend = new Backend(new File("stubs/backend/json"));
        AppBackend.point(backend.start());
        try {
            // The stored token is the value the token header must carry on the app's own hosts.
            SpUtils.putPreference(RuntimeEnvironment.getApplication(), AppConstants.tokenKey, "tk");
            BridgeWebView web = open("https://h5.example/tips");
            WebView page = (WebView) web.getView();

            // Three own-host links: the same host as the opened page, the H5 base and the mapi
            // base; each must be loaded with the header token=tk.
            for (String own : new String[]{"https://h5.example/tips/more", UrlConfig.getH5BaseUrl() + "pages/mine.html",
                    UrlConfig.getMapiBaseUrl() + "pages/mine.html"}) {
                web.getWebViewClient().shouldOverrideUrlLoading(web, own);
                assertEquals(own, shadowOf(page).getLastLoadedUrl());
                // The URL is passed as the failure message so a failing case names the link.
                assertEquals(own, "tk", shadowOf(page).getLastAdditionalHttpHeaders().get("token"));
            }
            // A link on a foreign host is still loaded, but neither a token nor an authorization
            // header goes with it.
            web.getWebViewClient().shouldOverrideUrlLoading(web, "https://news.example/story.html");
            assertEquals("https://news.example/story.html", shadowOf(page).getLastLoadedUrl());
            assertNull(shadowOf(page).getLastAdditionalHttpHeaders().get("token"));
            assertNull(shadowOf(page).getLastAdditionalHttpHeaders().get("authorization"));
        } finally {
            backend.stop();
        }
    }

    @Test
    public void onlyTheAppsOwnPagesReadTheTokenAndUserCode() {
        // Login state, token and user code are all stored before the page opens, so the interface
        // has values to return.
        SpUtils.put(RuntimeEnvironment.getApplication(), AppConstants.loginStateKey, true);
        SpUtils.put(RuntimeEnvironment.getApplication(), AppConstants.tokenKey, "tk");
        SpUtils.put(RuntimeEnvironment.getApplication(), "globalUserCode", "42");
        BridgeWebView web = open("https://h5.example/tips");
        // The object registered as JsToNative is cast to BaseWebViewFragment so its getters can be
        // called directly.
        BaseWebViewFragment js = (BaseWebViewFragment) shadowOf((WebView) web.getView()).getJavascriptInterface("JsToNative");
        assertEquals("tk", js.getToken());
        assertEquals("42", js.getGlobalUserCode());

        // Starting a page on another host must make both getters return blank values instead of
        // the stored ones.
        web.getWebViewClient().onPageStarted(web, "https://news.example/story.html", null);
        assertEquals("", js.getToken());
        assertEquals("", js.getGlobalUserCode());
    }

    @Test
    public void anHttpsPageTakesPassiveHttpContentOnly() {
        BridgeWebView web = open("https://h5.example/tips");
        // MIXED_CONTENT_COMPATIBILITY_MODE lets an HTTPS page load passive HTTP content such as
        // images while blocking active content such as scripts.
        assertEquals(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE,
                ((WebView) web.getView()).getSettings().getMixedContentMode());
    }
}
