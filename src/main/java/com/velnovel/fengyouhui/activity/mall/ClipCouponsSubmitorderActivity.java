/*
 * Shows a list of coupons passed in by the caller with a use-coupon toggle, and hands the chosen
 * coupon back when the screen closes. initCoupons reads the list and the initial flag, restores
 * any entry already flagged "yes" as the selection, and builds the adapter over that same list.
 * Item taps and toggle taps both rewrite the selFlag values on the shared coupon objects, record
 * the chosen use id and offset price, and post a CouponSelectEvent on the default EventBus. The
 * adapter draws each row's selected icon from selFlag together with isCouponChecked. The cancel
 * button and the back key both return the current selection through setResult and finish.
 */
package com.velnovel.fengyouhui.activity.mall;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.verificationsdk.R;
import com.dratezo.model_network.http.NetworkClient;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.activity.model.CouponSelectEvent;
import com.velnovel.fengyouhui.activity.order.bean.CouponInfoBean;
import com.velnovel.fengyouhui.base.BaseActivity;
import com.velnovel.fengyouhui.views.refreshview.ExtraListView;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ClipCouponsSubmitorderActivity extends BaseActivity {

    @BindView(R.id.cancel)
    ImageView mCancel;
    @BindView(R.id.coupon_list)
    ExtraListView couponList;

    /**
     * Whether a coupon is applied: it starts from the "coupon_flag" extra, is forced true when any
     * incoming coupon is flagged "yes", and drives both the toggle icon and the row icons.
     */
    private boolean isCouponChecked;
    /**
     * Returned to the caller as coupons_size; it stays 0 when the list is absent or empty.
     */
    private int couponsSize;
    private String useId;
    /**
     * Discount of the chosen coupon, parsed from its offset price; it stays 0.0 until a coupon is
     * chosen.
     */
    private double offsetPrice = 0.0;
    /**
     * Result of clone() on the chosen list entry, sent in each CouponSelectEvent; if clone throws,
     * the earlier value is kept.
     */
    private CouponInfoBean selectedCoupon;
    private CouponAdapter couponAdapter;
    private ArrayList<CouponInfoBean> coupons;
    @BindView(R.id.useCoupon)
    TextView useCoupon;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.activity_clip_coupons_submitorder);
        ButterKnife.bind(this);
        hideTopBar();
        initCoupons();
    }

    private void initCoupons() {
        // When the extra is absent this is null, and no toggle icon, adapter or item listener is
        // set up.
        coupons = getIntent().getParcelableArrayListExtra("ClipCoupons");
        isCouponChecked = getIntent().getBooleanExtra("coupon_flag", false);
        if (coupons != null) {
            Drawable drawable = null;
            if (isCouponChecked) {
                drawable = getResources().getDrawable(R.drawable.clip_use_coupon_checked);
            } else {
                drawable = getResources().getDrawable(R.drawable.clip_use_coupon_unchecked);
            }
            // Compound drawables are drawn with their own bounds, so the bounds are set to the
            // drawable's minimum size before attaching.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            useCoupon.setCompoundDrawables(null, null, drawable, null);
            if (coupons != null && coupons.size() > 0) {
                Log.d("---", "优惠券" + coupons.toString());
                couponsSize = coupons.size();
                // Each entry flagged "yes" overwrites the selection, so the last flagged entry
                // wins; with flags yes, no, yes the third coupon ends up selected.
                for (CouponInfoBean info : coupons) {
                    if ("yes".equals(info.getSelFlag())) {
                        isCouponChecked = true;
                        if (isCouponChecked) {
                            drawable = getResources().getDrawable(R.drawable.clip_use_coupon_checked);
                        } else {
                            drawable = getResources().getDrawable(R.drawable.clip_use_coupon_unchecked);
                        }
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        useCoupon.setCompoundDrawables(null, null, drawable, null);
                        try {
                            selectedCoupon = (CouponInfoBean) info.clone();
                        } catch (CloneNotSupportedException e) {
                            e.printStackTrace();
                        }
                        useId = info.getUse_id();
                        // A null or non-numeric offset price makes parseDouble throw here.
                        offsetPrice = Double.parseDouble(info.getOffset_price());
                    }
                }
                // The adapter wraps this same list, so later selFlag changes show after
                // notifyDataSetChanged.
                couponAdapter = new CouponAdapter(this, R.layout.item_clip_coupon_submitorder, coupons);
                couponList.setAdapter(couponAdapter);
                couponAdapter.notifyDataSetChanged();
            }

            couponList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Clears every flag first, so exactly one entry is "yes" after the tap.
                    for (CouponInfoBean info : coupons) {
                        info.setSelFlag("no");
                    }
                    try {
                        selectedCoupon = (CouponInfoBean) coupons.get(position).clone();
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                    coupons.get(position).setSelFlag("yes");
                    useId = coupons.get(position).getUse_id();
                    offsetPrice = Double.parseDouble(coupons.get(position).getOffset_price());
                    // Tapping an item while the toggle is off turns it on; an item tap never turns
                    // it off.
                    if (!isCouponChecked) {
                        isCouponChecked = !isCouponChecked;
                        Drawable drawable = null;
                        if (isCouponChecked) {
                            drawable = getResources().getDrawable(R.drawable.clip_use_coupon_checked);
                        } else {
                            drawable = getResources().getDrawable(R.drawable.clip_use_coupon_unchecked);
                        }
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        useCoupon.setCompoundDrawables(null, null, drawable, null);
                    }
                    couponAdapter.notifyDataSetChanged();
                    // The event code is 0 when a coupon is applied and 1 otherwise; after the
                    // block above the toggle is on, so item taps post 0.
                    EventBus.getDefault().post(new CouponSelectEvent(isCouponChecked ? 0 : 1, selectedCoupon));
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                }
            });

        }

    }

    @OnClick({R.id.cancel, R.id.useCoupon})
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                returnResult();
                break;
            case R.id.useCoupon:
                Drawable drawable = null;
                // Each tap on the toggle flips it.
                isCouponChecked = !isCouponChecked;
                if (isCouponChecked) {
                    drawable = getResources().getDrawable(R.drawable.clip_use_coupon_checked);
                } else {
                    drawable = getResources().getDrawable(R.drawable.clip_use_coupon_unchecked);
                }
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                useCoupon.setCompoundDrawables(null, null, drawable, null);
                // Turning off clears every flag but leaves useId, offsetPrice and selectedCoupon
                // as they were; only the returned coupon_flag marks the coupon as unused.
                if (!isCouponChecked) {
                    for (CouponInfoBean couponInfoBean : coupons) {
                        couponInfoBean.setSelFlag("no");
                    }
                } else if (!coupons.isEmpty()) {
                    for (CouponInfoBean couponInfoBean : coupons) {
                        couponInfoBean.setSelFlag("no");
                    }
                    try {
                        selectedCoupon = (CouponInfoBean) coupons.get(0).clone();
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                    coupons.get(0).setSelFlag("yes");
                    useId = coupons.get(0).getUse_id();
                    offsetPrice = Double.parseDouble(coupons.get(0).getOffset_price());
                    couponAdapter.notifyDataSetChanged();
                }
                // The adapter is only built when the list arrived non-empty, so this refresh is
                // guarded for the other cases.
                if (couponAdapter != null) {
                    couponAdapter.notifyDataSetChanged();
                }
                EventBus.getDefault().post(new CouponSelectEvent(isCouponChecked ? 0 : 1, selectedCoupon));
                break;
        }
        // The click is reported to the analytics SDK for both buttons.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    /**
     * Renders each row from the shared coupon list, reading the activity's isCouponChecked for the
     * selection icon.
     */
    private class CouponAdapter extends CommonAdapter<CouponInfoBean> {

        public CouponAdapter(Context context, int layoutId, ArrayList<CouponInfoBean> couponInfos) {
            super(context, layoutId, couponInfos);
        }

        @Override
        protected void convert(ViewHolder holder, CouponInfoBean item, int position) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            TextView tv_price = (TextView) holder.getView(R.id.clip_coupon_price);
            TextView tv_orderprice = (TextView) holder.getView(R.id.clip_coupon_order_price);
            TextView tv_freetext = (TextView) holder.getView(R.id.clip_coupon_free_text);
            TextView tv_name = (TextView) holder.getView(com.dratezo.call.R.id.tv_title);
            TextView tv_time = (TextView) holder.getView(R.id.clip_coupon_time);
            LinearLayout coupon_layout = (LinearLayout) holder.getView(R.id.ll_no_md);
            ImageView select_icon = (ImageView) holder.getView(R.id.clip_coupon_select_icon);
            // Free coupons show the free text in place of the price and threshold block.
            if (item.getIs_free() == 1) {
                tv_freetext.setVisibility(View.VISIBLE);
                coupon_layout.setVisibility(View.GONE);
            } else {
                tv_freetext.setVisibility(View.GONE);
                coupon_layout.setVisibility(View.VISIBLE);
            }
            tv_price.setText(item.getOffset_price() + "");

            // An empty or zero order price means no minimum spend: "0.00" parses to 0 and shows
            // the any-amount text, while "99" shows the minimum-spend text with 99.
            if (!TextUtils.isEmpty(item.getOrder_price()) && Double.parseDouble(item.getOrder_price()) != 0) {
                tv_orderprice.setText("满" + item.getOrder_price() + "可用");
            } else {
                tv_orderprice.setText("任意金额");
            }
            tv_name.setText(item.getCoupon_name() + "");
            if (!TextUtils.isEmpty(item.getStart_time()) && !TextUtils.isEmpty(item.getStop_time())) {
                // Start and stop times are read as seconds and multiplied by 1000 for
                // milliseconds; the dashes of the formatted dates then become dots. When either
                // time is empty, the time text is not set.
                String start_time = sdf.format(Long.parseLong(item.getStart_time()) * 1000);
                String end_time = sdf.format(Long.parseLong(item.getStop_time()) * 1000);
                String text = (start_time + "至" + end_time).replace("-", ".");
                tv_time.setText(text);
            }

            // The selected icon needs both the toggle on and the entry flagged, so turning the
            // toggle off shows every row unselected.
            if (isCouponChecked && TextUtils.equals(item.getSelFlag(), "yes")) {
                select_icon.setBackgroundResource(R.drawable.clip_coupon_selected);
            } else {
                select_icon.setBackgroundResource(R.drawable.clip_coupon_unselected);
            }

        }
    }

    /**
     * Packs the current selection into result extras under result code 5116 and closes the screen;
     * the values are whatever the last tap left, even when the toggle is off.
     */
    private void returnResult() {
        Intent data = new Intent();
        data.setPackage(this.getPackageName());
        Bundle bundle = new Bundle();
        bundle.putString("use_id", useId);
        bundle.putDouble("offset_price", offsetPrice);
        bundle.putInt("coupons_size", couponsSize);
        bundle.putBoolean("coupon_flag", isCouponChecked);
        data.putExtras(bundle);
        setResult(5116, data);
        ClipCouponsSubmitorderActivity.this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Asks NetworkClient to cancel the requests tied to this activity once it is destroyed.
        NetworkClient.getInstance().cancelRequests(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back returns the selection the same way cancel does, and returning false skips
                // the default back handling because returnResult already finishes the activity.
                returnResult();
                return false;
            default:
                break;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject sensorsData = new JSONObject();
        sensorsData.put("$screen_name", "使用优惠券");//当前页面标题
        sensorsData.put("preseat1", "健康购");
        sensorsData.put("preseat2", "优惠券");
        sensorsData.put("belongTo", "健康购");
        return sensorsData;
    }
}
