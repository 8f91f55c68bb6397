/*
 * Holds one goods item's ids, name, image, stock, two prices and two flags, with a plain getter
 * and setter for each field.
 */
package com.velnovel.fengyouhui.bean.common;

import java.io.Serializable;

public class GoodsBean implements Serializable {
    private String goodsId;
    private String taskId;
    private String goodsName;
    private String goodsImg;
    /**
     * isCrossBorder is an int rather than a boolean, so callers test it as a number; its values
     * are not defined here.
     */
    private int isCrossBorder;
    /**
     * discountPrice is a String while price is a double, so comparing them needs parsing. For
     * example, "9.90" must become 9.9 before it can be set against a price of 12.0.
     */
    private String discountPrice;
    private boolean showMedicalInsurance;
    private int stock;
    /**
     * A double cannot hold most decimal amounts exactly; 0.1 + 0.2 gives 0.30000000000000004, so
     * sums need rounding before display.
     */
    private double price;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsImg() {
        return goodsImg;
    }

    public void setGoodsImg(String goodsImg) {
        this.goodsImg = goodsImg;
    }

    public int getIsCrossBorder() {
        return isCrossBorder;
    }

    public void setIsCrossBorder(int isCrossBorder) {
        this.isCrossBorder = isCrossBorder;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(String discountPrice) {
        this.discountPrice = discountPrice;
    }

    public boolean isShowMedicalInsurance() {
        return showMedicalInsurance;
    }

    public void setShowMedicalInsurance(boolean showMedicalInsurance) {
        this.showMedicalInsurance = showMedicalInsurance;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }
}
