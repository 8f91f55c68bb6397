/*
 * Carries the inherited status and msg of a mall reply plus a String order_id, which stays null
 * until set.
 */
package com.velnovel.fengyouhui.bean.mallbean;

import java.io.Serializable;

public class EvaluateGoodsBean extends MallFailBean implements Serializable {
    private String order_id;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }
}
