/*
 * Butter Knife binding for OverageActivity. The constructor finds the web view and the progress
 * bar in source by id and stores them in the target's fields; findRequiredView fails if either id
 * is missing. unbind sets both fields back to null.
 */
package com.velnovel.fengyouhui.activity.mall;

import android.webkit.WebView;
import android.widget.ProgressBar;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnovel.fengyouhui.R;

public class OverageActivity_ViewBinding implements Unbinder {
  private com.velnovel.fengyouhui.activity.mall.OverageActivity target;

    public OverageActivity_ViewBinding(final com.velnovel.fengyouhui.activity.mall.OverageActivity target, View source) {
    this.target = target;
        target.mWebView = (WebView) Utils.findRequiredView(source, R.id.mWebView, "field 'mWebView'");
        target.mProgressBar = (ProgressBar) Utils.findRequiredView(source, R.id.ProgressBar, "field 'mProgressBar'");
    }

    @Override
  public void unbind() {
        target.mWebView = null;
        target.mProgressBar = null;
    }
}
