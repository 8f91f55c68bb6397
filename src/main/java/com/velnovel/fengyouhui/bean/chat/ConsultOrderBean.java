/*
 * Holds the data for one consult order's checkout view: a list of usable coupons, a list of
 * unusable ones, the chosen coupon's name, number and price, ready-made price texts, a score value
 * with its text, a portrait, a product id, a service name and a score-use flag. Apart from
 * couponPrice and score, the amounts are display strings, so this class does no arithmetic. Lists
 * are stored and returned as the same objects, so changes a caller makes to a returned list show
 * up here.
 */
package com.velnovel.fengyouhui.bean.chat;

import com.velnovel.fengyouhui.bean.coupon.CouponBean;

import java.util.List;

public class ConsultOrderBean {
    /**
     * Either list is null until set; callers need to check before iterating.
     */
    private List<CouponBean> couponList;
    private String couponName;
    private String couponNo;
    /**
     * couponPrice is the only numeric amount; the other price fields are text for display and are
     * never derived from it.
     */
    private double couponPrice;
    private String couponText;
    private String discountPriceText;
    private String originalPriceText;
    private String payPriceText;
    private String portrait;
    private String productId;
    /**
     * score is an int, while scoreText is a separate string that is not computed from it.
     */
    private int score;
    private String scoreText;
    private String serviceName;
    /**
     * Holds the same element type as couponList; nothing here keeps a coupon from sitting in both
     * lists.
     */
    private List<CouponBean> unAvailableCouponList;
    /**
     * Stored as a raw int with no range check.
     */
    private int useScoreFlag;

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<CouponBean> getCouponList() {
        return couponList;
    }

    public String getCouponName() {
        return couponName;
    }

    public String getCouponNo() {
        return couponNo;
    }

    public double getCouponPrice() {
        return couponPrice;
    }

    public String getCouponText() {
        return couponText;
    }

    public String getDiscountPriceText() {
        return discountPriceText;
    }

    public String getOriginalPriceText() {
        return originalPriceText;
    }

    public String getPayPriceText() {
        return payPriceText;
    }

    public String getPortrait() {
        return portrait;
    }

    public String getProductId() {
        return productId;
    }

    public int getScore() {
        return score;
    }

    public String getScoreText() {
        return scoreText;
    }

    public String getServiceName() {
        return serviceName;
    }

    public List<CouponBean> getUnAvailableCouponList() {
        return unAvailableCouponList;
    }

    public int getUseScoreFlag() {
        return useScoreFlag;
    }

    /**
     * Keeps the given list by reference; null is accepted.
     */
    public void setCouponList(List<CouponBean> couponList) {
        this.couponList = couponList;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public void setCouponNo(String couponNo) {
        this.couponNo = couponNo;
    }

    public void setCouponPrice(double couponPrice) {
        this.couponPrice = couponPrice;
    }

    public void setCouponText(String couponText) {
        this.couponText = couponText;
    }

    public void setDiscountPriceText(String discountPriceText) {
        this.discountPriceText = discountPriceText;
    }

    public void setOriginalPriceText(String originalPriceText) {
        this.originalPriceText = originalPriceText;
    }

    public void setPayPriceText(String payPriceText) {
        this.payPriceText = payPriceText;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setScoreText(String scoreText) {
        this.scoreText = scoreText;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setUnAvailableCouponList(List<CouponBean> unAvailableCouponList) {
        this.unAvailableCouponList = unAvailableCouponList;
    }

    public void setUseScoreFlag(int useScoreFlag) {
        this.useScoreFlag = useScoreFlag;
    }
}
