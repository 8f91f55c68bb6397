/*
 * Connects OrderDetailsActivity's view fields to views in the source hierarchy and routes clicks
 * from six of them to the activity's onClick. The constructor looks up each view by id. For each
 * clickable view, it also keeps the view in its own field and attaches a debouncing listener that
 * forwards the click. unbind reverses both steps: it nulls every view field on the activity, then
 * detaches the six listeners and drops the kept views. A binding can be unbound only once.
 */
package com.velnovel.fengyouhui.activity.mall;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.views.refreshview.ExtraListView;
import com.velnovel.fengyouhui.views.refreshview.MyScrollView;

public class OrderDetailsActivity_ViewBinding implements Unbinder {
    private OrderDetailsActivity target;

    /**
     * The six views that carry click listeners, kept here so unbind can remove those listeners.
     */
    private View viewLayoutLogistics;
    private View viewSpellDetail;
    private View viewFuncFour;
    private View viewViewLogistics;
    private View viewOrderCancel;
    private View viewOrderPay;

    @UiThread
    public OrderDetailsActivity_ViewBinding(final OrderDetailsActivity target, View source) {
        this.target = target;

        // Reused for each clickable view: looked up untyped, cast into the activity's field,
        // stored, then given its listener.
        View view;
        // A missing id or a view of another class throws at once, and the quoted description names
        // the field in the message.
        target.orderSn = Utils.findRequiredViewAsType(source, R.id.order_sn, "field 'orderSn'", TextView.class);
        target.order_status = Utils.findRequiredViewAsType(source, R.id.order_status, "field 'order_status'", TextView.class);
        target.shippingName = Utils.findRequiredViewAsType(source, R.id.shipping_name, "field 'shippingName'", TextView.class);
        // invoiceNo takes the view with id shipping_code, and buyerName takes the view with id
        // user_name. Field and id names differ in several places here, so match by id when
        // changing the layout.
        target.invoiceNo = Utils.findRequiredViewAsType(source, R.id.shipping_code, "field 'invoiceNo'", TextView.class);
        target.buyerName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'buyerName'", TextView.class);
        target.buyerAddress = Utils.findRequiredViewAsType(source, R.id.user_address, "field 'buyerAddress'", TextView.class);
        target.goodsPrice = Utils.findRequiredViewAsType(source, R.id.goods_price, "field 'goodsPrice'", TextView.class);
        target.reduceCost = Utils.findRequiredViewAsType(source, R.id.reduce_cost, "field 'reduceCost'", TextView.class);
        target.mRlInsuranceDiscount = Utils.findRequiredViewAsType(source, R.id.insurance_discount_layout, "field 'mRlInsuranceDiscount'", RelativeLayout.class);
        target.mTvInsuranceDiscount = Utils.findRequiredViewAsType(source, R.id.insurance_discount_price, "field 'mTvInsuranceDiscount'", TextView.class);
        target.shippingFee = Utils.findRequiredViewAsType(source, R.id.shipping_price, "field 'shippingFee'", TextView.class);
        target.paymentPrice = Utils.findRequiredViewAsType(source, R.id.payment_price, "field 'paymentPrice'", TextView.class);
        target.paymentName = Utils.findRequiredViewAsType(source, R.id.payment_name, "field 'paymentName'", TextView.class);
        target.orderList = Utils.findRequiredViewAsType(source, R.id.order_list, "field 'orderList'", ExtraListView.class);
        target.addTime = Utils.findRequiredViewAsType(source, R.id.add_time, "field 'addTime'", TextView.class);
        target.payTime = Utils.findRequiredViewAsType(source, R.id.pay_time, "field 'payTime'", TextView.class);
        // shippingView is a plain View, so it uses the untyped lookup with no cast.
        target.shippingView = Utils.findRequiredView(source, R.id.shipping_name_layout, "field 'shippingView'");
        target.myScrollView = Utils.findRequiredViewAsType(source, R.id.order_scroll_view, "field 'myScrollView'", MyScrollView.class);
        target.paymentLayout = Utils.findRequiredViewAsType(source, R.id.payment_layout, "field 'paymentLayout'", RelativeLayout.class);
        target.couponPrice = Utils.findRequiredViewAsType(source, R.id.coupon_price, "field 'couponPrice'", TextView.class);

        target.iv_logistics = Utils.findRequiredViewAsType(source, R.id.iv_logistics, "field 'iv_logistics'", ImageView.class);
        // The description names both the field and onClick, so an error for a missing view reports
        // both uses.
        view = Utils.findRequiredView(source, R.id.layout_logistics, "field 'layout_logistics' and method 'onClick'");
        target.layout_logistics = Utils.castView(view, R.id.layout_logistics, "field 'layout_logistics'", RelativeLayout.class);
        viewLayoutLogistics = view;
        // The debouncing listener drops a click on any debounced view that arrives before the main
        // thread has run the re-enable step posted by the previous click. A quick double tap
        // therefore reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All six listeners call the same onClick and pass it the clicked view.
                target.onClick(v);
            }
        });

        target.mTvSpellStatus = Utils.findRequiredViewAsType(source, R.id.tv_spell_detail_status, "field 'mTvSpellStatus'", TextView.class);
        target.mLlSpellUser = Utils.findRequiredViewAsType(source, R.id.ll_spell_user, "field 'mLlSpellUser'", LinearLayout.class);
        target.mTvSpellDetail = Utils.findRequiredViewAsType(source, R.id.tv_spell_detail, "field 'mTvSpellDetail'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_spell_detail, "field 'mRlSpellDetail' and method 'onClick'");
        target.mRlSpellDetail = Utils.castView(view, R.id.rl_spell_detail, "field 'mRlSpellDetail'", RelativeLayout.class);
        viewSpellDetail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.state_layout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'state_layout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_func_four, "field 'tv_func_four' and method 'onClick'");
        target.tv_func_four = Utils.castView(view, R.id.tv_func_four, "field 'tv_func_four'", TextView.class);
        viewFuncFour = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.view_logistics, "field 'viewLogistics' and method 'onClick'");
        // The activity's viewLogistics field is separate from this class's viewViewLogistics,
        // which only holds the view for unbinding.
        target.viewLogistics = Utils.castView(view, R.id.view_logistics, "field 'viewLogistics'", TextView.class);
        viewViewLogistics = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.order_cancel, "field 'order_cancel' and method 'onClick'");
        target.order_cancel = Utils.castView(view, R.id.order_cancel, "field 'order_cancel'", TextView.class);
        viewOrderCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.order_pay, "field 'order_pay' and method 'onClick'");
        target.order_pay = Utils.castView(view, R.id.order_pay, "field 'order_pay'", TextView.class);
        viewOrderPay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // The remaining views are bound without listeners.
        target.mRlPayCountdownTime = Utils.findRequiredViewAsType(source, R.id.rl_pay_countdown_time, "field 'mRlPayCountdownTime'", RelativeLayout.class);
        target.mTvRemainTime = Utils.findRequiredViewAsType(source, R.id.tv_remain_time, "field 'mTvRemainTime'", TextView.class);
        target.mTvPayPrice = Utils.findRequiredViewAsType(source, R.id.tv_pay_price, "field 'mTvPayPrice'", TextView.class);
        target.getIntegral = Utils.findRequiredViewAsType(source, R.id.get_integral, "field 'getIntegral'", TextView.class);
        target.tvCorrectAddress = Utils.findRequiredViewAsType(source, R.id.tv_correct_address, "field 'tvCorrectAddress'", TextView.class);
        target.tvGetGoods = Utils.findRequiredViewAsType(source, R.id.get_goods, "field 'tvGetGoods'", TextView.class);
        target.tvOrderPayText = Utils.findRequiredViewAsType(source, R.id.tv_order_pay_text, "field 'tvOrderPayText'", TextView.class);
        target.ivWuliu = Utils.findRequiredViewAsType(source, R.id.iv_wuliu, "field 'ivWuliu'", ImageView.class);
        target.tvTaxPrice = Utils.findRequiredViewAsType(source, R.id.tv_tax_price, "field 'tvTaxPrice'", TextView.class);
        target.rlTaxPrice = Utils.findRequiredViewAsType(source, R.id.rl_tax_price, "field 'rlTaxPrice'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderDetailsActivity target = this.target;
        // target is cleared before anything else, so a second unbind throws rather than running
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields lets these views be released even while the activity
        // itself lives on.
        target.orderSn = null;
        target.order_status = null;
        target.shippingName = null;
        target.invoiceNo = null;
        target.buyerName = null;
        target.buyerAddress = null;
        target.goodsPrice = null;
        target.reduceCost = null;
        target.mRlInsuranceDiscount = null;
        target.mTvInsuranceDiscount = null;
        target.shippingFee = null;
        target.paymentPrice = null;
        target.paymentName = null;
        target.orderList = null;
        target.addTime = null;
        target.payTime = null;
        target.shippingView = null;
        target.myScrollView = null;
        target.paymentLayout = null;
        target.couponPrice = null;
        target.iv_logistics = null;
        target.layout_logistics = null;
        target.mTvSpellStatus = null;
        target.mLlSpellUser = null;
        target.mTvSpellDetail = null;
        target.mRlSpellDetail = null;
        target.state_layout = null;
        target.tv_func_four = null;
        target.viewLogistics = null;
        target.order_cancel = null;
        target.order_pay = null;
        target.mRlPayCountdownTime = null;
        target.mTvRemainTime = null;
        target.mTvPayPrice = null;
        target.getIntegral = null;
        target.tvCorrectAddress = null;
        target.tvGetGoods = null;
        target.tvOrderPayText = null;
        target.ivWuliu = null;
        target.tvTaxPrice = null;
        target.rlTaxPrice = null;

        // Detaching each listener breaks the path from the view back to the activity through the
        // captured target. These fields are always non-null here, because the constructor sets all
        // six or throws.
        viewLayoutLogistics.setOnClickListener(null);
        viewLayoutLogistics = null;
        viewSpellDetail.setOnClickListener(null);
        viewSpellDetail = null;
        viewFuncFour.setOnClickListener(null);
        viewFuncFour = null;
        viewViewLogistics.setOnClickListener(null);
        viewViewLogistics = null;
        viewOrderCancel.setOnClickListener(null);
        viewOrderCancel = null;
        viewOrderPay.setOnClickListener(null);
        viewOrderPay = null;
    }
}
