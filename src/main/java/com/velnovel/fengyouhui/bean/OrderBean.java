/*
 * Adds one String, my_orders_url, to the error_code and error_msg inherited from
 * GetVerifyCodeBean.
 */
package com.velnovel.fengyouhui.bean;

import java.io.Serializable;

public class OrderBean extends GetVerifyCodeBean implements Serializable {
    private String my_orders_url;

    public String getMy_orders_url() {
        return my_orders_url;
    }

    public void setMy_orders_url(String my_orders_url) {
        this.my_orders_url = my_orders_url;
    }
}
