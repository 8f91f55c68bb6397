/*
 * Carries a consult state as four mutable fields, each read and written only through its own
 * getter and setter, with no checks or derived values.
 */
package com.velnovel.fengyouhui.bean.doctor;

public class ConsultStatusBean {
    private boolean onProcess;
    /**
     * Boxed, so chatId and documentId stay null until set, while catalogId and onProcess start at
     * 0 and false.
     */
    private Integer chatId;
    private Integer documentId;
    private int catalogId;

    public int getCatalogId() {
        return catalogId;
    }

    public Integer getChatId() {
        return chatId;
    }

    public Integer getDocumentId() {
        return documentId;
    }

    public boolean isOnProcess() {
        return onProcess;
    }


    public void setCatalogId(int catalogId) {
        this.catalogId = catalogId;
    }

    public void setChatId(Integer chatId) {
        this.chatId = chatId;
    }

    public void setDocumentId(Integer documentId) {
        this.documentId = documentId;
    }

    public void setOnProcess(boolean onProcess) {
        this.onProcess = onProcess;
    }
}
