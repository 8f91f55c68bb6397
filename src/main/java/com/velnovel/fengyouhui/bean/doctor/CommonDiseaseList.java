/*
 * One entry of the commonDiseaseList held by DiseaseAndDepartmentBean: a disease id and name as
 * strings, both null until set.
 */
package com.velnovel.fengyouhui.bean.doctor;

import java.io.Serializable;

public class CommonDiseaseList implements Serializable {
    private String diseaseId;
    private String diseaseName;

    public String getDiseaseId() {
        return diseaseId;
    }

    public void setDiseaseId(String diseaseId) {
        this.diseaseId = diseaseId;
    }

    public String getDiseaseName() {
        return diseaseName;
    }

    public void setDiseaseName(String diseaseName) {
        this.diseaseName = diseaseName;
    }
}
