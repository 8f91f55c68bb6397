/*
 * Plain holder for an id, a double price, a coin count and an int discount flag.
 */
package com.velnovel.fengyouhui.bean;

public class Charge {

    public int id ;
    /**
     * 价格
     */
    public double price;

    /**
     * 福友币数量
     */
    public int fyb_num;

    /**
     * 是否优惠
     */
    public int is_discount;
}
