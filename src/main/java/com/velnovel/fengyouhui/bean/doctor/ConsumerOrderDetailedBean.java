/*
 * Holds one consultation order's details as mutable fields, laid out in blocks of order, consult
 * status, doctor, payment and document data. Every getter returns its field unchanged and every
 * setter overwrites it. Nothing is computed, validated or kept consistent between fields, so
 * callers fill the object field by field and can read it back in any order.
 */
package com.velnovel.fengyouhui.bean.doctor;

public class ConsumerOrderDetailedBean {
    private int id;
    /**
     * Times are kept as strings, so no parsing or format check happens when appointmentTime or
     * createdTime is set.
     */
    private String appointmentTime;
    private int catalogId;
    private String conditionDescribe;
    private double consultMoney;

    /**
     * consultOrderId is stored apart from id, and nothing here ties the two together.
     */
    private int consultOrderId;
    /**
     * consultStatus1 and consultStatus2 are ints while status1 and status2 are strings; no method
     * links a number to its string, so setting one leaves the other as it was.
     */
    private int consultStatus1;
    private int consultStatus2;

    private String createdTime;
    private String doctorAvatar;
    private String doctorName;
    /**
     * exchangeCoin and exchangeCoinMoney are float while consultMoney and payAmount are double; no
     * method converts between them or derives one from another.
     */
    private float exchangeCoin;
    private float exchangeCoinMoney;
    private String remark;
    private String status1;
    private String status2;
    /**
     * evaluationStatus and star are plain ints with no range check, so any value, negative ones
     * included, is stored as given.
     */
    private int evaluationStatus;

    private int doctorId;
    private int star;
    private String type;

    private double payAmount;
    /**
     * paymentStatus is the only boxed field here, so it reads null until set, whereas every int
     * field reads 0 and every number field 0.0 before its setter runs.
     */
    private Integer paymentStatus;

    /**
     * documentId is an int here but an Integer in ConsultStatusBean, so passing a null Integer
     * from there into setDocumentId throws NullPointerException on unboxing.
     */
    private int documentId;
    private String documentName;
    private String documentAvatar;
    private int documentSex;
    private int age;

    public int getAge() {
        return age;
    }

    public String getAppointmentTime() {
        return appointmentTime;
    }

    public int getCatalogId() {
        return catalogId;
    }

    public String getConditionDescribe() {
        return conditionDescribe;
    }

    public double getConsultMoney() {
        return consultMoney;
    }

    public int getConsultOrderId() {
        return consultOrderId;
    }

    public int getConsultStatus1() {
        return consultStatus1;
    }

    public int getConsultStatus2() {
        return consultStatus2;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public String getDoctorAvatar() {
        return doctorAvatar;
    }

    public int getDoctorId() {
        return doctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getDocumentAvatar() {
        return documentAvatar;
    }

    public int getDocumentId() {
        return documentId;
    }

    public String getDocumentName() {
        return documentName;
    }

    public int getDocumentSex() {
        return documentSex;
    }

    public int getEvaluationStatus() {
        return evaluationStatus;
    }

    public float getExchangeCoin() {
        return exchangeCoin;
    }

    public float getExchangeCoinMoney() {
        return exchangeCoinMoney;
    }

    public int getId() {
        return id;
    }

    public double getPayAmount() {
        return payAmount;
    }

    /**
     * Returns null, not 0, when setPaymentStatus was never called or was passed null.
     */
    public Integer getPaymentStatus() {
        return paymentStatus;
    }

    public String getRemark() {
        return remark;
    }

    public int getStar() {
        return star;
    }

    public String getStatus1() {
        return status1;
    }

    public String getStatus2() {
        return status2;
    }

    public String getType() {
        return type;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAppointmentTime(String appointmentTime) {
        this.appointmentTime = appointmentTime;
    }

    public void setCatalogId(int catalogId) {
        this.catalogId = catalogId;
    }

    public void setConditionDescribe(String conditionDescribe) {
        this.conditionDescribe = conditionDescribe;
    }

    public void setConsultMoney(double consultMoney) {
        this.consultMoney = consultMoney;
    }

    public void setConsultOrderId(int consultOrderId) {
        this.consultOrderId = consultOrderId;
    }

    public void setConsultStatus1(int consultStatus1) {
        this.consultStatus1 = consultStatus1;
    }

    public void setConsultStatus2(int consultStatus2) {
        this.consultStatus2 = consultStatus2;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public void setDoctorAvatar(String doctorAvatar) {
        this.doctorAvatar = doctorAvatar;
    }

    public void setDoctorId(int doctorId) {
        this.doctorId = doctorId;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public void setDocumentAvatar(String documentAvatar) {
        this.documentAvatar = documentAvatar;
    }

    public void setDocumentId(int documentId) {
        this.documentId = documentId;
    }

    public void setDocumentName(String documentName) {
        this.documentName = documentName;
    }

    public void setDocumentSex(int documentSex) {
        this.documentSex = documentSex;
    }

    public void setEvaluationStatus(int evaluationStatus) {
        this.evaluationStatus = evaluationStatus;
    }

    public void setExchangeCoin(float exchangeCoin) {
        this.exchangeCoin = exchangeCoin;
    }

    public void setExchangeCoinMoney(float exchangeCoinMoney) {
        this.exchangeCoinMoney = exchangeCoinMoney;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPayAmount(double payAmount) {
        this.payAmount = payAmount;
    }

    public void setPaymentStatus(Integer paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public void setStatus1(String status1) {
        this.status1 = status1;
    }

    public void setStatus2(String status2) {
        this.status2 = status2;
    }

    public void setType(String type) {
        this.type = type;
    }
}
