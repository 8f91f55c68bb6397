/*
 * Assigns the five @BindView fields of ConsultInfoAct from views found under the given source
 * view, and sets them back to null on unbind.
 */
package com.velnovel.fengyouhui.activity.message;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratezo.call.R;
import com.velnovel.fengyouhui.views.ratingbar.ScaleRatingBar;

public class ConsultInfoAct_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as cleared.
   */
  private ConsultInfoAct target;

  @UiThread
  public ConsultInfoAct_ViewBinding(ConsultInfoAct target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when no view with the id is found or its type does not match,
    // and the quoted text names the field in that error.
    target.tvDoctorEv = Utils.findRequiredViewAsType(source, R.id.tv_doctor_ev, "field 'tvDoctorEv'", TextView.class);
    target.srbRateBar = Utils.findRequiredViewAsType(source, R.id.srb_rate_bar, "field 'srbRateBar'", ScaleRatingBar.class);
    target.tvDoctorEvDesc = Utils.findRequiredViewAsType(source, R.id.tv_doctor_ev_desc, "field 'tvDoctorEvDesc'", TextView.class);
    target.llEv = Utils.findRequiredViewAsType(source, R.id.ll_ev, "field 'llEv'", LinearLayout.class);
    target.tvEv = Utils.findRequiredViewAsType(source, R.id.tv_ev, "field 'tvEv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsultInfoAct target = this.target;
    // A second unbind call throws, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDoctorEv = null;
    target.srbRateBar = null;
    target.tvDoctorEvDesc = null;
    target.llEv = null;
    target.tvEv = null;
  }
}
