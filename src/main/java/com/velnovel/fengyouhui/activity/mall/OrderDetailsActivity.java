/*
 * Shows one mall order and lets the user act on it. Each onResume posts a "view" request for the
 * order_id extra, and an "ok" response goes to bindOrderDetails. That method rebuilds the screen
 * from the status code: which rows are visible, the labels on the bottom buttons, price lines,
 * logistics text, group-buy avatars and a payment countdown. Button taps are routed by their
 * current label text through handleOrderAction, so the labels set during binding decide what each
 * button does. Cancel and confirm requests post an OrderStatusEvent and then reload the order;
 * delete posts one and leaves for IntegralDetailActivity. onDestroy cancels the tagged requests
 * and the timers.
 */
package com.velnovel.fengyouhui.activity.mall;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SpanUtils;
import com.bumptech.glide.Glide;
import com.dratezo.model_network.http.NetworkClient;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.model.CartCountEvent;
import com.velnovel.fengyouhui.activity.model.OrderStatusEvent;
import com.velnovel.fengyouhui.activity.home.UseAgreementWebviewActivity;
import com.velnovel.fengyouhui.activity.points.IntegralDetailActivity;
import com.velnovel.fengyouhui.activity.shop.activity.ChooseAddressCorrectActivity;
import com.velnovel.fengyouhui.activity.shop.activity.bean.AddressBean;
import com.velnovel.fengyouhui.api2.BuyAgainHelper;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.bean.homebean.CouponListBean;
import com.velnovel.fengyouhui.bean.mallbean.ConfirmGetGoodsBean;
import com.velnovel.fengyouhui.bean.mallbean.MallFailBean;
import com.velnovel.fengyouhui.bean.mallbean.OrderDetailsBean;
import com.velnovel.fengyouhui.bean.mallbean.OrderIsShowCouponPopBean;
import com.velnovel.fengyouhui.bean.mallbean.SpellGroupUserBean;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.DateUtils;
import com.velnovel.fengyouhui.utils.DensityUtils3;
import com.velnovel.fengyouhui.utils.ImageLoader;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.views.CircleImageView;
import com.velnovel.fengyouhui.views.TagTextView;
import com.velnovel.fengyouhui.views.dialog.ConfirmCancelDialog;
import com.velnovel.fengyouhui.views.dialog.SpellDetailDialog;
import com.velnovel.fengyouhui.views.refreshview.ExtraListView;
import com.velnovel.fengyouhui.views.refreshview.MyScrollView;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 说明:订单详情
 */
public class OrderDetailsActivity extends BaseMallAct {
    /**
     * Logistics block from the latest bound response, or null before the first bind or when the
     * server sends none. The layout_logistics tap and the "查看物流" action both read its html_url.
     */
    private OrderDetailsBean.OrderBean.LogisticsInfoBean logisticsInfo;
    /**
     * Whole latest response. It stays null until the first successful bind, and handleOrderAction
     * and the group-buy dialog read it later.
     */
    private OrderDetailsBean orderDetails;
    /**
     * Taken from the "order_id" intent extra and sent as text in every request. Integer.valueOf
     * parses it for each OrderStatusEvent, so it has to be decimal integer text.
     */
    private String orderId;
    private String from;
    /**
     * Copied from the order on each bind and passed as text in the "order_amount" extra to the
     * payment screen.
     */
    private float orderAmount;

    /**
     * Third bottom button. Depending on status it reads "继续购买" or "查看物流", and that label is what
     * handleOrderAction matches.
     */
    @BindView(R.id.view_logistics)
    TextView viewLogistics;
    @BindView(R.id.state_layout)
    LinearLayout state_layout;
    @BindView(R.id.order_sn)
    TextView orderSn;
    @BindView(R.id.shipping_name)
    TextView shippingName;
    @BindView(R.id.invoice_no)
    TextView invoiceNo;
    @BindView(R.id.rl_tax_price)
    RelativeLayout rlTaxPrice;
    @BindView(R.id.tv_tax_price)
    TextView tvTaxPrice;

    @BindView(R.id.shipping_view)
    View shippingView;
    @BindView(R.id.iv_wuliu)
    ImageView ivWuliu;
    @BindView(R.id.iv_logistics)
    ImageView iv_logistics;
    @BindView(R.id.layout_logistics)
    RelativeLayout layout_logistics;
    @BindView(R.id.order_status)
    TextView order_status;
    /**
     * Left bottom button. Its label ("删除", "取消", "取消订单", "查看物流", "评价赢币" or "已评价") is set per
     * status and picks the action.
     */
    @BindView(R.id.order_cancel)
    TextView order_cancel;
    /**
     * Main bottom button. Its label ("去付款", "确认收货" or "继续购买") is set per status and picks the
     * action.
     */
    @BindView(R.id.order_pay)
    TextView order_pay;
    @BindView(R.id.tv_get_goods)
    TextView tvGetGoods;
    /**
     * Extra button that is shown only for completed orders, where it reads "删除".
     */
    @BindView(R.id.tv_func_four)
    TextView tv_func_four;
    @BindView(R.id.buyer_name)
    TextView buyerName;
    @BindView(R.id.buyer_address)
    TextView buyerAddress;
    /**
     * Goods list. Each bind sets a fresh adapter over the new goods list.
     */
    @BindView(R.id.order_list)
    ExtraListView orderList;
    @BindView(R.id.shipping_fee)
    TextView shippingFee;
    @BindView(R.id.get_integral)
    TextView getIntegral;
    @BindView(R.id.reduce_cost)
    TextView reduceCost;
    @BindView(R.id.tv_order_pay_text)
    TextView tvOrderPayText;
    @BindView(R.id.couponPrice)
    TextView couponPrice;
    @BindView(R.id.goods_price)
    TextView goodsPrice;
    @BindView(R.id.payment_layout)
    RelativeLayout paymentLayout;
    @BindView(R.id.payment_price)
    TextView paymentPrice;
    @BindView(R.id.payment_name)
    TextView paymentName;
    @BindView(R.id.pay_time)
    TextView payTime;
    @BindView(R.id.add_time)
    TextView addTime;
    @BindView(R.id.msv_scroll_content)
    MyScrollView myScrollView;
    @BindView(R.id.tv_correct_address)
    TextView tvCorrectAddress;
    @BindView(R.id.rl_insurance_discount)
    RelativeLayout mRlInsuranceDiscount;
    @BindView(R.id.tv_insurance_discount)
    TextView mTvInsuranceDiscount;
    /**
     * Payment countdown row. Only the unpaid status with positive remaining time makes it visible.
     */
    @BindView(R.id.rl_pay_countdown_time)
    RelativeLayout mRlPayCountdownTime;
    @BindView(R.id.tv_pay_price)
    TextView mTvPayPrice;
    @BindView(R.id.tv_remain_time)
    TextView mTvRemainTime;
    /**
     * Group-buy summary row. Tapping it opens SpellDetailDialog.
     */
    @BindView(R.id.rl_spell_detail)
    RelativeLayout mRlSpellDetail;
    @BindView(R.id.tv_spell_status)
    TextView mTvSpellStatus;
    @BindView(R.id.tv_spell_detail)
    TextView mTvSpellDetail;
    /**
     * Avatar strip that bindCollageUsers clears and refills on every bind.
     */
    @BindView(R.id.ll_spell_user)
    LinearLayout mLlSpellUser;

