/*
 * Connects SubmitOrderActivity's view fields to the views of an inflated layout and later releases
 * them. The constructor resolves every field from the given root view by resource id. unbind sets
 * all the same fields back to null and drops its own reference to the activity. The two are meant
 * to run in that order, once each: the constructor first, on the UI thread, then unbind, and a
 * second unbind throws because the held target is already gone. Any field added to one method
 * needs a matching line in the other.
 */
package com.velnovel.fengyouhui.activity.order;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.views.FlexboxLayout;

public class SubmitOrderActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is non-null from construction until unbind, and that null check
   * is what makes a repeated unbind fail rather than silently clear nothing.
   */
  private SubmitOrderActivity target;

  /**
   * Requires the UI thread because it reads the view hierarchy. Every lookup searches only beneath
   * source, so source must be a root that contains all the ids used below.
   */
  @UiThread
  public SubmitOrderActivity_ViewBinding(SubmitOrderActivity target, View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the given class. If the id is
    // absent or the view has another type, ButterKnife throws IllegalStateException with the
    // quoted field description in its message. A renamed or removed id in the layout therefore
    // fails when the screen binds, not later with a null field.
    target.integralDeduction = Utils.findRequiredViewAsType(source, R.id.integral_deduction, "field 'integralDeduction'", TextView.class);
    target.useCouponLayout = Utils.findRequiredViewAsType(source, R.id.useCouponLayout, "field 'useCouponLayout'", LinearLayout.class);
    target.couponAvailable = Utils.findRequiredViewAsType(source, R.id.couponAvailable, "field 'couponAvailable'", TextView.class);
    target.addressNoManage = Utils.findRequiredViewAsType(source, R.id.address_no_manage, "field 'addressNoManage'", RelativeLayout.class);
    // Ids do not always follow the field names: tv_onallPrice feeds tvAllPrice and ll_bottom feeds
    // bottom. Search the layout by the id in the call, not by the field name.
    target.tvAllPrice = Utils.findRequiredViewAsType(source, R.id.tv_onallPrice, "field 'tvAllPrice'", TextView.class);
    target.llDiscount = Utils.findRequiredViewAsType(source, R.id.onll_discount, "field 'llDiscount'", LinearLayout.class);
    target.tvTaxIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_onTaxIntroduce, "field 'tvTaxIntroduce'", TextView.class);
    target.tvTexPrice = Utils.findRequiredViewAsType(source, R.id.tv_onTexPrice, "field 'tvTexPrice'", TextView.class);
    target.llTaxation = Utils.findRequiredViewAsType(source, R.id.onll_taxation, "field 'llTaxation'", LinearLayout.class);
    target.tvUseBuyIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_onUseBuyIntroduce, "field 'tvUseBuyIntroduce'", TextView.class);
    target.ivChoose = Utils.findRequiredViewAsType(source, R.id.iv_onchoose, "field 'ivChoose'", ImageView.class);
    target.llChoose = Utils.findRequiredViewAsType(source, R.id.onll_choose, "field 'llChoose'", LinearLayout.class);
    target.tvPayPrice = Utils.findRequiredViewAsType(source, R.id.tv_payPrice, "field 'tvPayPrice'", TextView.class);
    target.etId = Utils.findRequiredViewAsType(source, R.id.et_id, "field 'etId'", EditText.class);
    target.llIsshowId = Utils.findRequiredViewAsType(source, R.id.ll_isshow_id, "field 'llIsshowId'", LinearLayout.class);
    target.llChooseClick = Utils.findRequiredViewAsType(source, R.id.onll_chooseClick, "field 'llChooseClick'", LinearLayout.class);
    target.bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'bottom'", LinearLayout.class);
    target.etDismiss = Utils.findRequiredViewAsType(source, R.id.et_id_dismiss, "field 'etDismiss'", EditText.class);
    target.llIsshowIntroduce = Utils.findRequiredViewAsType(source, R.id.ll_isshow_introduce, "field 'llIsshowIntroduce'", LinearLayout.class);
    target.tvIsshowIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_isshow_introduce, "field 'tvIsshowIntroduce'", TextView.class);
    target.etIdName = Utils.findRequiredViewAsType(source, R.id.et_id_name, "field 'etIdName'", EditText.class);
    target.rlUseMedMoudleRegister = Utils.findRequiredViewAsType(source, R.id.rl_use_med_moudle_register, "field 'rlUseMedMoudleRegister'", RelativeLayout.class);
    target.tvUseMedName = Utils.findRequiredViewAsType(source, R.id.tv_use_med_name, "field 'tvUseMedName'", TextView.class);
    target.rlUseMedMoudleName = Utils.findRequiredViewAsType(source, R.id.rl_use_med_moudle_name, "field 'rlUseMedMoudleName'", RelativeLayout.class);
    // FlexboxLayout here is the class from this app's views package, so the layout must declare
    // that exact class at fl_hot_drugs_search for the cast to succeed.
    target.flHotDrugsSearch = Utils.findRequiredViewAsType(source, R.id.fl_hot_drugs_search, "field 'flHotDrugsSearch'", FlexboxLayout.class);
    target.llConfirmDisease = Utils.findRequiredViewAsType(source, R.id.ll_confirm_disease, "field 'llConfirmDisease'", LinearLayout.class);
    // The eat-drug and adverse-reaction rows come in yes/no pairs, each an ImageView plus its
    // LinearLayout. All eight views are bound independently, so nothing here ties a yes choice to
    // its no choice.
    target.ivMessageEatDrugeYes = Utils.findRequiredViewAsType(source, R.id.iv_message_eat_druge_yes, "field 'ivMessageEatDrugeYes'", ImageView.class);
    target.llMessageEatDrugeYes = Utils.findRequiredViewAsType(source, R.id.ll_message_eat_druge_yes, "field 'llMessageEatDrugeYes'", LinearLayout.class);
    target.ivMessageEatDrugeNo = Utils.findRequiredViewAsType(source, R.id.iv_message_eat_druge_no, "field 'ivMessageEatDrugeNo'", ImageView.class);
    target.llMessageEatDrugeNo = Utils.findRequiredViewAsType(source, R.id.ll_message_eat_druge_no, "field 'llMessageEatDrugeNo'", LinearLayout.class);
    target.ivMessageAdverseReactionYes = Utils.findRequiredViewAsType(source, R.id.iv_message_adverse_reaction_yes, "field 'ivMessageAdverseReactionYes'", ImageView.class);
    target.llMessageAdverseReactionYes = Utils.findRequiredViewAsType(source, R.id.ll_message_adverse_reaction_yes, "field 'llMessageAdverseReactionYes'", LinearLayout.class);
    target.ivMessageAdverseReactionNo = Utils.findRequiredViewAsType(source, R.id.iv_message_adverse_reaction_no, "field 'ivMessageAdverseReactionNo'", ImageView.class);
    target.llMessageAdverseReactionNo = Utils.findRequiredViewAsType(source, R.id.ll_message_adverse_reaction_no, "field 'llMessageAdverseReactionNo'", LinearLayout.class);
    target.llAddNewMoudle = Utils.findRequiredViewAsType(source, R.id.ll_add_new_moudle, "field 'llAddNewMoudle'", LinearLayout.class);
    target.ivDrugPeopleTip2 = Utils.findRequiredViewAsType(source, R.id.iv_druge_people_tip_2, "field 'ivDrugPeopleTip2'", ImageView.class);
    target.ivDrugPeopleTip1 = Utils.findRequiredViewAsType(source, R.id.iv_druge_people_tip_1, "field 'ivDrugPeopleTip1'", ImageView.class);
    target.ivFreightTips = Utils.findRequiredViewAsType(source, R.id.iv_freight_tips, "field 'ivFreightTips'", ImageView.class);
    // The agreement block is three views (the ConstraintLayout container, the CheckBox and its
    // TextView), each looked up on its own id.
    target.layoutYJBAgreement = Utils.findRequiredViewAsType(source, R.id.layout_yjb_agreement, "field 'layoutYJBAgreement'", ConstraintLayout.class);
    target.cbYJBAgreement = Utils.findRequiredViewAsType(source, R.id.cb_yjb_agreement, "field 'cbYJBAgreement'", CheckBox.class);
    target.tvYJBAgreement = Utils.findRequiredViewAsType(source, R.id.tv_yjb_agreement, "field 'tvYJBAgreement'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The reference is copied to a local before the field is cleared, so the nulling below still
    // has the activity to write into.
    SubmitOrderActivity target = this.target;
    // Guards against a second call: after the first unbind the field is null, so calling again
    // throws instead of acting twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here in the same order, so the activity no
    // longer holds views of the old hierarchy. Code that reads these fields after unbind sees
    // null.
    target.integralDeduction = null;
    target.useCouponLayout = null;
    target.couponAvailable = null;
    target.addressNoManage = null;
    target.tvAllPrice = null;
    target.llDiscount = null;
    target.tvTaxIntroduce = null;
    target.tvTexPrice = null;
    target.llTaxation = null;
    target.tvUseBuyIntroduce = null;
    target.ivChoose = null;
    target.llChoose = null;
    target.tvPayPrice = null;
    target.etId = null;
    target.llIsshowId = null;
    target.llChooseClick = null;
    target.bottom = null;
    target.etDismiss = null;
    target.llIsshowIntroduce = null;
    target.tvIsshowIntroduce = null;
    target.etIdName = null;
    target.rlUseMedMoudleRegister = null;
    target.tvUseMedName = null;
    target.rlUseMedMoudleName = null;
    target.flHotDrugsSearch = null;
    target.llConfirmDisease = null;
    target.ivMessageEatDrugeYes = null;
    target.llMessageEatDrugeYes = null;
    target.ivMessageEatDrugeNo = null;
    target.llMessageEatDrugeNo = null;
    target.ivMessageAdverseReactionYes = null;
    target.llMessageAdverseReactionYes = null;
    target.ivMessageAdverseReactionNo = null;
    target.llMessageAdverseReactionNo = null;
    target.llAddNewMoudle = null;
    target.ivDrugPeopleTip2 = null;
    target.ivDrugPeopleTip1 = null;
    target.ivFreightTips = null;
    target.layoutYJBAgreement = null;
    target.cbYJBAgreement = null;
    target.tvYJBAgreement = null;
  }
}
