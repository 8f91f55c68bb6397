/*
 * Lets the user pick one coupon from a list passed in the starting Intent, or switch coupon use
 * off, and sends the choice back to the caller. initCoupons reads the "ClipCoupons" list, which
 * can be chosen from, the "ClipCoupons2" list, which is only displayed, and the on/off flag, then
 * binds each list to its adapter. The choice lives in each CouponBean's isChoice flag inside the
 * shared coupons list. The row tap, the check area and the toggle all change those flags and then
 * refresh the adapter, which redraws from them. Confirm, cancel, the toolbar back button and the
 * back key all end in returnResult, which reads the chosen coupon and finishes with result code
 * 33.
 */
package com.velnovel.fengyouhui.activity.doctor;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratezo.call.R;
import com.dratezo.model_network.http.NetworkClient;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.bean.coupon.CouponBean;
import com.velnovel.fengyouhui.utils.NumberFormatUtils;
import com.velnovel.fengyouhui.views.refreshview.ExtraListView;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ClipCoupons Activity
 * 使用优惠劵
 */
public class ClipCouponsNewActivity extends BaseActivity implements View.OnClickListener {
    /**
     * List of coupons that can be chosen. It can hold header views, so row positions are shifted
     * before they index coupons.
     */
    private ExtraListView couponListView;
    /**
     * Second list, bound to extraCoupons. No click handling is set on its rows here.
     */
    private ExtraListView selectedListView;
    /**
     * Switch that turns coupon use on and off. Its right-hand icon follows couponFlag.
     */
    private TextView toggleView;
    private TextView confirmView;

    /**
     * Created only when coupons has entries, so it can be null. returnResult and the toggle check
     * for that.
     */
    private CouponAdapter couponAdapter;
    private SelectedCouponAdapter selectedAdapter;

    /**
     * Coupons as received from the Intent, shared by the row listener, the toggle and
     * CouponAdapter. The isChoice flag on each bean is the only record of what is picked.
     */
    private ArrayList<CouponBean> coupons;

    /**
     * True means coupon use is switched off: taps change nothing, check marks are drawn unchecked
     * and returnResult sends useCouponFlag as false.
     */
    private boolean couponFlag = false;

    //表示单个展示的优惠卷数据集
    private ArrayList<CouponBean> extraCoupons = new ArrayList<>();

    /**
     * Sent back to the caller. Each keeps its earlier value when no coupon is chosen or coupons
     * are switched off.
     */
    private String couponId = "";
    private String couponNo = "";
    private double offsetPrice = 0;

    /**
     * Size of coupons when it has entries, otherwise left at 0. It is reported back as
     * coupons_size.
     */
    private int couponCount;


