/*
 * Wraps the order's shipping_methods so it can be serialized inside SubmitOrderBean.
 */
package com.velnovel.fengyouhui.activity.order.bean;

import java.io.Serializable;

public class OrderData implements Serializable {
    private static final long serialVersionUID = 6086605769742369607L;

    public OrderMethods shipping_methods;
}
