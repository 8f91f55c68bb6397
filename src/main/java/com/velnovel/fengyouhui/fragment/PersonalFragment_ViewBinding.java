/*
 * Connects PersonalFragment to its inflated personal page. The constructor looks up each view by
 * id, casts it to its field's type and stores it on the fragment. Twenty-one of those fields, plus
 * one view with no field, also get a listener that logs the click with the analytics helper and
 * then hands it to the fragment's onClick. Six views are bound as fields only. The constructor has
 * to run after the layout is inflated and before the fragment reads any of these fields, and
 * unbind later sets all twenty-seven fields back to null.
 */
package com.velnovel.fengyouhui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.R;

/**
 * Binds each view field of PersonalFragment and sends its clicks to the fragment's single onClick.
 * unbind clears the fields again.
 */
public class PersonalFragment_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can reach the same fragment. The listeners do not read this field; they capture
   * the final constructor parameter of the same name.
   */
  private PersonalFragment target;

    /**
     * findRequiredView throws if an id is absent from the layout, and its description names the
     * field and method for that error. Every id listed here must therefore exist in the inflated
     * view.
     */
    public PersonalFragment_ViewBinding(final PersonalFragment target, View source) {
    this.target = target;
        // This variable is reused for every clickable lookup, so each cast and setOnClickListener
        // must come right after its own findRequiredView, before view is reassigned to the next
        // id.
        View view;
        // Each clickable view follows the same order: store the field, then attach a listener that
        // forwards to target.onClick. The listener holds the fragment for as long as the view
        // keeps that listener.
        view = Utils.findRequiredView(source, R.id.personal_set, "field 'personalSet' and method 'onClick'");
        // A cast to the wrong widget type throws ClassCastException here, at bind time, so each
        // field type must match the view class used in the layout.
        target.personalSet = (ImageView) view;
        // A new anonymous listener is made for each view, and all of them make the same two calls,
        // so a change to what a click does belongs in the fragment's onClick, not here.
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // The click is recorded for analytics before it is forwarded. The
                        // fragment's onClick then decides what happens based on the view id.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        // onClick receives the clicked view itself, so one fragment method can
                        // tell all twenty-two sources apart by their ids. A new clickable view
                        // needs its id handled there as well as a listener here.
                        target.onClick(v);
                    }
                });
        // query is bound as a field only, with no click listener, because it is not in the
        // fragment's click list.
        target.query = (TextView) Utils.findRequiredView(source, R.id.query, "field 'query'");
        // The header container takes clicks as a whole, so a tap inside it that no child consumes
        // reaches onClick with this layout's id.
        view = Utils.findRequiredView(source, R.id.head_home_layout, "field 'headHomeLayout' and method 'onClick'");
        target.headHomeLayout = (LinearLayout) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        target.onClick(v);
                    }
                });
        view = Utils.findRequiredView(source, R.id.personal_cash_layout, "field 'personalCashLayout' and method 'onClick'");
        // The cash, currency and coupon layouts are clickable, but personalCash, personalCurrency
        // and personalCoupon, bound further down, are not, so clicks for those entries reach
        // onClick with the layout ids.
        target.personalCashLayout = (LinearLayout) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        target.onClick(v);
                    }
                });
        view = Utils.findRequiredView(source, R.id.personal_currency_layout, "field 'personalCurrencyLayout' and method 'onClick'");
        target.personalCurrencyLayout = (LinearLayout) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        target.onClick(v);
                    }
                });
        view = Utils.findRequiredView(source, R.id.personal_coupon_layout, "field 'personalCouponLayout' and method 'onClick'");
        target.personalCouponLayout = (LinearLayout) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        target.onClick(v);
                    }
                });
        view = Utils.findRequiredView(source, R.id.personal_portrait, "field 'personalPortrait' and method 'onClick'");
        // Portrait and name are separate ids with separate listeners; if both should lead to the
        // same place, onClick has to list both ids.
        target.personalPortrait = (ImageView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        target.onClick(v);
                    }
                });
        view = Utils.findRequiredView(source, R.id.personal_name, "field 'personalName' and method 'onClick'");
        target.personalName = (TextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        target.onClick(v);
                    }
                });
        view = Utils.findRequiredView(source, R.id.personal_concern, "field 'personalConcern' and method 'onClick'");
        // personalConcern takes clicks, but personalConcernTips, bound later, has no listener, so
        // onClick never sees the tips view's id.
        target.personalConcern = (TextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        target.onClick(v);
                    }
                });
        view = Utils.findRequiredView(source, R.id.personal_message, "field 'personalMessage' and method 'onClick'");
        target.personalMessage = (ImageView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        target.onClick(v);
                    }
                });
        view = Utils.findRequiredView(source, R.id.personal_layout_bg, "field 'personalLayoutBg' and method 'onClick'");
        // personalLayoutBg is cast to RelativeLayout, unlike the LinearLayout containers above, so
        // its field type has to change if the layout uses another container for this id.
        target.personalLayoutBg = (RelativeLayout) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        target.onClick(v);
                    }
                });
        view = Utils.findRequiredView(source, R.id.personal_order, "field 'personalOrder' and method 'onClick'");
        target.personalOrder = (TextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        target.onClick(v);
                    }
                });
        view = Utils.findRequiredView(source, R.id.personal_consult, "field 'personalConsult' and method 'onClick'");
        target.personalConsult = (TextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        target.onClick(v);
                    }
                });
        view = Utils.findRequiredView(source, R.id.personal_doctor, "field 'personalDoctor' and method 'onClick'");
        target.personalDoctor = (TextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        target.onClick(v);
                    }
                });
        view = Utils.findRequiredView(source, R.id.personal_fans, "field 'personalFans' and method 'onClick'");
        // personalFans, personalCode and personalCustomer are all cast to TextView; a layout that
        // uses another widget for any of them fails at this point.
        target.personalFans = (TextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        target.onClick(v);
                    }
                });
        view = Utils.findRequiredView(source, R.id.personal_code, "field 'personalCode' and method 'onClick'");
        target.personalCode = (TextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        target.onClick(v);
                    }
                });
        view = Utils.findRequiredView(source, R.id.personal_customer, "field 'personalCustomer' and method 'onClick'");
        target.personalCustomer = (TextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        target.onClick(v);
                    }
                });
        // These four text views are display-only. The fragment shows, hides and fills them, but
        // they never call onClick.
        target.personalCash = (TextView) Utils.findRequiredView(source, R.id.personal_cash, "field 'personalCash'");
        target.personalCoupon = (TextView) Utils.findRequiredView(source, R.id.personal_coupon, "field 'personalCoupon'");
        target.personalCurrency = (TextView) Utils.findRequiredView(source, R.id.personal_currency, "field 'personalCurrency'");
        target.personalConcernTips = (TextView) Utils.findRequiredView(source, R.id.personal_concern_tips, "field 'personalConcernTips'");
        // The lookups do not depend on each other, so their order here only decides which missing
        // id is reported first.
        view = Utils.findRequiredView(source, R.id.personal_recommend, "field 'personalRecommend' and method 'onClick'");
        target.personalRecommend = (TextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        // Tracking comes before forwarding, so the click is recorded even if
                        // target.onClick throws.
                        target.onClick(v);
                    }
                });
        // The status bar is kept as a plain View because only its background colour is set.
        target.statusBar = Utils.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
        // The description carries the field's own snake_case name, so a missing health_record id
        // is reported under that exact name.
        view = Utils.findRequiredView(source, R.id.health_record, "field 'health_record' and method 'onClick'");
        target.health_record = (TextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        target.onClick(v);
                    }
                });
        view = Utils.findRequiredView(source, R.id.live_video, "field 'live_video' and method 'onClick'");
        target.live_video = (TextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        target.onClick(v);
                    }
                });
        // The field name and the id differ here (mTvPresentActive for tv_present_active), so
        // renaming the id in the layout means changing the R.id reference, not the field.
        view = Utils.findRequiredView(source, R.id.tv_present_active, "field 'mTvPresentActive' and method 'onClick'");
        target.mTvPresentActive = (TextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        target.onClick(v);
                    }
                });
        // This layout both takes clicks and has its visibility switched by the health insurance
        // visibility response.
        view = Utils.findRequiredView(source, R.id.ll_health_insurance, "field 'mLlHealthInsurance' and method 'onClick'");
        target.mLlHealthInsurance = (LinearLayout) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        // While the insurance response keeps this layout hidden, it receives no
                        // touches, so the entry cannot be clicked in that state.
                        target.onClick(v);
                    }
                });
        // The collection entry gets a listener but no field, so unbind has nothing to clear for it.
        view = Utils.findRequiredView(source, R.id.personal_collection, "method 'onClick'");
        // Its description lists only the method, so a missing personal_collection id is reported
        // without a field name.
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        target.onClick(v);
                    }
                });
    }

    /**
     * Only the fields are nulled here; the listeners stay on the views. Any fragment code that
     * runs after onDestroyView has to null-check these fields.
     */
    @Override
  public void unbind() {
        // The binding's own target is not cleared, so unbind can run again and simply sets the
        // same fields to null a second time.
        target.personalSet = null;
        target.query = null;
        target.headHomeLayout = null;
        target.personalCashLayout = null;
        target.personalCurrencyLayout = null;
        target.personalCouponLayout = null;
        target.personalPortrait = null;
        target.personalName = null;
        target.personalConcern = null;
        target.personalMessage = null;
        target.personalLayoutBg = null;
        target.personalOrder = null;
        target.personalConsult = null;
        target.personalDoctor = null;
        target.personalFans = null;
        target.personalCode = null;
        target.personalCustomer = null;
        // The four display-only text views are cleared the same way as the clickable ones.
        target.personalCash = null;
        target.personalCoupon = null;
        target.personalCurrency = null;
        target.personalConcernTips = null;
        target.personalRecommend = null;
        // statusBar is cleared too, even though it was stored as a plain View with no cast.
        target.statusBar = null;
        target.health_record = null;
        target.live_video = null;
        target.mTvPresentActive = null;
        // This is the last field the constructor stores. A field added there needs its null added
        // here as well, or the fragment keeps a view from the discarded layout.
        target.mLlHealthInsurance = null;
    }
}
