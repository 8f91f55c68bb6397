/*
 * Binds the web view, cancel image and progress bar of LookGoodsWebviewActivity from the given
 * root view, and routes cancel clicks through a debouncing listener to target.onClick(). unbind
 * clears every bound field and the listener. A second call to unbind throws IllegalStateException,
 * because target is already null.
 */
package com.velnovel.fengyouhui.activity.home;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alibaba.verificationsdk.R;

public class LookGoodsWebviewActivity_ViewBinding implements Unbinder {
  private LookGoodsWebviewActivity target;

  private View cancelView;

  @UiThread
  public LookGoodsWebviewActivity_ViewBinding(final LookGoodsWebviewActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error naming the quoted field if the id is missing from
    // the layout.
    target.mWebView = Utils.findRequiredViewAsType(source, com.velnovel.fengyouhui.R.id.wv_menzhenjiantou, "field 'mWebView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onClick'");
    target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", ImageView.class);
    // Kept so that unbind can remove the click listener from it.
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.mProgressBar = Utils.findRequiredViewAsType(source, com.velnovel.fengyouhui.R.id.pb_menzhenjiantou, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LookGoodsWebviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.cancel = null;
    target.mProgressBar = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
