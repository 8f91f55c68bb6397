/*
 * Holds two int ids, each reading 0 until its setter is called; there is no logic and no
 * Serializable support.
 */
package com.velnovel.fengyouhui.bean.doctor;

public class AudiologistReferralBean {
    private int  catalogId;  //转诊病历目录id
    private int documentId;


    public int getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(int catalogId) {
        this.catalogId = catalogId;
    }

    public int getDocumentId() {
        return documentId;
    }

    public void setDocumentId(int documentId) {
        this.documentId = documentId;
    }
}
