package com.velnovel.fengyouhui.activity.mall;

import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.velnovel.fengyouhui.R;

public class OverageActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.velnovel.fengyouhui.activity.mall.OverageActivity target, Object source) {
        target.mWebView = (WebView) finder.findRequiredView(source, R.id.mWebView, "field 'mWebView'");
        target.mProgressBar = (ProgressBar) finder.findRequiredView(source, R.id.ProgressBar, "field 'mProgressBar'");
    }

    public static void reset(com.velnovel.fengyouhui.activity.mall.OverageActivity target) {
        target.mWebView = null;
        target.mProgressBar = null;
    }
}
