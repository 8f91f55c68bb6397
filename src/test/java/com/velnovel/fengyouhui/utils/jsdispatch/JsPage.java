package com.velnovel.fengyouhui.utils.jsdispatch;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.tencent.smtt.sdk.WebView;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.utils.PageJumper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Test support shared by the JS bridge tests: opens a web page screen as PageJumper does and sends calls
 * as a page does, either through the injected WebViewJavascriptBridge.js queue (yy:// urls) or through
 * an object the screen added with addJavascriptInterface (window.NAME.method(...)).
 */
public final class JsPage {
    public static final String URL = "https://h5.example.com/pages/index.html";

    public final AppCompatActivity activity;
    public final WebView webView;
    private int calls;

    private JsPage(AppCompatActivity activity) {
        this.activity = activity;
        this.webView = activity.findViewById(R.id.wv_main_content);
        assertNotNull(webView);
    }

    /** Opens the H5 screen the way PageJumper.openWebPage does and lets the page finish loading. */
    public static JsPage open() {
        Intent intent = PageJumper.createWebIntent(RuntimeEnvironment.getApplication(), "页面", URL, 1, null, false);
        Activity activity = Robolectric.buildActivity(
                com.velnovel.fengyouhui.base.BaseWebViewActivity.class, intent).setup().get();
        idle();
        JsPage page = new JsPage((AppCompatActivity) activity);
        page.webView.getWebViewClient().onPageFinished(page.webView, URL);
        idle();
        return page;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sends one bridge call as the page would; returns the script the app answered with, its escaping
     * backslashes taken out so the answer's JSON reads plainly (null if the app did not answer).
     */
    public String call(String functionName, String data) {
        String callbackId = "cb_" + (++calls);
        String message = "[{\"handlerName\":\"Android\",\"functionName\":\"" + functionName + "\""
                + (data == null ? "" : ",\"data\":" + org.json.JSONObject.quote(data))
                + ",\"callbackId\":\"" + callbackId + "\"}]";
        try {
            webView.getWebViewClient().shouldOverrideUrlLoading(webView, "yy://__QUEUE_MESSAGE__/");
            webView.getWebViewClient().shouldOverrideUrlLoading(webView,
                    "yy://return/_fetchQueue/" + URLEncoder.encode(message, "UTF-8"));
        } catch (java.io.UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
        idle();
        String after = lastLoadedUrl();
        return after != null && after.contains(callbackId + "\\\"") ? after.replace("\\", "") : null;
    }

    public String lastLoadedUrl() {
        return shadowOf((android.webkit.WebView) webView.getView()).getLastLoadedUrl();
    }

    public String lastEvaluatedJavascript() {
        return shadowOf((android.webkit.WebView) webView.getView()).getLastEvaluatedJavascript();
    }

    public Intent nextStartedActivity() {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * A screen that adds an object with addJavascriptInterface: the page calls window.NAME.method(...),
     * and only the object's @JavascriptInterface methods are reachable that way.
     */
    public static final class Bridge {
        public final Activity activity;
        public final android.webkit.WebView webView;
        public final Object js;

        private Bridge(Activity activity, android.webkit.WebView webView, Object js) {
            this.activity = activity;
            this.webView = webView;
            this.js = js;
        }

        /** Starts the screen of the intent as its caller does and takes the object the page sees as window.NAME. */
        public static Bridge open(Intent intent, int webViewId, String name) {
            Activity activity;
            try {
                activity = Robolectric.buildActivity(
                        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
            idle();
            android.webkit.WebView webView = activity.findViewById(webViewId);
            assertNotNull(webView);
            Object js = shadowOf(webView).getJavascriptInterface(name);
            assertNotNull("no window." + name + " on the page", js);
            return new Bridge(activity, webView, js);
        }

        public Object call(String method, Object... args) {
            for (Method m : js.getClass().getMethods()) {
                if (m.getName().equals(method) && m.getParameterTypes().length == args.length
                        && m.isAnnotationPresent(android.webkit.JavascriptInterface.class)) {
                    try {
                        Object result = m.invoke(js, args);
                        idle();
                        return result;
                    } catch (ReflectiveOperationException e) {
                        throw new AssertionError(e.getCause() != null ? e.getCause() : e);
                    }
                }
            }
            throw new AssertionError("the page cannot call " + method + " with " + args.length + " arguments");
        }

        public Intent nextStartedActivity() {
            return shadowOf(activity).getNextStartedActivity();
        }

        public String lastLoadedUrl() {
            return shadowOf(webView).getLastLoadedUrl();
        }
    }

    /** Records every EventBus event posted while registered. */
    public static class Events {
        public final List<Object> posted = new ArrayList<>();

        public static Events listen() {
            Events events = new Events();
            EventBus.getDefault().register(events);
            return events;
        }

        @Subscribe
        public void onEvent(Object event) {
            posted.add(event);
        }

        @SuppressWarnings("unchecked")
        public <T> T last(Class<T> type) {
            EventBus.getDefault().unregister(this);
            for (int i = posted.size() - 1; i >= 0; i--) {
                if (type.isInstance(posted.get(i))) {
                    return (T) posted.get(i);
                }
            }
            throw new AssertionError("no " + type.getSimpleName() + " posted, got " + posted);
        }
    }
}
