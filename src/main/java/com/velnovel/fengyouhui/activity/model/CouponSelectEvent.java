package com.velnovel.fengyouhui.activity.model;

import com.velnovel.fengyouhui.activity.order.bean.CouponInfoBean;

/**
 * Pairs a coupon with its index. Both are fixed when the event is constructed.
 */
public class CouponSelectEvent {
    private CouponInfoBean coupon;
    private int couponIndex;

    public CouponSelectEvent(int couponIndex, CouponInfoBean coupon) {
        this.couponIndex = couponIndex;
        this.coupon = coupon;
    }

    /**
     * The first constructor argument: 1 when the chosen coupon is to be used, 0 when none is.
     */
    public int getStatus() {
        return couponIndex;
    }

    public CouponInfoBean getCouponInfo() {
        return coupon;
    }
}
