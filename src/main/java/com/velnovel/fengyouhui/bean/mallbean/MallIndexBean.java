/*
 * Holds the mall index reply as two nested levels: the inherited status and msg, then a list of
 * FlInfoBean groups, each a store_id with its own list of GoodsInfoBean entries. Reading one goods
 * entry means getFl_info(), then a group's getGoods_info(), then an index, and each level may be
 * null until set. This GoodsInfoBean is nested under FlInfoBean and is a different type from
 * GoodsImagesBean.GoodsInfoBean despite the shared name.
 */
package com.velnovel.fengyouhui.bean.mallbean;

import java.io.Serializable;
import java.util.List;

public class MallIndexBean extends MallFailBean implements Serializable {
    private List<FlInfoBean> fl_info;

    public List<FlInfoBean> getFl_info() {
        return fl_info;
    }

    public void setFl_info(List<FlInfoBean> fl_info) {
        this.fl_info = fl_info;
    }

    public static class FlInfoBean implements Serializable {
        private String store_id;
        /**
         * Goods are grouped per store_id; nothing here stops the same goods_id from appearing
         * under two groups.
         */
        private List<GoodsInfoBean> goods_info;

        public String getStore_id() {
            return store_id;
        }

        public void setStore_id(String store_id) {
            this.store_id = store_id;
        }

        public List<GoodsInfoBean> getGoods_info() {
            return goods_info;
        }

        public void setGoods_info(List<GoodsInfoBean> goods_info) {
            this.goods_info = goods_info;
        }

        public static class GoodsInfoBean implements Serializable {
            private String goods_id;
            private String default_image;
            private String goods_name;
            private String goods_description;
            /**
             * price is a String and member_price a float in the same entry, so any comparison
             * needs price parsed first, and Float.parseFloat throws NumberFormatException on
             * non-numeric text.
             */
            private String price;
            private float member_price;

            public String getGoods_id() {
                return goods_id;
            }

            public void setGoods_id(String goods_id) {
                this.goods_id = goods_id;
            }

            public String getDefault_image() {
                return default_image;
            }

            public void setDefault_image(String default_image) {
                this.default_image = default_image;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            public String getGoods_description() {
                return goods_description;
            }

            public void setGoods_description(String goods_description) {
                this.goods_description = goods_description;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public float getMember_price() {
                return member_price;
            }

            public void setMember_price(float member_price) {
                this.member_price = member_price;
            }
        }
    }
}
