/*
 * Carries five int identifiers for one consult order as a Serializable bean, with one getter and
 * one setter per field and no logic between them. Because every field is primitive, an unset id
 * reads 0, exactly like one set to 0, and no setter rejects negative values.
 */
package com.velnovel.fengyouhui.bean.familys;

import java.io.Serializable;

public class HomeDoctorFamilyConsultOrderBean implements Serializable {

    private int catalogId;
    private int chatId;
    private int consultOrderId;
    private int documentId;
    private int patientUserId;

    public int getCatalogId() {
        return catalogId;
    }

    public int getChatId() {
        return chatId;
    }

    public int getConsultOrderId() {
        return consultOrderId;
    }

    public int getDocumentId() {
        return documentId;
    }

    public int getPatientUserId() {
        return patientUserId;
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

    public void setDocumentId(int documentId) {
        this.documentId = documentId;
    }

    public void setPatientUserId(int patientUserId) {
        this.patientUserId = patientUserId;
    }
}
