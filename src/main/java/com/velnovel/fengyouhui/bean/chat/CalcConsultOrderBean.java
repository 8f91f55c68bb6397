package com.velnovel.fengyouhui.bean.chat;

/**
 * Carries a single boolean saying whether payment is needed; it is false until set.
 */
public class CalcConsultOrderBean {
    private boolean needPay;

    public boolean isNeedPay() {
        return needPay;
    }

    public void setNeedPay(boolean needPay) {
        this.needPay = needPay;
    }
}
