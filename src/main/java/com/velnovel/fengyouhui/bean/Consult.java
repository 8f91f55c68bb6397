/*
 * Carries one consultation record as a Serializable bean, pairing order status with consult type,
 * doctor details, patient case details and the evaluation left afterwards. Every field is private
 * behind a plain getter and setter that copy the value in or out unchanged, with no checks or
 * derived values. Status codes are plain ints, and the consumerState constants give names to the
 * codes 2 through 11; no constant here covers any other value.
 */
package com.velnovel.fengyouhui.bean;

import java.io.Serializable;

public class Consult implements Serializable {
    /**
     * Each of these is a compile-time constant, so other classes that read them get the number
     * inlined when they compile and must be rebuilt if a value changes.
     */
    public static final int consumerState11 = 11;//服务取消完成
    public static final int consumerState10 = 10;//确认评价已完成
    public static final int consumerState9 = 9;//服务已取消，支付退款中
    public static final int consumerState8 = 8;//生意完成，尚未评价
    public static final int consumerState7 = 7;//治疗结束，支付中
    public static final int consumerState6 = 6;//持续咨询中:接诊已完成
    public static final int consumerState5 = 5;//接诊开始:咨询部分
    public static final int consumerState4 = 4;//咨询已开始（首页弹窗）：支付完成
    public static final int consumerState3 = 3;//待咨询:已预约咨询
    public static final int consumerState2 = 2;//已预约:待付款
    /**
     * Altering this value makes earlier serialized Consult instances fail to deserialize with an
     * InvalidClassException.
     */
    private static final long serialVersionUID = -2149644312429790684L;
    /**
     * Order status as an int; the consumerState constants above name the values 2 to 11, and a
     * fresh bean reads 0.
     */
    private int status;//订单状态
    private String msg;//提示语列表

    /**
     * A fresh bean holds 0, which matches none of the three listed types.
     */
    private int consultType;//1表示图文 2表示电话 3表示视频
    private int id;//问诊id
    private int catalogId;//问诊目录id
    private int doctorId;//医生id
    private int inquirerId;//问诊人id

    private String conditionDescribe;//病例描述
    private int inquiryTime;//预约时间

    /**
     * Kept as a String, so the greater-than-zero test in the note needs a numeric parse first;
     * null or non-numeric text cannot be compared that way.
     */
    private String evaluationId;//评价id  ：此字段若大于0，表明已评论，否则未评论
    private String evaluationDesc;//评价描述
    private int evaluationStatus;//评价的显示状态

    /**
     * For example the value 30,50 split on commas gives two prices, 30 and 50; a single price has
     * no comma.
     */
    private String servicePrice;//服务价格 若是多个，以逗号分隔
    private String doctorDepartment;//科室
    private String doctorHeadimgurl;//医生 头像
    private String doctorHospital;//医院
    private String doctorName;//医生姓名
    private String doctorPositional;//职称

    private int documentId;//病历Id
    private String inquiryInfo;//病历info
    private String sickAge;//患者年龄
    private String sickInfo;//患者备注
    private String sickName;//患者昵称
    private String sickSex;//患者性别

    /**
     * Star rating as an int with no range enforced here; a fresh bean holds 0.
     */
    private int starLevel;//星

    /**
     * Getters return the stored field directly, so values come back exactly as set or
     * deserialized, including null for unset strings.
     */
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

    public String getEvaluationDesc() {
        return evaluationDesc;
    }

    public String getEvaluationId() {
        return evaluationId;
    }

    public int getEvaluationStatus() {
        return evaluationStatus;
    }

    public int getId() {
        return id;
    }

    public int getInquirerId() {
        return inquirerId;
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

    public String getServicePrice() {
        return servicePrice;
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

    public int getStarLevel() {
        return starLevel;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Setters store the argument as given, without validation, so out-of-range status or type
     * codes pass through unchanged.
     */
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

    public void setEvaluationDesc(String evaluationDesc) {
        this.evaluationDesc = evaluationDesc;
    }

    public void setEvaluationId(String evaluationId) {
        this.evaluationId = evaluationId;
    }

    public void setEvaluationStatus(int evaluationStatus) {
        this.evaluationStatus = evaluationStatus;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInquirerId(int inquirerId) {
        this.inquirerId = inquirerId;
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

    public void setServicePrice(String servicePrice) {
        this.servicePrice = servicePrice;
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

    public void setStarLevel(int starLevel) {
        this.starLevel = starLevel;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
