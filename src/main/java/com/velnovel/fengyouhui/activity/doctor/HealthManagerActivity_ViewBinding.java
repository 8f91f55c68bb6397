/*
 * Connects HealthManagerActivity's annotated view fields to views found by id under the given root
 * view, and routes clicks on iv_back and tv_submit to onViewClicked through debouncing listeners.
 * The constructor fills every field, and unbind nulls them and detaches both listeners. unbind may
 * be called only once.
 */
package com.velnovel.fengyouhui.activity.doctor;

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
import com.velnovel.fengyouhui.views.MyListView;
import com.velnovel.fengyouhui.views.refreshview.MyScrollView;

public class HealthManagerActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value marks the bindings as cleared.
   */
  private HealthManagerActivity target;

  /**
   * The two clickable views are kept so unbind can remove their listeners after the target's
   * fields are cleared.
   */
  private View ivBackView;
  private View tvSubmitView;

  @UiThread
  public HealthManagerActivity_ViewBinding(final HealthManagerActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a failed lookup reports every user
    // of this id.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // Debouncing drops a click that follows another too closely, so a double tap on back reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDepartmentBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_department_bar_title, "field 'tvDepartmentBarTitle'", TextView.class);
    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    target.lvHealthManagerList = Utils.findRequiredViewAsType(source, R.id.lv_health_manager_list, "field 'lvHealthManagerList'", MyListView.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.layoutEmptyNoticeContent = Utils.findRequiredViewAsType(source, R.id.layout_empty_notice_content, "field 'layoutEmptyNoticeContent'", LinearLayout.class);
    target.llScrollview = Utils.findRequiredViewAsType(source, R.id.ll_scrollview, "field 'llScrollview'", MyScrollView.class);
    target.springMessage = Utils.findRequiredViewAsType(source, R.id.spring_message, "field 'springMessage'", SpringView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    tvSubmitView = view;
    // Same debounced routing as iv_back, so a rapid double tap on submit does not open
    // PatientInfoActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llSubmit = Utils.findRequiredViewAsType(source, R.id.ll_submit, "field 'llSubmit'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HealthManagerActivity target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvDepartmentBarTitle = null;
    target.rlTitleBar = null;
    target.lvHealthManagerList = null;
    target.ivEmpty = null;
    target.tvEmpty = null;
    target.layoutEmptyNoticeContent = null;
    target.llScrollview = null;
    target.springMessage = null;
    target.tvSubmit = null;
    target.llSubmit = null;

    // Removing the listeners releases the anonymous classes that hold target, so the views no
    // longer reference the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
