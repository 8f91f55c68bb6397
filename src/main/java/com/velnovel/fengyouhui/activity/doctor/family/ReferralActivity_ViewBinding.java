/*
 * Binds the views of the referral layout into fields of ReferralActivity and routes three
 * clickable views (back button, doctor detail row, OK text) to the activity's single onClick. The
 * constructor looks up every view by id through Butter Knife's Utils, which fails with the given
 * description if a required id is missing or has the wrong type. It also keeps its own references
 * to the three clickable views. unbind clears all of this once, and a second call throws.
 */
package com.velnovel.fengyouhui.activity.doctor.family;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratezo.call.R;
import com.velnovel.fengyouhui.views.CircleImageView;

public class ReferralActivity_ViewBinding implements Unbinder {
  /**
   * Doubles as the "still bound" marker: unbind sets it to null, so a second unbind finds null and
   * throws.
   */
  private ReferralActivity target;

  /**
   * Raw references to the clickable views are kept apart from the target's fields so unbind can
   * detach their listeners after the target fields have been nulled.
   */
  private View ibBackView;

  private View llDoctorDetailedView;

  private View tvOkView;

  @UiThread
  public ReferralActivity_ViewBinding(final ReferralActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The lookup and the cast are split so the untyped view can be stored for listener removal.
    // The description string names both the field and the method, so an error message points at
    // each use of the id.
    view = Utils.findRequiredView(source, R.id.ib_back, "field 'ibBack' and method 'onClick'");
    target.ibBack = Utils.castView(view, R.id.ib_back, "field 'ibBack'", ImageButton.class);
    ibBackView = view;
    // The debouncing listener drops rapid repeat clicks. All three listeners call the same
    // target.onClick, so the activity must tell them apart by v.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    target.ivHeadSmall = Utils.findRequiredViewAsType(source, R.id.iv_head_small, "field 'ivHeadSmall'", CircleImageView.class);
    target.tvDoctorName = Utils.findRequiredViewAsType(source, R.id.tv_doctor_name, "field 'tvDoctorName'", TextView.class);
    target.tvDoctorPosition = Utils.findRequiredViewAsType(source, R.id.tv_doctor_position, "field 'tvDoctorPosition'", TextView.class);
    target.ivLine = Utils.findRequiredViewAsType(source, R.id.iv_line, "field 'ivLine'", ImageView.class);
    target.tvDoctorDept = Utils.findRequiredViewAsType(source, R.id.tv_doctor_dept, "field 'tvDoctorDept'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_doctor_detailed, "field 'llDoctorDetailed' and method 'onClick'");
    target.llDoctorDetailed = Utils.castView(view, R.id.ll_doctor_detailed, "field 'llDoctorDetailed'", LinearLayout.class);
    llDoctorDetailedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvPatient = Utils.findRequiredViewAsType(source, R.id.tv_patient, "field 'tvPatient'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.trCoint = Utils.findRequiredViewAsType(source, R.id.tr_coint, "field 'trCoint'", TableRow.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.trRemarks = Utils.findRequiredViewAsType(source, R.id.tr_remarks, "field 'trRemarks'", TableRow.class);
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onClick'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    tvOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReferralActivity target = this.target;
    // Guards against unbinding twice; the target is detached before any field is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ibBack = null;
    target.rlTitleBar = null;
    target.ivHeadSmall = null;
    target.tvDoctorName = null;
    target.tvDoctorPosition = null;
    target.ivLine = null;
    target.tvDoctorDept = null;
    target.llDoctorDetailed = null;
    target.tvPatient = null;
    target.tvSex = null;
    target.tvAge = null;
    target.trCoint = null;
    target.tvDesc = null;
    target.trRemarks = null;
    target.tvOk = null;

    // Removing the listeners matters because each anonymous listener captures the activity;
    // without this the views would keep the activity reachable.
    ibBackView.setOnClickListener(null);
    ibBackView = null;
    llDoctorDetailedView.setOnClickListener(null);
    llDoctorDetailedView = null;
    tvOkView.setOnClickListener(null);
    tvOkView = null;
  }
}
