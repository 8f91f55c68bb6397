package com.velnovel.fengyouhui.activity.order.bean;

import java.io.Serializable;

/**
 * The shipping method of an order; its fields are read directly.
 */
public class OrderMethods implements Serializable {
    public String shipping_id;
}
