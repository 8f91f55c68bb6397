/*
 * Adds one price to GetVerifyCodeBean. It is a double, so a value such as 0.1 is held only
 * approximately.
 */
package com.velnovel.fengyouhui.bean.live;

import com.velnovel.fengyouhui.bean.GetVerifyCodeBean;
import java.io.Serializable;

public class GetPayPriceBean extends GetVerifyCodeBean implements Serializable {
    private double pay_price;

    public double getPay_price() {
        return pay_price;
    }

    public void setPay_price(double pay_price) {
        this.pay_price = pay_price;
    }
}
