/*
 * Looks up the views of HealthRecordNewActivity inside a root view, assigns fifteen fields on the
 * activity, and wires click listeners for the back button and the two summary rows. The three
 * clickable ids match the @OnClick list on the activity's onViewClicked, and each listener calls
 * that method with the tapped view. The binder keeps its own references to the three clickable
 * views so that unbind() can still remove their listeners after it has nulled the activity's
 * fields. The binder must be created once with the inflated root, and unbind() may run only once;
 * a second call throws.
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

import com.dratezo.call.R;
import com.liaoinstan.springview.widget.SpringView;
import com.velnovel.fengyouhui.views.MyListView;
import com.velnovel.fengyouhui.views.refreshview.MyScrollView;

/**
 * Holds the view bindings for one activity; the target reference tracks whether they are still
 * live.
 */
public class HealthRecordNewActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind(), which is how a repeated unbind is detected.
   */
  private HealthRecordNewActivity target;

  /**
   * The three View fields mirror the clickable views so their listeners can be cleared
   * independently of the activity's fields.
   */
  private View ivBackView;

  private View llBaseMessageView;

  private View llHealthStateView;

  /**
   * Any missing id or wrong view type makes the lookup throw, and the quoted description names the
   * field or method involved.
   */
  @UiThread
  public HealthRecordNewActivity_ViewBinding(final HealthRecordNewActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener drops a repeat click until it re-enables itself on a later
    // main-thread pass, so one tap on back finishes the activity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvDepartmentBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_department_bar_title, "field 'tvDepartmentBarTitle'", TextView.class);
    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.tvRealName = Utils.findRequiredViewAsType(source, R.id.tv_real_name, "field 'tvRealName'", TextView.class);
    // The base-info row is bound both as a typed LinearLayout field and as a click source, through
    // the same view instance.
    view = Utils.findRequiredView(source, R.id.ll_base_message, "field 'llBaseMessage' and method 'onViewClicked'");
    target.llBaseMessage = Utils.castView(view, R.id.ll_base_message, "field 'llBaseMessage'", LinearLayout.class);
    llBaseMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_health_state, "field 'llHealthState' and method 'onViewClicked'");
    target.llHealthState = Utils.castView(view, R.id.ll_health_state, "field 'llHealthState'", LinearLayout.class);
    llHealthStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.xlvRecommend = Utils.findRequiredViewAsType(source, R.id.xlv_recommend, "field 'xlvRecommend'", MyListView.class);
    // viewLine is declared as a plain View, so it is assigned without a typed lookup or cast.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.rlList = Utils.findRequiredViewAsType(source, R.id.rl_list, "field 'rlList'", RelativeLayout.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.llScrollview = Utils.findRequiredViewAsType(source, R.id.ll_scrollview, "field 'llScrollview'", MyScrollView.class);
    target.springMessage = Utils.findRequiredViewAsType(source, R.id.spring_message, "field 'springMessage'", SpringView.class);
  }

  /**
   * Clears the fifteen activity fields, then detaches the three listeners; throws if already
   * called.
   */
  @Override
  @CallSuper
  public void unbind() {
    HealthRecordNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first, so any later call fails at the check above instead of clearing already-null
    // fields again.
    this.target = null;

    target.ivBack = null;
    target.tvDepartmentBarTitle = null;
    target.rlTitleBar = null;
    target.tvName = null;
    target.tvSex = null;
    target.tvAge = null;
    target.tvRealName = null;
    target.llBaseMessage = null;
    target.llHealthState = null;
    target.xlvRecommend = null;
    target.viewLine = null;
    target.rlList = null;
    target.llEmpty = null;
    target.llScrollview = null;
    target.springMessage = null;

    // Relies on the binder's own references, since target.ivBack and the row fields are already
    // null at this point.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    llBaseMessageView.setOnClickListener(null);
    llBaseMessageView = null;
    llHealthStateView.setOnClickListener(null);
    llHealthStateView = null;
  }
}
