/*
 * Serializable container pairing a list of CommonDiseaseList entries with a list of
 * StandardDepartmentList entries; the two lists are independent and either may be null.
 */
package com.velnovel.fengyouhui.bean.doctor;

import java.io.Serializable;
import java.util.List;

public class DiseaseAndDepartmentBean implements Serializable {
    private List<CommonDiseaseList> commonDiseaseList;
    private List<StandardDepartmentList> standardDepartmentList;

    /**
     * Returns the stored list itself, so edits by the caller change this bean's contents.
     */
    public List<CommonDiseaseList> getCommonDiseaseList() {
        return commonDiseaseList;
    }

    public void setCommonDiseaseList(List<CommonDiseaseList> commonDiseaseList) {
        this.commonDiseaseList = commonDiseaseList;
    }

    public List<StandardDepartmentList> getStandardDepartmentList() {
        return standardDepartmentList;
    }

    public void setStandardDepartmentList(List<StandardDepartmentList> standardDepartmentList) {
        this.standardDepartmentList = standardDepartmentList;
    }
}
