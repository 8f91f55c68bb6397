/*
 * Holds the result of a cart update: the coupon count and list, plus a list of CartInfoBean
 * entries with fees, tax, points, yearly money limits and goods.
 */
package com.velnovel.fengyouhui.activity.order.bean;

import com.velnovel.fengyouhui.bean.mallbean.MallFailBean;

import java.util.ArrayList;
import java.util.List;

/***
 * 更新购物车
 */
public class UpdateCartBean extends MallFailBean {
    /**
     * couponCount is an int here but a String in SubmitOrderBean, so values copied between the two
     * need conversion.
     */
    public int couponCount;
    public ArrayList<CouponInfoBean> couponInfo;//优惠券列表
    public List<CartInfoBean> cart_info;//更新购物车

    /**
     * Static, so instances exist without an enclosing UpdateCartBean. Unlike SubmitOrderBean it
     * does not declare Serializable, and exemption_postage here is an int flag where
     * SubmitOrderBean keeps a price description string.
     */
    public static class CartInfoBean{
        public float shiping_fee;//运费
        public float disbursements;//总税种金额
        public float amount;
        public int quantity;

        public int kinds;
        public int show_ybt;
        public String id_card;
        public String payer_name;
        public String is_cross_border_order;

        public float coupon_amount;//优惠券金额
        public String coupon_des;//优惠券描述

        public float discount_integral;
        public String discount_integral_des;
        public int order_amount_integral;
        public String taxes_dues;
        public String taxes_dues_text;
        public String ybt_desc;
        public float member_price;
        public String store_name;
        public String order_amount;
        public int amount_give_integral;
        public int amount_integral;
        public String is_integral;
        public String is_price;
        public int exemption_postage;//是否免邮

        public float yearRemainMoney;//年度可用金额

        public float canUseYearRemainMoney;//当前能使用的金额，有可能因为优惠等原因小于yearRemainMoney

        public String user_agreement_text;

        public List<SubmitOrderGoodItem> goods;
    }
}
