/*
 * Shows a news article in a WebView and lets the user share it as a web page through ShareUtils.
 * init reads the news id from the intent and the saved token, creates the share popup, and loads
 * news_detail.html with a JsInterface bridge. Whenever the page finishes loading and whenever the
 * screen resumes, loadNewsDetail hands the id and token to the page's getNewsDetail. The share
 * icon calls the page's wxShareNews. onDataReady then receives a title, description and link,
 * stores them and opens the popup, and the popup choice that arrives in onResult sends the stored
 * values to ShareUtils.shareWebPage.
 */
package com.velnovel.fengyouhui.activity.share;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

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
 * 新闻资讯详情
 */
public class TopicDetailsAC extends BaseActivity implements ResultCallback2,TripleStringCallback{

    private String token = "";
    private String newsId = "";
    /**
     * Set only by onDataReady and read by shareNews, so they stay null until the page has
     * delivered its share data.
     */
    private String shareTitle, shareDesc, shareLink;

    @ViewInject(R.id.webView)
    private WebView webView;

    /**
     * Built in init with this activity as its callback, so the choice the user makes in the popup
     * arrives in onResult.
     */
    SharePop sharePop;

    //跳转新闻详情
    private void loadNewsDetail(){
        // Each value is escaped before being placed inside a single-quoted JavaScript literal, so
        // quotes or spaces in the id or token cannot end the literal early.
        String url = "javascript:getNewsDetail('" + escapeJs(newsId) + "','" + escapeJs(token) + "')";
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

    //初始化webview
    private void initWebView() {
        webViewSetting();
    }

    //分享
    private void share() {
        // Only asks the page for share data; the answer comes back later through onDataReady, not
        // as a return value of this call.
        webView.loadUrl("javascript:wxShareNews('" + escapeJs(newsId) + "','" + escapeJs(token) + "')");
        SensorsDataAutoTrackHelper.loadUrl2(webView, "javascript:wxShareNews('" + escapeJs(newsId) + "','" + escapeJs(token) + "')");
    }

    //分享至朋友圈/好友
    private void shareNews(Boolean isShareSpace) {
        // Constants.state is a static field shared with other code, and it is set to 1 before
        // every share from this screen.
        Constants.state = 1;
        ShareUtils.shareWebPage(App.wxApi, shareTitle, isShareSpace, R.drawable.ic_launcher, shareDesc, shareLink);
    }

    /**
     * 初始化
     */
    private void init() {
        ib_left.setImageResource(R.drawable.back48);
        ib_right.setVisibility(View.VISIBLE);
        ib_right.setImageResource(R.drawable.share48);
        Intent intent = getIntent();
        newsId = intent.getStringExtra(AppConstants.htmlIdKey);
        token = (String) SpUtils.getPreference(this,
                AppConstants.tokenKey, "");

        setTitleName("新闻详情");

        sharePop=new SharePop(TopicDetailsAC.this,this);

        initWebView();
    }

    /**
     * WebView设置
     */
    @JavascriptInterface
    @SuppressLint({"SetJavaScriptEnabled", "NewApi", "JavascriptInterface"})
    private void webViewSetting() {

        String url = ApiUrls.HTML_BASE_URL + "news_detail.html";

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);//设置可用JS
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webSettings.setAllowFileAccess(false);

        try {
            webSettings.setSavePassword(false);

        } catch (Exception e) {
        }

        JsInterface jsBridge = new JsInterface(this);
        // setWxCalback registers this activity as the TripleStringCallback whose onDataReady
        // receives the page's share data.
        jsBridge.setWxCalback(this);
        webView.addJavascriptInterface(jsBridge, jsBridge.getInterface());

        WebViewClient client = new WebViewClient() {

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.d("调取chenggong","123333333333333333333");
                // Runs only after the page has loaded, so getNewsDetail exists when it is called.
                loadNewsDetail();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                Log.d("调取错误",description+"---"+errorCode);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true keeps links followed inside the page from navigating this WebView
                // away from the article page.
                return true;
            }

        };

        webView.setWebViewClient(client);
        webView.loadUrl(url);
        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
    }


    @Override
    public void onResult(int code, Object object, String msg) {
        // The popup is closed before the code is checked, so it closes whatever code arrives;
        // codes other than 0 and 1 do nothing more.
        if (sharePop.isShowing())
            sharePop.dismiss();
        switch (code){
            case 0:
                // Code 0 shares with isShareSpace false and code 1 with isShareSpace true.
                shareNews(false);
                break;
            case 1:
                shareNews(true);
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        contentView(R.layout.webview_main);
        ViewUtils.inject(this);

        init();

    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asks the page for the article again each time the screen comes back to the foreground,
        // using the token read once in init.
        loadNewsDetail();
    }

    @Override
    public org.json.JSONObject getTrackProperties() throws org.json.JSONException {
        org.json.JSONObject properties = new org.json.JSONObject();
        properties.put("$screen_name", "新闻详情");//当前页面名称
        properties.put("preseat1", "");
        properties.put("preseat2", "");
        properties.put("belongTo", "");
        return properties;
    }

    @Override
    public void ibClickRight() {
        super.ibClickRight();
        share();
    }

    @Override
    public void onDataReady(String title, String desc, String link) {
        this.shareTitle=title;
        this.shareDesc=desc;
        this.shareLink=link;
        // The popup is anchored to the WebView and opened only after the three fields are set, so
        // the choice made in it uses this latest data.
        sharePop.show(webView);
    }
}
