/*
 * Assigns the back button, next-step text and title bar of a NetWorkTipActivity from a source view
 * tree, and nulls them on unbind. Once unbind has cleared the target, calling it again throws
 * IllegalStateException.
 */
package com.velnovel.fengyouhui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratezo.call.R;

public class NetWorkTipActivity_ViewBinding implements Unbinder {
  private NetWorkTipActivity target;

  @UiThread
  public NetWorkTipActivity_ViewBinding(NetWorkTipActivity target, View source) {
    this.target = target;

    // Each lookup requires the view to exist with the given type, and the quoted field name
    // appears in the failure message.
    target.ibBack = Utils.findRequiredViewAsType(source, R.id.ibBack, "field 'ibBack'", ImageButton.class);
    target.tvNextstep = Utils.findRequiredViewAsType(source, R.id.tvNextstep, "field 'tvNextstep'", TextView.class);
    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rlTitleBar, "field 'rlTitleBar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NetWorkTipActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibBack = null;
    target.tvNextstep = null;
    target.rlTitleBar = null;
  }
}
