/*
 * Shows an activity's detail page in a WebView and lets the user sign up for that activity. init
 * reads the activity id from the intent and the login token from stored preferences, then
 * webViewSetting configures the WebView, registers the JavaScript bridge and loads the page. When
 * the page finishes loading, getShareDetail calls the page's getActivityDetail function with the
 * id and token. Any alert the page raises opens a sign-up dialog, and confirming it posts the id
 * and token to the apply endpoint; the reply either closes the screen or shows the server's error.
 * onResume and onPause report this page's start and end to Umeng analytics.
 */
package com.velnovel.fengyouhui.activity.share;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lzy.okhttputils.OkHttpUtils;
import com.umeng.analytics.MobclickAgent;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.GetVerifyCodeBean;
import com.velnovel.fengyouhui.bean.RootBean;
import com.velnovel.fengyouhui.entities.LocalStr;
import com.velnovel.fengyouhui.inter.AndroidJSInterface;
import com.velnovel.fengyouhui.network.Urls;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.views.pop.SharePop;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class ActivityDetailsAC extends BaseActivity {
    @ViewInject(R.id.wv_view)
    private WebView wv;
    /**
     * Activity id taken from the intent in init; it is passed to the page and sent as activity_id
     * when signing up. It stays empty until init runs.
     */
    private String htmlCallId = "";
    /**
     * Login token loaded from SpUtils, or "" when none is stored.
     */
    private String token = "";
    SharePop pop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.ac_webview);
        // Injection fills wv from the layout, so it must follow contentView and come before init,
        // which configures wv.
        ViewUtils.inject(this);
        init();
    }

    private void init() {
        ib_left.setImageResource(R.drawable.left_arrow);
        // getStringExtra returns null if the extra is absent; jsQuote then passes the text "null"
        // to the page.
        htmlCallId = getIntent().getStringExtra(LocalStr.htmlId);
        token = (String) SpUtils.get(this, LocalStr.token, "");
        setTitleName("活动详情");
        initview();
    }

    private void initview() {
        webViewSetting();

    }

    @JavascriptInterface
    @SuppressLint("SetJavaScriptEnabled")
    private void webViewSetting() {
        String url = Urls.HTMladdress + "active_detail.html";
        System.out.println("当前的 详情页" + url);
        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setDefaultTextEncodingName("utf-8");
        wv.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // LOAD_NO_CACHE makes every load of the page go to the network instead of the WebView
        // cache.
        wv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        AndroidJSInterface ajsi = new AndroidJSInterface(this);
        // Page scripts reach the bridge object under the name that getInterface returns.
        wv.addJavascriptInterface(ajsi, ajsi.getInterface());
        WebViewClient wvc = new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The page's script is in place once loading has finished, so the detail call is
                // made from here rather than right after loadUrl.
                getShareDetail();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true means the WebView does not follow any link or redirect, so the
                // view stays on the details page.
                return true;
            }
        };
        wv.setWebViewClient(wvc);
        wv.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url,
                                     String message, final JsResult result) {
                // Every alert from the page becomes a sign-up prompt whose text is the alert
                // message.
                AlertDialog.Builder builder = new AlertDialog.Builder(ActivityDetailsAC.this)
                        .setTitle("提示").setMessage(message).setPositiveButton("报名", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {  //报名按钮的响应事件
                                // confirm or cancel must be called so the page's alert() call
                                // returns; each button calls exactly one of them.
                                result.confirm();
                                singUp();
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {  //取消按钮的响应事件
                                result.cancel();
                            }
                        });
                // The dialog cannot be dismissed without a button, so the JsResult is always
                // answered.
                builder.setCancelable(false);
                builder.create();
                builder.show();
                // Returning true tells the WebView the app shows the dialog itself instead of the
                // default alert.
                return true;
            }
        });
        wv.loadUrl(url);
    }

    private void getShareDetail() {
        //java调用js
        wv.loadUrl("javascript:getActivityDetail('" + jsQuote(htmlCallId) + "','" + jsQuote(token) + "')");
    }

    // 转义后放入js单引号字符串
    private static String jsQuote(String value) {
        // Backslashes are escaped before quotes so the backslashes added for quotes are not
        // doubled again: it's becomes it\'s, and a\b becomes a\\b. String.valueOf turns null into
        // "null".
        return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'");
    }

    private void singUp() {
        // The progress dialog shown here is dismissed in every branch of the callback below.
        progressDialog.show();
        OkHttpUtils.post(Urls.applyActivity)
                .params("activity_id", htmlCallId)
                .params("token", token)
                .tag(this)
                .execute(new ResultCallback<RootBean<GetVerifyCodeBean>>(this, progressDialog) {

                    @Override
                    public void onResponse(boolean isSuccess, RootBean<GetVerifyCodeBean> stringRootBean, Request request, Response response) {
                        if (Urls.success.equals(stringRootBean.getResult_status())) {
                            toast("报名成功");
                            if(progressDialog.isShowing()){
                                progressDialog.dismiss();
                            }
                            finish();
                        } else {
                            if(progressDialog.isShowing()){
                                progressDialog.dismiss();
                            }
                            toast(stringRootBean.getResult_info().getError_msg());
                            // On this error code the toast is followed by clearing the stored
                            // login and closing the screen; other errors only show the toast.
                            if ("WB0015".equals(stringRootBean.getResult_info().getError_code())) {
                                //token失效
                                SpUtils.setOutLogin(ActivityDetailsAC.this);
                                finish();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The parent callback handles the error first; the dialog is dismissed
                        // afterwards.
                        super.onError(call, e, id);
                        progressDialog.dismiss();
                    }
                });
    }

    @Override
    public void ibClickRight() {
        super.ibClickRight();
        //显示分享界面
        pop.show(wv);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Uses the same page name as onPageEnd in onPause so analytics can pair the two calls.
        MobclickAgent.onPageStart("活动详情");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("活动详情");
        MobclickAgent.onPause(this);
    }
}
