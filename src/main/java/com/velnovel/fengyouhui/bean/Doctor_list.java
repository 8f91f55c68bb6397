/*
 * Carries a shorter doctor summary than Doctor, without fans, visit-support or availability
 * fields, as a Serializable bean with one plain getter and setter per field.
 */
package com.velnovel.fengyouhui.bean;

import java.io.Serializable;

public class Doctor_list implements Serializable {

    /**
     * Changing this value breaks deserialization of Doctor_list objects serialized earlier.
     */
    private static final long serialVersionUID = 1857234195051158379L;
    private String doctor_detail_info;//个人简介
    private String doctor_good_at;//擅长：（待定）
    private String doctor_headimgurl;//头像
    private String doctor_hospital;//医院
    /**
     * String id, matching the type of Doctor.doctor_id, so the two beans can be matched by equals
     * on this value.
     */
    private String doctor_id;//医生id
    private String doctor_name;//医生姓名
    private String doctor_positional;//医生职位
    /**
     * Int type code with no named constants here; an unset bean reads 0.
     */
    private int doctor_source_type;//医生类型

    /**
     * Getters return fields unchanged, and the setters below store arguments without checks or
     * trimming.
     */
    public String getDoctor_detail_info() {
        return doctor_detail_info;
    }

    public String getDoctor_good_at() {
        return doctor_good_at;
    }

    public String getDoctor_headimgurl() {
        return doctor_headimgurl;
    }

    public String getDoctor_hospital() {
        return doctor_hospital;
    }

    public String getDoctor_id() {
        return doctor_id;
    }

    public String getDoctor_name() {
        return doctor_name;
    }

    public String getDoctor_positional() {
        return doctor_positional;
    }

    public int getDoctor_source_type() {
        return doctor_source_type;
    }

    public void setDoctor_detail_info(String doctor_detail_info) {
        this.doctor_detail_info = doctor_detail_info;
    }

    public void setDoctor_good_at(String doctor_good_at) {
        this.doctor_good_at = doctor_good_at;
    }

    public void setDoctor_headimgurl(String doctor_headimgurl) {
        this.doctor_headimgurl = doctor_headimgurl;
    }

    public void setDoctor_hospital(String doctor_hospital) {
        this.doctor_hospital = doctor_hospital;
    }

    /**
     * Accepts null, which later getDoctor_id calls return as is.
     */
    public void setDoctor_id(String doctor_id) {
        this.doctor_id = doctor_id;
    }

    public void setDoctor_name(String doctor_name) {
        this.doctor_name = doctor_name;
    }

    public void setDoctor_positional(String doctor_positional) {
        this.doctor_positional = doctor_positional;
    }

    public void setDoctor_source_type(int doctor_source_type) {
        this.doctor_source_type = doctor_source_type;
    }
}
