/*
 * Binds views from a given root view into the fields of an ExpertMedicalOfficerActivity and sends
 * its back icon's clicks to the activity's onClick. The constructor looks up each required view by
 * id and assigns it to the matching field. unbind later nulls those same fields and detaches the
 * click listener, and it may run only once per binding.
 */
package com.velnovel.fengyouhui.activity.doctor;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.views.ExpertOfficerFilterView;
import com.velnovel.fengyouhui.views.NoContentRecyclerView;
import com.velnovel.fengyouhui.views.ScrollViewPager;
import com.velnovel.fengyouhui.views.refreshview.MyScrollView;
import com.youth.banner.Banner;

public class ExpertMedicalOfficerActivity_ViewBinding implements Unbinder {
  private ExpertMedicalOfficerActivity target;

  /**
   * Kept apart from target.ivBack so that unbind can still detach the listener after the
   * activity's field has been cleared.
   */
  private View ivBackClickView;

  /**
   * Must run on the UI thread with a source view whose hierarchy contains every id below. Each
   * Utils lookup fails with an exception naming the field when an id is absent or the view has the
   * wrong type.
   */
  @UiThread
  public ExpertMedicalOfficerActivity_ViewBinding(final ExpertMedicalOfficerActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackClickView = view;
    // The debouncing listener forwards a click to target.onClick, so rapid repeated taps on the
    // back icon are collapsed rather than each one reaching the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    target.channelTabs = Utils.findRequiredViewAsType(source, R.id.channelTabs, "field 'channelTabs'", SlidingTabLayout.class);
    target.channelsViewpager = Utils.findRequiredViewAsType(source, R.id.channels_viewpager, "field 'channelsViewpager'", ScrollViewPager.class);
    target.rvDocter = Utils.findRequiredViewAsType(source, R.id.rv_docter, "field 'rvDocter'", NoContentRecyclerView.class);
    target.rvWaterfall = Utils.findRequiredViewAsType(source, R.id.rv_item_waterfall, "field 'rvWaterfall'", NoContentRecyclerView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.bannerBottomBgView = Utils.findRequiredView(source, R.id.banner_bottom_bg_view, "field 'bannerBottomBgView'");
    target.slItem0 = Utils.findRequiredViewAsType(source, R.id.sl_item_0, "field 'slItem0'", MyScrollView.class);
    target.filterView = Utils.findRequiredViewAsType(source, R.id.filter_view, "field 'filterView'", ExpertOfficerFilterView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.ll_no_content, "field 'emptyView'", LinearLayout.class);
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.constraintLayout, "field 'constraintLayout'", ConstraintLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", CollapsingToolbarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpertMedicalOfficerActivity target = this.target;
    // A second unbind throws here, because the first call sets this.target to null before it
    // clears the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.rlTitleBar = null;
    target.channelTabs = null;
    target.channelsViewpager = null;
    target.rvDocter = null;
    target.rvWaterfall = null;
    target.banner = null;
    target.bannerBottomBgView = null;
    target.slItem0 = null;
    target.filterView = null;
    target.emptyView = null;
    target.constraintLayout = null;
    target.appBarLayout = null;
    target.toolbarLayout = null;

    // Removing the listener drops the anonymous listener's captured reference to the activity; the
    // view reference itself is released after that.
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
  }
}
