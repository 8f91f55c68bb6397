/*
 * Opens the page from the "murl" extra in a WebView with scripting and DOM storage on, showing a
 * progress bar until loading reaches 100. The back key walks back through page history before
 * leaving, while onClick closes at once.
 */
package com.velnovel.fengyouhui.activity.home;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.dratezo.call.R;
import com.velnovel.fengyouhui.base.BaseActivity;

import butterknife.ButterKnife;

/**
 * Shows the page named by the "murl" extra, with a progress bar and a close button.
 */
public class LookGoodsWebviewActivity extends BaseActivity {

    WebView mWebView;
    ImageView cancel;
    ProgressBar mProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_goods_webview);
        ButterKnife.bind(this);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of passing them
        // to another app.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                mProgressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });
        String url = getIntent().getStringExtra("murl");
        // Without the extra nothing loads and the page stays blank.
        if (url != null) {
            mWebView.loadUrl(url);
        }
    }

    /**
     * Closes even when the WebView has history.
     */
    public void onClick() {
        finish();
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