    /**
     * Payment countdown built by startCountDown. It is cancelled at the start of each bind and in
     * onDestroy, so a replaced timer never keeps ticking into the old views.
     */
    private CountDownTimer countDownTimer;

    /**
     * Handed to showSharePopup together with tipCallback when the coupon popup is shown.
     */
    private CouponReceiveCallback couponReceiveCallback = new CouponReceiveCallback();
    private TipCallback tipCallback = new TipCallback();
    /**
     * Last coupon-popup response received by CouponPopCallback.
     */
    private OrderIsShowCouponPopBean couponPopBean2;
    /**
     * Created on the first tap of the group-buy row and reused afterwards. onDestroy also cancels
     * the dialog's own timer.
     */
    private SpellDetailDialog spellDetailDialog;
    /**
     * Captured in bindOrderDetails at the same moment as spellLocalTime, and passed to the dialog
     * alongside it on each tap.
     */
    private long spellServerTime;//拼单服务器时间
    private long spellLocalTime;//拼单本地时间
    /**
     * Indexed by team_order_status, so only the values 0, 1 and 2 map to a text.
     */
    private String[] collageStatusTexts = {"拼单中", "拼单成功", "拼团未成功，款项原路退还"};
    /**
     * Two-decimal money format, e.g. 12.5 becomes "12.50". It is used for the countdown row's
     * amount.
     */
    private DecimalFormat priceFormat3 = new DecimalFormat("0.00");

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView(R.layout.shop_order_details);
        //判断是否支持沉浸式状态栏
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
        setImmersionBar();

        // Must run after contentView has set the layout, because the @BindView fields are looked
        // up in that view hierarchy.
        ButterKnife.bind(this);

        ib_left.setImageResource(R.drawable.ic_blood_sugar_back);
        setTitleName(getResources().getString(R.string.order_details));
        tv_right.setText(getResources().getString(R.string.customer_service));
        tv_right.setTextSize(16);
        tv_right.setTextColor(Color.parseColor("#606060"));
        tv_right.setPadding(15, 5, 15, 5);
        tv_right.setVisibility(View.VISIBLE);

        // Read here, before the coupon request below and before onResume's first load, both of
        // which send it.
        orderId = getIntent().getStringExtra("order_id");
        from = getIntent().getStringExtra("from");

        myScrollView.smoothScrollBy(0, 0);

