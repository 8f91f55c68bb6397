/*
 * Holds two boxed Integer values, a catalog id and a showButton code, each null until set;
 * unboxing a null one to int throws NullPointerException.
 */
package com.velnovel.fengyouhui.bean.doctor;

public class LastConsumerBean {

    private Integer catalogId;
    private Integer showButton;

    public Integer getCatalogId() {
        return catalogId;
    }

    public Integer getShowButton() {
        return showButton;
    }

    public void setCatalogId(Integer catalogId) {
        this.catalogId = catalogId;
    }

    public void setShowButton(Integer showButton) {
        this.showButton = showButton;
    }
}
