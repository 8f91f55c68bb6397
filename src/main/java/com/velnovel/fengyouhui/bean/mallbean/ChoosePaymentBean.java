/*
 * Adds a list of PaymentBean entries to the fields of MallFailBean. The list is stored and
 * returned without copying.
 */
package com.velnovel.fengyouhui.bean.mallbean;

import java.io.Serializable;
import java.util.List;

public class ChoosePaymentBean extends MallFailBean implements Serializable {
    private List<PaymentBean> payment;

    public List<PaymentBean> getPayment() {
        return payment;
    }

    public void setPayment(List<PaymentBean> payment) {
        this.payment = payment;
    }
}
