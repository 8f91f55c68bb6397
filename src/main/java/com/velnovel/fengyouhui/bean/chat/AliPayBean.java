/*
 * Holds the fields of one payment response, including trade number, payment info string, type, log
 * id and redirect address, with plain accessors and no logic.
 */
package com.velnovel.fengyouhui.bean.chat;

public class AliPayBean {
    /**
     * Typed as Object, so it keeps whatever value is set, whether a string, a number or null;
     * callers must check the runtime type before casting.
     */
    private Object outTradeNo;
    private String payInfo;
    private int payType;
    private int paymentLogId;
    private String redirectUrl;

    public Object getOutTradeNo() {
        return outTradeNo;
    }

    public String getPayInfo() {
        return payInfo;
    }

    public int getPayType() {
        return payType;
    }

    public int getPaymentLogId() {
        return paymentLogId;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setOutTradeNo(Object outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public void setPayInfo(String payInfo) {
        this.payInfo = payInfo;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setPaymentLogId(int paymentLogId) {
        this.paymentLogId = paymentLogId;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }
}
