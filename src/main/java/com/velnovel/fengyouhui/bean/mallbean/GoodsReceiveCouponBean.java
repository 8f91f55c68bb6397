/*
 * Models a coupon response as a two-level list: coupon_infos holds named groups, and each group
 * holds its own my_coupon list of MyCouponBean entries. A separate ShareInfoBean carries describe,
 * image, link and title strings. All classes are plain holders with getters and setters and no
 * logic, so values come back as set and unset lists stay null. Callers walk coupon_infos, then
 * each group's my_coupon, to reach a single coupon.
 */
package com.velnovel.fengyouhui.bean.mallbean;

import java.io.Serializable;
import java.util.List;

public class GoodsReceiveCouponBean extends MallFailBean implements Serializable {
    /**
     * A fixed serialVersionUID keeps Java serialization compatible when fields change.
     */
    private static final long serialVersionUID = -4647140665070269448L;
    private List<CouponInfosBean> coupon_infos;
    private ShareInfoBean share_info;

    public List<CouponInfosBean> getCoupon_infos() {
        return coupon_infos;
    }

    public ShareInfoBean getShare_info() {
        return share_info;
    }

    public void setCoupon_infos(List<CouponInfosBean> coupon_infos) {
        this.coupon_infos = coupon_infos;
    }

    public void setShare_info(ShareInfoBean share_info) {
        this.share_info = share_info;
    }

    /**
     * Pairs a group name with its coupons. Being static, it holds no reference to the outer bean.
     */
    public static class CouponInfosBean implements Serializable {
        private List<MyCouponBean> my_coupon;
        private String name;

        public List<MyCouponBean> getMy_coupon() {
            return my_coupon;
        }

        public String getName() {
            return name;
        }

        public void setMy_coupon(List<MyCouponBean> my_coupon) {
            this.my_coupon = my_coupon;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * A static class nested two levels deep. It is serializable on its own, and its
         * serialVersionUID is computed from its structure because none is declared.
         */
        public static class MyCouponBean implements Serializable {
            private String coupon_id;

            public String getCoupon_id() {
                return coupon_id;
            }

            public String getCoupon_name() {
                return coupon_name;
            }

            public int getCoupon_type() {
                return coupon_type;
            }

            public String getCustom_name() {
                return custom_name;
            }

            public String getExpiry_day() {
                return expiry_day;
            }

            public int getIs_get_coupon() {
                return is_get_coupon;
            }

            public int getIs_share_coupon() {
                return is_share_coupon;
            }

            /**
             * Prices are Strings, so they must be parsed before any arithmetic. A null or
             * non-numeric value makes Double.parseDouble throw.
             */
            public String getOffset_price() {
                return offset_price;
            }

            public String getOrder_price() {
                return order_price;
            }

            public String getOrder_price_text1() {
                return order_price_text1;
            }

            public String getOrder_price_text2() {
                return order_price_text2;
            }

            /**
             * Under JavaBeans naming, isIs_received and setIs_received form a boolean property
             * named is_received.
             */
            public boolean isIs_received() {
                return is_received;
            }

            public void setCoupon_id(String coupon_id) {
                this.coupon_id = coupon_id;
            }

            public void setCoupon_name(String coupon_name) {
                this.coupon_name = coupon_name;
            }

            public void setCoupon_type(int coupon_type) {
                this.coupon_type = coupon_type;
            }

            public void setCustom_name(String custom_name) {
                this.custom_name = custom_name;
            }

            public void setExpiry_day(String expiry_day) {
                this.expiry_day = expiry_day;
            }

            public void setIs_get_coupon(int is_get_coupon) {
                this.is_get_coupon = is_get_coupon;
            }

            public void setIs_received(boolean is_received) {
                this.is_received = is_received;
            }

            public void setIs_share_coupon(int is_share_coupon) {
                this.is_share_coupon = is_share_coupon;
            }

            public void setOffset_price(String offset_price) {
                this.offset_price = offset_price;
            }

            public void setOrder_price(String order_price) {
                this.order_price = order_price;
            }

            public void setOrder_price_text1(String order_price_text1) {
                this.order_price_text1 = order_price_text1;
            }

            public void setOrder_price_text2(String order_price_text2) {
                this.order_price_text2 = order_price_text2;
            }

            /**
             * These fields are declared after the accessors. Declaration order does not affect how
             * Java resolves them.
             */
            private String coupon_name;
            private int coupon_type;
            private String custom_name;
            private String expiry_day;
            /**
             * The two int markers default to 0 when unset, while is_received is a boolean that
             * defaults to false.
             */
            private int is_get_coupon;
            private boolean is_received;
            private int is_share_coupon;
            private String offset_price;
            private String order_price;
            private String order_price_text1;
            private String order_price_text2;
        }
    }

    /**
     * A static holder of four share strings, returned unchanged by its getters.
     */
    public static class ShareInfoBean implements Serializable {
        private String describe;
        private String image;
        private String link;
        private String title;

        public String getDescribe() {
            return describe;
        }

        public String getImage() {
            return image;
        }

        public String getLink() {
            return link;
        }

        public String getTitle() {
            return title;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
