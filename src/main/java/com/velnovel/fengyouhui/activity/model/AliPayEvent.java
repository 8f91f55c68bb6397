package com.velnovel.fengyouhui.activity.model;

/**
 * Result of an Alipay payment: resultCode 1 = paid, 0 = not paid; orderId of the order.
 */
public class AliPayEvent {
    private int resultCode;
    private String orderId;

    public AliPayEvent(int resultCode, String orderId) {
        this.resultCode = resultCode;
        this.orderId = orderId;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
