/*
 * Binds the lv view in a FenYouHuiSystemNoticeActivity's layout to its mLv field and clears it on
 * unbind.
 */
package com.velnovel.fengyouhui.activity.message;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratezo.call.R;
import com.velnovel.fengyouhui.views.refreshview.XListView;

public class FenYouHuiSystemNoticeActivity_ViewBinding implements Unbinder {
  private FenYouHuiSystemNoticeActivity target;

  @UiThread
  public FenYouHuiSystemNoticeActivity_ViewBinding(FenYouHuiSystemNoticeActivity target,
      View source) {
    this.target = target;

    // Fails with an exception if the layout has no lv view, or if that view is not an XListView.
    target.mLv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'mLv'", XListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FenYouHuiSystemNoticeActivity target = this.target;
    // A second unbind throws, because target is cleared after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLv = null;
  }
}
