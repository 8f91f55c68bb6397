/*
 * Opens a web page inside this screen with JavaScript enabled. Navigation stays inside the view,
 * and a missing address leaves the view empty.
 */
package com.velnovel.fengyouhui.activity.points;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.ButterKnife;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.base.BaseActivity;

/**
 * The points rules: the page named by the "url" extra.
 */
public class IntegralRuleActivity extends BaseActivity {

    WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.activity_integral_rule);
        ButterKnife.bind(this);
        setTitleName(R.string.integral_rule);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // A default WebViewClient makes links load inside this WebView rather than being handed to
        // another app.
        mWebView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        // Without the extra, nothing is loaded and the view stays blank.
        if (url != null) {
            mWebView.loadUrl(url);
        }
    }
}
