/*
 * Binds the views of a PersonalFragmentNew to that fragment's fields and sends clicks on fifteen
 * views to its single onClick method. The constructor looks up each id in the source view, casts
 * it to the field's type and stores it on target. Each clickable view is also kept in a private
 * field here, so unbind can detach its listener later. unbind nulls every target field the
 * constructor set, removes all fifteen listeners and clears target. It is meant to run once after
 * construction; a second call throws IllegalStateException.
 */
package com.velnovel.fengyouhui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.widget.MsgView;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.home.view.MeFloatView;
import com.velnovel.fengyouhui.home.view.widget.DalbevioRefreshLayout;
import com.velnovel.fengyouhui.home.view.widget.HomeNestedScrollView;
import com.youth.banner.Banner;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonalFragmentNew_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks this binding as already cleared.
   */
  private PersonalFragmentNew target;

  /**
   * Each view* field holds a view that received a click listener. unbind nulls the fragment's own
   * fields first, so these are the only references left for removing the listeners afterwards.
   */
  private View viewWaitPay;

  private View viewWaitPostGood;

  private View viewWaitGetGood;

  private View viewWaitEvaluate;

  private View viewCurrencyLayout;

  private View viewCouponLayout;

  private View viewPortrait;

  private View viewNewPeople;

  private View viewRightsLayout;

  private View viewLogin1;

  private View viewRelogin;

  private View viewKaBaoLayout;

  private View viewSetting;

  private View viewAllOrder;

  /**
   * Holds ll_personal_name, which has a click listener but no field on target, so this is its only
   * reference.
   */
  private View viewClickOnly;

  /**
   * Must run on the UI thread. Every lookup is required: the quoted text names the field and
   * method for the error raised if an id is missing from source.
   */
  @UiThread
  public PersonalFragmentNew_ViewBinding(PersonalFragmentNew target, View source) {
    this.target = target;

    // Reused for every clickable view: it keeps the raw view until castView checks its type and it
    // is stored in both target and a view* field.
    View view;
    target.statusBarView = Utils.findRequiredView(source, R.id.statusBar_view, "field 'statusBarView'");
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigationView, "field 'navigationView'", LinearLayout.class);
    // Clickable views go in two steps: findRequiredView returns a plain View, and castView then
    // checks it against the field's type, here RelativeLayout.
    view = Utils.findRequiredView(source, R.id.ll_wait_pay, "field 'll_wait_pay' and method 'onClick'");
    target.ll_wait_pay = Utils.castView(view, R.id.ll_wait_pay, "field 'll_wait_pay'", RelativeLayout.class);
    viewWaitPay = view;
    // DebouncingOnClickListener filters out rapid repeated clicks before it calls doClick. The
    // anonymous class captures target, so the view keeps the fragment reachable until unbind
    // removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener calls the same target.onClick; the fragment tells the views apart by the
        // id of v.
        target.onClick(v);
      }
    });
    // Same pattern as above, for ll_wait_post_good.
    view = Utils.findRequiredView(source, R.id.ll_wait_post_good, "field 'll_wait_post_good' and method 'onClick'");
    target.ll_wait_post_good = Utils.castView(view, R.id.ll_wait_post_good, "field 'll_wait_post_good'", RelativeLayout.class);
    viewWaitPostGood = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Same pattern, for ll_wait_get_good.
    view = Utils.findRequiredView(source, R.id.ll_wait_get_good, "field 'll_wait_get_good' and method 'onClick'");
    target.ll_wait_get_good = Utils.castView(view, R.id.ll_wait_get_good, "field 'll_wait_get_good'", RelativeLayout.class);
    viewWaitGetGood = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Same pattern, for ll_wait_evaluate.
    view = Utils.findRequiredView(source, R.id.ll_wait_evaluate, "field 'll_wait_evaluate' and method 'onClick'");
    target.ll_wait_evaluate = Utils.castView(view, R.id.ll_wait_evaluate, "field 'll_wait_evaluate'", RelativeLayout.class);
    viewWaitEvaluate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views that only need a field are looked up and cast in one findRequiredViewAsType call and
    // get no listener.
    target.personalOrder = Utils.findRequiredViewAsType(source, R.id.personal_order, "field 'personalOrder'", TextView.class);
    // The currency layout is clickable and is stored both on target and in viewCurrencyLayout.
    view = Utils.findRequiredView(source, R.id.personal_currency_layout, "field 'personalCurrencyLayout' and method 'onClick'");
    target.personalCurrencyLayout = Utils.castView(view, R.id.personal_currency_layout, "field 'personalCurrencyLayout'", RelativeLayout.class);
    viewCurrencyLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Looked up and cast to LinearLayout only; no listener is attached.
    target.getLlRelogin0 = Utils.findRequiredViewAsType(source, R.id.get_ll_relogin0, "field 'getLlRelogin0'", LinearLayout.class);
    target.personalCurrency = Utils.findRequiredViewAsType(source, R.id.personal_currency, "field 'personalCurrency'", TextView.class);
    // The coupon layout is cast to RelativeLayout and stored in viewCouponLayout along with its
    // listener.
    view = Utils.findRequiredView(source, R.id.personalCouponLayout, "field 'personalCouponLayout' and method 'onClick'");
    target.personalCouponLayout = Utils.castView(view, R.id.personalCouponLayout, "field 'personalCouponLayout'", RelativeLayout.class);
    viewCouponLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.personalCoupon = Utils.findRequiredViewAsType(source, R.id.personal_coupon, "field 'personalCoupon'", TextView.class);
    // The portrait is cast to CircleImageView, so a layout that puts another view type at
    // personal_portrait fails here.
    view = Utils.findRequiredView(source, R.id.personal_portrait, "field 'personalPortrait' and method 'onClick'");
    target.personalPortrait = Utils.castView(view, R.id.personal_portrait, "field 'personalPortrait'", CircleImageView.class);
    viewPortrait = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This block and the next four are display-only lookups with no listener.
    target.personalName = Utils.findRequiredViewAsType(source, R.id.personal_name, "field 'personalName'", TextView.class);
    target.ivPsersonRight = Utils.findRequiredViewAsType(source, R.id.iv_psersonRight, "field 'ivPsersonRight'", ImageView.class);
    target.iv_wait_pay = Utils.findRequiredViewAsType(source, R.id.iv_wait_pay, "field 'iv_wait_pay'", ImageView.class);
    target.iv_wait_post_good = Utils.findRequiredViewAsType(source, R.id.iv_wait_post_good, "field 'iv_wait_post_good'", ImageView.class);
    target.iv_wait_get_good = Utils.findRequiredViewAsType(source, R.id.iv_wait_get_good, "field 'iv_wait_get_good'", ImageView.class);
    // The id iv_new_people is cast to ImageView and stored in the field llNewPeople.
    view = Utils.findRequiredView(source, R.id.iv_new_people, "field 'llNewPeople' and method 'onClick'");
    target.llNewPeople = Utils.castView(view, R.id.iv_new_people, "field 'llNewPeople'", ImageView.class);
    viewNewPeople = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // From here through llTools, these are lookups only; personalScrollview and mRefreshLayout are
    // cast to this app's own widget classes.
    target.iv_wait_get_evaluate = Utils.findRequiredViewAsType(source, R.id.iv_wait_get_evaluate, "field 'iv_wait_get_evaluate'", ImageView.class);
    target.personalScrollview = Utils.findRequiredViewAsType(source, R.id.personal_scrollview, "field 'personalScrollview'", HomeNestedScrollView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", DalbevioRefreshLayout.class);
    target.rvPersonalTools = Utils.findRequiredViewAsType(source, R.id.rv_personal_tools, "field 'rvPersonalTools'", RecyclerView.class);
    target.llTools = Utils.findRequiredViewAsType(source, R.id.ll_tools, "field 'llTools'", LinearLayout.class);
    target.personalRights = Utils.findRequiredViewAsType(source, R.id.personal_rights, "field 'personalRights'", TextView.class);
    // The rights layout is cast to LinearLayout, unlike the RelativeLayout order entries above.
    view = Utils.findRequiredView(source, R.id.personal_rightsLayout, "field 'personalRightsLayout' and method 'onClick'");
    target.personalRightsLayout = Utils.castView(view, R.id.personal_rightsLayout, "field 'personalRightsLayout'", LinearLayout.class);
    viewRightsLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The id tv_login goes to tvLogin1 with a listener. The separate id login is bound later to
    // mTvLogin without one.
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin1' and method 'onClick'");
    target.tvLogin1 = Utils.castView(view, R.id.tv_login, "field 'tvLogin1'", TextView.class);
    viewLogin1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // ll_relogin is clickable, while get_ll_relogin0 above is bound without a listener.
    view = Utils.findRequiredView(source, R.id.ll_relogin, "field 'llRelogin' and method 'onClick'");
    target.llRelogin = Utils.castView(view, R.id.ll_relogin, "field 'llRelogin'", LinearLayout.class);
    viewRelogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The card-pack layout gets a listener; its text view personalKaBao follows as a plain lookup.
    view = Utils.findRequiredView(source, R.id.personal_kaBaoLayout, "field 'personalKaBaoLayout' and method 'onClick'");
    target.personalKaBaoLayout = Utils.castView(view, R.id.personal_kaBaoLayout, "field 'personalKaBaoLayout'", LinearLayout.class);
    viewKaBaoLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.personalKaBao = Utils.findRequiredViewAsType(source, R.id.personal_kaBao, "field 'personalKaBao'", TextView.class);
    target.mTvLogin = Utils.findRequiredViewAsType(source, R.id.login, "field 'mTvLogin'", TextView.class);
    target.mTvTools = Utils.findRequiredViewAsType(source, R.id.tv_tools, "field 'mTvTools'", TextView.class);
    target.llBg = Utils.findRequiredViewAsType(source, R.id.ll_bg, "field 'llBg'", LinearLayout.class);
    // The settings icon is cast to ImageView and kept in viewSetting.
    view = Utils.findRequiredView(source, R.id.iv_setting, "field 'ivSetting' and method 'onClick'");
    target.ivSetting = Utils.castView(view, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
    viewSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These four are lookups with no listener.
    target.tvTitleMe = Utils.findRequiredViewAsType(source, R.id.tv_title_me, "field 'tvTitleMe'", TextView.class);
    target.rvPersonalMedicalService = Utils.findRequiredViewAsType(source, R.id.rv_personal_medical_service, "field 'rvPersonalMedicalService'", RecyclerView.class);
    target.tvMedicalService = Utils.findRequiredViewAsType(source, R.id.tv_medical_service, "field 'tvMedicalService'", TextView.class);
    target.llMedicalService = Utils.findRequiredViewAsType(source, R.id.ll_medical_service, "field 'llMedicalService'", LinearLayout.class);
    // meFloatView is cast to this app's MeFloatView class.
    target.meFloatView = Utils.findRequiredViewAsType(source, R.id.home_personal_meFloatView, "field 'meFloatView'", MeFloatView.class);
    // The id ll_all_oder is cast to RelativeLayout and stored in llAllOder, with its view kept in
    // viewAllOrder.
    view = Utils.findRequiredView(source, R.id.ll_all_oder, "field 'llAllOder' and method 'onClick'");
    target.llAllOder = Utils.castView(view, R.id.ll_all_oder, "field 'llAllOder'", RelativeLayout.class);
    viewAllOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These four fields are cast to MsgView rather than TextView.
    target.tvWaitNumber = Utils.findRequiredViewAsType(source, R.id.tv_wait_number, "field 'tvWaitNumber'", MsgView.class);
    target.tvEvaluateNumber = Utils.findRequiredViewAsType(source, R.id.tv_evaluate_number, "field 'tvEvaluateNumber'", MsgView.class);
    target.tvPostNumber = Utils.findRequiredViewAsType(source, R.id.tv_post_number, "field 'tvPostNumber'", MsgView.class);
    target.tvGetNumber = Utils.findRequiredViewAsType(source, R.id.tv_get_number, "field 'tvGetNumber'", MsgView.class);
    // Two separate Banner views are bound, one from banner_view and one from
    // home_logistics_banner.
    target.mBannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'mBannerView'", Banner.class);
    target.mLogisticsBanner = Utils.findRequiredViewAsType(source, R.id.home_logistics_banner, "field 'mLogisticsBanner'", Banner.class);
    target.ivPersonalCurrencyLabel = Utils.findRequiredViewAsType(source, R.id.iv_personal_currency_label, "field 'ivPersonalCurrencyLabel'", ImageView.class);
    // Click-only binding: the view is never cast or stored on target, only kept in viewClickOnly.
    view = Utils.findRequiredView(source, R.id.ll_personal_name, "method 'onClick'");
    viewClickOnly = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy keeps the fragment reachable for the clearing below after this.target has been
    // set to null.
    PersonalFragmentNew target = this.target;
    // A null target means unbind has already run, so a second call fails here instead of reaching
    // the listener removal.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other step, so even if a later line throws, the binding already counts as
    // unbound.
    this.target = null;

    // Nulls the same 47 fields the constructor assigned, in the same order.
    target.statusBarView = null;
    target.navigationView = null;
    target.ll_wait_pay = null;
    target.ll_wait_post_good = null;
    target.ll_wait_get_good = null;
    target.ll_wait_evaluate = null;
    target.personalOrder = null;
    target.personalCurrencyLayout = null;
    target.getLlRelogin0 = null;
    target.personalCurrency = null;
    target.personalCouponLayout = null;
    target.personalCoupon = null;
    target.personalPortrait = null;
    target.personalName = null;
    target.ivPsersonRight = null;
    target.iv_wait_pay = null;
    target.iv_wait_post_good = null;
    target.iv_wait_get_good = null;
    target.llNewPeople = null;
    target.iv_wait_get_evaluate = null;
    target.personalScrollview = null;
    target.mRefreshLayout = null;
    target.rvPersonalTools = null;
    target.llTools = null;
    target.personalRights = null;
    target.personalRightsLayout = null;
    target.tvLogin1 = null;
    target.llRelogin = null;
    target.personalKaBaoLayout = null;
    target.personalKaBao = null;
    target.mTvLogin = null;
    target.mTvTools = null;
    target.llBg = null;
    target.ivSetting = null;
    target.tvTitleMe = null;
    target.rvPersonalMedicalService = null;
    target.tvMedicalService = null;
    target.llMedicalService = null;
    target.meFloatView = null;
    target.llAllOder = null;
    target.tvWaitNumber = null;
    target.tvEvaluateNumber = null;
    target.tvPostNumber = null;
    target.tvGetNumber = null;
    target.mBannerView = null;
    target.mLogisticsBanner = null;
    target.ivPersonalCurrencyLabel = null;

    // Removing each listener drops the anonymous class that holds target, and stops clicks from
    // reaching onClick after unbind.
    viewWaitPay.setOnClickListener(null);
    viewWaitPay = null;
    viewWaitPostGood.setOnClickListener(null);
    viewWaitPostGood = null;
    viewWaitGetGood.setOnClickListener(null);
    viewWaitGetGood = null;
    viewWaitEvaluate.setOnClickListener(null);
    viewWaitEvaluate = null;
    viewCurrencyLayout.setOnClickListener(null);
    viewCurrencyLayout = null;
    viewCouponLayout.setOnClickListener(null);
    viewCouponLayout = null;
    viewPortrait.setOnClickListener(null);
    viewPortrait = null;
    viewNewPeople.setOnClickListener(null);
    viewNewPeople = null;
    viewRightsLayout.setOnClickListener(null);
    viewRightsLayout = null;
    viewLogin1.setOnClickListener(null);
    viewLogin1 = null;
    viewRelogin.setOnClickListener(null);
    viewRelogin = null;
    viewKaBaoLayout.setOnClickListener(null);
    viewKaBaoLayout = null;
    viewSetting.setOnClickListener(null);
    viewSetting = null;
    viewAllOrder.setOnClickListener(null);
    viewAllOrder = null;
    // ll_personal_name's listener is removed last; it never had a target field to clear.
    viewClickOnly.setOnClickListener(null);
    viewClickOnly = null;
  }
}
