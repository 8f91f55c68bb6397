/*
 * Wraps a list of coupon rows on top of GetVerifyCodeBean. The inherited fields are written by
 * serialization only if GetVerifyCodeBean is itself Serializable. The list reference is stored and
 * returned without copying.
 */
package com.velnovel.fengyouhui.bean.homebean;

import com.velnovel.fengyouhui.bean.GetVerifyCodeBean;
import java.io.Serializable;
import java.util.List;

public class UserCouponBean extends GetVerifyCodeBean implements Serializable {
    private List<CouponListBean> coupon_list;

    public List<CouponListBean> getCoupon_list() {
        return coupon_list;
    }

    public void setCoupon_list(List<CouponListBean> coupon_list) {
        this.coupon_list = coupon_list;
    }

    /**
     * One coupon whose fields are public and also have getters and setters. Both routes reach the
     * same storage, so a direct field write shows through the getter at once.
     */
    public static class CouponListBean implements Serializable {
        public String offset_price;
        public String coupon_name;
        public String order_price;
        /**
         * is_free is an int and the two price fields are Strings, so comparing or summing prices
         * needs a parse first.
         */
        public int is_free;
        /**
         * start_time and stop_time are longs that read 0 when unset, and nothing here checks that
         * the start comes before the stop.
         */
        public long start_time;
        public long stop_time;
        public CommonSkipBean banner;

        public String getOffset_price() {
            return offset_price;
        }

        public void setOffset_price(String offset_price) {
            this.offset_price = offset_price;
        }

        public String getCoupon_name() {
            return coupon_name;
        }

        public void setCoupon_name(String coupon_name) {
            this.coupon_name = coupon_name;
        }

        public String getOrder_price() {
            return order_price;
        }

        public void setOrder_price(String order_price) {
            this.order_price = order_price;
        }

        public int getIs_free() {
            return is_free;
        }

        public void setIs_free(int is_free) {
            this.is_free = is_free;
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

        public CommonSkipBean getBanner() {
            return banner;
        }

        public void setBanner(CommonSkipBean banner) {
            this.banner = banner;
        }
    }
}