    /**
     * Must run after onCreate has looked up the views, because it writes to toggleView and both
     * lists. The whole body is inside a catch-all, so an extra that is not an ArrayList, or any
     * other exception, stops setup at that point without a message. The toggle icon, adapters and
     * row listener are set only when the "ClipCoupons" extra is present.
     */
    private void initCoupons() {
        try {
            coupons = (ArrayList<CouponBean>) getIntent().getSerializableExtra("ClipCoupons");

            // Copied into extraCoupons, so that field keeps its own list even when this extra is
            // absent.
            ArrayList<CouponBean> extraCoupons2 = (ArrayList<CouponBean>) getIntent().getSerializableExtra("ClipCoupons2");
            if (extraCoupons2 != null && extraCoupons2.size() > 0) {
                extraCoupons.addAll(extraCoupons2);
            }


            // Defaults to false, meaning coupons are switched on, when the caller does not pass
            // it.
            couponFlag = getIntent().getBooleanExtra("coupon_flag", false);
            if (coupons != null) {
                Drawable drawable;
                if (couponFlag) {
                    drawable = getResources().getDrawable(R.drawable.spread_angle_up);
                } else {
                    drawable = getResources().getDrawable(R.drawable.nursing_angle_uncheck);
                }
                // setCompoundDrawables draws nothing without bounds, so the bounds are set to the
                // drawable's own minimum size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                toggleView.setCompoundDrawables(null, null, drawable, null);

                if (coupons != null && coupons.size() > 0) {
                    couponCount = coupons.size();
                    couponAdapter = new CouponAdapter(this, R.layout.item_coupon_bind, coupons);
                    couponListView.setAdapter(couponAdapter);
                    couponAdapter.notifyDataSetChanged();
                }
                if (extraCoupons != null && extraCoupons.size() > 0) {
                    selectedAdapter = new SelectedCouponAdapter(this, R.layout.item_selected_coupon, extraCoupons);
                    selectedListView.setAdapter(selectedAdapter);
                    selectedAdapter.notifyDataSetChanged();
                }

                // A row tap flips that coupon and, like the check area, clears the other choices
                // and does nothing while coupons are switched off, so at most one stays chosen.
                couponListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        if (coupons != null && !couponFlag) {
                            // position counts the list's header row, so the coupon sits that many
                            // places earlier.
                            CouponBean couponBean = coupons.get(position - couponListView.getHeaderViewsCount());
                            // The new state is read before the loop clears every flag. Tapping the
                            // chosen coupon therefore unselects it, and tapping another one leaves
                            // only that one chosen.
                            boolean choice = !couponBean.isIsChoice();
                            for (CouponBean other : coupons) {
                                if (other != null) {
                                    other.setIsChoice(false);
                                }
                            }
                            couponBean.setIsChoice(choice);
                        }
                        // Also runs while coupons are off, where it only redraws rows that did not
                        // change.
                        couponAdapter.notifyDataSetChanged();

                        SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
                    }
                });


            }
        } catch (Exception ex) {
        }
    }

    //返回优惠卷
    private void returnResult() {
        Intent data = new Intent();
        Bundle bundle = new Bundle();

        // With coupons on, the chosen coupon's id and number replace couponId and couponNo, turned
        // into strings by concatenation. With nothing chosen, the earlier values are sent.
        if (!couponFlag && couponAdapter != null) {
            CouponBean couponBean = couponAdapter.getSelectedCoupon();
            if (couponBean != null) {
                couponId = couponBean.getCouponId() + "";
                couponNo = couponBean.getCouponNo() + "";
            }
        }

        bundle.putString("couponId", couponId);
        bundle.putString("couponNo", couponNo);
        bundle.putDouble("offset_price", offsetPrice);
        bundle.putInt("coupons_size", couponCount);
        // Inverted, so the caller receives true when coupons are in use.
        bundle.putBoolean("useCouponFlag", !couponFlag);
        data.putExtras(bundle);
        // Result code 33 is what the caller receives on every way out of this screen, since each
        // one ends here.
        setResult(33, data);

        finish();
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        // Screen name and placement properties that the analytics tracking attaches to this page.
        JSONObject pro = new JSONObject();
        pro.put("$screen_name", "使用优惠券");
        pro.put("preseat1", "健康购");
        pro.put("preseat2", "优惠券");
        pro.put("belongTo", "健康购");
        return pro;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // White status bar with dark icons, the toolbar kept below it, and the layout adjusting
        // for the soft keyboard.
        mImmersionBar.statusBarColor(R.color.white)
                .titleBar(R.id.toolbar)
                .keyboardEnable(true)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        // Confirm and cancel both send the current choice back; cancel does not discard it.
        if (id == R.id.tv_confirm) {
            returnResult();
        } else if (id == com.alibaba.verificationsdk.R.id.cancel) {
            returnResult();
        } else if (id == R.id.tv_toggle) {
            // The toggle is disabled for 500 ms, so rapid repeated taps cannot flip couponFlag
            // several times at once.
            toggleView.setEnabled(false);
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    toggleView.setEnabled(true);
                }
            }, 500);

            Drawable drawable;
            // Assignment inside the condition: couponFlag is flipped first and the branch follows
            // the new value, matching the icon choice made in initCoupons.
            if (couponFlag = !couponFlag) {
                drawable = getResources().getDrawable(R.drawable.spread_angle_up);
            } else {
                drawable = getResources().getDrawable(R.drawable.nursing_angle_uncheck);
            }
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            toggleView.setCompoundDrawables(null, null, drawable, null);

            // Every choice is cleared on both switches, so turning coupons back on starts with
            // nothing chosen.
            if (coupons != null && coupons.size() > 0) {
                for (int i = 0; i < coupons.size(); i++) {
                    CouponBean couponBean = coupons.get(i);
                    if (couponBean != null && couponBean.isIsChoice()) {
                        couponBean.setIsChoice(false);
                        coupons.set(i, couponBean);
                    }
                }
            }
            if (couponAdapter != null) {
                couponAdapter.notifyDataSetChanged();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.activity_clip_coupons_new);
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }

        setTitleName("优惠券");

        couponListView = findViewById(R.id.coupon_list_view);
        selectedListView = findViewById(R.id.selected_list_view);
        toggleView = findViewById(R.id.tv_toggle);
        confirmView = findViewById(R.id.tv_confirm);


        toggleView.setOnClickListener(this);
        confirmView.setOnClickListener(this);

        setOther(true);

        // Runs after the views are found and the click listeners are set, since it uses those
        // views.
        initCoupons();

        //左边backbutton监听
        getIbLeft().setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                //左边的backbutton点击事件
                returnResult();

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The toolbar back button sends the current choice back, the same as confirm.
        getIbLeft().setVisibility(View.VISIBLE);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancels network requests registered under this activity's tag.
        NetworkClient.getInstance().cancelTag(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sends the current choice the same way confirm does. Returning false reports the key
        // as not handled, while finish() in returnResult already closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            returnResult();
            return false;
        } else
            return super.onKeyDown(keyCode, event);
    }

    //表示单张已经选择展示的优惠卷适配器
    private class SelectedCouponAdapter extends CommonAdapter<CouponBean> {
        /**
         * Draws extraCoupons for display only: rows get no listeners, and the check mark shows
         * each isChoice flag as received, since nothing in this class changes those flags.
         */
        public SelectedCouponAdapter(Context context, int layoutId, ArrayList<CouponBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, CouponBean couponBean, int position) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

            //优惠券左边部分
            TextView couponAmountView = (TextView) holder.getView(R.id.tv_amount);
            TextView symbolView = (TextView) holder.getView(R.id.tv_symbol);
            TextView describeView = (TextView) holder.getView(R.id.tv_describe);

            //优惠券右边部分
            TextView titleView = (TextView) holder.getView(R.id.tv_title);
            TextView validityView = (TextView) holder.getView(R.id.tv_validity);
            TextView scopeView = (TextView) holder.getView(R.id.tv_scope);

            LinearLayout rightLayout = (LinearLayout) holder.getView(R.id.right_layout);
            ImageView checkView = (ImageView) holder.getView(R.id.iv_check);
            LinearLayout checkLayout = (LinearLayout) holder.getView(R.id.check_layout);

            TextView discountTextView = (TextView) holder.getView(R.id.tv_discount_text);
            TextView unitView = (TextView) holder.getView(R.id.tv_unit);

            // Concatenating with "" turns a null name into the text "null" instead of throwing.
            titleView.setText(couponBean.getCouponName() + "");

            String rangeOfApplication = couponBean.getRangeOfApplication();//适用范围
            if (!TextUtils.isEmpty(rangeOfApplication)) {
                scopeView.setText(rangeOfApplication);
            } else {
                scopeView.setText("");
            }

            // Types 1 and 3 show a whole amount with the unit label, and type 2 shows a discount
            // rate. Any other type leaves the amount and labels as the reused row last had them.
            // The int cast truncates, so 19.9 shows as 19.
            int couponType = couponBean.getCouponType();
            double discountPrecent = couponBean.getDiscountPrecent();
            if (couponType == 1) {
                couponAmountView.setText(((int) couponBean.getCouponAmount()) + "");

                unitView.setVisibility(View.VISIBLE);
                discountTextView.setVisibility(View.GONE);
            } else if (couponType == 2) {
                // The rate is scaled by 10 before formatting, so 0.8 becomes 8.
                couponAmountView.setText(NumberFormatUtils.formatPrice(discountPrecent * 10));

                unitView.setVisibility(View.GONE);
                discountTextView.setVisibility(View.VISIBLE);
            } else if (couponType == 3) {
                couponAmountView.setText(((int) couponBean.getCouponAmount()) + "");
                unitView.setVisibility(View.VISIBLE);
                discountTextView.setVisibility(View.GONE);
            }

            String effectBeginTime = couponBean.getEffectBeginTime();
            String effectEndTime = couponBean.getEffectEndTime();

            // Keeps the first ten characters. A non-empty value shorter than ten throws
            // StringIndexOutOfBoundsException, and a null value prints as "null" in the range
            // text.
            if (!TextUtils.isEmpty(effectBeginTime) && effectBeginTime.length() > 0) {
                effectBeginTime = effectBeginTime.substring(0, 10);
            }

            if (!TextUtils.isEmpty(effectEndTime) && effectEndTime.length() > 0) {
                effectEndTime = effectEndTime.substring(0, 10);
            }

            validityView.setText(effectBeginTime + " - " + effectEndTime);

            // The mark is drawn checked only while coupons are switched on.
            if (!couponFlag && couponBean.isIsChoice()) {
                checkView.setBackgroundResource(R.drawable.nursing_angle_checked);
            } else {
                checkView.setBackgroundResource(R.drawable.selected_frame_uncheck);
            }
        }
    }


    //此为可用优惠卷ListView适配器类
    private class CouponAdapter extends CommonAdapter<CouponBean> {
        /**
         * Built over the activity's coupons list. Its check listener and getSelectedCoupon read
         * and change that list directly.
         */
        public CouponAdapter(Context context, int layoutId, ArrayList<CouponBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, CouponBean couponBean, int position) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

            //--------------------------优惠券左边部分---------------------------//
            TextView couponAmountView = (TextView) holder.getView(R.id.tv_amount);
            TextView symbolView = (TextView) holder.getView(R.id.tv_symbol);
            TextView describeView = (TextView) holder.getView(R.id.tv_describe);
            TextView tvUnit = (TextView) holder.getView(R.id.tv_discount_text);
            TextView tvDisUnit = (TextView) holder.getView(R.id.tv_unit);

            //--------------------------优惠券右边部分---------------------------//
            TextView titleView = (TextView) holder.getView(R.id.tv_title);
            TextView validityView = (TextView) holder.getView(R.id.tv_validity);
            TextView scopeView = (TextView) holder.getView(R.id.tv_scope);

            LinearLayout rightLayout = (LinearLayout) holder.getView(R.id.right_layout);
            ImageView checkView = (ImageView) holder.getView(R.id.iv_check);
            LinearLayout checkLayout = (LinearLayout) holder.getView(R.id.check_layout);

            titleView.setText(couponBean.getCouponName() + "");

            String rangeOfApplication = couponBean.getRangeOfApplication();//适用范围
            if (!TextUtils.isEmpty(rangeOfApplication)) {
                scopeView.setText(rangeOfApplication);
            } else {
                scopeView.setText("");
            }

            int couponType = couponBean.getCouponType();
            double discountPrecent = couponBean.getDiscountPrecent();
            // Same type rules as the other adapter. Note the names: tvDisUnit holds the tv_unit
            // view and tvUnit holds tv_discount_text.
            if (couponType == 1) {
                couponAmountView.setText(((int) couponBean.getCouponAmount()) + "");

                tvDisUnit.setVisibility(View.VISIBLE);
                tvUnit.setVisibility(View.GONE);
            } else if (couponType == 2) {
                couponAmountView.setText(NumberFormatUtils.formatPrice(discountPrecent * 10));

                tvDisUnit.setVisibility(View.GONE);
                tvUnit.setVisibility(View.VISIBLE);
            } else if (couponType == 3) {
                couponAmountView.setText(((int) couponBean.getCouponAmount()) + "");
                tvDisUnit.setVisibility(View.VISIBLE);
                tvUnit.setVisibility(View.GONE);
            }

            String effectBeginTime = couponBean.getEffectBeginTime();
            String effectEndTime = couponBean.getEffectEndTime();

            // Same ten-character cut as above, with the same exception for shorter values.
            if (!TextUtils.isEmpty(effectBeginTime) && effectBeginTime.length() > 0) {
                effectBeginTime = effectBeginTime.substring(0, 10);
            }

            if (!TextUtils.isEmpty(effectEndTime) && effectEndTime.length() > 0) {
                effectEndTime = effectEndTime.substring(0, 10);
            }

            validityView.setText(effectBeginTime + " - " + effectEndTime);

            if (!couponFlag && couponBean.isIsChoice()) {
                checkView.setBackgroundResource(R.drawable.nursing_angle_checked);
            } else {
                checkView.setBackgroundResource(R.drawable.selected_frame_uncheck);
            }

            // A new listener is set on each bind and captures this row's position and bean, so a
            // reused view always acts on the row it currently shows.
            checkLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (!couponFlag) {
                        // Ends as the last chosen index, or -1 when nothing is chosen.
                        int checkPosition = -1;
                        if (coupons != null && coupons.size() > 0) {
                            for (int i = 0; i < coupons.size(); i++) {
                                CouponBean couponBeanTemp = coupons.get(i);
                                if (couponBeanTemp != null && couponBeanTemp.isIsChoice()) {
                                    checkPosition = i;
                                }
                            }
                        }

                        // Three cases. If another coupon is chosen, the choice moves here; if this
                        // one is chosen, it is unselected; if none is chosen, this one is
                        // selected. For example, with index 2 chosen, tapping index 0 clears 2 and
                        // sets 0.
                        if (checkPosition > -1 && checkPosition != position) {
                            CouponBean couponBean1 = coupons.get(checkPosition);
                            couponBean1.setIsChoice(false);
                            couponBean.setIsChoice(true);
                            coupons.set(position, couponBean);
                            coupons.set(checkPosition, couponBean1);
                        } else if (checkPosition > -1 && checkPosition == position) {
                            CouponBean couponBean1 = coupons.get(position);
                            if (couponBean1.isIsChoice()) {
                                couponBean1.setIsChoice(false);
                            } else {
                                couponBean1.setIsChoice(true);
                            }
                            coupons.set(position, couponBean1);
                        } else {
                            coupons.get(position).setIsChoice(true);
                        }
                        // Refreshes the whole list, so both the old row and the new row redraw.
                        notifyDataSetChanged();
                    }

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }

            });
        }

        /**
         * Returns the first non-null coupon whose flag is set. It returns null when none is set or
         * the list is empty.
         */
        public CouponBean getSelectedCoupon() {
            if (coupons != null && coupons.size() > 0) {
                for (int i = 0; i < coupons.size(); i++) {
                    CouponBean couponBean = coupons.get(i);
                    if (couponBean != null && couponBean.isIsChoice()) {
                        return couponBean;
                    }
                }
            }
            return null;
        }
    }
}
