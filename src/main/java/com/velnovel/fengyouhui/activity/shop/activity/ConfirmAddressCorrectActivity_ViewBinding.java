/*
 * Butter Knife view binding for ConfirmAddressCorrectActivity: the constructor looks up six views
 * by id under a root view and assigns them to the activity's fields, and unbind clears those
 * fields again. The one-argument constructor is the usual entry point and uses the whole window as
 * the root. Binding and unbinding run on the UI thread, and after unbind the binding can't be used
 * again.
 */
package com.velnovel.fengyouhui.activity.shop.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnovel.fengyouhui.R;

public class ConfirmAddressCorrectActivity_ViewBinding implements Unbinder {
  private ConfirmAddressCorrectActivity target;

  @UiThread
  public ConfirmAddressCorrectActivity_ViewBinding(ConfirmAddressCorrectActivity target) {
    // The window's decor view is the root, so each id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmAddressCorrectActivity_ViewBinding(ConfirmAddressCorrectActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not the given class; the
    // quoted field name goes into that error message.
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    target.tvConfirmCorrect = Utils.findRequiredViewAsType(source, R.id.tv_confirm_correct, "field 'tvConfirmCorrect'", TextView.class);
    target.phoneTel = Utils.findRequiredViewAsType(source, R.id.phone_tel, "field 'phoneTel'", TextView.class);
    target.addressName = Utils.findRequiredViewAsType(source, R.id.address_name, "field 'addressName'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.llConfirmAddress = Utils.findRequiredViewAsType(source, R.id.ll_confirm_address, "field 'llConfirmAddress'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmAddressCorrectActivity target = this.target;
    // A second unbind fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBack = null;
    target.tvConfirmCorrect = null;
    target.phoneTel = null;
    target.addressName = null;
    target.tvName = null;
    target.llConfirmAddress = null;
  }
}
