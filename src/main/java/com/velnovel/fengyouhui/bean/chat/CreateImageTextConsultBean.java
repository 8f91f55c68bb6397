/*
 * Holds the result of creating an image-and-text consult: ids for catalog, chat, order and
 * document, a consult type, a need-to-pay flag, a pay order number and five payment-channel
 * strings. It only stores values through accessors.
 */
package com.velnovel.fengyouhui.bean.chat;

public class CreateImageTextConsultBean {
    private String aliPay;
    private int catalogId;
    private int chatId;
    private int consultOrderId;
    /**
     * consultType is a raw int with no allowed set enforced here.
     */
    private int consultType;
    private int documentId;
    /**
     * The accessors here are isNeedPay and setNeedPay, so the bean property name is needPay,
     * unlike CheckStateBean and DataBean, whose isIsNeedPay pair gives isNeedPay.
     */
    private boolean isNeedPay;
    /**
     * payOrderNo is a String here, whereas CheckStateBean holds it as an int.
     */
    private String payOrderNo;
    /**
     * wechatPay sits next to the three wx strings as a fifth channel field; each is null until
     * set.
     */
    private String wechatPay;
    private String wxAppPay;
    private String wxPay;
    private String wxWapPay;

    public String getAliPay() {
        return aliPay;
    }

    public int getCatalogId() {
        return catalogId;
    }

    public int getChatId() {
        return chatId;
    }

    public int getConsultOrderId() {
        return consultOrderId;
    }

    public int getConsultType() {
        return consultType;
    }

    public int getDocumentId() {
        return documentId;
    }

    public String getPayOrderNo() {
        return payOrderNo;
    }

    public String getWechatPay() {
        return wechatPay;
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

    public boolean isNeedPay() {
        return isNeedPay;
    }

    public void setAliPay(String aliPay) {
        this.aliPay = aliPay;
    }

    public void setCatalogId(int catalogId) {
        this.catalogId = catalogId;
    }

    public void setChatId(int chatId) {
        this.chatId = chatId;
    }

    public void setConsultOrderId(int consultOrderId) {
        this.consultOrderId = consultOrderId;
    }

    public void setConsultType(int consultType) {
        this.consultType = consultType;
    }

    public void setDocumentId(int documentId) {
        this.documentId = documentId;
    }

    /**
     * Writes the isNeedPay field even though the method name drops the "is".
     */
    public void setNeedPay(boolean isNeedPay) {
        this.isNeedPay = isNeedPay;
    }

    public void setPayOrderNo(String payOrderNo) {
        this.payOrderNo = payOrderNo;
    }

    public void setWechatPay(String wechatPay) {
        this.wechatPay = wechatPay;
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
