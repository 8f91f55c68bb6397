/*
 * Carries coupon groups and share data on top of MallFailBean. Each CouponInfosBean names a group
 * and holds a list of MyCouponBean entries, so the data is a list of named lists, and the separate
 * ShareInfoBean holds title, describe, link and image strings. Lists are stored and handed back by
 * reference, so a caller that edits a returned list edits the bean. Only the fields of
 * MyCouponBean are public; the rest sit behind private accessors.
 */
package com.velnovel.fengyouhui.bean.homebean;

import com.velnovel.fengyouhui.bean.mallbean.MallFailBean;
import java.io.Serializable;
import java.util.List;

public class CouponShopcarListBean extends MallFailBean implements Serializable {
    private List<CouponInfosBean> coupon_infos;
    private ShareInfoBean share_info;

    public List<CouponInfosBean> getCoupon_infos() {
        return coupon_infos;
    }

    public void setCoupon_infos(List<CouponInfosBean> coupon_infos) {
        this.coupon_infos = coupon_infos;
    }

    public ShareInfoBean getShare_info() {
        return share_info;
    }

    public void setShare_info(ShareInfoBean share_info) {
        this.share_info = share_info;
    }

    /**
     * One named group of coupons. Its my_coupon list reads null if never set, so code that
     * iterates it needs a null check.
     */
    public static class CouponInfosBean implements Serializable {
        private String name;
        private List<MyCouponBean> my_coupon;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<MyCouponBean> getMy_coupon() {
            return my_coupon;
        }

        public void setMy_coupon(List<MyCouponBean> my_coupon) {
            this.my_coupon = my_coupon;
        }

        /**
         * Its fields are public, so code may read or write them directly as well as through the
         * accessors, and both paths reach the same field.
         */
        public static class MyCouponBean implements Serializable {
            public String offset_price;
            public String coupon_name;
            /**
             * A string here, while CouponListBean keeps expiry_day as an int, so values do not
             * move between the two beans without conversion.
             */
            public String expiry_day;
            public int coupon_type;
            /**
             * A string id, although coupon_type next to it is an int.
             */
            public String coupon_id;
            /**
             * A string, while is_get_coupon below is an int, so one flag is compared as text and
             * the other as a number.
             */
            public String is_share_coupon;
            public int is_get_coupon;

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

            public String getExpiry_day() {
                return expiry_day;
            }

            public void setExpiry_day(String expiry_day) {
                this.expiry_day = expiry_day;
            }

            public int getCoupon_type() {
                return coupon_type;
            }

            public void setCoupon_type(int coupon_type) {
                this.coupon_type = coupon_type;
            }

            public String getCoupon_id() {
                return coupon_id;
            }

            public void setCoupon_id(String coupon_id) {
                this.coupon_id = coupon_id;
            }

            public String getIs_share_coupon() {
                return is_share_coupon;
            }

            public void setIs_share_coupon(String is_share_coupon) {
                this.is_share_coupon = is_share_coupon;
            }

            public int getIs_get_coupon() {
                return is_get_coupon;
            }

            public void setIs_get_coupon(int is_get_coupon) {
                this.is_get_coupon = is_get_coupon;
            }
        }
    }

    /**
     * Shares its simple name with TopicDetailBean.ShareInfoBean but uses describe, link and image
     * instead of desc, url and img, so values cannot be copied across by matching field names.
     */
    public static class ShareInfoBean implements Serializable {
        private String title;
        private String describe;
        private String link;
        private String image;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescribe() {
            return describe;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }
}
