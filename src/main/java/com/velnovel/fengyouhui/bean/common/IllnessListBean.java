/*
 * Holds one list entry with an int diseaseId, a diseaseName, a contentText and an icon, each with
 * a plain getter and setter.
 */
package com.velnovel.fengyouhui.bean.common;

import java.io.Serializable;

public class IllnessListBean implements Serializable {
    /**
     * diseaseId is an int, so an entry whose id is never set reads 0 rather than null.
     */
    private int diseaseId;
    private String diseaseName;
    private String contentText;
    private String icon;

    public int getDiseaseId() {
        return diseaseId;
    }

    public void setDiseaseId(int diseaseId) {
        this.diseaseId = diseaseId;
    }

    public String getDiseaseName() {
        return diseaseName;
    }

    public void setDiseaseName(String diseaseName) {
        this.diseaseName = diseaseName;
    }

    public String getContentText() {
        return contentText;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
