/*
 * Binds the annotated view fields of HistoryConsumerActivity. The constructor looks up each view
 * by id in the given source view and casts it to the field's type, and unbind nulls the same
 * fields. Unbind may run once: a second call finds target null and throws IllegalStateException.
 */
package com.velnovel.fengyouhui.activity.doctor;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratezo.call.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class HistoryConsumerActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which is how a repeated unbind is detected.
   */
  private HistoryConsumerActivity target;

  @UiThread
  public HistoryConsumerActivity_ViewBinding(HistoryConsumerActivity target, View source) {
    this.target = target;

    // Each lookup requires the view to exist and be of the given class; the quoted text names the
    // field in the failure message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ibBack = Utils.findRequiredViewAsType(source, R.id.ib_backBtn, "field 'ibBack'", ImageButton.class);
    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_titleBar, "field 'rlTitleBar'", RelativeLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", XRecyclerView.class);
    target.tvEmptyTips = Utils.findRequiredViewAsType(source, R.id.tv_emptyTips, "field 'tvEmptyTips'", TextView.class);
    target.llEmptyListTips = Utils.findRequiredViewAsType(source, R.id.ll_emptyListTips, "field 'llEmptyListTips'", LinearLayout.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryConsumerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so the guard above already rejects any later
    // call.
    this.target = null;

    target.tvTitle = null;
    target.ibBack = null;
    target.rlTitleBar = null;
    target.rv = null;
    target.tvEmptyTips = null;
    target.llEmptyListTips = null;
    target.emptyLayout = null;
  }
}
