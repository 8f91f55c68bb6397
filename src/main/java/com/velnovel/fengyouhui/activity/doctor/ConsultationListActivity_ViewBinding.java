/*
 * Binds the consultation activity's views. The constructor looks up each view id in a source view,
 * casts it to the declared type and stores it in the activity's package-visible fields. unbind
 * later nulls those same fields. The constructor must run before the activity reads any of these
 * fields, and unbind may run only once per binding.
 */
package com.velnovel.fengyouhui.activity.doctor;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratezo.call.R;
import com.velnovel.fengyouhui.views.ratingbar.ScaleRatingBar;

import de.hdodenhof.circleimageview.CircleImageView;

public class ConsultationListActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is set in the constructor and cleared by unbind, so a null value
   * marks a binding that has already been released.
   */
  private ConsultationListActivity target;

  /**
   * Runs on the UI thread. Each lookup is required: if an id is absent from source, or the view is
   * not of the requested class, the lookup throws with the field's description in its message.
   * Fields after the failing one are then left unset.
   */
  @UiThread
  public ConsultationListActivity_ViewBinding(ConsultationListActivity target, View source) {
    this.target = target;

    // Fields are assigned in the same order they are cleared in unbind, which makes it easy to
    // keep the two lists matched when adding a view.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ibBack = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'ibBack'", ImageButton.class);
    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    target.tvState1 = Utils.findRequiredViewAsType(source, R.id.tv_state1, "field 'tvState1'", TextView.class);
    target.tvState2 = Utils.findRequiredViewAsType(source, R.id.tv_state2, "field 'tvState2'", TextView.class);
    target.civDoctorHeadSmall = Utils.findRequiredViewAsType(source, R.id.civ_doctor_head_small, "field 'civDoctorHeadSmall'", CircleImageView.class);
    target.tvLookDoctor = Utils.findRequiredViewAsType(source, R.id.tv_look_doctor, "field 'tvLookDoctor'", TextView.class);
    target.tvDoc = Utils.findRequiredViewAsType(source, R.id.tv_doc, "field 'tvDoc'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvCoint = Utils.findRequiredViewAsType(source, R.id.tv_coint, "field 'tvCoint'", TextView.class);
    target.tvCointReturn = Utils.findRequiredViewAsType(source, R.id.tv_coint_return, "field 'tvCointReturn'", TextView.class);
    target.tvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tvPay'", TextView.class);
    target.tvPayReturn = Utils.findRequiredViewAsType(source, R.id.tv_pay_return, "field 'tvPayReturn'", TextView.class);
    target.tvRemarks = Utils.findRequiredViewAsType(source, R.id.tv_remarks, "field 'tvRemarks'", TextView.class);
    // The field name and the id differ here (tvGointoConsumer against tv_goin_consumer), so
    // renaming either side must keep this pairing.
    target.tvGointoConsumer = Utils.findRequiredViewAsType(source, R.id.tv_goin_consumer, "field 'tvGointoConsumer'", TextView.class);
    target.tvRecord = Utils.findRequiredViewAsType(source, R.id.tv_record, "field 'tvRecord'", TextView.class);
    target.tvConsumerEv = Utils.findRequiredViewAsType(source, R.id.tv_consumer_ev, "field 'tvConsumerEv'", TextView.class);
    target.tvCancleOrder = Utils.findRequiredViewAsType(source, R.id.tv_cancle_order, "field 'tvCancleOrder'", TextView.class);
    target.ivLookDoctor = Utils.findRequiredViewAsType(source, R.id.iv_look_doctor, "field 'ivLookDoctor'", ImageView.class);
    target.tvSubscribeTime = Utils.findRequiredViewAsType(source, R.id.tv_subscribe_time, "field 'tvSubscribeTime'", TextView.class);
    target.srbRateBar = Utils.findRequiredViewAsType(source, R.id.srb_rate_bar, "field 'srbRateBar'", ScaleRatingBar.class);
    target.tvDoctorIndex = Utils.findRequiredViewAsType(source, R.id.tv_doctor_index, "field 'tvDoctorIndex'", TextView.class);
    // Despite its prefix, llDoctorIndex is bound as a RelativeLayout, so the layout element with
    // this id must be a RelativeLayout or a subclass of it.
    target.llDoctorIndex = Utils.findRequiredViewAsType(source, R.id.ll_doctor_index, "field 'llDoctorIndex'", RelativeLayout.class);
    // Another field whose id does not follow its name: tvOrderComplaint reads
    // tv_consultation_order_complaint.
    target.tvOrderComplaint = Utils.findRequiredViewAsType(source, R.id.tv_consultation_order_complaint, "field 'tvOrderComplaint'", TextView.class);
    target.trCoint = Utils.findRequiredViewAsType(source, R.id.tr_coint, "field 'trCoint'", TableRow.class);
    target.trRemarks = Utils.findRequiredViewAsType(source, R.id.tr_remarks, "field 'trRemarks'", TableRow.class);
  }

  /**
   * Subclasses that override this must call super. Any field added to the constructor should also
   * be nulled here, so the activity stops holding the views after unbinding.
   */
  @Override
  @CallSuper
  public void unbind() {
    ConsultationListActivity target = this.target;
    // A second call throws instead of quietly doing nothing, which exposes double unbinding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference before clearing the fields, so a later call sees null
    // and takes the throw above.
    this.target = null;

    target.tvTitle = null;
    target.ibBack = null;
    target.rlTitleBar = null;
    target.tvState1 = null;
    target.tvState2 = null;
    target.civDoctorHeadSmall = null;
    target.tvLookDoctor = null;
    target.tvDoc = null;
    target.tvDesc = null;
    target.tvTime = null;
    target.tvPrice = null;
    target.tvCoint = null;
    target.tvCointReturn = null;
    target.tvPay = null;
    target.tvPayReturn = null;
    target.tvRemarks = null;
    target.tvGointoConsumer = null;
    target.tvRecord = null;
    target.tvConsumerEv = null;
    target.tvCancleOrder = null;
    target.ivLookDoctor = null;
    target.tvSubscribeTime = null;
    target.srbRateBar = null;
    target.tvDoctorIndex = null;
    target.llDoctorIndex = null;
    target.tvOrderComplaint = null;
    target.trCoint = null;
    target.trRemarks = null;
  }
}
