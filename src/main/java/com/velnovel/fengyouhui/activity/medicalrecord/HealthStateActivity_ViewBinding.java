/*
 * Looks up the views of the health-state screen under a given root and stores them in fields of
 * HealthStateActivity. It routes clicks on the interactive ones to that activity's single
 * onViewClicked method, and undoes both when the screen is torn down. The constructor fills 43
 * target fields in one pass and attaches a listener to 22 of those views, keeping its own
 * reference to each so the listener can later be removed. unbind clears the target fields,
 * detaches every listener and drops the references. Construct once, before the activity reads its
 * view fields, and call unbind at most once afterwards.
 */
package com.velnovel.fengyouhui.activity.medicalrecord;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.liaoinstan.springview.widget.SpringView;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.views.FlexboxLayout;
import com.velnovel.fengyouhui.views.refreshview.MyScrollView;

/**
 * Implements ButterKnife's Unbinder, so the owner keeps this instance from binding time and calls
 * unbind when its views go away; until then the instance holds a strong reference to the activity.
 */
public class HealthStateActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared at the start of unbind; its null state is the only guard
   * against unbinding twice.
   */
  private HealthStateActivity target;

  /**
   * The View-typed fields from here down hold only the clickable views, as found before casting,
   * so unbind can reach each one to remove its listener without going through the activity's
   * fields, which it has already nulled.
   */
  private View ivBackView;

  private View llNoIllnessHistoryView;

  private View llIllnessHistoryView;

  private View llIsshowIllnessHistoryView;

  private View llNoHistoryOfDrugAllergyView;

  private View llHistoryOfDrugAllergyView;

  private View llIsshowHistoryOfDrugAllergyView;

  private View llNoHistoryOfFoodAllergyView;

  private View llHistoryOfFoodAllergyView;

  private View llIsshowHistoryOfFoodAllergyView;

  private View llNoFamilyHistoryView;

  private View llFamilyHistoryView;

  private View llIsshowFamilyHistoryView;

  private View llSmokingView;

  private View llDrinkWareView;

  private View llDrinkingView;

  private View llSleepView;

  /**
   * tvSubmitView and the four tv*HistoryView fields below follow the same pattern as the row
   * containers above; their views are TextViews, but the click is attached to the plain View
   * reference.
   */
  private View tvSubmitView;

  private View tvIllnessHistoryView;

  private View tvHistoryOfDrugAllergyView;

  private View tvHistoryOfFoodAllergyView;

  private View tvFamilyHistoryView;

  /**
   * Must run on the main thread with source being the inflated layout root; every id looked up
   * here must exist under it or construction fails partway. A failure leaves the earlier target
   * fields already assigned.
   */
  @UiThread
  public HealthStateActivity_ViewBinding(final HealthStateActivity target, View source) {
    this.target = target;

    // Reused scratch variable: each clickable view passes through it once to be cast, remembered
    // and given a listener before the next lookup overwrites it.
    View view;
    // The description string is used only to build the exception message when R.id.iv_back is not
    // found under source. It names both the field and the click method so the failing binding can
    // be identified.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    // castView checks that the found view really is an ImageView and throws with the field name if
    // the layout declares another type there.
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // Every listener in this constructor forwards the clicked view to the same
    // target.onViewClicked. The anonymous class captures the final target parameter, so the
    // activity stays reachable from the view until unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views that only need a field, with no click handler, are found and cast in one call and are
    // not kept in this class.
    target.tvDepartmentBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_department_bar_title, "field 'tvDepartmentBarTitle'", TextView.class);
    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    target.ivNoIllnessHistory = Utils.findRequiredViewAsType(source, R.id.iv_no_illness_history, "field 'ivNoIllnessHistory'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_no_illness_history, "field 'llNoIllnessHistory' and method 'onViewClicked'");
    target.llNoIllnessHistory = Utils.castView(view, R.id.ll_no_illness_history, "field 'llNoIllnessHistory'", LinearLayout.class);
    llNoIllnessHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivIllnessHistory = Utils.findRequiredViewAsType(source, R.id.iv_illness_history, "field 'ivIllnessHistory'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_illness_history, "field 'llIllnessHistory' and method 'onViewClicked'");
    target.llIllnessHistory = Utils.castView(view, R.id.ll_illness_history, "field 'llIllnessHistory'", LinearLayout.class);
    llIllnessHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The flexbox containers are bound as the project's own views.FlexboxLayout, not the Google
    // flexbox class; a layout using the other class would fail the cast here.
    target.flIllnessHistory = Utils.findRequiredViewAsType(source, R.id.fl_illness_history, "field 'flIllnessHistory'", FlexboxLayout.class);
    // The ll_isshow_* containers are a third clickable element per history section, in addition to
    // the two choice rows. They share the same handler, so onViewClicked must tell them apart by
    // the view id.
    view = Utils.findRequiredView(source, R.id.ll_isshow_illness_history, "field 'llIsshowIllnessHistory' and method 'onViewClicked'");
    target.llIsshowIllnessHistory = Utils.castView(view, R.id.ll_isshow_illness_history, "field 'llIsshowIllnessHistory'", LinearLayout.class);
    llIsshowIllnessHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The drug allergy section repeats the illness history pattern exactly: a "no" row, a "yes"
    // row, a flexbox and a show toggle, each with its own id.
    target.ivNoHistoryOfDrugAllergy = Utils.findRequiredViewAsType(source, R.id.iv_no_history_of_drug_allergy, "field 'ivNoHistoryOfDrugAllergy'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_no_history_of_drug_allergy, "field 'llNoHistoryOfDrugAllergy' and method 'onViewClicked'");
    target.llNoHistoryOfDrugAllergy = Utils.castView(view, R.id.ll_no_history_of_drug_allergy, "field 'llNoHistoryOfDrugAllergy'", LinearLayout.class);
    llNoHistoryOfDrugAllergyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivHistoryOfDrugAllergy = Utils.findRequiredViewAsType(source, R.id.iv_history_of_drug_allergy, "field 'ivHistoryOfDrugAllergy'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_history_of_drug_allergy, "field 'llHistoryOfDrugAllergy' and method 'onViewClicked'");
    target.llHistoryOfDrugAllergy = Utils.castView(view, R.id.ll_history_of_drug_allergy, "field 'llHistoryOfDrugAllergy'", LinearLayout.class);
    llHistoryOfDrugAllergyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.flHistoryOfDrugAllergy = Utils.findRequiredViewAsType(source, R.id.fl_history_of_drug_allergy, "field 'flHistoryOfDrugAllergy'", FlexboxLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_isshow_history_of_drug_allergy, "field 'llIsshowHistoryOfDrugAllergy' and method 'onViewClicked'");
    target.llIsshowHistoryOfDrugAllergy = Utils.castView(view, R.id.ll_isshow_history_of_drug_allergy, "field 'llIsshowHistoryOfDrugAllergy'", LinearLayout.class);
    llIsshowHistoryOfDrugAllergyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The food allergy section uses the same four-part pattern with its own ids.
    target.ivNoHistoryOfFoodAllergy = Utils.findRequiredViewAsType(source, R.id.iv_no_history_of_food_allergy, "field 'ivNoHistoryOfFoodAllergy'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_no_history_of_food_allergy, "field 'llNoHistoryOfFoodAllergy' and method 'onViewClicked'");
    target.llNoHistoryOfFoodAllergy = Utils.castView(view, R.id.ll_no_history_of_food_allergy, "field 'llNoHistoryOfFoodAllergy'", LinearLayout.class);
    llNoHistoryOfFoodAllergyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivHistoryOfFoodAllergy = Utils.findRequiredViewAsType(source, R.id.iv_history_of_food_allergy, "field 'ivHistoryOfFoodAllergy'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_history_of_food_allergy, "field 'llHistoryOfFoodAllergy' and method 'onViewClicked'");
    target.llHistoryOfFoodAllergy = Utils.castView(view, R.id.ll_history_of_food_allergy, "field 'llHistoryOfFoodAllergy'", LinearLayout.class);
    llHistoryOfFoodAllergyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.flHistoryOfFoodAllergy = Utils.findRequiredViewAsType(source, R.id.fl_history_of_food_allergy, "field 'flHistoryOfFoodAllergy'", FlexboxLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_isshow_history_of_food_allergy, "field 'llIsshowHistoryOfFoodAllergy' and method 'onViewClicked'");
    target.llIsshowHistoryOfFoodAllergy = Utils.castView(view, R.id.ll_isshow_history_of_food_allergy, "field 'llIsshowHistoryOfFoodAllergy'", LinearLayout.class);
    llIsshowHistoryOfFoodAllergyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The family history section is the last of the four with the same shape.
    target.ivNoFamilyHistory = Utils.findRequiredViewAsType(source, R.id.iv_no_family_history, "field 'ivNoFamilyHistory'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_no_family_history, "field 'llNoFamilyHistory' and method 'onViewClicked'");
    target.llNoFamilyHistory = Utils.castView(view, R.id.ll_no_family_history, "field 'llNoFamilyHistory'", LinearLayout.class);
    llNoFamilyHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivFamilyHistory = Utils.findRequiredViewAsType(source, R.id.iv_family_history, "field 'ivFamilyHistory'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_family_history, "field 'llFamilyHistory' and method 'onViewClicked'");
    target.llFamilyHistory = Utils.castView(view, R.id.ll_family_history, "field 'llFamilyHistory'", LinearLayout.class);
    llFamilyHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.flFamilyHistory = Utils.findRequiredViewAsType(source, R.id.fl_family_history, "field 'flFamilyHistory'", FlexboxLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_isshow_family_history, "field 'llIsshowFamilyHistory' and method 'onViewClicked'");
    target.llIsshowFamilyHistory = Utils.castView(view, R.id.ll_isshow_family_history, "field 'llIsshowFamilyHistory'", LinearLayout.class);
    llIsshowFamilyHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The smoking, drink ware, drinking and sleep rows each pair a TextView with a clickable
    // LinearLayout. The text view gets no listener; taps anywhere in the row arrive with the ll_*
    // id.
    target.tvSmoking = Utils.findRequiredViewAsType(source, R.id.tv_smoking, "field 'tvSmoking'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_smoking, "field 'llSmoking' and method 'onViewClicked'");
    target.llSmoking = Utils.castView(view, R.id.ll_smoking, "field 'llSmoking'", LinearLayout.class);
    llSmokingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvDrinkWare = Utils.findRequiredViewAsType(source, R.id.tv_drink_ware, "field 'tvDrinkWare'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_drink_ware, "field 'llDrinkWare' and method 'onViewClicked'");
    target.llDrinkWare = Utils.castView(view, R.id.ll_drink_ware, "field 'llDrinkWare'", LinearLayout.class);
    llDrinkWareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvDrinking = Utils.findRequiredViewAsType(source, R.id.tv_drinking, "field 'tvDrinking'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_drinking, "field 'llDrinking' and method 'onViewClicked'");
    target.llDrinking = Utils.castView(view, R.id.ll_drinking, "field 'llDrinking'", LinearLayout.class);
    llDrinkingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvSleep = Utils.findRequiredViewAsType(source, R.id.tv_sleep, "field 'tvSleep'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_sleep, "field 'llSleep' and method 'onViewClicked'");
    target.llSleep = Utils.castView(view, R.id.ll_sleep, "field 'llSleep'", LinearLayout.class);
    llSleepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The scroll view and the SpringView are bound for the activity's own use and get no listener
    // here.
    target.llScrollview = Utils.findRequiredViewAsType(source, R.id.ll_scrollview, "field 'llScrollview'", MyScrollView.class);
    target.springMessage = Utils.findRequiredViewAsType(source, R.id.spring_message, "field 'springMessage'", SpringView.class);
    // The submit text is clickable, while its surrounding llSubmit container, bound just after, is
    // not. A tap on padding of llSubmit outside tvSubmit therefore reaches no handler from this
    // class.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llSubmit = Utils.findRequiredViewAsType(source, R.id.ll_submit, "field 'llSubmit'", LinearLayout.class);
    // These four text views share ids in the tv_*_history family with the sections above and also
    // route to onViewClicked. Together with the ll_* rows, 22 distinct ids reach that one method.
    view = Utils.findRequiredView(source, R.id.tv_illness_history, "field 'tvIllnessHistory' and method 'onViewClicked'");
    target.tvIllnessHistory = Utils.castView(view, R.id.tv_illness_history, "field 'tvIllnessHistory'", TextView.class);
    tvIllnessHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_history_of_drug_allergy, "field 'tvHistoryOfDrugAllergy' and method 'onViewClicked'");
    target.tvHistoryOfDrugAllergy = Utils.castView(view, R.id.tv_history_of_drug_allergy, "field 'tvHistoryOfDrugAllergy'", TextView.class);
    tvHistoryOfDrugAllergyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_history_of_food_allergy, "field 'tvHistoryOfFoodAllergy' and method 'onViewClicked'");
    target.tvHistoryOfFoodAllergy = Utils.castView(view, R.id.tv_history_of_food_allergy, "field 'tvHistoryOfFoodAllergy'", TextView.class);
    tvHistoryOfFoodAllergyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_family_history, "field 'tvFamilyHistory' and method 'onViewClicked'");
    target.tvFamilyHistory = Utils.castView(view, R.id.tv_family_history, "field 'tvFamilyHistory'", TextView.class);
    tvFamilyHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Must be called on the same object only once. The owner has to stop using the activity's bound
   * fields afterwards, since each of them becomes null.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before the field is cleared, so the rest of the method can still reach the
    // activity after this.target is nulled.
    HealthStateActivity target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    // Callers that may unbind on more than one path must track whether they already did.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field first means that even if a later step threw, this instance no longer
    // counts as bound.
    this.target = null;

    // Each of the 43 fields assigned in the constructor is set back to null, in the same order, so
    // the activity stops holding the view tree. A field added to the constructor must also be
    // added here, or its view stays referenced after unbind.
    target.ivBack = null;
    target.tvDepartmentBarTitle = null;
    target.rlTitleBar = null;
    target.ivNoIllnessHistory = null;
    target.llNoIllnessHistory = null;
    target.ivIllnessHistory = null;
    target.llIllnessHistory = null;
    target.flIllnessHistory = null;
    target.llIsshowIllnessHistory = null;
    target.ivNoHistoryOfDrugAllergy = null;
    target.llNoHistoryOfDrugAllergy = null;
    target.ivHistoryOfDrugAllergy = null;
    target.llHistoryOfDrugAllergy = null;
    target.flHistoryOfDrugAllergy = null;
    target.llIsshowHistoryOfDrugAllergy = null;
    target.ivNoHistoryOfFoodAllergy = null;
    target.llNoHistoryOfFoodAllergy = null;
    target.ivHistoryOfFoodAllergy = null;
    target.llHistoryOfFoodAllergy = null;
    target.flHistoryOfFoodAllergy = null;
    target.llIsshowHistoryOfFoodAllergy = null;
    target.ivNoFamilyHistory = null;
    target.llNoFamilyHistory = null;
    target.ivFamilyHistory = null;
    target.llFamilyHistory = null;
    target.flFamilyHistory = null;
    target.llIsshowFamilyHistory = null;
    target.tvSmoking = null;
    target.llSmoking = null;
    target.tvDrinkWare = null;
    target.llDrinkWare = null;
    target.tvDrinking = null;
    target.llDrinking = null;
    target.tvSleep = null;
    target.llSleep = null;
    target.llScrollview = null;
    target.springMessage = null;
    target.tvSubmit = null;
    target.llSubmit = null;
    target.tvIllnessHistory = null;
    target.tvHistoryOfDrugAllergy = null;
    target.tvHistoryOfFoodAllergy = null;
    target.tvFamilyHistory = null;

    // Removing each listener breaks the view-to-activity reference held by the anonymous listener.
    // Nulling the stored View then releases this object's own hold on the view, so neither side
    // keeps the other alive.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    llNoIllnessHistoryView.setOnClickListener(null);
    llNoIllnessHistoryView = null;
    llIllnessHistoryView.setOnClickListener(null);
    llIllnessHistoryView = null;
    llIsshowIllnessHistoryView.setOnClickListener(null);
    llIsshowIllnessHistoryView = null;
    llNoHistoryOfDrugAllergyView.setOnClickListener(null);
    llNoHistoryOfDrugAllergyView = null;
    llHistoryOfDrugAllergyView.setOnClickListener(null);
    llHistoryOfDrugAllergyView = null;
    llIsshowHistoryOfDrugAllergyView.setOnClickListener(null);
    llIsshowHistoryOfDrugAllergyView = null;
    llNoHistoryOfFoodAllergyView.setOnClickListener(null);
    llNoHistoryOfFoodAllergyView = null;
    llHistoryOfFoodAllergyView.setOnClickListener(null);
    llHistoryOfFoodAllergyView = null;
    llIsshowHistoryOfFoodAllergyView.setOnClickListener(null);
    llIsshowHistoryOfFoodAllergyView = null;
    llNoFamilyHistoryView.setOnClickListener(null);
    llNoFamilyHistoryView = null;
    llFamilyHistoryView.setOnClickListener(null);
    llFamilyHistoryView = null;
    llIsshowFamilyHistoryView.setOnClickListener(null);
    llIsshowFamilyHistoryView = null;
    llSmokingView.setOnClickListener(null);
    llSmokingView = null;
    llDrinkWareView.setOnClickListener(null);
    llDrinkWareView = null;
    llDrinkingView.setOnClickListener(null);
    llDrinkingView = null;
    llSleepView.setOnClickListener(null);
    llSleepView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
    tvIllnessHistoryView.setOnClickListener(null);
    tvIllnessHistoryView = null;
    tvHistoryOfDrugAllergyView.setOnClickListener(null);
    tvHistoryOfDrugAllergyView = null;
    tvHistoryOfFoodAllergyView.setOnClickListener(null);
    tvHistoryOfFoodAllergyView = null;
    // tvFamilyHistoryView is the last of the 22 stored views. The list here must match the fields
    // declared at the top one for one; a field left out would keep its listener attached.
    tvFamilyHistoryView.setOnClickListener(null);
    tvFamilyHistoryView = null;
  }
}
