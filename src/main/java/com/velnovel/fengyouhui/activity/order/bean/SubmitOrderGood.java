/*
 * Holds one store's goods block for an order: the item list, quantity and amount totals, and
 * points values, all as strings.
 */
package com.velnovel.fengyouhui.activity.order.bean;

import java.io.Serializable;
import java.util.List;

public class SubmitOrderGood implements Serializable {

    private static final long serialVersionUID = 5851530743547030917L;

    public List<SubmitOrderGoodItem> items;

    public String quantity;
    public String amount;
    public String store_id;
    public String store_name;

    public String integral_value;
    public String get_integral_value;
    public String use_integral;
    public String limit_integral;

    /**
     * Builds a debug string of every field. Only store_name is quoted, and items prints through
     * the List's toString, which calls toString on each SubmitOrderGoodItem, or prints null if the
     * list is null.
     */
    @Override
    public String toString() {
        return "SubmitOrderGood{" +
                "items=" + items +
                ", quantity=" + quantity +
                ", amount=" + amount +
                ", store_id=" + store_id +
                ", store_name='" + store_name + '\'' +
                ", integral_value=" + integral_value +
                ", get_integral_value=" + get_integral_value +
                ", use_integral=" + use_integral +
                ", limit_integral=" + limit_integral +
                '}';
    }
}
