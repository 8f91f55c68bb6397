/*
 * Holds one goods line of an order being submitted: identifiers, display text, quantity and stock,
 * several price variants and a purchase limit. Every field is a public String with a matching
 * getter and setter, and both routes give the same value. Numeric values stay as text, so any
 * arithmetic on them must parse first and must handle null or non-numeric input. The class is
 * Serializable, so instances can be written into a Bundle.
 */
package com.velnovel.fengyouhui.activity.order.bean;

import java.io.Serializable;

public class SubmitOrderGoodItem implements Serializable {
    /**
     * No field here has an initializer, so each one reads null until it is set.
     */
    public String rec_id;
    public String spec_id;
    public String task_id;
    public String goods_image;
    public String goods_name;
    /**
     * A flag held as text; this class fixes no accepted values, so compare it exactly as the
     * producer writes it.
     */
    public String isCrossBorder;
    public String crossBorderText;
    /**
     * Quantity as text; for example Integer.parseInt("2") gives 2, but null or "" throws, so guard
     * before parsing.
     */
    public String quantity;
    public String specification;
    public String showStockText;
    public String stock;
    /**
     * Member, collage, free-goods and plain price sit side by side; this class does not choose
     * which one applies.
     */
    public String member_price;
    public String collage_price;
    public String free_goods;
    public String price;
    /**
     * Purchase limit as text; it is null when unset, so parse it with a guard before comparing it
     * to quantity.
     */
    public String limit_count;

    public String getRec_id() {
        return rec_id;
    }

    public void setRec_id(String rec_id) {
        this.rec_id = rec_id;
    }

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

    public String getIsCrossBorder() {
        return isCrossBorder;
    }

    public void setIsCrossBorder(String isCrossBorder) {
        this.isCrossBorder = isCrossBorder;
    }

    public String getCrossBorderText() {
        return crossBorderText;
    }

    public void setCrossBorderText(String crossBorderText) {
        this.crossBorderText = crossBorderText;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public String getShowStockText() {
        return showStockText;
    }

    public void setShowStockText(String showStockText) {
        this.showStockText = showStockText;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public String getMember_price() {
        return member_price;
    }

    public void setMember_price(String member_price) {
        this.member_price = member_price;
    }

    public String getCollage_price() {
        return collage_price;
    }

    public void setCollage_price(String collage_price) {
        this.collage_price = collage_price;
    }

    public String getFree_goods() {
        return free_goods;
    }

    public void setFree_goods(String free_goods) {
        this.free_goods = free_goods;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getLimit_count() {
        return limit_count;
    }

    public void setLimit_count(String limit_count) {
        this.limit_count = limit_count;
    }
}
