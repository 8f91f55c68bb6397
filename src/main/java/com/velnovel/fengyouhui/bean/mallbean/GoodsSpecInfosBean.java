/*
 * Holds a spec list reply: the inherited status and msg, a price_range String and a list of
 * SpecsBean entries, each with its ids, stock, image, two double prices and a list of
 * SpecItemsBean items. Callers walk get_specs() and then each entry's getSpec_items(); every
 * getter returns the stored reference, so any list may be null.
 */
package com.velnovel.fengyouhui.bean.mallbean;

import java.io.Serializable;
import java.util.List;

public class GoodsSpecInfosBean extends MallFailBean implements Serializable {
    /**
     * A single String, not computed from the specs below; nothing here keeps it in step with their
     * prices.
     */
    private String price_range;
    private List<SpecsBean> _specs;

    public String getPrice_range() {
        return price_range;
    }

    public void setPrice_range(String price_range) {
        this.price_range = price_range;
    }

    public List<SpecsBean> get_specs() {
        return _specs;
    }

    public void set_specs(List<SpecsBean> _specs) {
        this._specs = _specs;
    }

    public static class SpecsBean implements Serializable {
        private String spec_id;
        private String task_id;
        private int stock;
        private String default_image;
        /**
         * Prices here are doubles, unlike the float prices in
         * GoodsImagesBean.GoodsInfoBean.SpecsBean, so values copied from these into those can lose
         * precision.
         */
        private double member_price;
        private double price;
        private List<SpecItemsBean> spec_items;

        public String getSpec_id() {
            return spec_id;
        }

        public void setSpec_id(String spec_id) {
            this.spec_id = spec_id;
        }

        public String getTask_id() {
            return task_id;
        }

        public void setTask_id(String task_id) {
            this.task_id = task_id;
        }

        public int getStock() {
            return stock;
        }

        public void setStock(int stock) {
            this.stock = stock;
        }

        public String getDefault_image() {
            return default_image;
        }

        public void setDefault_image(String default_image) {
            this.default_image = default_image;
        }

        public double getMember_price() {
            return member_price;
        }

        public void setMember_price(double member_price) {
            this.member_price = member_price;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public List<SpecItemsBean> getSpec_items() {
            return spec_items;
        }

        public void setSpec_items(List<SpecItemsBean> spec_items) {
            this.spec_items = spec_items;
        }
    }
}
