/*
 * Shows coupon groups for a mall goods page: each outer row sets the group title and fills a
 * nested, non-scrolling vertical list with MyCouponAdapter rows for that group's coupons. Each
 * coupon row formats its discount price, threshold text, name and validity, and wires a claim
 * button. A tap on that button is passed to the listener set through setClickListener, but only
 * for share coupons. It then calls receiveCoupon, which posts the coupon id. On an "ok" status,
 * receiveCoupon flags the coupon bean as claimed and rebinds the outer adapter, so each nested
 * list is rebuilt from the updated beans.
 */
package com.velnovel.fengyouhui.adapter.mall;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SpanUtils;
import com.dratezo.model_network.http.NetworkClient;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.adapter.base.BaseAdapter2;
import com.velnovel.fengyouhui.adapter.base.BaseViewHolder2;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.bean.mallbean.GoodsReceiveCouponBean;
import com.velnovel.fengyouhui.bean.mallbean.MallFailBean;
import com.velnovel.fengyouhui.utils.ResultCallback;

import java.text.NumberFormat;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class CouponAdapter extends BaseAdapter2<GoodsReceiveCouponBean.CouponInfosBean> {

    /**
     * Used only to build the LinearLayoutManager for each nested list.
     */
    private Context context;

    /**
     * Receives claim-button taps only for coupons whose is_share_coupon is 1; while it is null,
     * such taps go straight to receiveCoupon.
     */
    private View.OnClickListener clickListener;

    public CouponAdapter(Context context, int layDataId, List<GoodsReceiveCouponBean.CouponInfosBean> data) {
        super(layDataId, data);
        this.context = context;
    }

    /**
     * Sends coupon_id to the receive endpoint, tagged with this adapter. The bean changes in place
     * only when the response parses and its status is exactly "ok". Any other status or a null
     * body leaves the bean untouched and the button visible, so the user can tap again.
     */
    private void receiveCoupon(GoodsReceiveCouponBean.CouponInfosBean.MyCouponBean couponInfo) {
        NetworkClient.getInstance().url(ApiUrls.RECEIVE_COUPON)
                .addParam("coupon_id", couponInfo.getCoupon_id())
                .tag(this).build().execute(new ResultCallback<MallFailBean>() {
                    @Override
                    public void onResponse(boolean isSuccess, MallFailBean mallFailBean, Request request, @Nullable Response response) {
                        if (mallFailBean != null && "ok".equals(mallFailBean.getStatus())) {
                            // With is_get_coupon at 1 the claim button is hidden on the next bind,
                            // and is_received shows the got badge. notifyDataSetChanged on the
                            // outer adapter makes bindCouponGroup create fresh MyCouponAdapter
                            // instances that read these flags.
                            couponInfo.setIs_get_coupon(1);
                            couponInfo.setIs_received(true);
                            notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * myCoupons is handed to the nested adapter as its data, so claim updates made on those same
     * beans show after a rebind.
     */
    private void bindCouponGroup(BaseViewHolder2 holder, GoodsReceiveCouponBean.CouponInfosBean couponInfo) {
        TextView couponName = (TextView) holder.getView(R.id.tv_title);
        RecyclerView rvCoupon = (RecyclerView) holder.getView(R.id.rv_buy_coupon);
        String name = couponInfo.getName();
        final List<GoodsReceiveCouponBean.CouponInfosBean.MyCouponBean> myCoupons = couponInfo.getMy_coupon();
        couponName.setText(name);
        // The nested manager reports that it cannot scroll vertically, so the inner list does not
        // scroll by itself and vertical scrolling is left to the outer list.
        rvCoupon.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // A new nested adapter is created on every bind, including the rebind after each
        // successful claim.
        rvCoupon.setAdapter(new MyCouponAdapter(R.layout.mall_layout_buy_coupon, myCoupons));
    }

    @Override
    protected void bindItem(BaseViewHolder2 holder, int position) {
        bindCouponGroup(holder, getData(position));
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Binds one group's coupons; as an inner class it reaches the outer clickListener and
     * receiveCoupon.
     */
    class MyCouponAdapter extends BaseAdapter2<GoodsReceiveCouponBean.CouponInfosBean.MyCouponBean> {


        public MyCouponAdapter(int layoutId, List<GoodsReceiveCouponBean.CouponInfosBean.MyCouponBean> data) {
            super(layoutId, data);

        }

        @Override
        protected void bindItem(BaseViewHolder2 holder, int position) {
            TextView couponPrice = (TextView) holder.getView(R.id.coupon_price);
            TextView couponAmount = (TextView) holder.getView(R.id.coupon_amount);
            TextView couponTitle = (TextView) holder.getView(R.id.coupon_title);
            TextView validityDay = (TextView) holder.getView(R.id.validity_day);
            TextView rightText = (TextView) holder.getView(R.id.tv_right_text);
            ImageView ivGot = (ImageView) holder.getView(R.id.iv_got);
            View vTop = holder.getView(R.id.v_top);
            View vDivider = holder.getView(R.id.v_divider);
            final GoodsReceiveCouponBean.CouponInfosBean.MyCouponBean data = getData(position);
            String offsetPrice = data.getOffset_price();
            String orderPriceText = data.getOrder_price_text1();
            String couponTitleText = data.getCoupon_name();
            String validityDayText = data.getExpiry_day();
            final int isShareCoupon = data.getIs_share_coupon();
            int isGetCoupon = data.getIs_get_coupon();
            int couponType = data.getCoupon_type();
            boolean isReceived = data.isIs_received();
            // The top spacer is hidden on the first coupon and the divider on the last, so a group
            // with a single coupon shows neither.
            vTop.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            vDivider.setVisibility(position == getItemCount()-1 ? View.GONE : View.VISIBLE);

            SpanUtils offsetPriceSpanBuilder = new SpanUtils();
            NumberFormat formatter = NumberFormat.getInstance();
            formatter.setGroupingUsed(false);
            // offset_price must parse as a double, or parseDouble throws. The default-locale
            // formatter without grouping drops trailing zeros and keeps at most three fraction
            // digits. So "9.90" becomes "9.9" and splits into "9" and "9", while "10.00" becomes
            // "10" and gives one part.
            String offPrice = formatter.format(Double.parseDouble(offsetPrice));
            String[] priceList = offPrice.split("\\.");
            // With a fraction part, the yuan sign is drawn at 14sp, the integer part bold at the
            // view's own size, and the dot and fraction bold at 19sp. Without one, only the sign
            // and the bold integer are built.
            if (priceList.length >= 2){
                offsetPriceSpanBuilder.append("¥").setFontSize(14, true)
                        .append(priceList[0]).setBold()
                        .append("." + priceList[1]).setFontSize(19, true).setBold();
            }else {
                offsetPriceSpanBuilder.append("¥").setFontSize(14, true)
                        .append(priceList[0]).setBold();
            }

            couponPrice.setText(offsetPriceSpanBuilder.create());

            couponAmount.setText(orderPriceText);
            couponTitle.setText(couponTitleText);
            validityDay.setText("有效期：" + validityDayText + "天");

            // The button text follows the share flag, and the button is hidden once is_get_coupon
            // is 1. The threshold text shows only for coupon_type 0, and the got badge only when
            // is_received is true.
            rightText.setText(isShareCoupon == 1 ? "分享领取" : "立即领取");
            rightText.setVisibility(isGetCoupon == 1 ? View.GONE : View.VISIBLE);
            couponAmount.setVisibility(couponType == 0 ? View.VISIBLE : View.GONE);
            ivGot.setVisibility(isReceived ? View.VISIBLE : View.GONE);

            rightText.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // For a share coupon the tap first goes to the outer listener when one is set;
                    // receiveCoupon runs on every tap either way.
                    if (isShareCoupon == 1 && clickListener != null) {
                        clickListener.onClick(v);
                    }
                    receiveCoupon(data);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }
}
