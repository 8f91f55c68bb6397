/*
 * Carries the pieces of a consultation order price: a score number, an int flag, several text
 * fields, coupon details, a service name and a portrait string. Every money amount is held as a
 * String, so no arithmetic can be done here without parsing first. The class has only getter and
 * setter pairs and derives no field from another.
 */
package com.velnovel.fengyouhui.bean.doctor;

import com.velnovel.fengyouhui.bean.homebean.CouponListBean;

import java.io.Serializable;
import java.util.List;

public class CalConsultOrderPriceBean implements Serializable {
    /**
     * Serialization also writes couponList, so it succeeds only if the list object and each
     * CouponListBean in it are serializable at runtime.
     */
    private static final long serialVersionUID = -5174143303576084573L;
    private int score;//积分
    /**
     * An int rather than a boolean, so any value is stored without a check; it starts at 0 when
     * unset.
     */
    private int useScoreFlag;//是否使用积分
    private String originalPriceText;//原价文字描述
    private String payPriceText;//实付价格文字描述
    private String discountPriceText;//优惠金额文字描述
    private String scoreText;//积分描述文字
    private String couponText;//优惠券文字描述
    /**
     * Kept as text alongside couponText and couponName; none of these three is computed from
     * couponList, so they can disagree with it.
     */
    private String couponPrice;//优惠券价格
    private String couponName;//优惠券名称
    private String serviceName;//服务名称
    private List<CouponListBean> couponList;//优惠券实体列表;
    private String portrait;//医生头像

    /**
     * Returns the stored list itself, so edits made through it change this bean.
     */
    public List<CouponListBean> getCouponList() {
        return couponList;
    }

    public void setCouponList(List<CouponListBean> couponList) {
        this.couponList = couponList;
    }

    public String getCouponPrice() {
        return couponPrice;
    }

    public void setCouponPrice(String couponPrice) {
        this.couponPrice = couponPrice;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public int getUseScoreFlag() {
        return useScoreFlag;
    }

    public void setUseScoreFlag(int useScoreFlag) {
        this.useScoreFlag = useScoreFlag;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getCouponText() {
        return couponText;
    }

    public void setCouponText(String couponText) {
        this.couponText = couponText;
    }

    public String getScoreText() {
        return scoreText;
    }

    public void setScoreText(String scoreText) {
        this.scoreText = scoreText;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getDiscountPriceText() {
        return discountPriceText;
    }

    public void setDiscountPriceText(String discountPriceText) {
        this.discountPriceText = discountPriceText;
    }

    public String getPayPriceText() {
        return payPriceText;
    }

    public void setPayPriceText(String payPriceText) {
        this.payPriceText = payPriceText;
    }

    public String getOriginalPriceText() {
        return originalPriceText;
    }

    public void setOriginalPriceText(String originalPriceText) {
        this.originalPriceText = originalPriceText;
    }
}
