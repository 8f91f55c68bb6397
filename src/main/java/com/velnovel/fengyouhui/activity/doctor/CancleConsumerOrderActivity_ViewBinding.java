/*
 * Binds CancleConsumerOrderActivity's views for ButterKnife. The constructor looks up each view in
 * the source view by ID, casts it to the field's type and stores it in the activity. It also hooks
 * the back and OK buttons to the activity's onViewClicked. unbind undoes this: it clears the
 * fields, removes both click listeners, and may run once only.
 */
package com.velnovel.fengyouhui.activity.doctor;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratezo.call.R;

public class CancleConsumerOrderActivity_ViewBinding implements Unbinder {
  private CancleConsumerOrderActivity target;

  /**
   * The two clickable views are kept here so unbind can remove their listeners after the
   * activity's fields are cleared.
   */
  private View ibBackView;

  private View btnOkView;

  @UiThread
  public CancleConsumerOrderActivity_ViewBinding(final CancleConsumerOrderActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the ID is missing from the layout or the view has the wrong
    // type; the text names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ib_back, "field 'ibBack' and method 'onViewClicked'");
    target.ibBack = Utils.castView(view, R.id.ib_back, "field 'ibBack'", ImageButton.class);
    ibBackView = view;
    // DebouncingOnClickListener drops further clicks that come right after one, so a quick double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_titleBar, "field 'rlTitleBar'", RelativeLayout.class);
    target.llDoctorDetailed = Utils.findRequiredViewAsType(source, R.id.ll_doctor_detailed, "field 'llDoctorDetailed'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onViewClicked'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
    btnOkView = view;
    // Same routing for OK: both buttons share onViewClicked, which tells them apart by view ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CancleConsumerOrderActivity target = this.target;
    // A second unbind finds the target cleared and throws instead of doing the work twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ibBack = null;
    target.rlTitleBar = null;
    target.llDoctorDetailed = null;
    target.btnOk = null;

    // Removing the listeners stops the views from holding a path back to the activity through
    // onViewClicked.
    ibBackView.setOnClickListener(null);
    ibBackView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}
