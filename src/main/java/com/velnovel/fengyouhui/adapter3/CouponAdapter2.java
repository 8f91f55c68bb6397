/*
 * Binds coupon rows: the spend threshold, name, validity, price or a "免单券" label, a used stamp,
 * and an action text, all driven by the coupon's receive state, its banner and the adapter's mode.
 * Tapping a coupon that has not been received calls receiveCoupon, which sends the stored token
 * and the coupon id. On a "200" status it notifies the listener, posts CouponRefreshEvent, marks
 * the bean as received with the returned start and stop times, and redraws. Tapping a received
 * coupon that has a banner, while the mode is 0, calls onUseCoupon and opens that banner through
 * JumpDispatcher.
 */
package com.velnovel.fengyouhui.adapter3;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratezo.model_network.http.NetworkClient;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.model.CouponRefreshEvent;
import com.velnovel.fengyouhui.adapter.base.BaseAdapter2;
import com.velnovel.fengyouhui.adapter.base.BaseViewHolder2;
import com.velnovel.fengyouhui.api2.JumpDispatcher;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.bean.RootBean;
import com.velnovel.fengyouhui.bean.doctor.GetConsultCouponBean;
import com.velnovel.fengyouhui.bean.homebean.CouponListBean;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.ResultCallback;

import java.text.SimpleDateFormat;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 优惠券适配器
 */
public class CouponAdapter2 extends BaseAdapter2<CouponListBean> {

    private boolean enabled = false;

    /**
     * 0 enables the "立即使用" action on received coupons; any other value hides it and makes tapping
     * a received coupon do nothing but the click tracking.
     */
    private int mode = 0;

    private CouponActionListener listener;

    private Context context;

    public CouponAdapter2(Context context, int layoutId, List<CouponListBean> datas) {
        super(layoutId, datas);
        this.context = context;
    }

    @Override
    protected void bindItem(BaseViewHolder2 mViewHolder, int position) {
        final CouponListBean coupon = getData(position);
        // Validity dates are shown as year.month.day, for example "2.1" style segments joined by
        // dots.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd");

        TextView priceTV = (TextView) mViewHolder.getView(R.id.tv_price);
        TextView scopeTV = (TextView) mViewHolder.getView(R.id.tv_scope);
        TextView nameTV = (TextView) mViewHolder.getView(R.id.tv_coupon_name);
        TextView durationTV = (TextView) mViewHolder.getView(R.id.tv_coupon_duration);
        TextView goinTV = (TextView) mViewHolder.getView(R.id.tv_go_in);

        ImageView useStampIV = (ImageView) mViewHolder.getView(R.id.iv_use_stamp);


        //点击：已领取则使用，未领取则领取
        mViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // A received coupon with no banner, or any coupon while mode is not 0, falls
                // through both branches; only the click tracking below runs.
                if (coupon.getIs_receive() == 1 && coupon.getBanner() != null && mode == 0) {
                    if (listener != null) {
                        listener.onUseCoupon(coupon);
                    }
                    new JumpDispatcher().openSkipBean(context, coupon.getBanner(), "咨询优惠券");
                } else if (coupon.getIs_receive() != 1) {
                    receiveCoupon(coupon);
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //使用门槛
        if (TextUtils.isEmpty(coupon.getOrder_price()) || Double.parseDouble(coupon.getOrder_price()) == 0) {
            scopeTV.setText("任意金额");
        } else {
            scopeTV.setText("满" + coupon.getOrder_price() + "可用");
        }
        //名称
        nameTV.setText(coupon.getCoupon_name());

        //有效天数
        if (coupon.getExpiry_day() != 0 && coupon.getIs_receive() != 1) {
            durationTV.setText("有效期：" + coupon.getExpiry_day() + "天");
        } else {
            durationTV.setText(formatter.format(coupon.getStart_time() * 1000l) + "至" + formatter.format(coupon.getStop_time() * 1000l));
        }

        useStampIV.setVisibility(coupon.getIs_receive() == 1 ? View.VISIBLE : View.GONE);
        // INVISIBLE keeps the row's layout space. The action text is hidden in exactly the case
        // where a click on a received coupon does nothing.
        goinTV.setVisibility(coupon.getIs_receive() == 1 && (coupon.getBanner() == null ||
                mode != 0) ? View.INVISIBLE : View.VISIBLE);
        goinTV.setText(coupon.getIs_receive() == 1 ? "立即使用" : "立即领取");

        //额度设置，如果为免单券，则显示免单券字样
        if (coupon.getIs_free() == 1) {
            scopeTV.setVisibility(View.GONE);
            priceTV.setText("免单券");
            priceTV.setTypeface(null, Typeface.BOLD);
        } else {
            scopeTV.setVisibility(View.VISIBLE);
            // For an offset of 20 the text is "¥20": the symbol at index 0 is drawn at 14 dp (the
            // true flag means dip units), and indices 1 to 3 are bold.
            SpannableString s = new SpannableString("¥" + coupon.getOffset_price());
            s.setSpan(new AbsoluteSizeSpan(14, true), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            s.setSpan(new StyleSpan(Typeface.BOLD), 1, s.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            priceTV.setText(s);
        }
    }

    /**
     * 领卡券
     *
     * @param coupon
     */
    private void receiveCoupon(final CouponListBean coupon) {
        String token = (String) SpUtils.getPreference(context, AppConstants.tokenKey, "");
        NetworkClient.newRequest().url(ApiUrls.GET_CONSULT_COUPON).addParam("token", token).addParam("couponId", coupon.getId() + "").tag(context).build()
                .execute(new ResultCallback<RootBean<GetConsultCouponBean>>() {
                    @Override
                    public void onResponse(boolean isSuccess, RootBean<GetConsultCouponBean> response, Request call, Response future) {
                        if (response != null) {
                            GetConsultCouponBean resultData = response.getResult_info();
                            // The order matters: the listener and the event fire before the bean
                            // changes, and notifyDataSetChanged runs last so that the row rebinds
                            // with is_receive = 1 and the new times.
                            if ("200".equals(response.getResult_status())) {
                                if (listener != null) {
                                    listener.onGetCouponSuccess(coupon);
                                }
                                EventBus.getDefault().post(new CouponRefreshEvent());
                                PromptUtils.showTipToast(context, "领取成功");
                                coupon.setIs_receive(1);
                                coupon.setStart_time(resultData.getStartTime());
                                coupon.setStop_time(resultData.getStopTime());
                                notifyDataSetChanged();
                            } else {
                                PromptUtils.showToast(context, resultData.getError_msg() + " ");
                                // Error code "WB0015" hands over to SpUtils.checkLoginState after
                                // the error toast is shown.
                                if ("WB0015".equals(resultData.getError_code()))
                                {
                                    SpUtils.checkLoginState(context);
                                }
                            }
                        }
                    }
                });
    }

    public void setListener(CouponActionListener listener) {
        this.listener = listener;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Callbacks for the two tap outcomes; the listener is optional, and both calls are skipped
     * when it is null.
     */
    public interface CouponActionListener {
        //使用优惠券
        void onUseCoupon(CouponListBean coupon);

        //领取成功
        void onGetCouponSuccess(CouponListBean coupon);
    }
}
