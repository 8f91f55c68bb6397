/*
 * Binds coupon rows in a list and lets the user claim a coupon from its row. bindItem fills the
 * amount or discount, the name and the validity range, then wires the claim button. A tap sends
 * the coupon's id through ApiRequester.queryCoupon and reports the outcome in a toast. The context
 * passed in is used only for those toasts.
 */
package com.velnovel.fengyouhui.adapter.coupon;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.adapter.base.BaseAdapter2;
import com.velnovel.fengyouhui.adapter.base.BaseViewHolder2;
import com.velnovel.fengyouhui.bean.BaseDataResponseBean;
import com.velnovel.fengyouhui.bean.coupon.CouponBean;
import com.velnovel.fengyouhui.bean.coupon.CouponReturnBean;
import com.velnovel.fengyouhui.netcall.ApiRequester;
import com.velnovel.fengyouhui.utils.NumberFormatUtils;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.ResultCallback;

import java.util.List;

import okhttp3.Call;

public class CouponAdapter extends BaseAdapter2<CouponBean> {

    private Context context;


    public CouponAdapter(int layoutResId, List<CouponBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void bindItem(BaseViewHolder2 holder, int position) {
        TextView mTvCouponPay = holder.getView(R.id.tv_couponAdapterPay);//抵用金额
        TextView mTvCouponDiscountPrecent = holder.getView(R.id.tv_couponAdapterDiscountPrecent);
        TextView mTvCouponName = holder.getView(R.id.tv_couponAdapterName);//优惠名称
        TextView mTvCouponTime = holder.getView(R.id.tv_couponAdapterTime);//有效期
        TextView mTvReceive = holder.getView(R.id.tv_couponAdapterUse);//领取
        ImageView mCouponBg = holder.getView(R.id.iv_couponAdapterBg);
        TextView mTvCouponRange = holder.getView(R.id.tv_couponAdapterRange);//适用范围
        TextView mTvCouponSymbol = holder.getView(R.id.tv_couponAdapterSymbol);//金额符号
        TextView mTvCouponTag = holder.getView(R.id.tv_couponAdapterTag);//金额后面的文字
        holder.getView(R.id.cl_couponAdapterDiscount);
        holder.getView(R.id.cl_couponAdapterAmount);
        //获取单个优惠卡实体类
        final CouponBean coupon = getData(position);
        String couponName = coupon.getCouponName();//优惠卡名称
        String effectBeginTime = coupon.getEffectBeginTime();//生效时间
        String effectEndTime = coupon.getEffectEndTime();//失效时间


        //年月日有效
        if (!TextUtils.isEmpty(effectBeginTime) && effectBeginTime.length() >= 11) {
            effectBeginTime = effectBeginTime.substring(0, 10);
        }
        if (!TextUtils.isEmpty(effectEndTime) && effectEndTime.length() >= 11) {
            effectEndTime = effectEndTime.substring(0, 10);
        }
        String effectiveTime = effectBeginTime + " - " + effectEndTime;//有效期
        // Type 1 and type 3 both show a money amount after the currency symbol. Type 2 shows a
        // discount figure with a trailing tag instead. Any other type leaves the amount text and
        // both visibilities as the recycled view last had them.
        int couponType = coupon.getCouponType();//优惠卡类型 1：固定金额 2：固定比例 3：在线问诊
        double discountPrecent = coupon.getDiscountPrecent();//折扣比例
        //判断优惠卡类型
        if (couponType == 1) {//1：固定金额
            //折扣文案不显示
            mTvCouponPay.setText(NumberFormatUtils.formatPrice(coupon.getCouponAmount()) + "");//显示数值
            mTvCouponSymbol.setVisibility(View.VISIBLE);//金额前面的符号
            mTvCouponTag.setVisibility(View.GONE);//金额后面的文字
        } else if (couponType == 2) {//2：固定比例
            //2：折扣，带有折的显示
            mTvCouponPay.setText(NumberFormatUtils.formatPrice(discountPrecent*10) + "");//显示数值）
            mTvCouponTag.setVisibility(View.VISIBLE);//金额后面的文字
            mTvCouponSymbol.setVisibility(View.GONE);//金额前面的符号
        } else if (couponType == 3) {//3：在线问诊
            mTvCouponPay.setText(NumberFormatUtils.formatPrice(coupon.getCouponAmount()) + "");//显示数值
            mTvCouponSymbol.setVisibility(View.VISIBLE);//金额前面的符号
            mTvCouponTag.setVisibility(View.GONE);//金额后面的文字
        }

        mTvCouponName.setText(couponName);
        mTvCouponTime.setText(effectiveTime + "");
        // The coupon is captured as final, so each row's button claims its own coupon even after
        // the view is recycled and rebound.
        mTvReceive.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                requestCoupon(coupon);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The scope text is fixed for every coupon and does not come from the bean.
        mTvCouponRange.setText("适用范围：不限");

    }

    /**
     * 领取优惠券
     *
     * @param coupon
     */
    private void requestCoupon(final CouponBean coupon) {
        if (coupon == null) {
            PromptUtils.showToast(context, "优惠券消息为空");
            return;
        }
        // The id is turned into a string by concatenation, because queryCoupon takes the id as
        // text.
        ApiRequester.getInstance().queryCoupon(coupon.getCouponId() + "", new ResultCallback<BaseDataResponseBean<CouponReturnBean>>() {
            @Override
            public void onResponse(BaseDataResponseBean<CouponReturnBean> response, int id) {
                super.onResponse(response, id);
                if (response == null) {
                    PromptUtils.showToast(context, "");
                    return;
                }
                // On success a fixed confirmation toast is shown. Otherwise the server's message
                // is shown, with concatenation turning a null message into the text "null".
                if (response.isSuccess()) {
                    PromptUtils.showToast(context, "领取成功");
                } else {
                    PromptUtils.showToast(context, response.getMessage() + "");
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // Network or parse failures surface as the exception's toString in a toast.
                PromptUtils.showToast(context, e.toString() + "");
            }
        });
    }

}
