/*
 * Holds details of one consultation order's chat: an order id, doctor text fields, and an
 * evaluation id and status. Two of the fields are typed Object, so they accept any value, and
 * readers must check the runtime type before using them.
 */
package com.velnovel.fengyouhui.bean.doctor;

import java.io.Serializable;

public class ChatDetailedInfoBean implements Serializable {

    private static final long serialVersionUID = 6436269190093419075L;

    private int consultOrderId;
    private String doctorHospitalName;
    private String doctorName;
    /**
     * Because this field is declared Object, serializing the bean fails with
     * NotSerializableException if the stored value's class is not serializable.
     */
    private Object evaluationInfoId;
    /**
     * An int with no range check; it reads 0 until set.
     */
    private int evaluationStatus;
    private Object doctorDepartmentName;
    private String doctorPhoto;

    public int getConsultOrderId() {
        return consultOrderId;
    }

    public void setConsultOrderId(int consultOrderId) {
        this.consultOrderId = consultOrderId;
    }

    public String getDoctorHospitalName() {
        return doctorHospitalName;
    }

    public void setDoctorHospitalName(String doctorHospitalName) {
        this.doctorHospitalName = doctorHospitalName;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public Object getEvaluationInfoId() {
        return evaluationInfoId;
    }

    public void setEvaluationInfoId(Object evaluationInfoId) {
        this.evaluationInfoId = evaluationInfoId;
    }

    public int getEvaluationStatus() {
        return evaluationStatus;
    }

    public void setEvaluationStatus(int evaluationStatus) {
        this.evaluationStatus = evaluationStatus;
    }

    public Object getDoctorDepartmentName() {
        return doctorDepartmentName;
    }

    public void setDoctorDepartmentName(Object doctorDepartmentName) {
        this.doctorDepartmentName = doctorDepartmentName;
    }

    public String getDoctorPhoto() {
        return doctorPhoto;
    }

    public void setDoctorPhoto(String doctorPhoto) {
        this.doctorPhoto = doctorPhoto;
    }
}
