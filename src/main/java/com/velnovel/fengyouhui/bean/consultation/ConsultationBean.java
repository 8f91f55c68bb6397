/*
 * Holds one consultation record: doctor identity and profile text, several time strings, two int
 * status codes and a price. The fields are plain mutable state with direct accessors. The only
 * extra logic is the int overload of setConsultationPrice, which widens its argument into the same
 * double field. Unlike the Serializable beans nearby, this class does not implement Serializable.
 */
package com.velnovel.fengyouhui.bean.consultation;

public class ConsultationBean {

    /*问诊id*/
    private int consultationId;
    /*专家id*/
    private String doctorId;
    /*专家名称*/
    private String doctorName;
    /*擅长*/
    private String goodAt;
    /*所属医院*/
    private String hospital;
    /*医生名称*/
    private String name;
    /*职位*/
    private String positional;
    /*时间*/
    private String time;
    /*头像*/
    private String headimgurl;
    /*患者详情*/
    private String detailInfo;
    /*确认预约时间*/
    private String confirmTime;
    /*状态*/
    private int stauts;
    /*有效期*/
    private String countdownTime;
    /*填写病历申请时间*/
    private String documentApplyTime;
    /*  医生openid  */
    private String doctorOpenId;
    /* 问诊状态*/
    private int consultationStatus;

    /* 问诊费用*/
    private double consultationPrice;

    /**
     * Reads expertsName, a field separate from doctorName and name; setting one never changes the
     * others.
     */
    public String getExpertsName() {
        return expertsName;
    }

    public void setExpertsName(String expertsName) {
        this.expertsName = expertsName;
    }

    /**
     * Declared after its accessors, which Java allows; like the other reference fields, it starts
     * as null.
     */
    private String expertsName;
    /**
     * An int argument selects this overload by exact match and is widened to double, so
     * setConsultationPrice(150) stores 150.0, the same as the double overload would.
     */
    public void setConsultationPrice(int consultationPrice) {
        this.consultationPrice = consultationPrice;
    }

    /**
     * Text id kept as given; empty and null values are both accepted.
     */
    public String getDoctorOpenId() {
        return doctorOpenId;
    }

    public void setDoctorOpenId(String doctorOpenId) {
        this.doctorOpenId = doctorOpenId;
    }

    public String getDocumentApplyTime() {
        return documentApplyTime;
    }

    /**
     * Returns the double field, whichever setter overload last wrote it.
     */
    public double getConsultationPrice() {
        return consultationPrice;
    }

    public void setConsultationPrice(double consultationPrice) {
        this.consultationPrice = consultationPrice;
    }

    public void setDocumentApplyTime(String documentApplyTime) {
        this.documentApplyTime = documentApplyTime;
    }

    /**
     * consultationStatus and stauts are two distinct int fields; this returns only the former, and
     * nothing keeps the two in step.
     */
    public int getConsultationStatus() {
        return consultationStatus;
    }

    public void setConsultationStatus(int consultationStatus) {
        this.consultationStatus = consultationStatus;
    }

    /**
     * The countdown is kept as text; this class does no parsing or time arithmetic on it.
     */
    public String getCountdownTime() {
        return countdownTime;
    }

    public void setCountdownTime(String countdownTime) {
        this.countdownTime = countdownTime;
    }

    public int getConsultationId() {
        return consultationId;
    }

    public void setConsultationId(int consultationId) {
        this.consultationId = consultationId;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getGoodAt() {
        return goodAt;
    }

    public void setGoodAt(String goodAt) {
        this.goodAt = goodAt;
    }

    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPositional() {
        return positional;
    }

    public void setPositional(String positional) {
        this.positional = positional;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public String getDetailInfo() {
        return detailInfo;
    }

    public void setDetailInfo(String detailInfo) {
        this.detailInfo = detailInfo;
    }

    public String getConfirmTime() {
        return confirmTime;
    }

    public void setConfirmTime(String confirmTime) {
        this.confirmTime = confirmTime;
    }

    /**
     * Accessor names follow the field spelling stauts, so the bean property is stauts.
     */
    public int getStauts() {
        return stauts;
    }

    public void setStauts(int stauts) {
        this.stauts = stauts;
    }
}
