/*
 * Loads "murl" into a WebView with scripting and DOM storage on. The title bar's left button steps
 * back through page history and closes only when none is left, and the WebView is destroyed with
 * the activity.
 */
package com.velnovel.fengyouhui.activity.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.base.BaseActivity;

/**
 * A web page under the title bar: the page at "murl" (an agreement, the logistics of an order, a
 * guide) titled "titleName".
 */
public class UseAgreementWebviewActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.activity_use_agreement_webview);
        String title = getIntent().getStringExtra("titleName");
        // When the title is missing or empty, setTitleName is not called and the title stays as it
        // was.
        if (!TextUtils.isEmpty(title)) {
            setTitleName(title);
        }
        webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("murl");
        // A missing or empty address leaves the WebView blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void clickLeft() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
