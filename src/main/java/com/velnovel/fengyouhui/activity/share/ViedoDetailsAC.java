/*
 * Shows a video detail page in a WebView, supports the page's full-screen video, and shares the
 * video. initViews reads the video id and token, builds the share popup and calls webViewSetting.
 * That method registers a JsInterface bridge, sets caching, zoom and JavaScript, installs
 * VideoWebViewClient and VideoChromeClient, loads video_detail.html and restores any saved WebView
 * state. When the page finishes loading and on every resume, loadVideoDetail passes the id and
 * token to getVideoDetail. For full-screen video the WebView in contentFrame is swapped for the
 * page's custom view, and Back swaps it back before leaving the screen. Sharing runs in order
 * through the share icon, onDataReady and onResult.
 */
package com.velnovel.fengyouhui.activity.share;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.dratezo.call.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.app.App;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.callback.ResultCallback2;
import com.velnovel.fengyouhui.callback.TripleStringCallback;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.views.pop.SharePop;
import com.velnovel.fengyouhui.webinterface.JsInterface;
import com.velnovel.fengyouhui.wxapi.Constants;
import com.velnovel.fengyouhui.wxapi.ShareUtils;

import java.util.Locale;

/**
 * 视频详情页面
 */
public class ViedoDetailsAC extends BaseActivity implements ResultCallback2, TripleStringCallback {

    private String shareTitle, shareDesc, shareLink;
    private String token = "";
    private String videoId = "";
    /**
     * Kept as a field so that onBackPressed can call onHideCustomView on the same client that
     * showed the view.
     */
    private WebChromeClient chromeClient = null;
    /**
     * Non-null exactly while a full-screen view replaces the WebView in contentFrame;
     * onShowCustomView, onHideCustomView and onBackPressed all use it as the full-screen flag.
     */
    private View customView = null;
    private WebChromeClient.CustomViewCallback customViewCallback = null;

    /**
     * Parent of the WebView; the full-screen swap adds and removes its children.
     */
    @ViewInject(R.id.contentFrame)
    private FrameLayout contentFrame;

    @ViewInject(R.id.webView)
    private WebView webView;

    SharePop sharePop;
    //跳转视频详情
    private void loadVideoDetail(){
        // The id and token are escaped because they sit inside single-quoted JavaScript literals
        // in the call to getVideoDetail.
        String url = "javascript:getVideoDetail('" + escapeJs(videoId) + "','" + escapeJs(token) + "')";
        webView.loadUrl(url);
        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
    }

