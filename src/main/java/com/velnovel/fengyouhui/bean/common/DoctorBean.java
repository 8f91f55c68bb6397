/*
 * Carries one doctor's display and identity data as mutable Serializable fields. Each field is
 * read and written only through its own getter and setter, with no validation or derived values.
 */
package com.velnovel.fengyouhui.bean.common;

import java.io.Serializable;

public class DoctorBean implements Serializable{
    /**
     * Keeping this id fixed lets earlier serialized instances load after compatible field changes;
     * changing it makes them fail with an InvalidClassException.
     */
    private static final long serialVersionUID = -8533756666539391244L;

    /*医生头像*/
    private String doctorPortrait;
    /*医生名字*/
    private String doctorName;
    /*医生所在医院*/
    private String doctorHospital;
    /*医生所在科室*/
    private String doctorOffice;
    /*医生职称*/
    private String doctorPositional;
    /*医生id*/
    private String doctorId;

    /**
     * 优惠券标签
     * */
    private String couponTag;

    /**
     *  是否开通门诊
     */
    private boolean outpatientDoctor;


    public String getDoctorPortrait() {
        return doctorPortrait;
    }

    public void setDoctorPortrait(String doctorPortrait) {
        this.doctorPortrait = doctorPortrait;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getDoctorHospital() {
        return doctorHospital;
    }

    public void setDoctorHospital(String doctorHospital) {
        this.doctorHospital = doctorHospital;
    }

    public String getDoctorOffice() {
        return doctorOffice;
    }

    public void setDoctorOffice(String doctorOffice) {
        this.doctorOffice = doctorOffice;
    }

    public String getDoctorPositional() {
        return doctorPositional;
    }

    public void setDoctorPositional(String doctorPositional) {
        this.doctorPositional = doctorPositional;
    }

    /**
     * The id is a String, unlike the int ids in ContentBean and CouponBean, so compare it with
     * equals rather than ==.
     */
    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }
    /**
     * Boolean read through the is-prefix form; an instance where it was never set reports false.
     */
    public boolean isOutpatientDoctor() {
        return outpatientDoctor;
    }

    public void setOutpatientDoctor(boolean outpatientDoctor) {
        this.outpatientDoctor = outpatientDoctor;
    }

    /**
     * Returns the coupon tag text exactly as set, or null if it was never set; nothing here
     * formats it.
     */
    public String getCouponTag() {
        return couponTag;
    }

    public void setCouponTag(String couponTag) {
        this.couponTag = couponTag;
    }
}
