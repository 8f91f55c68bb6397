/*
 * Holds one outpatient inquiry entry: the doctor's int id plus an icon, a number and a title, all
 * Strings, behind plain accessors. Unlike most beans beside it, it does not implement
 * Serializable.
 */
package com.velnovel.fengyouhui.bean.doctor;

/*
 * 功能：门诊接口返回对象的此类
 * ************************************/
public class PatientInquiryVoBean {
    private int doctorId;
    private String inquiryIcon;
    /**
     * Kept as a String, so sorting or arithmetic on it needs parsing first. It is null until set.
     */
    private String inquiryNum;

    private String inquiryTitle;
    public int getDoctorId() {
        return doctorId;
    }

    public String getInquiryIcon() {
        return inquiryIcon;
    }

    public String getInquiryNum() {
        return inquiryNum;
    }

    public String getInquiryTitle() {
        return inquiryTitle;
    }

    public void setDoctorId(int doctorId) {
        this.doctorId = doctorId;
    }

    public void setInquiryIcon(String inquiryIcon) {
        this.inquiryIcon = inquiryIcon;
    }

    public void setInquiryNum(String inquiryNum) {
        this.inquiryNum = inquiryNum;
    }

    public void setInquiryTitle(String inquiryTitle) {
        this.inquiryTitle = inquiryTitle;
    }
}
