/*
 * Describes one coupon: ids and number, discount terms, validity and issue windows as strings,
 * quantity limits, type codes, and two flags for selection and expiry. The class is a Serializable
 * holder in which each getter returns its field and each setter assigns it. No method computes a
 * discount, compares dates or checks limits, so none of these values are checked against each
 * other here.
 */
package com.velnovel.fengyouhui.bean.coupon;

import java.io.Serializable;

public class CouponBean  implements Serializable{
    /**
     * Fixed serialization version id; changing it stops earlier serialized coupons from
     * deserializing.
     */
    private static final long serialVersionUID = 5742424822441437528L;

    /*优惠券id*/
    private int couponId;
    /*优惠名称*/
    private String couponName;
    /*折扣百分比*/
    private double discountPrecent;
    /*生效时间, 开始*/
    private String effectBeginTime;
    /*生效时间, 结束*/
    private String effectEndTime;
    /*有效期天数*/
    private int expiryDay;
    /*优惠券号*/
    private String couponNo;
    /*优惠券类型*/
    private int couponType;
    /*优惠金额*/
    private double couponAmount;
    /*优惠券使用门槛，限制金额*/
    private double restrictAmount;
    /*优惠券模块*/
    private int couponModule;
    /*授权剩余张数*/
    private int couponUnlimited;
    /*限制领取张数*/
    private int couponUserLimit;
    /*剩余数量*/
    private int surplusNum;
    /*优惠券商品类型*/
    private int couponGoodsType;
    /*优惠券门诊使用范围*/
    private String rangeOfApplication;
    /*发放时间, 开始*/
    private String deliverBeginTime;
    /*发放时间, 结束*/
    private String deliverEndTime;
    /*用户优惠券编号*/
    private int couponUserId;
    /**
     * 优惠券是否被选中
     * */
    private boolean isChoice;

    /* 优惠券状态*/
    private int couponStatus;
    /**
     * The field keeps the is prefix, but its accessors are isExpiresl and setExpiresl, so bean
     * tooling sees a property named expiresl rather than the field name.
     */
    private boolean isExpiresl;

    /**
     * couponStatus is an independent int code; it is not derived from isExpiresl or from the date
     * strings.
     */
    public int getCouponStatus() {
        return couponStatus;
    }

    public boolean isExpiresl() {
        return isExpiresl;
    }

    /**
     * The parameter name differs from the field, so the assignment needs no this qualifier.
     */
    public void setExpiresl(boolean expiresl) {
        isExpiresl = expiresl;
    }

    public void setCouponStatus(int couponStatus) {
        this.couponStatus = couponStatus;
    }

    /**
     * couponUserId is an int per-user record number, separate from the String couponNo and the int
     * couponId.
     */
    public int getCouponUserId() {
        return couponUserId;
    }

    public void setCouponUserId(int couponUserId) {
        this.couponUserId = couponUserId;
    }

    public String getDeliverBeginTime() {
        return deliverBeginTime;
    }

    public void setDeliverBeginTime(String deliverBeginTime) {
        this.deliverBeginTime = deliverBeginTime;
    }

    public String getDeliverEndTime() {
        return deliverEndTime;
    }

    public void setDeliverEndTime(String deliverEndTime) {
        this.deliverEndTime = deliverEndTime;
    }

    public String getRangeOfApplication() {
        return rangeOfApplication;
    }

    public void setRangeOfApplication(String rangeOfApplication) {
        this.rangeOfApplication = rangeOfApplication;
    }

    public int getCouponGoodsType() {
        return couponGoodsType;
    }

    public void setCouponGoodsType(int couponGoodsType) {
        this.couponGoodsType = couponGoodsType;
    }

    public int getSurplusNum() {
        return surplusNum;
    }

    public void setSurplusNum(int surplusNum) {
        this.surplusNum = surplusNum;
    }

    public int getCouponUserLimit() {
        return couponUserLimit;
    }

    public void setCouponUserLimit(int couponUserLimit) {
        this.couponUserLimit = couponUserLimit;
    }

    /**
     * This int is independent of surplusNum and couponUserLimit; no setter adjusts another count.
     */
    public int getCouponUnlimited() {
        return couponUnlimited;
    }

    public void setCouponUnlimited(int couponUnlimited) {
        this.couponUnlimited = couponUnlimited;
    }

    public int getCouponModule() {
        return couponModule;
    }

    public void setCouponModule(int couponModule) {
        this.couponModule = couponModule;
    }

    /**
     * The threshold is a double with no relation enforced to couponAmount, so a coupon can carry
     * any pair of values.
     */
    public double getRestrictAmount() {
        return restrictAmount;
    }

    public void setRestrictAmount(double restrictAmount) {
        this.restrictAmount = restrictAmount;
    }

    public double getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(double couponAmount) {
        this.couponAmount = couponAmount;
    }

    public int getCouponType() {
        return couponType;
    }

    public void setCouponType(int couponType) {
        this.couponType = couponType;
    }

    public String getCouponNo() {
        return couponNo;
    }

    public void setCouponNo(String couponNo) {
        this.couponNo = couponNo;
    }

    /**
     * The day count and the effect time strings are separate fields; nothing here derives one from
     * the other.
     */
    public int getExpiryDay() {
        return expiryDay;
    }

    public void setExpiryDay(int expiryDay) {
        this.expiryDay = expiryDay;
    }

    public String getEffectEndTime() {
        return effectEndTime;
    }

    public void setEffectEndTime(String effectEndTime) {
        this.effectEndTime = effectEndTime;
    }

    public String getEffectBeginTime() {
        return effectBeginTime;
    }

    public void setEffectBeginTime(String effectBeginTime) {
        this.effectBeginTime = effectBeginTime;
    }

    /**
     * Stored as given with no range check, so callers that read it must agree on its scale.
     */
    public double getDiscountPrecent() {
        return discountPrecent;
    }

    public void setDiscountPrecent(double discountPrecent) {
        this.discountPrecent = discountPrecent;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public int getCouponId() {
        return couponId;
    }

    public void setCouponId(int couponId) {
        this.couponId = couponId;
    }

    /**
     * The isIsChoice/setIsChoice pair makes bean tooling see a property named isChoice, unlike the
     * expiresl pattern used for isExpiresl.
     */
    public boolean isIsChoice() {
        return isChoice;
    }

    public void setIsChoice(boolean isChoice) {
        this.isChoice = isChoice;
    }
}
