/*
 * Shows a page for forwarding one article inside a WebView and posts the user's forward text to
 * the server. init reads the article id from the launching intent and the saved token, then
 * webViewSetting loads forward_comment.html with a JsInterface bridge kept in jsBridge. When the
 * page finishes loading, loadShareDetail passes the id and token to the page's getShareDetail
 * function. Tapping the right-hand title text runs the page's getShareContent; when that script
 * returns, submitComment reads the text from the bridge and posts it with the id and token. A
 * bridge result with code 1 closes the screen.
 */
package com.velnovel.fengyouhui.activity.share;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dratezo.call.R;
import com.dratezo.model_network.http.NetworkClient;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.GetVerifyCodeBean;
import com.velnovel.fengyouhui.bean.RootBean;
import com.velnovel.fengyouhui.callback.ResultCallback2;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.webinterface.JsInterface;

import java.util.Locale;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 转发页面
 */
public class ShareAC extends BaseActivity implements ResultCallback2 {

    /**
     * Both start as "" and are set in init; articleId becomes null when the intent carries no
     * extra under htmlIdKey.
     */
    private String articleId = "";
    private String token = "";

    @ViewInject(R.id.webView)
    private WebView webView;

    /**
     * Created in webViewSetting and read by submitComment, so the Send action depends on the
     * WebView having been set up first.
     */
    JsInterface jsBridge;

    //跳转转发模块
    private void loadShareDetail() {
        String url = "javascript:getShareDetail('" + escapeJs(articleId) + "','" + escapeJs(token) + "')";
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

    //提交评论
    private void submitComment() {
        // Only an exactly empty string is rejected here; text made only of spaces is passed on to
        // the request.
        if ("".equals(jsBridge.getContent())) {
            progressDialog.dismiss();
            toast("请输入转发内容");
            return;
        } else {
            NetworkClient
                    .newRequest()
                    .url(ApiUrls.FORWARD_COMMENT)
                    .addParam("article_id", articleId)
                    .addParam("token", token)
                    .addParam("comment_content", jsBridge.getContent())
                    .tag(this)
                    .build().execute(new ResultCallback<RootBean<GetVerifyCodeBean>>(this, progressDialog) {
                @Override
                public void onResponse(boolean isSuccess, RootBean<GetVerifyCodeBean> rootBean, Request request, Response response) {
                    // Success is decided only by the result_status string "200"; any other status
                    // shows the server's error message.
                    if ("200".equals(rootBean.getResult_status())) {
                        ShareAC.this.toast("转发成功");
                        ShareAC.this.progressDialog.dismiss();
                        ShareAC.this.finish();
                    } else {
                        ShareAC.this.toast(rootBean.getResult_info().getError_msg());
                        // For error code WB0015 the screen also hands off to
                        // SpUtils.checkLoginState and then closes.
                        if ("WB0015".equals(rootBean.getResult_info().getError_code())) {
                            SpUtils.checkLoginState(ShareAC.this);
                            ShareAC.this.finish();
                        }
                    }
                }
            });
            progressDialog.dismiss();
        }
    }

    /**
     * 初始化
     */
    private void init() {

        ib_left.setImageResource(R.drawable.back48);
        Intent intent = getIntent();
        articleId = intent.getStringExtra(AppConstants.htmlIdKey);
        // When no token is stored it defaults to "", and that value is still sent to the page and
        // to the server.
        token = (String) SpUtils.getPreference(this,
                AppConstants.tokenKey, "");

        tv_right.setVisibility(View.VISIBLE);
        tv_right.setTextColor(getResources().getColor(R.color.white));
        tv_right.setTextSize(14);
        tv_right.setPadding(10, 3, 10, 3);
        tv_right.setBackground(getResources().getDrawable(R.drawable.comment_bg_on));
        tv_right.setText("发送");

        setTitleName("转发");

        // The WebView is set up last, after articleId and token are filled in, because the
        // finished page load calls loadShareDetail, which reads both.
        initWebView();
    }

    /**
     * WebView设置
     */
    @JavascriptInterface
    @SuppressLint({"SetJavaScriptEnabled", "NewApi", "JavascriptInterface"})
    private void webViewSetting() {

        String url = ApiUrls.HTML_BASE_URL + "forward_comment.html";

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);//设置可用JS
        webSettings.setAllowFileAccess(false);
        webSettings.setDefaultTextEncodingName("utf-8");
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        try {
            webSettings.setSavePassword(false);

        } catch (Exception e) {
        }

        // The bridge gets this activity as its ResultCallback2, so the bridge's results arrive in
        // onResult below.
        jsBridge = new JsInterface(ShareAC.this);
        jsBridge.setCalback(this);
        webView.addJavascriptInterface(jsBridge, jsBridge.getInterface());

        WebViewClient client = new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The detail call waits for the page to finish loading so that getShareDetail is
                // defined when it is invoked.
                loadShareDetail();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops links followed inside the page from navigating this WebView
                // away from the forward page.
                return true;
            }
        };

        webView.setWebViewClient(client);
        webView.loadUrl(url);
        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
    }

    /**
     * Send asks the page to push its text into jsBridge, then submits once that script has run.
     * submitComment reads whatever the bridge holds at that moment. The dialog shown here is
     * dismissed in submitComment.
     */
    @Override
    public void clickRight() {
        super.clickRight();
        progressDialog.show();
        // This analytics call only records the script URL; the script itself runs through
        // evaluateJavascript below.
        SensorsDataAutoTrackHelper.loadUrl2(webView, "javascript:getShareContent()");
        webView.evaluateJavascript("getShareContent()", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                // The script's return value is ignored; submitComment takes the content from
                // jsBridge instead.
                submitComment();
            }
        });
    }

    @Override
    public void onResult(int code, Object object, String msg) {
        // Any code other than 1 is ignored.
        if (code == 1) {
            finish();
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
    }

    @Override
    public org.json.JSONObject getTrackProperties() throws org.json.JSONException {
        org.json.JSONObject properties = new org.json.JSONObject();
        // Screen name reported to the analytics SDK; the other three properties are always sent as
        // empty strings.
        properties.put("$screen_name", "转发");//当前页面名称
        properties.put("preseat1", "");
        properties.put("preseat2", "");
        properties.put("belongTo", "");
        return properties;
    }
}
