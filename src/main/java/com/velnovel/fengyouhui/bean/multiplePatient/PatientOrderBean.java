/*
 * Links a patient id to an item id and a package id through plain getters and setters with no
 * checks.
 */
package com.velnovel.fengyouhui.bean.multiplePatient;

/**
 * 多患者模式中的某个处方对应的患者信息的bean类
 */
public class PatientOrderBean {
    /**
     * The patient id is a String while the other two ids are int.
     */
    private String patientId;
    private int itemId;
    private int packageId;

    public int getItemId() {
        return itemId;
    }

    public int getPackageId() {
        return packageId;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setPackageId(int packageId) {
        this.packageId = packageId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }
}
