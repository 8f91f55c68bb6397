/*
 * Shows the comment list for one talk inside a WebView and pages through it by calling the page's
 * JavaScript function getCommentDetail with the talk id, token, page index and page size. init
 * reads the talk id from the intent and the token from preferences, sets up the WebView and loads
 * comments.html. Both onPageFinished and onResume call loadCommentDetail. A JsInterface registered
 * with this activity as its callback reports back through onResult, which posts the code to
 * handler; code 9 moves to the next page and loads it. The right title button opens
 * PublishCommentAC for the same talk id.
 */
package com.velnovel.fengyouhui.activity.share;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.callback.ResultCallback2;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.webinterface.JsInterface;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

/**
 * 点击话题页面中的 评论数时弹出的列表
 */
public class CommentListAC extends BaseActivity implements ResultCallback2 {

    /**
     * Injected by ViewUtils.inject in onCreate, so it is null until that call has run.
     */
    @ViewInject(R.id.webview)
    private WebView webView;// 页面要加载的数据

    private String talkId = "";// 评论列表的id

    private String token = "";// token

    /**
     * Zero-based and only ever incremented (by handler on code 9), never reset while this activity
     * lives.
     */
    private int pageIndex = 0;// 页码

    private int pageCount = 5;// 每页显示条数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.activity_comments);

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

        loadCommentDetail();
    }

    /**
     * 加载评论信息
     */
    private void loadCommentDetail() {
        String url = "javascript:getCommentDetail('" + escapeJsString(talkId) + "','" + escapeJsString(token) + "','" + pageIndex + "','" + pageCount + "')";
        webView.loadUrl(url);
        // Passes the same javascript: URL to the Sensors analytics helper after the real load.
        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
    }

    /**
     * 将字符串转义为 JavaScript 单引号字符串字面量的内容
     */
    private static String escapeJsString(String value) {
        // String.valueOf turns a null talkId or token into the text "null" instead of throwing.
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c < 128 && Character.isLetterOrDigit(c)) {
                sb.append(c);
            } else {
                sb.append(String.format(Locale.US, "\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

    /**
     * 设置WebView的数据
     */
    private void initWebView() {
        webViewSetting();
    }

    private void init() {
        ib_left.setImageResource(R.drawable.back_selector);

        // Null when the extra is missing; it is also forwarded to PublishCommentAC in
        // ibClickRight.
        talkId = getIntent().getStringExtra(AppConstants.htmlIdKey);

        token = (String) SpUtils.getPreference(this, AppConstants.tokenKey, "");

        ib_right.setVisibility(View.VISIBLE);
        ib_right.setImageResource(R.drawable.icon_write);

        setTitleName("评论");

        initWebView();
    }

    /**
     * 打开网页时不调用系统浏览器， 而是在本WebView中显示；
     */
    @JavascriptInterface
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void webViewSetting() {
        String url = ApiUrls.HTML_BASE_URL + "comments.html";

        WebSettings settings = webView.getSettings();

        // JavaScript must be on, or getCommentDetail and the bridge object cannot run.
        webView.getSettings().setJavaScriptEnabled(true);
        //禁止访问文件
        webView.getSettings().setAllowFileAccess(false);
        //设置默认文本编码
        webView.getSettings().setDefaultTextEncodingName("utf-8");

        // Removes these three named interfaces from the WebView so that only the bridge added
        // below is registered.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");

        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);//加载缓存清空

        // Any exception from this setter is swallowed, so the rest of the setup still runs.
        try {
            webView.getSettings().setSavePassword(false);
        } catch (Exception e) {
            // ( 不需要处理 )
        }

        JsInterface jsInterface = new JsInterface(CommentListAC.this);
        // The bridge is exposed under whatever name getInterface returns; setCalback makes this
        // activity's onResult receive its reports.
        webView.addJavascriptInterface(jsInterface, jsInterface.getInterface());
        jsInterface.setCalback(CommentListAC.this);

        //设置 webViewClient, 确保所有链接的点击事件都在本WebView中打开
        WebViewClient webClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true tells the WebView the URL was handled, so a tapped link does not
                // navigate away from comments.html.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // getCommentDetail only exists once comments.html has loaded, so this is the first
                // call that can reach it; on first start onResume fires before the page finishes.
                loadCommentDetail();
            }
        };
        webView.setWebViewClient(webClient);
        webView.loadUrl(url);
        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
    }

    /**
     * Created during construction, so it is bound to the thread that built the activity; onResult
     * posts here so the reload runs on that thread whichever thread calls onResult.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Re-reads the token on every message, so a login made meanwhile is used on the next
            // load.
            token = (String) SpUtils.getPreference(CommentListAC.this, AppConstants.tokenKey, "");

            if (msg.what == 9) {
                pageIndex++;
                loadCommentDetail();// 加载评论信息
            }
        }
    };

    @Override
    public void onResult(int position, Object data, String msg) {
        // msg must be a decimal integer or parseInt throws NumberFormatException; position and
        // data are ignored.
        int type = Integer.parseInt(msg);
        handler.sendEmptyMessage(type);
    }

    @Override
    public void ibClickRight() {
        super.ibClickRight();
        // Passes the talk id under htmlIdKey, which PublishCommentAC reads as its commenter id.
        startActivity(new Intent(CommentListAC.this, PublishCommentAC.class).putExtra(AppConstants.htmlIdKey, talkId));
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        // Analytics properties: the screen name, with the other three keys left empty.
        JSONObject mAppTrack = new JSONObject();
        mAppTrack.put("$screen_name", "评论列表");
        mAppTrack.put("preseat1", "");
        mAppTrack.put("preseat2", "");
        mAppTrack.put("belongTo", "");
        return mAppTrack;
    }
}
