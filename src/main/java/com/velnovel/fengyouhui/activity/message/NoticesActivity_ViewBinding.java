/*
 * Binds and releases the view for NoticesActivity: the constructor finds R.id.lv in the source
 * view as an XListView and stores it in mLv, and unbind clears that field.
 */
package com.velnovel.fengyouhui.activity.message;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratezo.call.R;
import com.velnovel.fengyouhui.views.refreshview.XListView;

public class NoticesActivity_ViewBinding implements Unbinder {
  private NoticesActivity target;

  @UiThread
  public NoticesActivity_ViewBinding(NoticesActivity target, View source) {
    this.target = target;

    target.mLv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'mLv'", XListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticesActivity target = this.target;
    // Unbinding works only once, because target is nulled right after this check and a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLv = null;
  }
}
