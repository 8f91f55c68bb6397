/*
 * Binds views from an inflated layout to the fields of a BaseWebViewFragment, and routes clicks on
 * four of them to its onViewClicked. The constructor looks up each id in source, failing if one is
 * absent, casts it to the field's type and stores it on the target. For the four clickable views
 * it also keeps its own reference, so unbind can detach their listeners. unbind may run only once,
 * and afterwards every bound field on the target is null.
 */
package com.velnovel.fengyouhui.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.utils.jsbridge.BridgeWebView;

public class BaseWebViewFragment_ViewBinding implements Unbinder {
  private BaseWebViewFragment target;

  /**
   * Kept only so unbind can clear this view's listener after the target's field has been nulled;
   * the next three fields serve the same role.
   */
  private View ivBackView;

  private View ivToolbarCloseView;

  private View tvItem0View;

  private View rlRetryView;

  @UiThread
  public BaseWebViewFragment_ViewBinding(final BaseWebViewFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source, and the description string names
    // the field and method so the error points at the failed binding.
    view = Utils.findRequiredView(source, R.id.iv_toolbar_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_toolbar_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener drops clicks that follow too closely, so one tap reaches
    // onViewClicked once. All four clickable views share that handler, which must tell them apart
    // by the view it is passed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_toolbar_close, "field 'ivToolbarClose' and method 'onViewClicked'");
    target.ivToolbarClose = Utils.castView(view, R.id.iv_toolbar_close, "field 'ivToolbarClose'", ImageView.class);
    ivToolbarCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a click binding use findRequiredViewAsType, which finds and casts in one step.
    // No extra reference is kept because there is no listener to remove.
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_item_0, "field 'tvItem0' and method 'onViewClicked'");
    target.tvItem0 = Utils.castView(view, R.id.tv_item_0, "field 'tvItem0'", TextView.class);
    tvItem0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_main_web_view, "field 'toolbar'", Toolbar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.wv_main_content, "field 'webView'", BridgeWebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb_main, "field 'progressBar'", ProgressBar.class);
    target.llTempLayout = Utils.findRequiredViewAsType(source, R.id.ll_temp_layout, "field 'llTempLayout'", LinearLayout.class);
    // vSep is bound as a plain View, so no cast to a narrower type is made.
    target.vSep = Utils.findRequiredView(source, R.id.v_title_separator, "field 'vSep'");
    target.ivRightMenu = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_menu, "field 'ivRightMenu'", ImageView.class);
    target.llMenuContainer = Utils.findRequiredViewAsType(source, R.id.ll_menu_container, "field 'llMenuContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_retry, "field 'rlRetry' and method 'onViewClicked'");
    target.rlRetry = Utils.castView(view, R.id.rl_retry, "field 'rlRetry'", RelativeLayout.class);
    rlRetryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llMainContainer = Utils.findRequiredViewAsType(source, R.id.ll_main_container, "field 'llMainContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseWebViewFragment target = this.target;
    // target is cleared on the first call, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.ivToolbarClose = null;
    target.tvToolbarTitle = null;
    target.tvItem0 = null;
    target.toolbar = null;
    target.webView = null;
    target.progressBar = null;
    target.llTempLayout = null;
    target.vSep = null;
    target.ivRightMenu = null;
    target.llMenuContainer = null;
    target.rlRetry = null;
    target.llMainContainer = null;

    // Listeners are detached through the kept references because the target's fields were already
    // nulled above.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivToolbarCloseView.setOnClickListener(null);
    ivToolbarCloseView = null;
    tvItem0View.setOnClickListener(null);
    tvItem0View = null;
    rlRetryView.setOnClickListener(null);
    rlRetryView = null;
  }
}
