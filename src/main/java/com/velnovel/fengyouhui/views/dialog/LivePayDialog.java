/*
 * Bottom-sheet purchase dialog for a live item that lets the user apply a coupon and the 优医币
 * balance, then shows the server-computed price and submits payment. Callers set the product id,
 * type, title and price first, then the coupon and 优医币 status. Each status setter ends in
 * getPayPrice(), which sends the current flags and coupon to the server and stores the returned
 * price. Coupon choices come back as a CouponSelectEvent on the main thread, which updates the
 * selection and queries the price again. Every request derives pay_type from mCurrentPayPrice, so
 * the last price returned decides the next request's pay type.
 */
package com.velnovel.fengyouhui.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.model.CouponSelectEvent;
import com.velnovel.fengyouhui.activity.mall.ClipCouponsActivity;
import com.velnovel.fengyouhui.activity.order.bean.CouponInfoBean;
import com.velnovel.fengyouhui.bean.RootBean;
import com.velnovel.fengyouhui.bean.homebean.CouponListBean;
import com.velnovel.fengyouhui.bean.live.FindUsableLiveCouponBean;
import com.velnovel.fengyouhui.bean.live.GetPayPriceBean;
import com.velnovel.fengyouhui.bean.live.LivePayBean;
import com.velnovel.fengyouhui.entities.PrefKeys;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 直播购买商品弹窗
 */
public class LivePayDialog extends Dialog implements View.OnClickListener {
    private TextView mTvLiveTitle, mTvLivePrice, mTvUseCouponTip, mTvUseFyb, mTvFybAccountTip, mTvPayTotal;
    private TextView mTvAccountRemain, mTvAccountRemainTip, mTvPay;
    private ImageView mIvArrowRight, mIvUseFybSwitch, mIvSelectWeChat, mIvSelectZfb, mIvSelectAccount;
    private LinearLayout mLlSelectCoupon;
    /**
     * This holds the parsed offset of mCurrentOffsetCouponBean; it is subtracted in the
     * deductible-amount calculation only while mUseCouponFlag is true.
     */
    private double mCurrentOffsetPrice = 0;//当前商品选中优惠券抵扣的金额
    private CouponInfoBean mCurrentOffsetCouponBean;//当前选中的优惠券
    /**
     * Whenever this is true, mCurrentOffsetCouponBean must be non-null, because every request
     * reads its use_id.
     */
    private boolean mUseCouponFlag = false;
    private boolean mUseFybFlag = false;
    private OnPayResultCallBack mPayCallBack;
    /**
     * This is only stored here; the switch state depends on whether the value is zero, not on this
     * field.
     */
    private int mUserTotalFyb;

    /**
     * This holds the server coupons whose order_price threshold the product price meets; it is
     * filled in findUsableLiveCoupon().
     */
    private List<CouponListBean> mAvailableCoupons = new ArrayList<>();
    /**
     * Each entry carries selFlag "yes" or "no"; exactly one is marked "yes" after loading or after
     * a selection event.
     */
    private ArrayList<CouponInfoBean> mCouponInfo = new ArrayList<>();//“我的优惠券列表”需要传入的参数
    /**
     * Formats amounts with two decimals; for example, 12.5 becomes "12.50".
     */
    private DecimalFormat mDecimalFormat00 = new DecimalFormat("0.00");


    private double mProductPrice = 0;
    /**
     * This starts equal to the product price and is then replaced by each getPayPrice() response;
     * a value of 0 makes requests send pay_type 4.
     */
    private double mCurrentPayPrice = 0;//当前选中商品支付方式及优惠后的价格
    private String mItemId;//商品ID
    private int mItemType;//商品类型

    private Context mContext;

