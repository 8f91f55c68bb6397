package com.velnovel.fengyouhui.utils;

import android.annotation.SuppressLint;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Small shared checks and the set-up of plain content WebViews.
 */
public class Util {

    /**
     * True for null, empty or blank text and for the text "null".
     */
    public static boolean isNull(String text) {
        return text == null || text.trim().length() == 0 || "null".equals(text);
    }

    /**
     * Turns on JavaScript and DOM storage, keeps link navigation inside the view, and loads url.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public static void setWebView(WebView webView, String url) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }
}
