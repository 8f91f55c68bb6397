/*
 * Carries the result of creating an order: the amount, the order id, a numeric code and a list of
 * goods lines. Each goods line holds a spec id, an image, a name and a count. It extends
 * MallFailBean, so it also carries whatever fields that type declares. DataBean exposes its fields
 * as public as well as through getters and setters, and both routes reach the same values.
 */
package com.velnovel.fengyouhui.activity.order.bean;

import com.velnovel.fengyouhui.bean.mallbean.MallFailBean;
import java.io.Serializable;
import java.util.List;

public class OrderCreateBean extends MallFailBean implements Serializable {
    /**
     * Stored as a binary float, so most decimal amounts are only approximated; for example 0.1 is
     * not held exactly, and sums or equality checks can be off in the last digits.
     */
    private float order_amount;
    private String order_id;
    private int code;
    /**
     * Null until set; getData hands back this same list object, so changes made through it change
     * this bean.
     */
    private List<DataBean> data;

    public float getOrder_amount() {
        return order_amount;
    }

    public void setOrder_amount(float order_amount) {
        this.order_amount = order_amount;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        public String spec_id;
        public String goods_image;
        public String goods_name;
        /**
         * The count is kept as text, so arithmetic needs a parse; Integer.parseInt("3") gives 3,
         * while null or "" throws.
         */
        public String num;

        public String getSpec_id() {
            return spec_id;
        }

        public void setSpec_id(String spec_id) {
            this.spec_id = spec_id;
        }

        public String getGoods_image() {
            return goods_image;
        }

        public void setGoods_image(String goods_image) {
            this.goods_image = goods_image;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }
    }
}
