/*
 * Serializable holder grouping a batch string and a date string with a list of CheckPaperBean
 * entries; every accessor just reads or replaces one field.
 */
package com.velnovel.fengyouhui.bean.doctor;

import java.io.Serializable;
import java.util.List;

public class ABatchCheckPaperBean implements Serializable {
    private String batch;
    private String date;
    private List<CheckPaperBean> patientCheckList;

    public String getBatch() {
        return batch;
    }

    public void setBatch(String batch) {
        this.batch = batch;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's changes show in this bean; null
     * until set.
     */
    public List<CheckPaperBean> getPatientCheckList() {
        return patientCheckList;
    }

    public void setPatientCheckList(List<CheckPaperBean> patientCheckList) {
        this.patientCheckList = patientCheckList;
    }
}
