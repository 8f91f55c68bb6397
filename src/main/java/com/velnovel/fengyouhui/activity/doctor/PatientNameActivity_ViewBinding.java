/*
 * ButterKnife view binding for PatientNameActivity: the constructor finds the three required views
 * in source and assigns them to the target's fields, and unbind clears those fields and the stored
 * target.
 */
package com.velnovel.fengyouhui.activity.doctor;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratezo.call.R;

public class PatientNameActivity_ViewBinding implements Unbinder {
  private PatientNameActivity target;

  @UiThread
  public PatientNameActivity_ViewBinding(PatientNameActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    target.cetName = Utils.findRequiredViewAsType(source, R.id.cet_name, "field 'cetName'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PatientNameActivity target = this.target;
    // The target is cleared on the first unbind, so a second call fails here rather than clearing
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvSave = null;
    target.cetName = null;
  }
}
