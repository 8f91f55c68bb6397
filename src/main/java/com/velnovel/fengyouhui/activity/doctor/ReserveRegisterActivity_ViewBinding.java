/*
 * Binds the views of ReserveRegisterActivity to its fields and sends clicks on the cancel image
 * and the close text to the activity's onClick. The constructor finds each view in source and
 * fails if a required view is missing. It also keeps the two clickable views so that unbind can
 * later detach their listeners. unbind can run only once: it clears the activity's fields and the
 * listeners, and throws if it is called again.
 */
package com.velnovel.fengyouhui.activity.doctor;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alibaba.verificationsdk.R;

public class ReserveRegisterActivity_ViewBinding implements Unbinder {
  private ReserveRegisterActivity target;

  /**
   * Kept only so that unbind can remove the click listener; closeView plays the same role for the
   * close text.
   */
  private View cancelView;

  private View closeView;

  @UiThread
  public ReserveRegisterActivity_ViewBinding(final ReserveRegisterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different type; the
    // description string names the field in that error.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onClick'");
    target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", ImageView.class);
    cancelView = view;
    // A DebouncingOnClickListener ignores clicks that come in quick succession, so a double tap
    // reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    // The id of this title view comes from a different R class than the other ids in this binding.
    target.mTvTitle = Utils.findRequiredViewAsType(source, com.dratezo.call.R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_close, "field 'mTvClose' and method 'onClick'");
    target.mTvClose = Utils.castView(view, R.id.tv_close, "field 'mTvClose'", TextView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReserveRegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a second unbind call throw instead of running the
    // cleanup twice.
    this.target = null;

    target.mWebView = null;
    target.cancel = null;
    target.mProgressBar = null;
    target.mTvTitle = null;
    target.mTvClose = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
