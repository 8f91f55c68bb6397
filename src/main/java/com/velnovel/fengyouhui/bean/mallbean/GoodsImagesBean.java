/*
 * Holds a goods detail reply: on top of the inherited status and msg it keeps two rule strings,
 * two int flags and one nested GoodsInfoBean. GoodsInfoBean carries the goods' text fields, price
 * and store_id plus two lists, one of ImagesBean thumbnails and one of SpecsBean entries with
 * per-spec price, stock and member price. Data is reached from the outer bean through
 * getGoods_info() and then those lists, and every getter returns the stored reference, so any
 * level may be null until its setter runs.
 */
package com.velnovel.fengyouhui.bean.mallbean;

import java.io.Serializable;
import java.util.List;

public class GoodsImagesBean extends MallFailBean implements Serializable {
    /**
     * Kept as raw Strings; nothing here parses them or checks them against full_cut_flag.
     */
    private String full_rule;
    private String cut_rule;
    /**
     * Both flags are plain ints that read 0 until set; the class assigns no meaning to any value.
     */
    private int exemption_postage;
    private int full_cut_flag;
    private GoodsInfoBean goods_info;

    public String getFull_rule() {
        return full_rule;
    }

    public void setFull_rule(String full_rule) {
        this.full_rule = full_rule;
    }

    public String getCut_rule() {
        return cut_rule;
    }

    public void setCut_rule(String cut_rule) {
        this.cut_rule = cut_rule;
    }

    public int getExemption_postage() {
        return exemption_postage;
    }

    public void setExemption_postage(int exemption_postage) {
        this.exemption_postage = exemption_postage;
    }

    public int getFull_cut_flag() {
        return full_cut_flag;
    }

    public void setFull_cut_flag(int full_cut_flag) {
        this.full_cut_flag = full_cut_flag;
    }

    public GoodsInfoBean getGoods_info() {
        return goods_info;
    }

    public void setGoods_info(GoodsInfoBean goods_info) {
        this.goods_info = goods_info;
    }

    public static class GoodsInfoBean implements Serializable {
        private String goods_id;
        private String goods_name;
        private String cate_name;
        /**
         * The goods-level price is a String, while each SpecsBean price below is a float, so the
         * two need conversion before they can be compared.
         */
        private String price;
        private String description;
        private String store_id;
        /**
         * The leading underscore carries into the accessor names get_images and set_images, and
         * likewise get_specs and set_specs.
         */
        private List<ImagesBean> _images;
        private List<SpecsBean> _specs;

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getCate_name() {
            return cate_name;
        }

        public void setCate_name(String cate_name) {
            this.cate_name = cate_name;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getStore_id() {
            return store_id;
        }

        public void setStore_id(String store_id) {
            this.store_id = store_id;
        }

        public List<ImagesBean> get_images() {
            return _images;
        }

        public void set_images(List<ImagesBean> _images) {
            this._images = _images;
        }

        public List<SpecsBean> get_specs() {
            return _specs;
        }

        public void set_specs(List<SpecsBean> _specs) {
            this._specs = _specs;
        }

        public static class ImagesBean implements Serializable {
            private String thumbnail;

            public String getThumbnail() {
                return thumbnail;
            }

            public void setThumbnail(String thumbnail) {
                this.thumbnail = thumbnail;
            }
        }

        /**
         * One entry per spec_id; an entry with stock 0 is still kept in the list, as nothing here
         * filters it.
         */
        public static class SpecsBean implements Serializable {
            private String spec_id;
            /**
             * Prices are floats, which hold about seven significant digits, so a value such as
             * 19.99 is stored as the nearest float rather than exactly.
             */
            private float price;
            private int stock;
            private float member_price;

            public String getSpec_id() {
                return spec_id;
            }

            public void setSpec_id(String spec_id) {
                this.spec_id = spec_id;
            }

            public float getPrice() {
                return price;
            }

            public void setPrice(float price) {
                this.price = price;
            }

            public int getStock() {
                return stock;
            }

            public void setStock(int stock) {
                this.stock = stock;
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
