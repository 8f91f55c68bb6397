/*
 * Holds a list of recommended goods as a plain container whose only field is a list of item
 * records, each item being a flat set of fields with one getter and one setter apiece. No method
 * computes or checks anything: values go in through setters and come back unchanged through
 * getters, so the order of calls does not matter. Unset numeric fields read as 0 and unset text or
 * list fields read as null.
 */
package com.velnovel.fengyouhui.bean.mallbean;

import java.util.List;

/**
 * 功能:推荐商品列表
 */
public class RecommendGoodsListBean {

    /**
     * Starts as null, so callers must check for null before iterating; a missing list and an empty
     * list are different states here.
     */
    private List<RecommendGoodsListItemBean> recommendGoodsListItemBeans;

    /**
     * Returns the stored reference itself, not a copy, so changes made through the returned list
     * change this bean's contents.
     */
    public List<RecommendGoodsListItemBean> getRecommendGoodsListItemBeans() {
        return recommendGoodsListItemBeans;
    }

    /**
     * Keeps the caller's list object as it is, so later edits the caller makes to that list show
     * up here; passing null clears the field.
     */
    public void setRecommendGoodsListItemBeans(List<RecommendGoodsListItemBean> recommendGoodsListItemBeans) {
        this.recommendGoodsListItemBeans = recommendGoodsListItemBeans;
    }

    public static class RecommendGoodsListItemBean {

        private int cate_id;
        private int comment_number;
        private String crossBorderText;
        private String default_image;
        private double degree_praise;
        private String goods_description;
        /**
         * goods_id is text while spec_id and cate_id are int, so comparing or passing these ids
         * between fields needs an explicit conversion.
         */
        private String goods_id;
        private String goods_name;
        /**
         * This and the other flag-like fields, such as is_group_goods, no_cost_buy and
         * show_label_type, are ints rather than booleans, and nothing here limits them to 0 or 1,
         * so callers must compare against the exact values they expect.
         */
        private int isCrossBorder;
        private int is_group_goods;
        private String label1;
        private String label2;
        private double member_price;
        private int no_cost_buy;
        /**
         * price and member_price are doubles stored exactly as given, with no rounding, so
         * arithmetic on them should be rounded before display; for example 0.1 + 0.2 in double
         * gives 0.30000000000000004.
         */
        private double price;
        private int sales;
        private int show_label_type;
        private int spec_id;
        private int stock;
        private int task_id;
        private int ybt_type;

        public int getCate_id() {
            return cate_id;
        }

        public int getComment_number() {
            return comment_number;
        }

        public String getCrossBorderText() {
            return crossBorderText;
        }

        public String getDefault_image() {
            return default_image;
        }

        public double getDegree_praise() {
            return degree_praise;
        }

        public String getGoods_description() {
            return goods_description;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public int getIsCrossBorder() {
            return isCrossBorder;
        }

        public int getIs_group_goods() {
            return is_group_goods;
        }

        public String getLabel1() {
            return label1;
        }

        public String getLabel2() {
            return label2;
        }

        public double getMember_price() {
            return member_price;
        }

        public int getNo_cost_buy() {
            return no_cost_buy;
        }

        public double getPrice() {
            return price;
        }

        public int getSales() {
            return sales;
        }

        public int getShow_label_type() {
            return show_label_type;
        }

        public int getSpec_id() {
            return spec_id;
        }

        public int getStock() {
            return stock;
        }

        public int getTask_id() {
            return task_id;
        }

        public int getYbt_type() {
            return ybt_type;
        }

        public void setCate_id(int cate_id) {
            this.cate_id = cate_id;
        }

        public void setComment_number(int comment_number) {
            this.comment_number = comment_number;
        }

        public void setCrossBorderText(String crossBorderText) {
            this.crossBorderText = crossBorderText;
        }

        public void setDefault_image(String default_image) {
            this.default_image = default_image;
        }

        public void setDegree_praise(double degree_praise) {
            this.degree_praise = degree_praise;
        }

        public void setGoods_description(String goods_description) {
            this.goods_description = goods_description;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public void setIsCrossBorder(int isCrossBorder) {
            this.isCrossBorder = isCrossBorder;
        }

        public void setIs_group_goods(int is_group_goods) {
            this.is_group_goods = is_group_goods;
        }

        public void setLabel1(String label1) {
            this.label1 = label1;
        }

        public void setLabel2(String label2) {
            this.label2 = label2;
        }

        public void setMember_price(double member_price) {
            this.member_price = member_price;
        }

        public void setNo_cost_buy(int no_cost_buy) {
            this.no_cost_buy = no_cost_buy;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public void setSales(int sales) {
            this.sales = sales;
        }

        public void setShow_label_type(int show_label_type) {
            this.show_label_type = show_label_type;
        }

        public void setSpec_id(int spec_id) {
            this.spec_id = spec_id;
        }

        public void setStock(int stock) {
            this.stock = stock;
        }

        public void setTask_id(int task_id) {
            this.task_id = task_id;
        }

        /**
         * Like every other setter in this class, it stores the value with no validation and no
         * side effect.
         */
        public void setYbt_type(int ybt_type) {
            this.ybt_type = ybt_type;
        }
    }
}
