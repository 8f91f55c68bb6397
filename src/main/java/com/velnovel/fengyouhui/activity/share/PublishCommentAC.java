/*
 * Lets the user write a comment in a WebView page and send it. init reads an id from the intent
 * and the token from preferences, styles tv_right as the send button and loads report_comment.html
 * with a JsInterface bridge. clickRight shows the progress dialog and runs the page's
 * getCommentContent(); once that evaluation finishes, submitComment reads the text from
 * jsBridge.getContent() and posts it to ADD_COMMENT_URL. Reading the bridge only in the evaluation
 * callback is what orders these steps. A "200" response closes the screen.
 */
package com.velnovel.fengyouhui.activity.share;

import android.annotation.SuppressLint;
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
import com.velnovel.fengyouhui.app.App;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.GetVerifyCodeBean;
import com.velnovel.fengyouhui.bean.RootBean;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.webinterface.JsInterface;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 话题详情页添加评论页面
 */
public class PublishCommentAC extends BaseActivity {

    /**
     * Injected by ViewUtils.inject in onCreate, before init uses it.
     */
    @ViewInject(R.id.webview)
    private WebView webView; // 发表评论

    /**
     * Created in webViewSetting; submitComment reads the comment text from it, so the page must be
     * set up before sending.
     */
    JsInterface jsBridge; // JsBridge 类

    /**
     * Filled from the htmlIdKey extra, which CommentListAC sets to the talk id; it is sent as
     * commenter_id.
     */
    private String commenterId = "";// 发表人的id

    /**
     * Read once in init, so a token changed later is not picked up on this screen.
     */
    private String token = "";// token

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
    }

    private void setupWebView() {
        webViewSetting();
    }

    private void init() {
        ib_left.setImageResource(R.drawable.back_selector);

        // Null if the extra is missing.
        commenterId = getIntent().getStringExtra(AppConstants.htmlIdKey);

        token = (String) SpUtils.getPreference(this, AppConstants.tokenKey, "");

        // tv_right is restyled here as a white-text "发送" send button with a bordered background.
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setTextColor(getResources().getColor(R.color.white));
        tv_right.setTextSize(14);
        tv_right.setPadding(10, 3, 10, 3);
        tv_right.setBackground(getResources().getDrawable(
                R.drawable.btn_border_alpha));
        tv_right.setText("发送");

        setTitleName("添加评论");

        setupWebView();
    }

    /**
     * 打开网页时不调用系统浏览器， 而是在本WebView中显示；
     */
    @JavascriptInterface
    @SuppressLint({"SetJavaScriptEnabled", "NewApi", "JavascriptInterface"})
    private void webViewSetting() {
        String url = ApiUrls.HTML_BASE_URL + "report_comment.html";

        WebSettings settings = webView.getSettings();

        // JavaScript is required so getCommentContent() can run and the bridge can be called.
        webView.getSettings().setJavaScriptEnabled(true);
        //禁止访问文件
        webView.getSettings().setAllowFileAccess(false);
        //设置默认文本编码
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);//加载缓存清空
        // Removes these three named interfaces so that only jsBridge is exposed to the page.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");

        // Any exception from this setter is swallowed so the setup continues.
        try {
            webView.getSettings().setSavePassword(false);
        } catch (Exception e) {
            // ( 不需要处理 )
        }

        jsBridge = new JsInterface(PublishCommentAC.this);
        // The bridge is exposed under the name from getInterface; unlike CommentListAC, no result
        // callback is set on it.
        webView.addJavascriptInterface(jsBridge, jsBridge.getInterface());

        //设置 webViewClient, 确保所有链接的点击事件都在本WebView中打开
        WebViewClient webClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true means a tapped link never navigates away from
                // report_comment.html.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        };
        webView.setWebViewClient(webClient);
        webView.loadUrl(url);
        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
    }

    @Override
    public void clickRight() {
        super.clickRight();

        // Shown before the script runs; each path in submitComment dismisses it.
        progressDialog.show();

        WebView webView = this.webView;
        // The script runs asynchronously, so the page's text is not available to Java until the
        // page calls back through jsBridge; submitComment runs once the script has finished.
        SensorsDataAutoTrackHelper.loadUrl2(webView, "javascript:getCommentContent()");

        // 执行 submitComment() 方法
        webView.evaluateJavascript("getCommentContent()", new ValueCallback<String>() {

            @Override
            public void onReceiveValue(String value) {
                // The returned value is ignored; the comment text is read from jsBridge instead.
                submitComment();
            }
        });
    }

    /**
     * 提交评论
     */
    private void submitComment() {
        // An empty string stops the send with a prompt; a null content fails this check and is
        // sent.
        String content = jsBridge.getContent();// 评论内容
        if ("".equals(content)) {
            progressDialog.dismiss();
            toast("请输入评论内容");
            return;
        }

        // at-somebody and topic id are sent empty, and page_index is always 0 because it is 0 *
        // App.pageCount.
        NetworkClient.newRequest().url(ApiUrls.ADD_COMMENT_URL).addParam("commenter_id", commenterId).addParam("token", token).addParam("comment_content", jsBridge.getContent()).addParam("comment_at_somebody_id", "").addParam("comment_topic_id", "").addParam("page_index",
                "" + 0 * App.pageCount).addParam("page_count", App.pageCountText).tag(this).build().execute(new ResultCallback<RootBean<GetVerifyCodeBean>>(this, progressDialog) {
            @Override
            public void onResponse(boolean isSuccess, RootBean<GetVerifyCodeBean> bean, Request request, Response response) {
                // On success the screen closes; when opened from CommentListAC, that activity's
                // onResume then reloads its list.
                if ("200".equals(bean.getResult_status())) {
                    toast("评论成功");
                    progressDialog.dismiss();
                    finish();
                } else {
                    toast(bean.getResult_info().getError_msg());
                    // For error code WB0015 the login state check runs and this screen also
                    // closes; other errors leave it open so the user can retry.
                    if ("WB0015".equals(bean.getResult_info().getError_code())) {
                        SpUtils.checkLoginState(PublishCommentAC.this);
                        finish();
                    }
                }
            }
        });
        // Dismisses the dialog once execute has returned.
        progressDialog.dismiss();
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        // Analytics properties: the screen name, with the other three keys left empty.
        JSONObject mAppTrack = new JSONObject();
        mAppTrack.put("$screen_name", "添加评论");
        mAppTrack.put("preseat1", "");
        mAppTrack.put("preseat2", "");
        mAppTrack.put("belongTo", "");
        return mAppTrack;
    }
}
