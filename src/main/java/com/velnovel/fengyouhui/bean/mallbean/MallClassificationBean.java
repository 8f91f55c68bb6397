/*
 * Holds a reply with the inherited status and msg, a goods_count int, one GcategoryInfoBean with
 * cate_name and cate_img, and a list of GoodsInfosBean entries with id, image, name and two float
 * prices. goods_count is stored apart from the list, so nothing here makes it equal
 * goods_infos.size(), and the two can differ.
 */
package com.velnovel.fengyouhui.bean.mallbean;

import java.io.Serializable;
import java.util.List;

public class MallClassificationBean extends MallFailBean implements Serializable {
    /**
     * Reads 0 until set, so an unset count cannot be told apart from a count of 0.
     */
    private int goods_count;
    private GcategoryInfoBean gcategory_info;
    private List<GoodsInfosBean> goods_infos;

    public int getGoods_count() {
        return goods_count;
    }

    public void setGoods_count(int goods_count) {
        this.goods_count = goods_count;
    }

    public GcategoryInfoBean getGcategory_info() {
        return gcategory_info;
    }

    public void setGcategory_info(GcategoryInfoBean gcategory_info) {
        this.gcategory_info = gcategory_info;
    }

    public List<GoodsInfosBean> getGoods_infos() {
        return goods_infos;
    }

    public void setGoods_infos(List<GoodsInfosBean> goods_infos) {
        this.goods_infos = goods_infos;
    }

    public static class GcategoryInfoBean implements Serializable {
        private String cate_name;
        private String cate_img;

        public String getCate_name() {
            return cate_name;
        }

        public void setCate_name(String cate_name) {
            this.cate_name = cate_name;
        }

        public String getCate_img() {
            return cate_img;
        }

        public void setCate_img(String cate_img) {
            this.cate_img = cate_img;
        }
    }

    /**
     * Each entry stands alone; a null default_image or goods_name is stored as given.
     */
    public static class GoodsInfosBean implements Serializable {
        private String goods_id;
        private String default_image;
        private String goods_name;
        /**
         * Both prices are floats; the relation between price and propor_price is neither defined
         * nor checked here.
         */
        private float price;
        private float propor_price;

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

        public float getPrice() {
            return price;
        }

        public void setPrice(float price) {
            this.price = price;
        }

        public float getPropor_price() {
            return propor_price;
        }

        public void setPropor_price(float propor_price) {
            this.propor_price = propor_price;
        }
    }
}
