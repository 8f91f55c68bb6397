/*
 * Holds a payment-start response: catalog and order ids, a need-to-pay flag, and payment data per
 * channel. The Alipay and WeChat app entries are nested AliPayBean and WechatPayParamBean objects,
 * while wxPay and wxWapPay stay plain strings.
 */
package com.velnovel.fengyouhui.bean.chat;

public class DataBean {
    /**
     * aliPay is a nested object here, not the String used in CheckStateBean, so callers must reach
     * into it for payInfo and the other fields.
     */
    private AliPayBean aliPay;
    private int catalogId;
    private int consultOrderId;
    private boolean isNeedPay;
    /**
     * Null until set; check before reading its parameters.
     */
    private WechatPayParamBean wxAppPay;
    private String wxPay;
    private String wxWapPay;

    public AliPayBean getAliPay() {
        return aliPay;
    }

    public int getCatalogId() {
        return catalogId;
    }

    public int getConsultOrderId() {
        return consultOrderId;
    }

    public WechatPayParamBean getWxAppPay() {
        return wxAppPay;
    }

    public String getWxPay() {
        return wxPay;
    }

    public String getWxWapPay() {
        return wxWapPay;
    }

    /**
     * Named isIsNeedPay to pair with setIsNeedPay, giving the bean property name isNeedPay.
     */
    public boolean isIsNeedPay() {
        return isNeedPay;
    }

    public void setAliPay(AliPayBean aliPay) {
        this.aliPay = aliPay;
    }

    public void setCatalogId(int catalogId) {
        this.catalogId = catalogId;
    }

    public void setConsultOrderId(int consultOrderId) {
        this.consultOrderId = consultOrderId;
    }

    public void setIsNeedPay(boolean isNeedPay) {
        this.isNeedPay = isNeedPay;
    }

    public void setWxAppPay(WechatPayParamBean wxAppPay) {
        this.wxAppPay = wxAppPay;
    }

    public void setWxPay(String wxPay) {
        this.wxPay = wxPay;
    }

    public void setWxWapPay(String wxWapPay) {
        this.wxWapPay = wxWapPay;
    }
}
