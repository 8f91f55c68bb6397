/*
 * Fills the coupon list of GetShopcarCouponDialog, one row per MyCouponBean, with price, type,
 * name, validity and either a claim button or a claimed icon. A plain coupon's button calls
 * receiveCoupon directly. A share coupon's button asks the dialog to share and stores that
 * coupon's id and position, and retryReceiveCoupon later claims the stored coupon. A successful
 * claim sets is_get_coupon to 1 and redraws, so the row switches from button to icon.
 */
package com.velnovel.fengyouhui.adapter3;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.dratezo.model_network.http.NetworkClient;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.bean.homebean.CouponShopcarListBean;
import com.velnovel.fengyouhui.bean.mallbean.OrderPaySuccessBean;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.views.dialog.GetShopcarCouponDialog;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 优惠券布局适配器
 */
public class CouponAdapter extends BaseAdapter {
    private Context context;
    /**
     * Compared with 2 in getView, where that value hides the claimed icon.
     */
    private int type;
    private List<CouponShopcarListBean.CouponInfosBean.MyCouponBean> coupons = new ArrayList<>();
    private GetShopcarCouponDialog dialog;
    private int selectedPosition = 0;
    private String selectedCouponId;


    public CouponAdapter(Context context, List<CouponShopcarListBean.CouponInfosBean.MyCouponBean> couponList, int type, CouponShopcarListBean.ShareInfoBean shareInfo, GetShopcarCouponDialog dialog) {
        this.context = context;
        coupons = couponList;
        this.type = type;
        this.dialog = dialog;
    }

    public void receiveCoupon(String couponId, int position) {
        // Sends app=zgoods, act=getMyCoupon and the coupon id to the base URL, tagged with this
        // adapter. Only a status of ok marks the coupon claimed; any other status shows the server
        // message as a toast, and a null result does nothing.
        NetworkClient.getInstance().url(ApiUrls.BASE_URL).addParam("app", "zgoods").addParam("act", "getMyCoupon").addParam("coupon_id", "" + couponId).tag(this).build().execute(new ResultCallback<OrderPaySuccessBean>(context) {
            @Override
            public void onResponse(boolean isSuccess, OrderPaySuccessBean info, Request request, Response response) {
                if (info != null) {
                    if ("ok".equals(info.getStatus())) {
                        coupons.get(position).setIs_get_coupon(1);
                        notifyDataSetChanged();
                    } else {
                        PromptUtils.showToast(context, "" + info.getMsg());
                    }
                }
            }
        });
    }

    /**
     * Repeats the claim for the coupon stored when its share button was tapped; before any such
     * tap it uses position 0 and a null id.
     */
    public void retryReceiveCoupon() {
        receiveCoupon(selectedCouponId, selectedPosition);
    }

    @Override
    public int getCount() {
        return coupons.size();
    }

    @Override
    public Object getItem(int position) {
        return coupons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Row views are cached in a CouponViewHolder stored as the tag, so a recycled row skips
        // inflation and view lookups.
        CouponViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new CouponViewHolder();
            convertView = View.inflate(context, R.layout.item_dialog_activity_get_coupon, null);
            viewHolder.priceView = convertView.findViewById(R.id.tv_coupon_price);
            viewHolder.typeView = convertView.findViewById(R.id.tv_coupon_type);
            viewHolder.nameView = convertView.findViewById(R.id.tv_coupon_name);
            viewHolder.validityView = convertView.findViewById(R.id.tv_coupon_time);
            viewHolder.actionView = convertView.findViewById(R.id.tv_get_coupon);
            viewHolder.iconView = convertView.findViewById(R.id.iv_login_out);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CouponViewHolder) convertView.getTag();
        }
        SpanUtils spanUtils = new SpanUtils();
        // Grouping is turned off so the formatted price has no separators before it is split. With
        // the default format, 12.50 prints as 12.5 and is split at the dot into a bold 12 and a
        // larger bold .5; 20.00 prints as 20 and gets no fraction part.
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setGroupingUsed(false);
        String format = numberFormat.format(Double.parseDouble(coupons.get(position).getOffset_price()));
        String[] split = format.split("\\.");
        if (split.length >= 2) {
            spanUtils.append("¥").setFontSize(14, true).append(split[0]).setBold().append("." + split[1]).setFontSize(19, true).setBold();
        } else {
            spanUtils.append("¥").setFontSize(14, true).append(split[0]).setBold();
        }
        viewHolder.priceView.setText(spanUtils.create());
        viewHolder.nameView.setText(coupons.get(position).getCoupon_name());
        viewHolder.validityView.setText("有效期： " + coupons.get(position).getExpiry_day() + "天");
        // Types other than 0, 1 and 2 set no text, so a recycled row keeps its earlier label.
        if (coupons.get(position).getCoupon_type() == 0) {
            viewHolder.typeView.setText("满减");
        } else if (coupons.get(position).getCoupon_type() == 1) {
            viewHolder.typeView.setText("免单");
        } else if (coupons.get(position).getCoupon_type() == 2) {
            viewHolder.typeView.setText("免邮");
        }
        // Unclaimed rows show only the button. Claimed rows hide the button and show the icon,
        // except when type is 2.
        if (coupons.get(position).getIs_get_coupon() == 0) { //0 未领取 1 已领取
            viewHolder.iconView.setVisibility(View.GONE);
            viewHolder.actionView.setVisibility(View.VISIBLE);
        } else if (coupons.get(position).getIs_get_coupon() == 1) {
            viewHolder.iconView.setVisibility(View.VISIBLE);
            if (type == 2) {
                viewHolder.iconView.setVisibility(View.GONE);
            }
            viewHolder.actionView.setVisibility(View.GONE);
        }
        // Share coupons are not claimed here: the dialog shares the goods and the coupon is
        // remembered for retryReceiveCoupon. A flag other than 0 or 1 leaves a recycled row's
        // earlier button text and listener in place.
        if (coupons.get(position).is_share_coupon.equals("0")) {
            viewHolder.actionView.setText("立即领券");
            viewHolder.actionView.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    receiveCoupon(coupons.get(position).getCoupon_id(), position);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else if (coupons.get(position).is_share_coupon.equals("1")) {
            viewHolder.actionView.setText("分享领券");
            viewHolder.actionView.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    dialog.shareGoods();
                    CouponAdapter.this.selectedCouponId = coupons.get(position).getCoupon_id();
                    CouponAdapter.this.selectedPosition = position;
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        return convertView;
    }

    private class CouponViewHolder {
        TextView priceView;
        TextView typeView;
        TextView nameView;
        TextView validityView;
        TextView actionView;
        ImageView iconView;
    }
}
