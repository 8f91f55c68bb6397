/*
 * Binds views from a source view into the fields of a SortSearchActivity and later clears them.
 * The constructor looks up each id and casts the view to the field's type. unbind sets each of
 * those fields back to null, so the activity no longer holds the views. Calls pair up: one
 * construction, then at most one unbind.
 */
package com.velnovel.fengyouhui.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratezo.call.R;
import com.google.android.material.tabs.TabLayout;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.velnovel.fengyouhui.views.ClearEditText;
import com.velnovel.fengyouhui.views.ConsultFilterTabView;

public class SortSearchActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means unbind has already run.
   */
  private SortSearchActivity target;

  /**
   * Each lookup is required: a missing id, or a view of another type, makes butterknife throw an
   * exception naming the field in the description string. viewFilter is stored as a plain View, so
   * no type check applies to it. Runs on the UI thread, as the annotation requires.
   */
  @UiThread
  public SortSearchActivity_ViewBinding(SortSearchActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", ClearEditText.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.ll_title_bar, "field 'rlTitleBar'", LinearLayout.class);
    target.tabFilter1 = Utils.findRequiredViewAsType(source, R.id.tab_filter1, "field 'tabFilter1'", ConsultFilterTabView.class);
    target.tabFilter2 = Utils.findRequiredViewAsType(source, R.id.tab_filter2, "field 'tabFilter2'", ConsultFilterTabView.class);
    target.tabFilter3 = Utils.findRequiredViewAsType(source, R.id.tab_filter3, "field 'tabFilter3'", ConsultFilterTabView.class);
    target.tabFilter4 = Utils.findRequiredViewAsType(source, R.id.tab_filter4, "field 'tabFilter4'", ConsultFilterTabView.class);
    target.llFilter = Utils.findRequiredViewAsType(source, R.id.ll_filter, "field 'llFilter'", LinearLayout.class);
    target.viewFilter = Utils.findRequiredView(source, R.id.view_filter, "field 'viewFilter'");
    target.tlContent = Utils.findRequiredViewAsType(source, R.id.tl_content, "field 'tlContent'", TabLayout.class);
    target.llContentHead = Utils.findRequiredViewAsType(source, R.id.ll_content_head, "field 'llContentHead'", LinearLayout.class);
    target.viewSearchResultEmpty = Utils.findRequiredViewAsType(source, R.id.view_search_result_empty, "field 'viewSearchResultEmpty'", TextView.class);
    target.tvIllNameNoResult = Utils.findRequiredViewAsType(source, R.id.tv_ill_name_no_result, "field 'tvIllNameNoResult'", TextView.class);
    target.viewSearchIllResultEmpty = Utils.findRequiredViewAsType(source, R.id.view_search_ill_result_empty, "field 'viewSearchIllResultEmpty'", LinearLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", XRecyclerView.class);
    target.rvCommonIllness = Utils.findRequiredViewAsType(source, R.id.rv_common_illness, "field 'rvCommonIllness'", RecyclerView.class);
    target.llCommonIllness = Utils.findRequiredViewAsType(source, R.id.ll_common_illness, "field 'llCommonIllness'", LinearLayout.class);
    target.rlDoctor = Utils.findRequiredViewAsType(source, R.id.rl_doctor, "field 'rlDoctor'", RelativeLayout.class);
  }

  /**
   * The stored target is cleared first, so a second call hits the null check and throws rather
   * than clearing again. The fields set to null match those bound in the constructor. Subclasses
   * overriding this must call the super method.
   */
  @Override
  @CallSuper
  public void unbind() {
    SortSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.etSearch = null;
    target.tvCancel = null;
    target.rlTitleBar = null;
    target.tabFilter1 = null;
    target.tabFilter2 = null;
    target.tabFilter3 = null;
    target.tabFilter4 = null;
    target.llFilter = null;
    target.viewFilter = null;
    target.tlContent = null;
    target.llContentHead = null;
    target.viewSearchResultEmpty = null;
    target.tvIllNameNoResult = null;
    target.viewSearchIllResultEmpty = null;
    target.rv = null;
    target.rvCommonIllness = null;
    target.llCommonIllness = null;
    target.rlDoctor = null;
  }
}