    private static String escapeJs(String value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || c == '_' || c == '-' || c == '.') {
                sb.append(c);
            } else {
                sb.append(String.format(Locale.US, "\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

    /**
     * 初始化
     */
    private void initViews(Bundle savedInstanceState) {

        ib_left.setImageResource(R.drawable.back48);
        ib_right.setVisibility(View.VISIBLE);
        ib_right.setImageResource(R.drawable.share48);
        // If reading the extra throws, videoId keeps its "" value; a missing extra sets it to
        // null.
        try {
                videoId = getIntent().getStringExtra(AppConstants.htmlIdKey);
        } catch (Exception e) {
        }
        token = (String) SpUtils.getPreference(this,
                AppConstants.tokenKey, "");

        setTitleName("视频详情");

        sharePop=new SharePop(ViedoDetailsAC.this,this);
        setupWebView(savedInstanceState);

    }

    //初始化webview
    private void setupWebView(Bundle savedInstanceState) {
        webViewSetting(savedInstanceState);
    }

    //分享至朋友圈/好友
    private void shareVideo(Boolean isShareSpace) {
        // Sets the shared static Constants.state to 1 before each share, as the news screen does;
        // isShareSpace comes from onResult.
        Constants.state = 1;
        ShareUtils.shareWebPage(App.wxApi, shareTitle, isShareSpace, R.drawable.ic_launcher, shareDesc, shareLink);
    }

    @JavascriptInterface
    @SuppressLint({"SetJavaScriptEnabled", "NewApi", "JavascriptInterface"})
    private void webViewSetting(Bundle savedInstanceState) {

        String url = ApiUrls.HTML_BASE_URL + "video_detail.html";

        JsInterface jsBridge = new JsInterface(this);
        // This activity becomes the TripleStringCallback, so share data sent by the page arrives
        // in onDataReady.
        jsBridge.setWxCalback(this);
        addJsInterface(jsBridge, jsBridge.getInterface());

        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        webView.getSettings().setJavaScriptEnabled(true);

        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");

        // A private app directory whose path is handed to the WebView as the application cache
        // location.
        String cacheDirPath = getApplicationContext()
                .getDir("&quot;cache&quot;", Context.MODE_PRIVATE)
                .getPath();
        webView.getSettings().setAppCachePath(cacheDirPath);

        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        // 1024 * 1024 * 10 = 10,485,760 bytes, so the application cache is capped at 10 MB.
        webView.getSettings().setAppCacheMaxSize(1024 * 1024 * 10);

        webView.getSettings().setAllowFileAccess(true);

        if (url.startsWith("file://")) {
            webView.getSettings().setJavaScriptEnabled(false);
        } else {
            webView.getSettings().setJavaScriptEnabled(true);
        }

        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

        webView.getSettings().setPluginState(WebSettings.PluginState.ON);

        webView.getSettings().setBuiltInZoomControls(true);

        webView.getSettings().setDisplayZoomControls(true);

        webView.getSettings().setUseWideViewPort(true);

        try {

            webView.getSettings().setSavePassword(false);

        } catch (Exception e) {
        }

        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setWebViewClient(new VideoWebViewClient());
        chromeClient = new VideoChromeClient();

        webView.setWebChromeClient(chromeClient);

        webView.loadUrl(url);
        SensorsDataAutoTrackHelper.loadUrl2(webView, url);

        // State is restored after the first load, so when the activity is recreated the saved
        // WebView history takes the place of the fresh page.
        if (savedInstanceState != null) {

            webView.restoreState(savedInstanceState);
        }

    }

    public class VideoWebViewClient extends WebViewClient {

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view,
                                                          String url) {
            // Passes every request on without changing it.
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs only once the page has loaded, so getVideoDetail is defined when it is called.
            loadVideoDetail();
        }

    }

    public class VideoChromeClient extends WebChromeClient {
        @Override
        public boolean onConsoleMessage(ConsoleMessage cm) {
            // Logs every page console message, with its source and line, under the tag ZR.
            Log.d("ZR", cm.message() + " at " + cm.sourceId() + ":"
                    + cm.lineNumber());
            return super.onConsoleMessage(cm);
        }

        @Override
        public void onShowCustomView(View view,
                                     WebChromeClient.CustomViewCallback callback) {
            // A second full-screen request while one is already showing is refused by reporting it
            // hidden at once.
            if (customView != null) {
                callback.onCustomViewHidden();
                return;
            }
            // The WebView is taken out of contentFrame so that the custom view fills the frame in
            // its place.
            contentFrame.removeView(webView);
            contentFrame.addView(view);
            customView = view;
            customViewCallback = callback;
        }

        @Override
        public void onHideCustomView() {

            if (customView == null) {
                return;
            }

            // Reverses the swap: removes the custom view, clears the flag, puts the WebView back,
            // then tells the page the view is hidden.
            contentFrame.removeView(customView);
            customView = null;
            contentFrame.addView(webView);
            customViewCallback.onCustomViewHidden();
        }

    }

    /**
     * Used by webViewSetting to expose the bridge under the name returned by getInterface.
     */
    @SuppressLint("JavascriptInterface")
    public void addJsInterface(Object object, String name) {
        webView.addJavascriptInterface(object, name);
    }

    @Override
    public void onResult(int code, Object object, String msg) {
        // Code 0 shares with isShareSpace false and code 1 with true; any other code does nothing.
        switch (code){
            case 0:
                shareVideo(false);
                break;
            case 1:
                shareVideo(true);
                break;
        }

    }

    @Override
    public org.json.JSONObject getTrackProperties() throws org.json.JSONException {
        org.json.JSONObject properties = new org.json.JSONObject();
        properties.put("$screen_name", "视频详情");//当前页面名称
        properties.put("preseat1", "");
        properties.put("preseat2", "");
        properties.put("belongTo", "");
        return properties;
    }

    @Override
    public void ibClickRight() {
        super.ibClickRight();
        webView.loadUrl("javascript:wxShareVideo('" + escapeJs(videoId) + "','" + escapeJs(token) + "')");
        SensorsDataAutoTrackHelper.loadUrl2(webView, "javascript:wxShareVideo('" + escapeJs(videoId) + "','" + escapeJs(token) + "')");
    }

    @Override
    public void onBackPressed() {
        // Back first leaves full screen; the activity closes only on a press made while no custom
        // view is showing.
        if (customView == null) {
            super.onBackPressed();
        } else {
            chromeClient.onHideCustomView();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.webview_main);
        ViewUtils.inject(this);
        initViews(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the activity's own teardown in super.onDestroy.
        webView.destroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // pauseTimers pauses JavaScript timers for every WebView in the process, not just this
        // one; resumeTimers in onResume undoes it.
        webView.pauseTimers();
        super.onPause();
    }

    @Override
    protected void onResume() {
        webView.resumeTimers();
        super.onResume();
        // Asks the page for the video again on every resume, after the timers have restarted.
        loadVideoDetail();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the WebView's state into the bundle that webViewSetting restores from on
        // recreation.
        webView.saveState(outState);
    }

    @Override
    public void onDataReady(String title, String desc, String link) {
        this.shareTitle=title;
        this.shareDesc=desc;
        this.shareLink=link;
        // The popup opens only after the fields are set, so the share that onResult starts uses
        // this data.
        sharePop.show(webView);
    }
}
