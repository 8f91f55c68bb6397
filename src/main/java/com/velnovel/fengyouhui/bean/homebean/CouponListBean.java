/*
 * Describes one coupon by name, offset and order prices, expiry data in two forms, is_free and
 * is_receive flags, start and stop times, and an optional banner. Prices are strings, so any sum
 * or comparison needs a decimal parse. Times are split between a string insert_time and long
 * start_time and stop_time, and nothing here converts between them. No rule links start_time to
 * stop_time or checks which comes first.
 */
package com.velnovel.fengyouhui.bean.homebean;

import java.io.Serializable;

public class CouponListBean implements Serializable {
    private int id;
    private String coupon_name;
    /**
     * Kept as text, so adding "10" and "5" with + gives "105", not 15.
     */
    private String offset_price;
    private String order_price;
    private String coupon_exp_date_str;
    /**
     * Held apart from coupon_exp_date_str, and updating either leaves the other as it was.
     */
    private int expiry_day;
    private int is_free;
    private String consultTypeText;
    private String insert_time;
    private long start_time;
    private long stop_time;
    /**
     * An int flag that reads 0 until set, and the class does not limit it to 0 and 1.
     */
    private int is_receive;
    /**
     * May be null. As a CommonSkipBean it also carries the routing fields of BaseSkipBean.
     */
    private CommonSkipBean banner;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCoupon_name() {
        return coupon_name;
    }

    public void setCoupon_name(String coupon_name) {
        this.coupon_name = coupon_name;
    }

    public String getOffset_price() {
        return offset_price;
    }

    public void setOffset_price(String offset_price) {
        this.offset_price = offset_price;
    }

    public String getOrder_price() {
        return order_price;
    }

    public void setOrder_price(String order_price) {
        this.order_price = order_price;
    }

    public String getCoupon_exp_date_str() {
        return coupon_exp_date_str;
    }

    public void setCoupon_exp_date_str(String coupon_exp_date_str) {
        this.coupon_exp_date_str = coupon_exp_date_str;
    }

    public int getExpiry_day() {
        return expiry_day;
    }

    public void setExpiry_day(int expiry_day) {
        this.expiry_day = expiry_day;
    }

    public int getIs_free() {
        return is_free;
    }

    public void setIs_free(int is_free) {
        this.is_free = is_free;
    }

    public String getConsultTypeText() {
        return consultTypeText;
    }

    public void setConsultTypeText(String consultTypeText) {
        this.consultTypeText = consultTypeText;
    }

    public String getInsert_time() {
        return insert_time;
    }

    public void setInsert_time(String insert_time) {
        this.insert_time = insert_time;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public long getStop_time() {
        return stop_time;
    }

    public void setStop_time(long stop_time) {
        this.stop_time = stop_time;
    }

    public int getIs_receive() {
        return is_receive;
    }

    public void setIs_receive(int is_receive) {
        this.is_receive = is_receive;
    }

    public CommonSkipBean getBanner() {
        return banner;
    }

    public void setBanner(CommonSkipBean banner) {
        this.banner = banner;
    }
}
