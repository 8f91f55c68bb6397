/*
 * Connects HealthAdvistoryDetailActivity's annotated fields to views in an inflated layout and
 * later disconnects them. The constructor looks up each required id in source, casts it to the
 * field's type, and routes clicks on iv_back to onViewClicked. unbind nulls every bound field and
 * removes the click listener. Views must already be inflated when it is constructed, and unbind
 * may run only once.
 */
package com.velnovel.fengyouhui.activity.medicalrecord;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratezo.call.R;
import com.liaoinstan.springview.widget.SpringView;
import com.velnovel.fengyouhui.views.MyListView;
import com.velnovel.fengyouhui.views.refreshview.MyScrollView;

public class HealthAdvistoryDetailActivity_ViewBinding implements Unbinder {
  private HealthAdvistoryDetailActivity target;

  /**
   * The back view is kept here so unbind can remove its listener after target.ivBack has been
   * nulled.
   */
  private View ivBackView;

  @UiThread
  public HealthAdvistoryDetailActivity_ViewBinding(final HealthAdvistoryDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // The description string names both the field and the method, so a missing id yields an error
    // naming both.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener ignores rapid repeat taps, so finish is not triggered over and over.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.tvDepartmentBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_department_bar_title, "field 'tvDepartmentBarTitle'", TextView.class);
    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    target.mlvList = Utils.findRequiredViewAsType(source, R.id.mlv_list, "field 'mlvList'", MyListView.class);
    target.llScrollview = Utils.findRequiredViewAsType(source, R.id.ll_scrollview, "field 'llScrollview'", MyScrollView.class);
    target.springMessage = Utils.findRequiredViewAsType(source, R.id.spring_message, "field 'springMessage'", SpringView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HealthAdvistoryDetailActivity target = this.target;
    // A second unbind fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvDepartmentBarTitle = null;
    target.rlTitleBar = null;
    target.mlvList = null;
    target.llScrollview = null;
    target.springMessage = null;

    // Removing the listener drops the view's reference to the activity, which the anonymous
    // listener holds through target.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
