/*
 * Fills the two required view fields of a MainActivity from a source view tree and clears them
 * again on unbind. The constructor sets the target, and unbind nulls it before clearing the
 * fields, so a second unbind throws.
 */
package com.velnovel.fengyouhui.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratezo.call.R;
import com.velnovel.fengyouhui.views.customBottomLottieTabLayout.CommonTabLayout;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // A missing or wrongly typed view makes this lookup fail, with the quoted field name in the
    // message.
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.fl_layout_bottom, "field 'mContainer'", FrameLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_group, "field 'mTabLayout'", CommonTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;
    target.mTabLayout = null;
  }
}
