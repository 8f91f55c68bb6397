/*
 * Mutable record of one consultation entry: doctor details, patient details, inquiry text and
 * several integer codes, each behind a plain getter and setter pair. No method validates, converts
 * or derives anything, so whatever a setter receives is exactly what the matching getter returns.
 * The class does not implement Serializable, so writing it directly through Java object streams
 * throws NotSerializableException.
 */
package com.velnovel.fengyouhui.bean.doctor;

/**
 * Only the implicit no-argument constructor exists, so instances start empty and are filled field
 * by field through the setters.
 */
public class HistoryConsumerBean {
    /**
     * The int fields default to 0 until set, so a 0 read back cannot be told apart from a value
     * that was never supplied.
     */
    private int catalogId;
    /**
     * The String fields default to null until set, and callers reading them should be ready for
     * null.
     */
    private String conditionDescribe;
    private int consultType;
    private String doctorDepartment;
    private String doctorHeadimgurl;
    private String doctorHospital;
    private int doctorId;
    private String doctorName;
    private String doctorPositional;
    private int documentId;
    private int evaluationStatus;
    private int id;
    private String inquiryInfo;
    /**
     * inquiryTime is a 32-bit int that keeps whatever unit its supplier uses, with no conversion
     * here; a value above Integer.MAX_VALUE cannot be stored.
     */
    private int inquiryTime;
    private String msg;
    /**
     * Age is stored as text rather than a number, so no range check or arithmetic is applied to
     * it.
     */
    private String sickAge;
    private String sickInfo;
    private String sickName;
    private String sickSex;
    private int status;

    public int getCatalogId() {
        return catalogId;
    }

    public String getConditionDescribe() {
        return conditionDescribe;
    }

    public int getConsultType() {
        return consultType;
    }

    public String getDoctorDepartment() {
        return doctorDepartment;
    }

    public String getDoctorHeadimgurl() {
        return doctorHeadimgurl;
    }

    public String getDoctorHospital() {
        return doctorHospital;
    }

    public int getDoctorId() {
        return doctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getDoctorPositional() {
        return doctorPositional;
    }

    public int getDocumentId() {
        return documentId;
    }

    public int getEvaluationStatus() {
        return evaluationStatus;
    }

    public int getId() {
        return id;
    }

    public String getInquiryInfo() {
        return inquiryInfo;
    }

    public int getInquiryTime() {
        return inquiryTime;
    }

    public String getMsg() {
        return msg;
    }

    public String getSickAge() {
        return sickAge;
    }

    public String getSickInfo() {
        return sickInfo;
    }

    public String getSickName() {
        return sickName;
    }

    public String getSickSex() {
        return sickSex;
    }

    public int getStatus() {
        return status;
    }

    public void setCatalogId(int catalogId) {
        this.catalogId = catalogId;
    }

    public void setConditionDescribe(String conditionDescribe) {
        this.conditionDescribe = conditionDescribe;
    }

    public void setConsultType(int consultType) {
        this.consultType = consultType;
    }

    public void setDoctorDepartment(String doctorDepartment) {
        this.doctorDepartment = doctorDepartment;
    }

    public void setDoctorHeadimgurl(String doctorHeadimgurl) {
        this.doctorHeadimgurl = doctorHeadimgurl;
    }

    public void setDoctorHospital(String doctorHospital) {
        this.doctorHospital = doctorHospital;
    }

    public void setDoctorId(int doctorId) {
        this.doctorId = doctorId;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public void setDoctorPositional(String doctorPositional) {
        this.doctorPositional = doctorPositional;
    }

    public void setDocumentId(int documentId) {
        this.documentId = documentId;
    }

    public void setEvaluationStatus(int evaluationStatus) {
        this.evaluationStatus = evaluationStatus;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInquiryInfo(String inquiryInfo) {
        this.inquiryInfo = inquiryInfo;
    }

    public void setInquiryTime(int inquiryTime) {
        this.inquiryTime = inquiryTime;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSickAge(String sickAge) {
        this.sickAge = sickAge;
    }

    public void setSickInfo(String sickInfo) {
        this.sickInfo = sickInfo;
    }

    public void setSickName(String sickName) {
        this.sickName = sickName;
    }

    public void setSickSex(String sickSex) {
        this.sickSex = sickSex;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
