/*
 * Holds the state of one consult order: catalog, order and document ids, a pay order number,
 * several payment-channel strings and a need-to-pay flag. It only stores values through accessors
 * and computes nothing.
 */
package com.velnovel.fengyouhui.bean.chat;

public class CheckStateBean {
    private String aliPay;
    private int catalogId;
    private int consultOrderId;
    private int documentId;
    /**
     * payOrderNo is an int here, while CreateImageTextConsultBean keeps its payOrderNo as a
     * String, so the two cannot be copied across without conversion.
     */
    private int payOrderNo;
    /**
     * Each channel string is independent; any of them may be null when not set.
     */
    private String wxAppPay;
    private String wxPay;
    private String wxWapPay;
    /**
     * Because the field is named isNeedPay, its accessors are isIsNeedPay and setIsNeedPay, which
     * makes the bean property name isNeedPay; renaming the field or accessors changes the name
     * seen by anything that maps fields through accessors.
     */
    private boolean isNeedPay;

    public String getAliPay() {
        return aliPay;
    }

    public int getCatalogId() {
        return catalogId;
    }

    public int getConsultOrderId() {
        return consultOrderId;
    }

    public int getDocumentId() {
        return documentId;
    }

    public int getPayOrderNo() {
        return payOrderNo;
    }

    public String getWxAppPay() {
        return wxAppPay;
    }

    public String getWxPay() {
        return wxPay;
    }

    public String getWxWapPay() {
        return wxWapPay;
    }

    public boolean isIsNeedPay() {
        return isNeedPay;
    }

    public void setAliPay(String aliPay) {
        this.aliPay = aliPay;
    }

    public void setCatalogId(int catalogId) {
        this.catalogId = catalogId;
    }

    public void setConsultOrderId(int consultOrderId) {
        this.consultOrderId = consultOrderId;
    }

    public void setDocumentId(int documentId) {
        this.documentId = documentId;
    }

    public void setIsNeedPay(boolean isNeedPay) {
        this.isNeedPay = isNeedPay;
    }

    public void setPayOrderNo(int payOrderNo) {
        this.payOrderNo = payOrderNo;
    }

    public void setWxAppPay(String wxAppPay) {
        this.wxAppPay = wxAppPay;
    }

    public void setWxPay(String wxPay) {
        this.wxPay = wxPay;
    }

    public void setWxWapPay(String wxWapPay) {
        this.wxWapPay = wxWapPay;
    }
}
