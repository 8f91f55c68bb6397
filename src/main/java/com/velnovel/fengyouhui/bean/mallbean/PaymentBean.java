/*
 * Holds one payment option as a display image, a display name and an int type code. Each accessor
 * only reads or writes one field with no checks, so any value, null included, is stored as given.
 */
package com.velnovel.fengyouhui.bean.mallbean;

import java.io.Serializable;

public class PaymentBean implements Serializable {
    private String pay_img;
    private String pay_name;
    /**
     * pay_type reads 0 when never set, which looks the same as an explicit 0.
     */
    private int pay_type;

    public String getPay_img() {
        return pay_img;
    }

    public void setPay_img(String pay_img) {
        this.pay_img = pay_img;
    }

    public String getPay_name() {
        return pay_name;
    }

    public void setPay_name(String pay_name) {
        this.pay_name = pay_name;
    }

    public int getPay_type() {
        return pay_type;
    }

    public void setPay_type(int pay_type) {
        this.pay_type = pay_type;
    }
}