    /**
     * Views are inflated in the constructor, so the setters can update text before show() is
     * called.
     */
    private LivePayDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        initView();
    }

    public LivePayDialog(Context context) {
        this(context, R.style.MMTheme_AnimTranslateDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onStart, so the dialog is registered the first time; onStart
        // re-registers it only after onStop has unregistered it.
        EventBus.getDefault().register(this);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Anchors the window to the bottom and stretches it to full width so it appears as a
        // bottom sheet.
        params.gravity = Gravity.BOTTOM;
        onWindowAttributesChanged(params);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unregistering here means coupon events posted while the dialog is hidden are not
        // received.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        setContentView(R.layout.pop_live_pay);
        mTvLiveTitle = findViewById(R.id.tv_live_title);
        mTvLivePrice = findViewById(R.id.tv_live_price);
        mLlSelectCoupon = findViewById(R.id.ll_select_coupon);
        mTvUseCouponTip = findViewById(R.id.tv_use_coupon_tip);
        mIvArrowRight = findViewById(R.id.iv_arrow_right);
        mTvUseFyb = findViewById(R.id.tv_use_fyb);
        mTvFybAccountTip = findViewById(R.id.tv_fyb_account_tip);
        mIvUseFybSwitch = findViewById(R.id.iv_use_fyb_switch);
        mTvPayTotal = findViewById(R.id.tv_pay_total);
        mIvSelectWeChat = findViewById(R.id.iv_select_weChat);
        mIvSelectZfb = findViewById(R.id.iv_select_zfb);
        mTvAccountRemain = findViewById(R.id.tv_account_remain);
        mTvAccountRemainTip = findViewById(R.id.tv_account_remain_tip);
        mIvSelectAccount = findViewById(R.id.iv_select_account);
        mTvPay = findViewById(R.id.tv_pay);

        mTvPay.setBackgroundColor(mContext.getResources().getColor(R.color.themecolor));

        mLlSelectCoupon.setOnClickListener(this);
        mIvUseFybSwitch.setOnClickListener(this);
        mIvSelectWeChat.setOnClickListener(this);
        mIvSelectZfb.setOnClickListener(this);
        mIvSelectAccount.setOnClickListener(this);
        mTvPay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        Bundle bundle;
        switch (v.getId()) {
            case R.id.ll_select_coupon://使用哪一张优惠券,跳转优惠券列表
                bundle = new Bundle();
                bundle.putParcelableArrayList("ClipCoupons", mCouponInfo);
                // coupon_flag is the inverse of whether a coupon is currently applied; the list
                // also gets every coupon with its selFlag.
                bundle.putBoolean("coupon_flag", !mUseCouponFlag);
                bundle.putInt("couponCount", mCouponInfo.size());
                intent = new Intent(mContext, ClipCouponsActivity.class);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
                break;
            case R.id.iv_use_fyb_switch://是否使用优医币开关
                // The toggle flips the flag and the view. Turning it off clears the deductible tip
                // at once, while turning it on leaves the tip to be filled by the next price
                // response.
                mUseFybFlag = !mUseFybFlag;
                if (!mUseFybFlag) {//不使用优医币
                    mUseFybFlag = false;
                    mTvUseFyb.setText("优医币不可用");
                    mTvFybAccountTip.setText("");
                    mIvUseFybSwitch.setImageResource(R.drawable.icon_use_coin_close);
                } else {//使用
                    mUseFybFlag = true;
                    mTvUseFyb.setText("优医币");
                    mIvUseFybSwitch.setImageResource(R.drawable.icon_use_coin_open);
                }
                // When no coupon is applied, "0" is sent as user_coupon_id. pay_type is 4 only
                // when the last known price is 0; otherwise it is 1.
                getPayPrice(mUseFybFlag ? 1 : 0, mItemId, mItemType, mCurrentPayPrice == 0 ? 4 : 1, mUseCouponFlag ? 1 : 0, mUseCouponFlag ? mCurrentOffsetCouponBean.use_id : "0");
                break;
            case R.id.tv_pay://立即支付
                // Payment uses the same flags and coupon as the latest price query, so the charged
                // amount matches the displayed total.
                pay(mUseFybFlag ? 1 : 0, mItemId, mItemType, mCurrentPayPrice == 0 ? 4 : 1, mUseCouponFlag ? 1 : 0, mUseCouponFlag ? mCurrentOffsetCouponBean.use_id : "0");
                break;
        }
    }

    /**
     * 查询商品可用的优惠券
     */
    private void findUsableLiveCoupon() {
        // The stored token is read from preferences with "" as default and sent as the token
        // parameter.
        String userId = (String) SpUtils.get(mContext, PrefKeys.TOKEN, "");
        OkHttpUtils.post()
                .url(ApiUrls.FIND_USABLE_LIVE_COUPON)
                .addParams("token", userId)
                .tag(mContext)
                .build()
                .execute(new ResultCallback<FindUsableLiveCouponBean>() {
                    @Override
                    public void onResponse(FindUsableLiveCouponBean response, int id) {
                        if (response != null) {
                            try {
                                if ("SUCCESS".equals(response.getResult_status())) {
                                    List<CouponListBean> result_info = response.getResult_info();
                                    // A null or empty coupon list disables the coupon row and
                                    // hides its arrow, so the list cannot be opened.
                                    if (result_info == null || result_info.size() <= 0) {//没有优惠券
                                        mUseCouponFlag = false;
                                        mTvUseCouponTip.setText("无优惠券");
                                        mTvUseCouponTip.setTextSize(16);
                                        mTvUseCouponTip.setTextColor(Color.parseColor("#888888"));
                                        mIvArrowRight.setVisibility(View.GONE);
                                        mLlSelectCoupon.setEnabled(false);

                                    } else {//有优惠券
                                        //遍历出可用的优惠券
                                        for (CouponListBean bean : result_info) {
                                            //判断购买的商品价格是否可以使用优惠券
                                            if (mProductPrice >= Double.parseDouble(bean.getOrder_price()))
                                                mAvailableCoupons.add(bean);
                                        }
                                        if (mAvailableCoupons == null || mAvailableCoupons.size() <= 0) {//没有可用的优惠券
                                            mUseCouponFlag = false;
                                            mTvUseCouponTip.setText("无优惠券");
                                            mTvUseCouponTip.setTextSize(16);
                                            mTvUseCouponTip.setTextColor(Color.parseColor("#888888"));
                                            mIvArrowRight.setVisibility(View.GONE);
                                            mLlSelectCoupon.setEnabled(false);
                                        } else {//有可用的优惠券
                                            mUseCouponFlag = true;
                                            //默认使用金额最多的优惠券
                                            for (CouponListBean Ccb : mAvailableCoupons) {
                                                // Each available coupon becomes a CouponInfoBean
                                                // marked "no"; the chosen default is marked "yes"
                                                // after the loop.
                                                CouponInfoBean cib = new CouponInfoBean();
                                                // The strict comparison keeps the first coupon among
                                                // equal offsets. The first coupon is taken while none
                                                // is chosen yet, so a zero offset can be picked. The
                                                // reference is taken before the fields are filled,
                                                // and the same object is filled below.
                                                if (mCurrentOffsetCouponBean == null || mCurrentOffsetPrice < Double.parseDouble(Ccb.getOffset_price())) {
                                                    mCurrentOffsetPrice = Double.parseDouble(Ccb.getOffset_price());
                                                    mCurrentOffsetCouponBean = cib;
                                                }
                                                cib.use_id = Ccb.getId() + "";
                                                cib.offset_price = Ccb.getOffset_price();
                                                cib.coupon_name = Ccb.getCoupon_name();
                                                cib.insert_time = Ccb.getInsert_time() + "";
                                                cib.start_time = Ccb.getStart_time() + "";
                                                cib.stop_time = Ccb.getStop_time() + "";
                                                cib.order_price = Ccb.getOrder_price() + "";

                                                cib.selFlag = "no";
                                                mCouponInfo.add(cib);
                                            }
                                            // This runs only in the branch where at least one
                                            // coupon was available, so the loop has chosen a
                                            // non-null default.
                                            mCurrentOffsetCouponBean.selFlag = "yes";
                                            mLlSelectCoupon.setEnabled(true);

                                            mIvArrowRight.setVisibility(View.VISIBLE);

                                            // For example, a 10 offset shows "- ¥ 10.00" in the
                                            // highlight color.
                                            mTvUseCouponTip.setText("- ¥ " + mDecimalFormat00.format(mCurrentOffsetPrice));
                                            mTvUseCouponTip.setTextSize(18);
                                            mTvUseCouponTip.setTextColor(Color.parseColor("#ff6232"));
                                        }
                                    }
                                }
                                // This runs for any non-null response, including a non-SUCCESS
                                // status, so the price is always refreshed unless parsing threw.
                                getPayPrice(mUseFybFlag ? 1 : 0, mItemId, mItemType, mCurrentPayPrice == 0 ? 4 : 1, mUseCouponFlag ? 1 : 0, mUseCouponFlag ? mCurrentOffsetCouponBean.use_id : "0");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
                });
    }

    /**
     * @param is_use_fyb   是否使用优医币，0：否，1：是;
     * @param item_id      商品ID;
     * @param item_type    商品类型;
     * @param pay_type     支付方式，4:不需要支付;
     * @param is_use_coupon 是否使用优惠券,0:否，1:是;
     * @param user_coupon_id 用户使用优惠券ID
     */
    private void getPayPrice(int is_use_fyb, String item_id, int item_type,
                             int pay_type, int is_use_coupon, String user_coupon_id) {
        // All parameters are sent as strings; the callback updates the shared price state rather
        // than returning a value.
        String userId = (String) SpUtils.get(mContext, PrefKeys.TOKEN, "");
        OkHttpUtils.post()
                .url(ApiUrls.GET_PAY_PRICE)
                .addParams("token", userId)
                .addParams("is_use_fyb", is_use_fyb + "")
                .addParams("item_id", item_id)
                .addParams("item_type", item_type + "")
                .addParams("pay_type", pay_type + "")
                .addParams("is_use_coupon", is_use_coupon + "")
                .addParams("user_coupon_id", user_coupon_id)
                .tag(mContext)
                .build()
                .execute(new ResultCallback<RootBean<GetPayPriceBean>>() {
                    @Override
                    public void onResponse(boolean isSuccess, RootBean<GetPayPriceBean> response, Request request, Response raw) {
                        if (response != null) {
                            if ("SUCCESS".equals(response.getResult_status())) {
                                // Storing this price also decides the pay_type of later requests
                                // through the == 0 check.
                                mCurrentPayPrice = response.getResult_info().getPay_price();
                                /**
                                 * 差额 = 商品价格 - 实际需要支付金额 - 优惠券抵扣金额（如果用户使用）
                                 */
                                double diff = mProductPrice - mCurrentPayPrice - (mUseCouponFlag ? mCurrentOffsetPrice : 0);
                                if (mUseFybFlag) {
                                    mTvFybAccountTip.setText("可抵扣" + mDecimalFormat00.format(diff) + "元");
                                }
                                // A zero price disables the WeChat option and shows its
                                // unavailable icon; any other price enables it again.
                                if(mCurrentPayPrice == 0) {//0表示免费
                                    mIvSelectWeChat.setEnabled(false);
                                    mIvSelectWeChat.setImageResource(R.drawable.icon_pay_way_select_unable);
                                } else {
                                    mIvSelectWeChat.setEnabled(true);
                                    mIvSelectWeChat.setImageResource(R.drawable.icon_pay_way_select);
                                }

                                //刷新支付金额
                                mTvPayTotal.setText("¥ " + mDecimalFormat00.format(mCurrentPayPrice));
                                mTvPay.setText("立即支付  ¥ " + mDecimalFormat00.format(mCurrentPayPrice));
                            } else {
                                // On failure, the error text from result_info is toasted and the
                                // displayed price is left unchanged.
                                ToastUtils.show(mContext, response.getResult_info().getError_msg());
                            }
                        }
                    }
                });
    }

    /**
     * @param is_use_fyb   是否使用优医币，0：否，1：是;
     * @param item_id      商品ID;
     * @param item_type    商品类型;
     * @param pay_type     支付方式，4:不需要支付;
     * @param is_use_coupon 是否使用优惠券,0:否，1:是;
     * @param user_coupon_id 用户使用优惠券ID
     */
    public void pay(int is_use_fyb, String item_id, int item_type, int pay_type, int is_use_coupon, String user_coupon_id) {
        // This sends the same parameter set as getPayPrice() to the pay endpoint.
        String userId = (String) SpUtils.get(mContext, PrefKeys.TOKEN, "");
        OkHttpUtils.post()
                .url(ApiUrls.PAY)
                .addParams("token", userId)
                .addParams("is_use_fyb", is_use_fyb + "")
                .addParams("item_id", item_id)
                .addParams("item_type", item_type + "")
                .addParams("pay_type", pay_type + "")
                .addParams("is_use_coupon", is_use_coupon + "")
                .addParams("user_coupon_id", user_coupon_id)
                .tag(mContext)
                .build()
                .execute(new ResultCallback<RootBean<LivePayBean>>() {
                    @Override
                    public void onResponse(boolean isSuccess, RootBean<LivePayBean> response, Request request, Response raw) {
                        if (response != null) {
                            LivePayBean result_info = response.getResult_info();
                            // On success, the dialog is dismissed before the callback runs, and
                            // the callback receives the LivePayBean result.
                            if ("SUCCESS".equals(response.getResult_status())) {//支付成功
                                dismiss();
                                if (mPayCallBack != null)
                                    mPayCallBack.success(result_info);
                            } else {
                                ToastUtils.show(mContext, result_info.getError_msg());
                            }
                        }
                    }
                });
    }

    /**
     * 设置商品id,类型
     *
     * @param item_id
     * @param item_type
     */
    public void setProductId(String item_id, int item_type) {
        // This must be called before the status setters, because their price requests send mItemId
        // and mItemType.
        mItemId = item_id;
        mItemType = item_type;
    }

    /**
     * 设置商品标题
     */
    public void setProductTitle(String title) {
        mTvLiveTitle.setText(title);
    }

    /**
     * 设置商品的价格
     */
    public void setProductPrice(double productPrice) {
        // Both the base price and the current pay price are reset here, so the first request sends
        // pay_type 1 unless the price is 0, which sends 4.
        mProductPrice = productPrice;
        mCurrentPayPrice = productPrice;
        mTvLivePrice.setText("¥ " + mDecimalFormat00.format(mProductPrice));
        mTvPayTotal.setText("¥ " + mDecimalFormat00.format(mCurrentPayPrice));
        mTvPay.setText("立即支付  ¥ " + mDecimalFormat00.format(mCurrentPayPrice));
    }

    /**
     * 设置是否可用优惠券
     */
    public void setCanUseCouponStatus(int status) {
        // Only status 1 loads coupons, and that path queries the price after the coupons arrive.
        // Any other value disables the coupon row and queries the price directly.
        if (status == 1) {//可用优惠券
            //查询优惠券
            findUsableLiveCoupon();
        } else {
            mUseCouponFlag = false;
            mTvUseCouponTip.setText("不可使用优惠券");
            mTvUseCouponTip.setTextSize(16);
            mTvUseCouponTip.setTextColor(Color.parseColor("#888888"));
            mIvArrowRight.setVisibility(View.GONE);
            mLlSelectCoupon.setEnabled(false);
            getPayPrice(mUseFybFlag ? 1 : 0, mItemId, mItemType, mCurrentPayPrice == 0 ? 4 : 1, mUseCouponFlag ? 1 : 0, mUseCouponFlag ? mCurrentOffsetCouponBean.use_id : "0");
        }

    }

    /**
     * 设置是否可用优医币
     */
    public void setCanUseFybStatus(int userTotalFyb) {
        mUserTotalFyb = userTotalFyb;
        // A zero balance turns 优医币 off and disables the switch. Any other value, negative
        // included, turns it on by default.
        if (userTotalFyb == 0) {//无可用优医币
            mUseFybFlag = false;
            mTvUseFyb.setText("优医币不可用");
            mTvFybAccountTip.setText("");
            mIvUseFybSwitch.setImageResource(R.drawable.icon_use_coin_close);
            mIvUseFybSwitch.setEnabled(false);
        } else {//使用优医币
            mUseFybFlag = true;
            mTvUseFyb.setText("优医币");
            mIvUseFybSwitch.setImageResource(R.drawable.icon_use_coin_open);
        }
        // When both status setters run, two price requests are in flight, and whichever response
        // arrives last sets the displayed price.
        getPayPrice(mUseFybFlag ? 1 : 0, mItemId, mItemType, mCurrentPayPrice == 0 ? 4 : 1, mUseCouponFlag ? 1 : 0, mUseCouponFlag ? mCurrentOffsetCouponBean.use_id : "0");

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventIsUseCouponEvent(CouponSelectEvent event) {
        // The event's object replaces the current coupon, and list entries are matched by use_id
        // so that only the matching one is marked "yes".
        mCurrentOffsetCouponBean = event.getCouponInfo();
        for (CouponInfoBean couponInfo : mCouponInfo) {
            if (mCurrentOffsetCouponBean.use_id.equals(couponInfo.use_id)) {//如果优惠券等于当前选中的优惠券,则选中
                couponInfo.selFlag = "yes";
            } else {
                couponInfo.selFlag = "no";
            }
        }
        // The offset is always taken from the event's coupon, even when the user chooses not to
        // use one, but it is only subtracted while mUseCouponFlag is true.
        mCurrentOffsetPrice = Double.parseDouble(mCurrentOffsetCouponBean.offset_price);//获取选中的优惠券的减免金额
        if (event.getStatus() == 1) {//使用优惠券
            mUseCouponFlag = true;
            mCurrentOffsetCouponBean.selFlag = "yes";
            mLlSelectCoupon.setEnabled(true);
            mIvArrowRight.setVisibility(View.VISIBLE);

            mTvUseCouponTip.setText("- ¥ " + mDecimalFormat00.format(mCurrentOffsetPrice));
            mTvUseCouponTip.setTextSize(18);
            mTvUseCouponTip.setTextColor(Color.parseColor("#ff6232"));
        } else {//不使用优惠券
            // Choosing no coupon keeps the row enabled and the coupon marked, so the list can be
            // reopened to pick it again.
            mUseCouponFlag = false;
            mCurrentOffsetCouponBean.selFlag = "yes";
            mLlSelectCoupon.setEnabled(true);
            mIvArrowRight.setVisibility(View.VISIBLE);

            mTvUseCouponTip.setText("不使用优惠券");
            mTvUseCouponTip.setTextSize(18);
            mTvUseCouponTip.setTextColor(Color.parseColor("#ff6232"));
        }
        // The price is queried again so the totals reflect the new coupon choice.
        getPayPrice(mUseFybFlag ? 1 : 0, mItemId, mItemType, mCurrentPayPrice == 0 ? 4 : 1, mUseCouponFlag ? 1 : 0, mUseCouponFlag ? mCurrentOffsetCouponBean.use_id : "0");
    }

    public void setPayCallBackListener(OnPayResultCallBack callBack) {
        mPayCallBack = callBack;
    }

    /**
     * success receives the LivePayBean from pay(); pay() itself never calls fail.
     */
    public interface OnPayResultCallBack {
        void success(Object result);

        void fail(Object result);
    }
}
