/*
 * Looks up the views of HealthBaseMessageActivity inside a root view, stores each one in the
 * activity's field of the matching type, and attaches click listeners to five of them. The
 * constructor does all of the binding in one pass, and each of the five listeners forwards to the
 * activity's single onViewClicked(View) handler. The binder keeps its own references to those five
 * clickable views so that unbind() can detach their listeners after the activity's fields have
 * been cleared. The intended order is to construct the binder once with a laid-out root and call
 * unbind() once; a second unbind() throws.
 */
package com.velnovel.fengyouhui.activity.medicalrecord;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratezo.call.R;
import com.liaoinstan.springview.widget.SpringView;
import com.velnovel.fengyouhui.views.ClearEditText;
import com.velnovel.fengyouhui.views.refreshview.MyScrollView;

/**
 * Holds the binding for one activity instance; the target reference doubles as the bound/unbound
 * flag.
 */
public class HealthBaseMessageActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind(), so a null here means the bindings are already
   * cleared.
   */
  private HealthBaseMessageActivity target;

  /**
   * Private copy of the back button, kept separately from target.ivBack so the listener can still
   * be removed after the target's fields are nulled.
   */
  private View ivBackView;

  private View llChooseAddressView;

  private View llChooseMarriageView;

  private View llChooseBirthView;

  private View tvSubmitView;

  /**
   * Every lookup is required: if an id is missing from the layout, or a view has the wrong type,
   * ButterKnife throws an IllegalStateException whose message uses the quoted field and method
   * description.
   */
  @UiThread
  public HealthBaseMessageActivity_ViewBinding(final HealthBaseMessageActivity target,
      View source) {
    this.target = target;

    // Reused for each view that needs both a typed field and a listener; the untyped view is kept
    // so the listener goes on the same object that was cast.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // A DebouncingOnClickListener ignores further clicks until it re-enables itself on a later
    // main-thread pass, so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The same handler serves every bound click, so onViewClicked must tell the sources apart
        // by the view's id.
        target.onViewClicked(v);
      }
    });
    target.tvDepartmentBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_department_bar_title, "field 'tvDepartmentBarTitle'", TextView.class);
    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    // The ID card and phone fields are bound as ClearEditText, while the name field is bound as a
    // plain EditText; the cast fails if the layout uses a different class.
    target.etIdCard = Utils.findRequiredViewAsType(source, R.id.et_id_card, "field 'etIdCard'", ClearEditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", ClearEditText.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_choose_address, "field 'llChooseAddress' and method 'onViewClicked'");
    target.llChooseAddress = Utils.castView(view, R.id.ll_choose_address, "field 'llChooseAddress'", LinearLayout.class);
    llChooseAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvMarriage = Utils.findRequiredViewAsType(source, R.id.tv_marriage, "field 'tvMarriage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_choose_marriage, "field 'llChooseMarriage' and method 'onViewClicked'");
    target.llChooseMarriage = Utils.castView(view, R.id.ll_choose_marriage, "field 'llChooseMarriage'", LinearLayout.class);
    llChooseMarriageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvBirth = Utils.findRequiredViewAsType(source, R.id.tv_birth, "field 'tvBirth'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_choose_birth, "field 'llChooseBirth' and method 'onViewClicked'");
    target.llChooseBirth = Utils.castView(view, R.id.ll_choose_birth, "field 'llChooseBirth'", LinearLayout.class);
    llChooseBirthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etHeight = Utils.findRequiredViewAsType(source, R.id.et_height, "field 'etHeight'", EditText.class);
    // The height and weight rows are bound as fields only and get no listener, unlike the address,
    // marriage and birth rows.
    target.llChooseHeight = Utils.findRequiredViewAsType(source, R.id.ll_choose_height, "field 'llChooseHeight'", LinearLayout.class);
    target.etWeight = Utils.findRequiredViewAsType(source, R.id.et_weight, "field 'etWeight'", EditText.class);
    target.llChooseWeight = Utils.findRequiredViewAsType(source, R.id.ll_choose_weight, "field 'llChooseWeight'", LinearLayout.class);
    target.llScrollview = Utils.findRequiredViewAsType(source, R.id.ll_scrollview, "field 'llScrollview'", MyScrollView.class);
    target.springMessage = Utils.findRequiredViewAsType(source, R.id.spring_message, "field 'springMessage'", SpringView.class);
    // The submit text gets the fifth and last listener; its click arrives in the same
    // onViewClicked as the back button.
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
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvIdCard = Utils.findRequiredViewAsType(source, R.id.tv_id_card, "field 'tvIdCard'", TextView.class);
    target.tvLine = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'tvLine'", TextView.class);
  }

  /**
   * Releases every view reference and listener; calling it a second time throws instead of failing
   * silently.
   */
  @Override
  @CallSuper
  public void unbind() {
    HealthBaseMessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are touched, so a nested or repeated call hits the exception above
    // rather than running a partial second teardown.
    this.target = null;

    // Nulling each field drops the activity's references to its views, so code that runs after
    // unbind sees null instead of a detached view.
    target.ivBack = null;
    target.tvDepartmentBarTitle = null;
    target.rlTitleBar = null;
    target.etName = null;
    target.etIdCard = null;
    target.etPhone = null;
    target.tvAddress = null;
    target.ivPic = null;
    target.llChooseAddress = null;
    target.tvMarriage = null;
    target.llChooseMarriage = null;
    target.tvBirth = null;
    target.llChooseBirth = null;
    target.etHeight = null;
    target.llChooseHeight = null;
    target.etWeight = null;
    target.llChooseWeight = null;
    target.llScrollview = null;
    target.springMessage = null;
    target.tvSubmit = null;
    target.llSubmit = null;
    target.tvName = null;
    target.tvIdCard = null;
    target.tvLine = null;

    // Uses the binder's own references because the target's fields were nulled above; removing the
    // listeners drops the anonymous classes that hold the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    llChooseAddressView.setOnClickListener(null);
    llChooseAddressView = null;
    llChooseMarriageView.setOnClickListener(null);
    llChooseMarriageView = null;
    llChooseBirthView.setOnClickListener(null);
    llChooseBirthView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
