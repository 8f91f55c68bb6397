/*
 * Holds the coupon id, the offline member id and the coupon number as plain fields with direct
 * accessors.
 */
package com.velnovel.fengyouhui.bean.coupon;

public class CouponReturnBean {
    /** couponId : 优惠券id
     * outMemberId : 线下会员id
     * couponNo : 优惠券号
     */

    private int couponId;
    /**
     * The member id is kept as text while couponId is an int; neither is validated here.
     */
    private String outMemberId;
    private String couponNo;

    public int getCouponId() {
        return couponId;
    }

    public void setCouponId(int couponId) {
        this.couponId = couponId;
    }

    public String getOutMemberId() {
        return outMemberId;
    }

    public void setOutMemberId(String outMemberId) {
        this.outMemberId = outMemberId;
    }

    public String getCouponNo() {
        return couponNo;
    }

    public void setCouponNo(String couponNo) {
        this.couponNo = couponNo;
    }
}