        //判断是否显示优惠券弹框
        new BuyAgainHelper().fetchOrderCoupon(this, orderId, new CouponPopCallback());
        // The title-bar arrow only finishes this screen. The hardware back key and clickLeft
        // instead open IntegralDetailActivity with flag 1.
        ib_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderDetailsActivity.this.finish();
            }
        });
    }

    /**
     * Cleanup when the screen is destroyed. Cancelling the countdown stops onFinish from firing
     * later and reloading. cancelTag drops every request built with tag(this). The dialog's timer
     * is stopped as well.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(countDownTimer != null){
            countDownTimer.cancel();
        }
        NetworkClient.Companion.getInstance().cancelTag(this);
        if(spellDetailDialog != null){
            // The local variable shadows the field; it holds the dialog's own timer, not the
            // payment countdown.
            CountDownTimer countDownTimer = spellDetailDialog.getCountDownTimer();
            if(countDownTimer != null){
                countDownTimer.cancel();
            }
        }
    }

    /**
     * The back key is consumed by returning true. It opens IntegralDetailActivity with flag 1 and
     * finishes this screen. Every other key goes to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            Intent intent = new Intent(OrderDetailsActivity.this, IntegralDetailActivity.class);
            intent.putExtra("flag", 1);
            startActivity(intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Reloads on every resume, so coming back from the payment, evaluation or address screens
     * shows the order's current state. It also resets AppConstants.unreadMessageCount to "0".
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadOrderDetails();
        AppConstants.unreadMessageCount = "0";
    }

    /**
     * Routes taps on the bound views. The logistics row opens the tracking web page only when
     * html_url is present. The three label buttons pass their own text to handleOrderAction, and
     * order_pay passes its text the same way.
     */
    @OnClick({R.id.order_cancel, R.id.order_pay, R.id.view_logistics, R.id.layout_logistics, R.id.tv_func_four,R.id.rl_spell_detail})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_logistics:
                if (logisticsInfo != null) {
                    if (logisticsInfo.getShipperName() != null) {
                        logisticsInfo.getShipperName().length();
                    }
                    if (logisticsInfo.getHtml_url() != null) {
                        startActivity(new Intent(OrderDetailsActivity.this, UseAgreementWebviewActivity.class).putExtra("titleName", "查看物流").putExtra("murl", logisticsInfo.getHtml_url()));
                    }
                }
                break;
            case R.id.order_cancel:
            case R.id.view_logistics:
            case R.id.tv_func_four:
                // Concatenating with "" turns the CharSequence label into a String for the equals
                // checks in handleOrderAction.
                handleOrderAction("" + ((TextView) v).getText());
                break;
            case R.id.order_pay:
                handleOrderAction("" + order_pay.getText());
                break;
            case R.id.rl_spell_detail:
                // Built once with cancelling disabled and then reused, so later taps only refresh
                // its data.
                if(spellDetailDialog == null){
                    spellDetailDialog = new SpellDetailDialog(OrderDetailsActivity.this);
                    spellDetailDialog.setCancelable(false);
                    spellDetailDialog.setDialogWidth(0.79f);
                }
                // Both clock readings and the collage data are set again before every show, so the
                // dialog always uses the values from the latest bind.
                spellDetailDialog.setLatestLocalTime(spellLocalTime);
                spellDetailDialog.setLatestServerTime(spellServerTime);
                spellDetailDialog.setData(orderDetails.getCollage_infos());
                if(!spellDetailDialog.isShowing()){
                    spellDetailDialog.show();
                }
                break;
        }
    }


    /**
     * Makes the order title bar the immersion title bar, with a white status bar, dark status-bar
     * icons and keyboard handling enabled.
     */
    protected void setImmersionBar() {
        mImmersionBar.titleBar(R.id.rl_title_bar_order).statusBarColor(com.dratezo.call.R.color.white).keyboardEnable(true).statusBarDarkFont(true).init();
    }


    /**
     * Same exit path as the hardware back key: open IntegralDetailActivity with flag 1, then
     * finish.
     */
    @Override
    public void clickLeft() {
        Intent intent = new Intent(OrderDetailsActivity.this, IntegralDetailActivity.class);
        intent.putExtra("flag", 1);
        startActivity(intent);
        finish();
    }

    /**
     * Shows the toast only when the right-hand label equals "客服" exactly. The label comes from a
     * string resource set in onCreate. The base handling always runs afterwards.
     */
    @Override
    public void clickRight() {
        String tel = "" + tv_right.getText();
        if ("客服".equals(tel)) {
            PromptUtils.showToast(this, "联系客服");
        }
        super.clickRight();
    }

    /**
     * 绑定订单数据
     *
     * @param bean
     */
    private void bindOrderDetails(final OrderDetailsBean bean) throws JSONException {
        // Starts with the countdown row hidden and any old timer cancelled. Only the unpaid branch
        // below turns it on again, so a reload after payment leaves no stale countdown.
        mRlPayCountdownTime.setVisibility(View.GONE);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // The order and order_detail blocks are dereferenced without checks, so the response must
        // contain both.
        final OrderDetailsBean.OrderBean order = bean.getOrder();
        String canOrderEndTime = order.getCancel_order_endtime();
        String sysTime = order.getSys_time();
        String balanceText = priceFormat3.format(order.getOrder_amount());
        OrderDetailsBean.OrderDetailBean order_detail = bean.getOrder_detail();
        // Stored before the switch so that click handlers and the collage block see this response.
        orderDetails = bean;
        orderAmount = order.getOrder_amount();
        orderSn.setText("订单编号 :" + order.getOrder_sn());
        // Status codes handled: 0 cancelled, 11 unpaid, 12 paid, 20 awaiting shipment, 30 shipped,
        // 40 completed. Any other code leaves the buttons, rows and trackStatus exactly as the
        // previous bind left them.
        switch (order.getStatus()) {
            case 0://已取消
                // Suffix that getTrackProperties appends to the screen name once trackInitialized
                // is set.
                trackStatus = "已取消";
                tvCorrectAddress.setVisibility(View.GONE);
                paymentLayout.setVisibility(View.GONE);
                payTime.setVisibility(View.INVISIBLE);
                shippingView.setVisibility(View.GONE);
                shippingName.setVisibility(View.GONE);
                layout_logistics.setVisibility(View.GONE);
                tvGetGoods.setVisibility(View.GONE);
                invoiceNo.setVisibility(View.GONE);
                iv_logistics.setVisibility(View.GONE);
                ivWuliu.setVisibility(View.GONE);
                order_status.setTextColor(getResources().getColor(R.color.text_gray_dark));
                state_layout.setVisibility(View.VISIBLE);
                order_cancel.setVisibility(View.VISIBLE);
                viewLogistics.setVisibility(View.GONE);
                tv_func_four.setVisibility(View.GONE);
                // The "删除" label makes this button open the delete confirmation in
                // handleOrderAction.
                order_cancel.setText("删除");
                order_cancel.setTextColor(Color.parseColor("#bebebe"));
                order_cancel.setBackground(getResources().getDrawable(R.drawable.corner_rect_fill_transparent_gray_btn));
                // Orders with is_rx equal to 1 get no rebuy button. All other orders get "继续购买",
                // which adds the order's goods to the cart.
                if (order_detail.getIs_rx() == 1) {
                    order_pay.setVisibility(View.GONE);
                } else {
                    order_pay.setVisibility(View.VISIBLE);
                    order_pay.setText("继续购买");
                    order_pay.setTextColor(Color.parseColor("#ffffff"));
                    order_pay.setBackground(getResources().getDrawable(R.drawable.corner_rect_fill_blue_btn));
                }
                // The points line appears only for a positive value.
                if (order.getGet_integral() > 0) {
                    getIntegral.setVisibility(View.VISIBLE);
                    getIntegral.setText(order.getGet_integral_text());
                } else {
                    getIntegral.setVisibility(View.GONE);
                }
                break;
            case 11://待付款
                trackStatus = "待付款";
                tvCorrectAddress.setVisibility(View.GONE);
                paymentLayout.setVisibility(View.GONE);
                shippingView.setVisibility(View.GONE);
                shippingName.setVisibility(View.GONE);
                layout_logistics.setVisibility(View.GONE);
                invoiceNo.setVisibility(View.GONE);
                iv_logistics.setVisibility(View.GONE);
                ivWuliu.setVisibility(View.GONE);
                tv_func_four.setVisibility(View.GONE);
                payTime.setVisibility(View.INVISIBLE);
                order_status.setTextColor(getResources().getColor(R.color.text_gray_dark));
                state_layout.setVisibility(View.VISIBLE);
                order_cancel.setVisibility(View.VISIBLE);
                viewLogistics.setVisibility(View.GONE);
                tvGetGoods.setVisibility(View.GONE);
                // "取消" opens a plain AlertDialog confirmation. Paid orders instead use "取消订单",
                // which shows ConfirmCancelDialog with refund wording.
                order_cancel.setText("取消");
                order_cancel.setTextColor(Color.parseColor("#bebebe"));
                order_cancel.setBackground(getResources().getDrawable(R.drawable.corner_rect_fill_transparent_gray_btn));
                order_pay.setText("去付款");
                order_pay.setTextColor(Color.parseColor("#ffffff"));
                order_pay.setBackground(getResources().getDrawable(R.drawable.corner_rect_fill_blue_btn));
                if (order.getGet_integral() > 0) {
                    getIntegral.setVisibility(View.VISIBLE);
                    getIntegral.setText(order.getGet_integral_text());
                } else {
                    getIntegral.setVisibility(View.GONE);
                }
                // The remaining time uses two server-sent times rather than the device clock. For
                // example, if the end time parses to 1,800,000 ms after sysTime, a 30-minute
                // countdown starts. Zero or a negative result hides the row.
                long remainMillis = DateUtils.parseDateTime(canOrderEndTime) - DateUtils.parseDateTime(sysTime);
                if(remainMillis > 0){
                    // startCountDown only builds the timer; the next line is what starts it.
                    startCountDown(remainMillis);
                    countDownTimer.start();
                    mRlPayCountdownTime.setVisibility(View.VISIBLE);
                    // SpanUtils applies setForegroundColor to the segment appended just before it,
                    // so only the "¥" amount is colored.
                    SpanUtils spanUtils = new SpanUtils();
                    spanUtils.append("需付款:")
                            .append("¥" + balanceText)
                            .setForegroundColor(Color.parseColor("#FF6232"));
                    mTvPayPrice.setText(spanUtils.create());
                }else{
                    mRlPayCountdownTime.setVisibility(View.GONE);
                }
                break;
            case 12://已支付
            case 20://待发货
                // Paid and awaiting-shipment orders share this branch; only the tracking text
                // differs between them.
                trackStatus = order.getStatus() == 12 ? "已支付" : "待发货";
                paymentLayout.setVisibility(View.VISIBLE);
                payTime.setVisibility(View.VISIBLE);
                shippingName.setVisibility(View.GONE);
                layout_logistics.setVisibility(View.GONE);
                iv_logistics.setVisibility(View.GONE);
                ivWuliu.setVisibility(View.GONE);
                // This text is set while the view is hidden. For these two statuses the
                // placeholder block later in this method overwrites it anyway.
                shippingName.setText("包裹还未寄出");
                shippingView.setVisibility(View.VISIBLE);
                invoiceNo.setVisibility(View.VISIBLE);
                viewLogistics.setVisibility(View.GONE);
                tvGetGoods.setVisibility(View.GONE);
                order_status.setTextColor(getResources().getColor(R.color.text_gray_dark));
                state_layout.setVisibility(View.VISIBLE);
                if (order_detail.getIs_rx() == 1) {
                    order_pay.setVisibility(View.GONE);
                } else {
                    order_pay.setVisibility(View.VISIBLE);
                    order_pay.setText("继续购买");
                    order_pay.setTextColor(Color.parseColor("#3F54D5"));
                    order_pay.setBackground(getResources().getDrawable(R.drawable.corner_rect_fill_transparent_blue_btn));
                }
                order_cancel.setVisibility(View.VISIBLE);
                order_cancel.setText("取消订单");
                order_cancel.setTextColor(Color.parseColor("#606060"));
                order_cancel.setBackground(getResources().getDrawable(R.drawable.corner_rect_fill_transparent_gray_btn));
                if (order.getGet_integral() > 0) {
                    getIntegral.setVisibility(View.VISIBLE);
                    getIntegral.setText(order.getGet_integral_text());
                } else {
                    getIntegral.setVisibility(View.GONE);
                }
                // modify_addr_status values: 0 hides the button, 1 shows it enabled, 2 shows it
                // greyed with a toast on tap, and 3 shows it greyed.
                if(order.getModify_addr_status() == 0){//不显示更改地址
                    tvCorrectAddress.setVisibility(View.GONE);
                }else if(order.getModify_addr_status() == 1){//显示可点击更改地址
                    tvCorrectAddress.setText("修改地址");
                    tvCorrectAddress.setTextColor(Color.parseColor("#ffffff"));
                    tvCorrectAddress.setBackground(getResources().getDrawable(R.drawable.corner_rect_fill_blue_btn));
                    tvCorrectAddress.setVisibility(View.VISIBLE);
                    tvCorrectAddress.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(OrderDetailsActivity.this, ChooseAddressCorrectActivity.class);
                            intent.putExtra("orderid",order.getOrder_id());
                            startActivity(intent);
                        }
                    });
                }else if(order.getModify_addr_status() == 2){//显示不可点击更改地址
                    tvCorrectAddress.setText("修改地址");
                    tvCorrectAddress.setTextColor(Color.parseColor("#bebebe"));
                    tvCorrectAddress.setBackground(getResources().getDrawable(R.drawable.corner_rect_fill_transparent_gray_btn));
                    tvCorrectAddress.setVisibility(View.VISIBLE);
                    tvCorrectAddress.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PromptUtils.showToast(getApplicationContext(),order.getModify_addr_text());
                        }
                    });
                }else if(order.getModify_addr_status() == 3){
                    tvCorrectAddress.setText("修改地址");
                    tvCorrectAddress.setTextColor(Color.parseColor("#bebebe"));
                    tvCorrectAddress.setBackground(getResources().getDrawable(R.drawable.corner_rect_fill_transparent_gray_btn));
                    tvCorrectAddress.setVisibility(View.VISIBLE);
                }
                // A view keeps only one OnClickListener, so this one replaces those set in the
                // branches above. With status 1, a tap calls refreshAddress before the address
                // screen opens. With status 2, a tap shows the toast. With status 3, a tap does
                // nothing.
                tvCorrectAddress.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(order.getModify_addr_status() == 1){//显示可点击更改地址
                            refreshAddress(order.getOrder_id()+"");
                        }else if(order.getModify_addr_status() == 2){//显示不可点击更改地址
                            PromptUtils.showToast(OrderDetailsActivity.this,order.getModify_addr_text());
                        }
                    }
                });
                break;
            case 30://已发货
                // Shipped orders get "查看物流" on order_cancel, "确认收货" on order_pay, and "继续购买" on
                // viewLogistics unless is_rx equals 1.
                trackStatus = "已发货";
                tvCorrectAddress.setVisibility(View.GONE);
                paymentLayout.setVisibility(View.VISIBLE);
                payTime.setVisibility(View.VISIBLE);
                order_status.setTextColor(getResources().getColor(R.color.text_gray_dark));
                state_layout.setVisibility(View.VISIBLE);
                order_cancel.setVisibility(View.VISIBLE);
                viewLogistics.setVisibility(View.VISIBLE);
                tv_func_four.setVisibility(View.GONE);
                iv_logistics.setVisibility(View.VISIBLE);
                ivWuliu.setVisibility(View.VISIBLE);
                layout_logistics.setVisibility(View.VISIBLE);
                shippingName.setVisibility(View.VISIBLE);
                invoiceNo.setVisibility(View.VISIBLE);
                order_cancel.setText("查看物流");
                order_cancel.setTextColor(Color.parseColor("#3F54D5"));
                order_cancel.setBackground(getResources().getDrawable(R.drawable.corner_rect_fill_transparent_blue_btn));
                order_pay.setVisibility(View.VISIBLE);
                order_pay.setText("确认收货");
                order_pay.setTextColor(Color.parseColor("#ffffff"));
                order_pay.setBackground(getResources().getDrawable(R.drawable.corner_rect_fill_blue_btn));
                // When the timeout text is null or empty, tvGetGoods keeps whatever visibility it
                // had before.
                if (order.getShip_timeout_text() != null && !order.getShip_timeout_text().equals("")) {
                    tvGetGoods.setVisibility(View.VISIBLE);
                    tvGetGoods.setText(order.getShip_timeout_text());
                }
                if (order.getGet_integral() > 0) {
                    getIntegral.setVisibility(View.VISIBLE);
                    getIntegral.setText(order.getGet_integral_text());
                } else {
                    getIntegral.setVisibility(View.GONE);
                }
                // Prescription orders lose the third button. For other orders it is relabelled so
                // it triggers rebuy.
                if (order_detail.getIs_rx() == 1) {
                    viewLogistics.setVisibility(View.GONE);
                } else {
                    order_pay.setVisibility(View.VISIBLE);
                    viewLogistics.setText("继续购买");
                    viewLogistics.setTextColor(Color.parseColor("#bebebe"));
                    viewLogistics.setBackground(getResources().getDrawable(R.drawable.corner_rect_fill_transparent_gray_btn));
                }
                break;
            case 40://已完成
                order.getEvaluation_status();
                trackStatus = "交易完成";
                tvCorrectAddress.setVisibility(View.GONE);
                paymentLayout.setVisibility(View.VISIBLE);
                payTime.setVisibility(View.VISIBLE);
                order_status.setTextColor(getResources().getColor(R.color.text_gray_dark));
                state_layout.setVisibility(View.VISIBLE);
                order_cancel.setVisibility(View.VISIBLE);
                tvGetGoods.setVisibility(View.GONE);
                viewLogistics.setVisibility(View.VISIBLE);
                tv_func_four.setVisibility(View.VISIBLE);
                iv_logistics.setVisibility(View.VISIBLE);
                ivWuliu.setVisibility(View.VISIBLE);
                shippingName.setVisibility(View.VISIBLE);
                invoiceNo.setVisibility(View.VISIBLE);
                layout_logistics.setVisibility(View.VISIBLE);
                tv_func_four.setText("删除");
                tv_func_four.setTextColor(Color.parseColor("#bebebe"));
                tv_func_four.setBackground(getResources().getDrawable(R.drawable.corner_rect_fill_transparent_gray_btn));
                viewLogistics.setText("查看物流");
                viewLogistics.setTextColor(Color.parseColor("#bebebe"));
                viewLogistics.setBackground(getResources().getDrawable(R.drawable.corner_rect_fill_transparent_gray_btn));
                // Both labels lead to evaluation in handleOrderAction; only the colours differ.
                order_cancel.setText(order.getEvaluation_status() == 0 ? "评价赢币" : "已评价");
                if (order.getEvaluation_status() == 0) {
                    order_cancel.setTextColor(Color.parseColor("#3F54D5"));
                    order_cancel.setBackground(getResources().getDrawable(R.drawable.corner_rect_fill_transparent_blue_btn));
                } else {
                    order_cancel.setTextColor(Color.parseColor("#bebebe"));
                    order_cancel.setBackground(getResources().getDrawable(R.drawable.corner_rect_fill_transparent_gray_btn));
                }
                if (order_detail.getIs_rx() == 1) {
                    order_pay.setVisibility(View.GONE);
                } else {
                    order_pay.setVisibility(View.VISIBLE);
                    order_pay.setText("继续购买");
                    order_pay.setTextColor(Color.parseColor("#ffffff"));
                    order_pay.setBackground(getResources().getDrawable(R.drawable.corner_rect_fill_blue_btn));
                }

                if (order.getGet_integral() > 0) {
                    getIntegral.setVisibility(View.VISIBLE);
                    getIntegral.setText(order.getGet_integral_text());
                } else {
                    getIntegral.setVisibility(View.GONE);
                }
                break;
        }
        // Tracking properties are built once, after the first bind has set trackStatus. Later
        // reloads do not call it again.
        if(!trackInitialized){
            trackInitialized = true;
            getTrackProperties();
        }
        if(orderDetails != null){
            int isCollage = orderDetails.getOrder().getIs_collage();
            OrderDetailsBean.CollageInfosBean collageInfos = orderDetails.getCollage_infos();
            // The group-buy section is filled only for collage orders whose collage block is
            // present.
            if(isCollage == 1 && collageInfos != null){
                String sysTime1 = collageInfos.getSysTime();
                // When the server sends no sysTime, the device wall-clock time is used as the
                // server time. The local reading uses elapsedRealtime, which is monotonic and
                // ignores wall-clock changes on the device.
                spellServerTime = TextUtils.isEmpty(sysTime1) ? System.currentTimeMillis() : DateUtils.parseDateTime(sysTime1);
                spellLocalTime = SystemClock.elapsedRealtime();
                // Inside this branch isCollage is 1, so this always yields VISIBLE. Nothing in
                // this method hides the row for other orders.
                mRlSpellDetail.setVisibility(isCollage == 1 ? View.VISIBLE : View.GONE);
                // team_order_status indexes collageStatusTexts directly.
                mTvSpellStatus.setText(collageStatusTexts[collageInfos.getTeam_order_status()]);
                bindCollageUsers(collageInfos);
            }
        }

        order_status.setText("" + orderDetails.getOrder().getOrder_status_text());

        // 收货人
        OrderDetailsBean.OrderDetailBean.OrderExtmBean order_extm = bean.getOrder_detail().getOrder_extm();
        // Consignee and phone are shown on one line, separated by spaces.
        buyerName.setText(order_extm.getConsignee() + "     " + order_extm.getPhone_tel());
        buyerAddress.setText("" + order_extm.getAddress());
        // The shipping fee is shown as sent by the server, not passed through DecimalFormat.
        shippingFee.setText("+ ¥" + order_extm.getShipping_fee());


        //物流信息

        logisticsInfo = order.getLogistics_info();
        // Only the first trace is shown. When logisticsInfo is null, both views keep their earlier
        // text.
        if (logisticsInfo != null) {
            List<OrderDetailsBean.OrderBean.TracesBean> traces = logisticsInfo.getTraces();
            if (traces != null && traces.size() > 0) {
                shippingName.setText("" + traces.get(0).getAcceptStation());
                invoiceNo.setText("" + traces.get(0).getAcceptTime());
            } else {
                // With no traces, a placeholder and the current device time in yyyy-MM-dd HH:mm:ss
                // form are shown.
                shippingName.setText("暂无物流信息");
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                invoiceNo.setText("" + sdf.format(new Date()));

            }
        }

        // Paid and awaiting-shipment orders always show the placeholder and device time, whatever
        // traces the server sent.
        if (order.getStatus() == 20 || order.getStatus() == 12) {
            shippingName.setText("暂无物流信息");
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            invoiceNo.setText("" + sdf.format(new Date()));
        }

        DecimalFormat df = new DecimalFormat("0.00");
        // Used points are divided by 100 to get the money deducted. For example, 250 shows "-
        // ¥2.50", and 0 shows "- ¥0.00".
        double integralDeduction = order.getUse_integral() / 100.00;
        if (integralDeduction > 0) {
            reduceCost.setText("- ¥" + df.format(integralDeduction));
        } else {
            reduceCost.setText("- ¥0.00");
        }

        // The extra discount row appears only for a positive amount.
        if(order.getDalbevio_amount() > 0){
            mRlInsuranceDiscount.setVisibility(View.VISIBLE);
            mTvInsuranceDiscount.setText("- ¥" + df.format(order.getDalbevio_amount()));
        }else{
            mRlInsuranceDiscount.setVisibility(View.GONE);
        }

        tvOrderPayText.setText("" + order.getOrder_pay_text());
        couponPrice.setText("- ¥" + df.format(bean.getOrder().getCoupon_price()));
        goodsPrice.setText("¥" + df.format(order.getGoods_amount()));
        paymentPrice.setText("¥" + df.format(order.getOrder_amount()));

        if (bean.getOrder_detail().getPayment_info() != null) {
            paymentName.setText("" + bean.getOrder_detail().getPayment_info().getPayment_name());
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Both times arrive in seconds. Multiplying by 1000L does the arithmetic in long
        // milliseconds, so 90 becomes 90,000 ms without int overflow.
        addTime.setText("创建时间 : " + formatter.format(new Date(order.getOrder_add_time() * 1000L)));
        payTime.setText("付款时间 : " + formatter.format(new Date(order.getPay_time() * 1000L)));

        // The order counts as cross-border only when the field is the string "1". In that case
        // taxes_dues must be numeric text for Double.parseDouble.
        if (order.getIs_cross_border_order() != null && order.getIs_cross_border_order().equals("1")) {//是否是跨境订单
            rlTaxPrice.setVisibility(View.VISIBLE);
            tvTaxPrice.setText("+ ¥" + df.format(Double.parseDouble(order.getTaxes_dues())));
        } else {
            rlTaxPrice.setVisibility(View.GONE);
        }


        List<OrderDetailsBean.OrderDetailBean.GoodsListBean> goodList = bean.getOrder_detail().getGoods_list();

        // A new adapter replaces the previous one on each bind.
        GoodsListAdapter goodsListAdapter = new GoodsListAdapter(this, R.layout.item_order_details_goods, goodList);
        orderList.setAdapter(goodsListAdapter);
    }

    /**
     * Set per status in bindOrderDetails; it stays empty until the first bind.
     */
    String trackStatus = "";
    /**
     * Flipped to true by the first bind only. This switches getTrackProperties to the
     * status-suffixed names.
     */
    private boolean trackInitialized = false;
    /**
     * Before the first bind it returns the plain screen name. Afterwards it returns, e.g.,
     * "订单详情页_待付款" for an unpaid order. belongTo is the same in both cases.
     */
    @Override
    public JSONObject getTrackProperties() throws JSONException {
            JSONObject properties = new JSONObject();
        if(trackInitialized){
            properties.put("$screen_name","订单详情页_" + trackStatus);
            properties.put("$title","订单详情页_" + trackStatus);
            properties.put("belongTo","商城模块");
        }else{
            properties.put("$screen_name","订单详情页");
            properties.put("$title","订单详情页");
            properties.put("belongTo","商城模块");
        }

        return properties;
    }

    /**
     * 底部按钮事件处理
     *
     * @param action
     */
    private void handleOrderAction(String action) {
        // Actions are chosen by exact comparison with the label strings set in bindOrderDetails,
        // so changing a label there also requires changing the match here. A label that matches
        // nothing does nothing.
        if ("删除".equals(action)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(OrderDetailsActivity.this);
            builder.setTitle(getResources().getString(R.string.tishi));
            builder.setMessage(getResources().getString(R.string.delete_order_tip));
            builder.setNegativeButton(getResources().getString(com.tencent.qcloud.tim.tuiofflinepush.R.string.cancel), null);
            builder.setPositiveButton(getResources().getString(R.string.dialog_confirm), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    deleteOrder();
                }
            });
            builder.show();
        } else if ("去付款".equals(action)) {

            // The payment screen gets the id and the amount as text extras. Collage orders also
            // get is_go_buy "20".
            Intent i = new Intent(OrderDetailsActivity.this, OrderChoosePaymentActivity.class);
            i.putExtra("order_id", orderId + "").putExtra("order_amount", orderAmount + "");
            if(orderDetails != null && orderDetails.getOrder().getIs_collage() == 1){
                i.putExtra("is_go_buy","20");//走拼团支付
            }
            startActivity(i);
        } else if ("确认收货".equals(action)) {
            // Receipt is confirmed only after the user accepts the dialog; confirmOrder then
            // reports and reloads.
            AlertDialog.Builder builder = new AlertDialog.Builder(OrderDetailsActivity.this);
            builder.setTitle(getResources().getString(R.string.tishi));
            builder.setMessage(getResources().getString(R.string.confirm_receipt_tip));
            builder.setNegativeButton(getResources().getString(com.tencent.qcloud.tim.tuiofflinepush.R.string.cancel), null);
            builder.setPositiveButton(getResources().getString(R.string.dialog_confirm), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    confirmOrder();
                }
            });
            builder.show();
        } else if ("评价赢币".equals(action) || "已评价".equals(action)) {

            // Nothing happens until a bind has stored both the order and the detail blocks.
            if (orderDetails != null && orderDetails.getOrder_detail() != null && orderDetails.getOrder() != null) {
                List<OrderDetailsBean.OrderDetailBean.GoodsListBean> goodsList =
                        orderDetails.getOrder_detail().getGoods_list();

                OrderDetailsBean.OrderBean order = orderDetails.getOrder();

                // With exactly one item, the user goes to the first evaluation page when
                // evaluation_status is 0, or to the evaluation detail page otherwise. Any other
                // count, including an empty list, goes to the evaluation centre.
                if (goodsList.size() == 1) {//单商品评价
                    if ((order.getEvaluation_status() == 0)) {//跳第一次评价页面
                        Intent i = new Intent(getContext(), EvaluateGoodsActivity.class);
                        i.putExtra("order_id", orderId + "");
                        i.putExtra("goods_id", goodsList.get(0).getGoods_id());
                        i.putExtra("goods_image", goodsList.get(0).getGoods_image());
                        startActivity(i);

                    } else {//跳评价详情页面
                        Intent i = new Intent(getContext(), GoodsEvaluateDetailActivity.class);
                        i.putExtra("order_id", orderId + "");
                        i.putExtra("goods_id", goodsList.get(0).getGoods_id());
                        startActivity(i);
                    }
                } else {//多商品评价都跳评价中心
                    Intent i = new Intent(getContext(), GoodsEvaluateCenterActivity.class);
                    i.putExtra("order_id", orderId + "");
                    startActivity(i);
                }
            }
        } else if ("取消".equals(action)) {
            // Confirmation for unpaid orders; accepting it calls cancelOrder.
            AlertDialog.Builder builder = new AlertDialog.Builder(OrderDetailsActivity.this);
            builder.setTitle(getResources().getString(R.string.tishi));
            builder.setMessage("确认取消该订单吗？");
            builder.setNegativeButton(getResources().getString(com.tencent.qcloud.tim.tuiofflinepush.R.string.cancel), null);
            builder.setPositiveButton(getResources().getString(R.string.dialog_confirm), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    cancelOrder();
                }
            });
            builder.show();
        } else if ("取消订单".equals(action)) {
            // Confirmation for paid orders. Only doConfirm acts; doCancel just closes the dialog.
            ConfirmCancelDialog dialog = new ConfirmCancelDialog(OrderDetailsActivity.this, "提示", "确认取消订单？取消订单后订单金额3个工作日内原路返回", "确认", "取消");
            dialog.setClicklistener(new ConfirmCancelDialog.ClickListenerInterface() {
                @Override
                public void doConfirm() {
                    cancelOrder();
                }

                @Override
                public void doCancel() {

                }
            });
            dialog.show();
        } else if ("查看物流".equals(action)) {

            // Opens the tracking page only when the logistics block has an html_url.
            if (logisticsInfo != null && logisticsInfo.getHtml_url() != null) {
                startActivity(new Intent(OrderDetailsActivity.this, UseAgreementWebviewActivity.class).putExtra("titleName", "查看物流").putExtra("murl", logisticsInfo.getHtml_url()));
            }
        } else if ("继续购买".equals(action) || "再次购买".equals(action)) {
            // Rebuy needs a non-empty seller id. On success a CartCountEvent(0) is posted; a
            // failure is ignored.
            if(orderDetails != null && orderDetails.getOrder() != null && !TextUtils.isEmpty(orderDetails.getOrder().getSeller_id())){
                new BuyAgainHelper().addCartByOrderId(this, orderId + "", orderDetails.getOrder().getSeller_id(), new BuyAgainHelper.CartCallback() {
                    @Override
                    public void success() {
                        EventBus.getDefault().post(new CartCountEvent(0));
                    }

                    @Override
                    public void onAddFailed() {

                    }
                });
            }
        }
    }

    /**
     * Fills one row per goods item: image, name with an optional cross-border tag, quantity,
     * specification and price. Tapping a row opens the goods page.
     */
    private class GoodsListAdapter extends CommonAdapter<OrderDetailsBean.OrderDetailBean.GoodsListBean> {

        public GoodsListAdapter(Context context, int layoutId, List<OrderDetailsBean.OrderDetailBean.GoodsListBean> datas) {
            super(context, layoutId, datas);
        }

        /**
         * Bound rows come from the layout passed to the constructor, so every view id used here
         * must exist in that layout.
         */
        @Override
        protected void convert(ViewHolder holder, final OrderDetailsBean.OrderDetailBean.GoodsListBean goods, int position) {
            final ImageView iv_goods_image = holder.getView(R.id.order_goods_image);
            ImageLoader.load(OrderDetailsActivity.this, goods.getGoods_image(), iv_goods_image);
            final TagTextView tvName = holder.getView(R.id.goods_name);
            LinearLayout item_layout = (LinearLayout) holder.getView(R.id.ll_click);
            // Ids are sent as text extras "goodsId" and "taskId".
            item_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(OrderDetailsActivity.this, GoodsDetailActivity.class);
                    intent.putExtra("goodsId", "" + goods.getGoods_id()).putExtra("taskId", "" + goods.getTask_id());
                    startActivity(intent);

                }
            });
            // A value of 1 adds the cross-border tag text next to the name.
            if (goods.getIsCrossBorder() == 1) {
                //代表是跨境产品
                tvName.setContentAndTag("" + goods.getGoods_name(), goods.getCrossBorderText());
            } else {
                tvName.setText("" + goods.getGoods_name());
            }

            holder.setText(R.id.goods_count, "数量 : " + goods.getQuantity());

            TextView tv_goods_specification = (TextView) holder.getView(R.id.goods_specifications);
            // An empty specification hides its line, so recycled rows do not keep another item's
            // text.
            if (TextUtils.isEmpty(goods.getSpecification())) {
                tv_goods_specification.setVisibility(View.GONE);
            } else {
                tv_goods_specification.setVisibility(View.VISIBLE);
                tv_goods_specification.setText(goods.getSpecification());
            }

            TextView tv_goods_price = (TextView) holder.getView(R.id.goods_member_price);
            // A member price of 0 means there is none, so the regular price is shown instead.
            if (goods.member_price == 0) {
                tv_goods_price.setText("¥" + goods.getPrice());
            } else {
                tv_goods_price.setText("¥" + goods.member_price);
            }
        }
    }


    /**
     * 优惠券弹框领取回调
     */
    class CouponReceiveCallback implements BuyAgainHelper.OrderCallback {

        /**
         * Casts the result to the coupon bean and shows a long toast pointing the user to the
         * coupon list.
         */
        @Override
        public void success(Object object) {
            OrderIsShowCouponPopBean bean = (OrderIsShowCouponPopBean) object;
            try {
                JSONObject properties = new JSONObject();
                properties.put("FxLj_Tcnewuser", bean.isIs_first_share_get());//是否新用户
                properties.put("FxLj_Tcsharechannel", shareChannel);//分享渠道
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Toast.makeText(OrderDetailsActivity.this, "优惠券领取成功，在[我的-优惠券]中查看", Toast.LENGTH_LONG).show();
        }

        @Override
        public void fail(Object object) {

        }
    }

    /**
     * Shows the server's tip_msg from the same bean type as a short toast.
     */
    class TipCallback implements BuyAgainHelper.OrderCallback {

        @Override
        public void success(Object object) {
            OrderIsShowCouponPopBean bean = (OrderIsShowCouponPopBean) object;
            Toast.makeText(OrderDetailsActivity.this, bean.getTip_msg(), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void fail(Object object) {

        }
    }

    /**
     * Result of the coupon check started in onCreate. A null bean stops here. The share popup
     * opens only when the coupon list is non-empty, and it is given both callbacks above.
     */
    class CouponPopCallback implements BuyAgainHelper.OrderCallback {

        @Override
        public void success(Object object) {
            couponPopBean2 = (OrderIsShowCouponPopBean) object;
            if (couponPopBean2 == null) {
                return;
            }
            List<CouponListBean> coupons = couponPopBean2.getCoupons();
            if (coupons != null && coupons.size() > 0) {
                showSharePopup(orderId, couponPopBean2, couponReceiveCallback, tipCallback);
            }
        }

        public void fail(Object object) {

        }
    }


    /**
     * Posts the "view" request tagged with this activity. An "ok" bean is bound, any other status
     * toasts its msg, and a null bean is ignored. The progress dialog check below runs as soon as
     * execute returns.
     */
    private void loadOrderDetails() {
        NetworkClient.Companion.post().url(ApiUrls.MALL_URL)
                .addParams("app", "zbuyer_order")
                .addParams("act", "view")
                .addParams("order_id", orderId + "")
                .tag(this)
                .build()
                .execute(new ResultCallback<OrderDetailsBean>(OrderDetailsActivity.this, progressDialog) {
                    @Override
                    public void onResponse(boolean isSuccess, final OrderDetailsBean bean, Request request, Response response) {
                        if (bean != null) {
                            if ("ok".equals(bean.getStatus())) {
                                Log.d("---", "查看订单详细" + bean.toString());
                                try {
                                    bindOrderDetails(bean);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                PromptUtils.showToast(getApplicationContext(), bean.getMsg() + " ");
                            }
                        }
                    }
                });
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * On "ok" it posts the same OrderStatusEvent as the countdown's onFinish and then reloads the
     * order, so the screen rebinds to the status the server now reports.
     */
    private void cancelOrder() {
        NetworkClient.Companion.post().url(ApiUrls.MALL_URL)
                .addParams("app", "zbuyer_order")
                .addParams("act", "cancel_order")
                .addParams("order_id", orderId + "")
                .tag(this)
                .build()
                .execute(new ResultCallback<MallFailBean>(getApplicationContext(), progressDialog) {
                    @Override
                    public void onResponse(boolean isSuccess, final MallFailBean bean, Request request, Response response) {
                        if ("ok".equals(bean.getStatus())) {
                            EventBus.getDefault().post(new OrderStatusEvent(Integer.valueOf(orderId), 0, 1));
                            loadOrderDetails();
                        } else {
                            PromptUtils.showToast(getApplicationContext(), bean.getMsg() + " ");
                        }
                    }
                });
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * On "ok" it posts an OrderStatusEvent with 40 and then reloads. When the data's is_pop is 2,
     * text1 is also shown as a toast.
     */
    private void confirmOrder() {
        NetworkClient.Companion.post().url(ApiUrls.MALL_URL)
                .addParams("app", "zbuyer_order")
                .addParams("act", "confirm_order")
                .addParams("order_id", orderId + "")
                .tag(this)
                .build()
                .execute(new ResultCallback<ConfirmGetGoodsBean>(OrderDetailsActivity.this, this.progressDialog) {
                    @Override
                    public void onResponse(boolean isSuccess, final ConfirmGetGoodsBean bean, Request request, Response response) {
                        if ("ok".equals(bean.getStatus())) {
                            EventBus.getDefault().post(new OrderStatusEvent(Integer.valueOf(orderId), 40, 1));
                            if (bean.getData() != null && bean.getData().getIs_pop() == 2) {
                                PromptUtils.showToast(OrderDetailsActivity.this, bean.getData().getText1() + "");
                            }
                            loadOrderDetails();
                        } else {
                            PromptUtils.showToast(getApplicationContext(), bean.getMsg() + " ");
                        }
                    }
                });
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * On "ok" it posts an OrderStatusEvent and leaves for IntegralDetailActivity with flag 1,
     * since a deleted order has nothing left to show here.
     */
    private void deleteOrder() {
        NetworkClient.Companion.post().url(ApiUrls.MALL_URL)
                .addParams("app", "zbuyer_order")
                .addParams("act", "del_order")
                .addParams("order_id", orderId + "")
                .tag(this)
                .build()
                .execute(new ResultCallback<MallFailBean>(getApplicationContext(), progressDialog) {
                    @Override
                    public void onResponse(boolean isSuccess, final MallFailBean bean, Request request, Response response) {
                        if ("ok".equals(bean.getStatus())) {
                            EventBus.getDefault().post(new OrderStatusEvent(Integer.valueOf(orderId), 40, 0));
                            Intent i = new Intent(OrderDetailsActivity.this, IntegralDetailActivity.class);
                            i.putExtra("flag", 1);
                            startActivity(i);
                            finish();
                        } else {
                            PromptUtils.showToast(getApplicationContext(), bean.getMsg() + " ");
                        }
                    }
                });
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    /**
     * Appends the empty placeholder slot that marks the strip as full.
     */
    private void addEmptySpellSlot(){
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_spell_user_empty, mLlSpellUser, false);
        mLlSpellUser.addView(view);
    }

    /**
     * Appends one member avatar with a 7 dp left margin and a 39 dp icon. A null user shows the
     * default portrait resource instead of a URL.
     */
    private void addSpellUserView(SpellGroupUserBean userBean){
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_spell_user, mLlSpellUser, false);
        mLlSpellUser.addView(view);
        CircleImageView icon = view.findViewById(R.id.civ_avatar);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(DensityUtils3.dpToPx(7.0f), 0, 0, 0);
        view.setLayoutParams(params);
        ViewGroup.LayoutParams iconParams = icon.getLayoutParams();
        iconParams.width = DensityUtils3.dpToPx(39.0f);
        iconParams.height = DensityUtils3.dpToPx(39.0f);
        icon.setLayoutParams(iconParams);
        // load takes either the portrait URL string or a drawable resource id. Placeholder and
        // error images are the same head drawable.
        Glide.with(getContext())
                .load(userBean != null ? userBean.getPortrait() : Integer.valueOf(R.drawable.icon_default_portrait))
                .dontAnimate()
                .placeholder(R.drawable.head_placeholder)
                .error(R.drawable.head_placeholder)
                .into(icon);
    }

    /**
     * 跳转修改地址页面
     * @param orderId
     */
    private void refreshAddress(String orderId) {
        // Asks the server to refresh the order's address and opens ChooseAddressCorrectActivity
        // only on "ok". The orderId parameter shadows the field of the same name.
        NetworkClient.Companion.post().url(ApiUrls.MALL_URL)
                .addParams("app", "zsaveaddr")
                .addParams("act", "refresh_address")
                .addParams("order_id", orderId + "")
                .tag(this)
                .build()
                .execute(new ResultCallback<AddressBean>(this, progressDialog) {
                    @Override
                    public void onResponse(boolean isSuccess, final AddressBean bean, Request request, Response response) {
                        Log.d("---",bean.toString());
                        if ("ok".equals(bean.getStatus())) {
                            Intent intent = new Intent(OrderDetailsActivity.this,ChooseAddressCorrectActivity.class);
                            intent.putExtra("orderid",orderId);
                            startActivity(intent);
                        } else {
                            PromptUtils.showToast(OrderDetailsActivity.this, bean.getMsg() + " ");
                        }
                    }
                });
        // Runs right after execute returns, and expects progressDialog to be non-null here.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 拼团用户
     * @param teamInfo
     */
    private void bindCollageUsers(OrderDetailsBean.CollageInfosBean teamInfo) {
        // Cleared first so that repeated binds do not stack avatars.
        mLlSpellUser.removeAllViews();
        // The group leader's avatar is always the first child, with an orange 1 dp border and its
        // tip visible.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_spell_user, mLlSpellUser, false);
        CircleImageView icon = view.findViewById(R.id.civ_avatar);
        TextView iconTip = view.findViewById(R.id.tv_spell_user_tip);
        ViewGroup.LayoutParams iconParams = icon.getLayoutParams();
        iconParams.width = DensityUtils3.dpToPx(39.0f);
        iconParams.height = DensityUtils3.dpToPx(39.0f);
        icon.setLayoutParams(iconParams);
        icon.setBorderColor(Color.parseColor("#FF6232"));
        icon.setBorderWidth(DensityUtils3.dpToPx(1.0f));
        iconTip.setVisibility(View.VISIBLE);
        Glide.with(getContext())
                .load(teamInfo.getTeamer_portrait())
                .dontAnimate()
                .placeholder(R.drawable.head_placeholder)
                .error(R.drawable.head_placeholder)
                .into(icon);

        mLlSpellUser.addView(view);
        // 拼团子订单用户
        List<SpellGroupUserBean> teamChildList = teamInfo.getTeam_child_list();
        // The strip holds at most five avatars plus one empty overflow slot. For example, a leader
        // with six members adds four members to reach five children; the next pass appends the
        // empty slot and stops, giving six.
        if (teamChildList != null) {
            for (int i = 0; i < teamChildList.size(); i++) {
                if(mLlSpellUser.getChildCount() == 5){
                    addEmptySpellSlot();
                    break;
                }
                addSpellUserView(teamChildList.get(i));
            }
        }
        // 拼团人数不够，用空头像补全
        if (teamInfo.getTeam_order_status() == 0) {
            for (int i = 0; i < teamInfo.getCollageNoEnoughNum(); i++) {
                if(mLlSpellUser.getChildCount() >= 5){
                    if(mLlSpellUser.getChildCount() == 5){
                        addEmptySpellSlot();
                    }
                    break;
                }
                addSpellUserView(null);
            }
        }
    }

    /**
     * Builds a one-second ticking countdown but does not start it; the caller starts it. The field
     * is overwritten, so the caller must cancel any previous timer first.
     */
    private void startCountDown(long period) {
        countDownTimer = new CountDownTimer(period, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // 将millisUntilFinished转为小时分钟
                long totalSeconds = millisUntilFinished / 1000;
                // Seconds are dropped from the display. For example, 5,430,000 ms gives 5430 s,
                // which is 1 hour and (5430 − 3600) / 60 = 30 minutes, shown as "剩余：01小时30分钟".
                long hour = totalSeconds / 3600;
                long min = (totalSeconds - 3600 * hour) / 60;
                String hourStr = hour < 10 ?  "0" + hour : hour + "";
                String minStr = min < 10 ?  "0" + min : min + "";
                mTvRemainTime.setText("剩余：" + hourStr + "小时" + minStr +"分钟");
            }

            @Override
            public void onFinish() {
                // When the time runs out, it posts the same event as cancelOrder and reloads, so
                // the screen shows whatever status the server now reports.
                EventBus.getDefault().post(new OrderStatusEvent(Integer.valueOf(orderId), 0, 1));
                loadOrderDetails();
            }
        };

    }

}
