/*
 * Flat holder for one goods list entry with fifteen fields (ids, name, two labels, image, counts,
 * price data and stock), each with a plain getter and setter and no checks. It does not extend
 * MallFailBean, so it holds no status or msg of its own.
 */
package com.velnovel.fengyouhui.bean.mallbean;

import java.io.Serializable;

public class GoodsListBean implements Serializable {
    private String goods_id;
    private String task_id;
    private String goods_name;
    private String label1;
    private String label2;
    private String default_image;
    /**
     * isCrossBorder here and show_label_type below are ints that read 0 until set; the class gives
     * no meaning to particular values.
     */
    private int isCrossBorder;
    private int comment_number;
    /**
     * Kept as a String, unlike comment_number, so no numeric range is enforced on it.
     */
    private String degree_praise;
    private String free_goods;
    /**
     * price is a String while member_price is a double, so comparing them means parsing price
     * first, and Double.parseDouble throws NumberFormatException if the text is not numeric.
     */
    private String price;
    private String spec_id;
    private double member_price;
    private int show_label_type;
    /**
     * A plain int with no lower bound here; a negative value is stored as given.
     */
    private int stock;

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getTask_id() {
        return task_id;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getLabel1() {
        return label1;
    }

    public void setLabel1(String label1) {
        this.label1 = label1;
    }

    public String getLabel2() {
        return label2;
    }

    public void setLabel2(String label2) {
        this.label2 = label2;
    }

    public String getDefault_image() {
        return default_image;
    }

    public void setDefault_image(String default_image) {
        this.default_image = default_image;
    }

    public int getIsCrossBorder() {
        return isCrossBorder;
    }

    public void setIsCrossBorder(int isCrossBorder) {
        this.isCrossBorder = isCrossBorder;
    }

    public int getComment_number() {
        return comment_number;
    }

    public void setComment_number(int comment_number) {
        this.comment_number = comment_number;
    }

    public String getDegree_praise() {
        return degree_praise;
    }

    public void setDegree_praise(String degree_praise) {
        this.degree_praise = degree_praise;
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

    public String getSpec_id() {
        return spec_id;
    }

    public void setSpec_id(String spec_id) {
        this.spec_id = spec_id;
    }

    public double getMember_price() {
        return member_price;
    }

    public void setMember_price(double member_price) {
        this.member_price = member_price;
    }

    public int getShow_label_type() {
        return show_label_type;
    }

    public void setShow_label_type(int show_label_type) {
        this.show_label_type = show_label_type;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }
}
