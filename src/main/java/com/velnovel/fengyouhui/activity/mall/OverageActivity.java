/*
 * Shows the web page whose address arrives in the "url" intent extra, with a progress bar above it
 * and a right title-bar button that opens the invoice screen. onCreate reads the address and sets
 * up the title bar, then calls init. init configures the WebView, exposes the page bridge and
 * attaches the progress and navigation clients. When the page follows a link, isSameHost compares
 * the link's host with the starting address. Links on the same host stay in the WebView, and links
 * to other hosts are handed to other apps.
 */
package com.velnovel.fengyouhui.activity.mall;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.BindView;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.center.GenerateInvoiceActivity;
import com.velnovel.fengyouhui.activity.movement.MovementAndroidJSInterface;
import com.velnovel.fengyouhui.base.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class OverageActivity extends  BaseActivity {
    private String url;
    @BindView( R.id.mWebView )
    WebView mWebView;
    @BindView(R.id.ProgressBar)
    ProgressBar mProgressBar;

    /**
     * reTracker请求参数
     * @return JSONObject
     */
    @Override
    public JSONObject getTrackProperties() throws JSONException {
        // Fixed labels that name this screen and its place in the app for the tracker.
        JSONObject properties = new JSONObject( );
        properties.put( "$screen_name", "余额" );
        properties.put( "preseat1", "我的" );
        properties.put( "preseat2", "余额" );
        properties.put( "belongTo", "我的" );
        return properties;
    }


    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        contentView( R.layout.activity_customer_service);
        ButterKnife.bind( this );
        // If the extra is absent, url is null and isSameHost then returns false for every link.
        url = getIntent().getStringExtra( "url" );
        ib_left.setImageResource( R.drawable.left_arrow );
        setTitleName("余额");
        tv_right.setText("发票");
        tv_right.setTextColor(Color.parseColor("#303030"));
        tv_right.setTextSize(14);
        tv_right.setVisibility(View.VISIBLE);
        // Must come after ButterKnife.bind and after url is read, since init uses both mWebView
        // and url.
        init();
    }

    @Override
    public void clickRight() {
        // 发票
        startActivity(new Intent(OverageActivity.this, GenerateInvoiceActivity.class));
        // The invoice screen is started before the base class handles the click.
        super.clickRight();
    }

    @SuppressLint({"SetJavaScriptEnabled", "NewApi", "JavascriptInterface"})
    @JavascriptInterface
    private void init() {
        mWebView.getSettings().setUseWideViewPort(true);//将图片调整到适合webview的大小
        mWebView.getSettings().setLoadWithOverviewMode(true);//缩放至屏幕的大小
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setJavaScriptEnabled(true);// 设置支持Javascript
        mWebView.getSettings().setAllowFileAccess(false);
        mWebView.getSettings().setDefaultTextEncodingName("utf-8");
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Drops these named bridges before the page's own bridge is registered below.
        mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        mWebView.removeJavascriptInterface("accessibility");
        mWebView.removeJavascriptInterface("accessibilityTraversal");
        // Page scripts reach MovementAndroidJSInterface through the global name majsi.
        mWebView.addJavascriptInterface(new MovementAndroidJSInterface(this), "majsi");
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.loadUrl(url);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // At 100 the bar is hidden; any lower value shows it at that value, so 40 shows
                // the bar at 40.
                if (progress == 100) {
                    mProgressBar.setVisibility( View.GONE );
                } else {
                    mProgressBar.setVisibility( View.VISIBLE );
                    mProgressBar.setProgress(progress);
                }
                super.onProgressChanged(view, progress);
            }
        });
        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // A link to another host goes to an outside app, and returning true keeps the
                // WebView from loading it. If no app can open it, the exception is printed and the
                // link is dropped.
                if (!isSameHost(s)) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(s)));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                mWebView.loadUrl( s );
               return super.shouldOverrideUrlLoading(webView, s);
            }

        });
    }

    private boolean isSameHost(String target) {
        String host = url == null ? null : Uri.parse(url).getHost();
        String targetHost = Uri.parse(target).getHost();
        return host != null && host.equalsIgnoreCase(targetHost);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
