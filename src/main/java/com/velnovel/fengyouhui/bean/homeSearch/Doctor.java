/*
 * Holds one doctor record with name, hospital, ratings and a term list, set and read through plain
 * accessors that do no checks or conversions. Two rating strings are public fields without
 * accessors and are read and written directly. The class does not implement Serializable.
 */
package com.velnovel.fengyouhui.bean.homeSearch;

import java.util.List;

public class Doctor {
    private String doctorName; //医生姓名
    private String doctorGoodAt; //擅长
    /**
     * doctorGrade and doctorReplyPercent are doubles that nothing here rounds or bounds. Unset,
     * they read 0.0.
     */
    private double doctorGrade;  //评论分数
    private String doctorHospital; //医生医院
    /**
     * doctorId is a String here, unlike the int doctorId in HomeDoctorFamilyBean.PackListBean, so
     * matching the two needs a conversion.
     */
    private String doctorId;      //医生ID
    private String doctorOffice;   //科室
    private String doctorPortrait; //头像
    private String doctorPositional;   //医生职称
    private double doctorReplyPercent;   //回复率
    /**
     * Kept apart from doctorReplyPercent. Setting the double does not update this text, so the two
     * can disagree.
     */
    private String doctorReplyPercentText;    //回复率
    private int zxUserNum;
    /**
     * Reads false until set, and its accessor is isOutpatientDoctor.
     */
    private boolean outpatientDoctor;   //是否是出诊
    private List<String> term;
    /**
     * 目前的评价分和答复分
     */
    public String evaluateRate;        //医生目前的评价
    public String replayEvaluate;      //回复的评分


    public String getDoctorGoodAt() {
        return doctorGoodAt;
    }

    public double getDoctorGrade() {
        return doctorGrade;
    }

    public String getDoctorHospital() {
        return doctorHospital;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getDoctorOffice() {
        return doctorOffice;
    }

    public String getDoctorPortrait() {
        return doctorPortrait;
    }

    public String getDoctorPositional() {
        return doctorPositional;
    }

    public double getDoctorReplyPercent() {
        return doctorReplyPercent;
    }

    public String getDoctorReplyPercentText() {
        return doctorReplyPercentText;
    }

    /**
     * Returns the stored list itself, or null if setTerm was never called.
     */
    public List<String> getTerm() {
        return term;
    }

    public int getZxUserNum() {
        return zxUserNum;
    }

    public boolean isOutpatientDoctor() {
        return outpatientDoctor;
    }

    public void setDoctorGoodAt(String doctorGoodAt) {
        this.doctorGoodAt = doctorGoodAt;
    }

    public void setDoctorGrade(double doctorGrade) {
        this.doctorGrade = doctorGrade;
    }

    public void setDoctorHospital(String doctorHospital) {
        this.doctorHospital = doctorHospital;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public void setDoctorOffice(String doctorOffice) {
        this.doctorOffice = doctorOffice;
    }

    public void setDoctorPortrait(String doctorPortrait) {
        this.doctorPortrait = doctorPortrait;
    }

    public void setDoctorPositional(String doctorPositional) {
        this.doctorPositional = doctorPositional;
    }

    public void setDoctorReplyPercent(double doctorReplyPercent) {
        this.doctorReplyPercent = doctorReplyPercent;
    }

    public void setDoctorReplyPercentText(String doctorReplyPercentText) {
        this.doctorReplyPercentText = doctorReplyPercentText;
    }

    public void setOutpatientDoctor(boolean outpatientDoctor) {
        this.outpatientDoctor = outpatientDoctor;
    }

    public void setTerm(List<String> term) {
        this.term = term;
    }

    public void setZxUserNum(int zxUserNum) {
        this.zxUserNum = zxUserNum;
    }
}
