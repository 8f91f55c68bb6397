/*
 * Serializable record of the ids that identify a consult booking, with an optional tip flag and
 * tip text. Accessors only store and return values.
 */
package com.velnovel.fengyouhui.bean.chat;

import java.io.Serializable;

public class ConsultOrderIdBean implements Serializable {
    /**
     * A fixed serialVersionUID keeps previously serialized instances readable as long as the field
     * layout stays compatible; changing it breaks deserialization of saved data.
     */
    private static final long serialVersionUID = -510620843143892306L;
    //    consultOrderId	预约号
//    catalogId	分科id
//    documentId	医生id
//    payOrderId	支付订单号
//    chaitId	会话id
    private int catalogId;
    private int chaitId;
    private int consultOrderId;
    private int documentId;
    private int payOrderId;
    /**
     * showTip is a boxed Integer, so it can be null when unset; unboxing it into an int in that
     * case throws NullPointerException.
     */
    private Integer showTip;
    //showTip	是否展示提示信息
    //tipContent	提示信息
    private String tipContent;

    public int getCatalogId() {
        return catalogId;
    }

    public int getChaitId() {
        return chaitId;
    }

    public int getConsultOrderId() {
        return consultOrderId;
    }

    public int getDocumentId() {
        return documentId;
    }

    public int getPayOrderId() {
        return payOrderId;
    }

    /**
     * May return null; compare with care rather than unboxing directly.
     */
    public Integer getShowTip() {
        return showTip;
    }

    public String getTipContent() {
        return tipContent;
    }

    public void setCatalogId(int catalogId) {
        this.catalogId = catalogId;
    }

    public void setChaitId(int chaitId) {
        this.chaitId = chaitId;
    }

    public void setConsultOrderId(int consultOrderId) {
        this.consultOrderId = consultOrderId;
    }

    public void setDocumentId(int documentId) {
        this.documentId = documentId;
    }

    public void setPayOrderId(int payOrderId) {
        this.payOrderId = payOrderId;
    }

    public void setShowTip(Integer showTip) {
        this.showTip = showTip;
    }

    public void setTipContent(String tipContent) {
        this.tipContent = tipContent;
    }
}
