/*
 * Describes one doctor's profile, visit options and availability as a Serializable bean whose
 * snake_case fields mirror the getter and setter names. Each accessor reads or writes one field
 * with no conversion or checks, so values arrive exactly as stored.
 */
package com.velnovel.fengyouhui.bean;

import java.io.Serializable;

public class Doctor implements Serializable {

    /**
     * Changing this value makes previously serialized Doctor objects fail to deserialize.
     */
    private static final long serialVersionUID = 1770841471411411883L;

    private String doctor_detail_info;//个人简介
    private int doctor_fans_num;//医生的粉丝数量(分类提高性能)
    private String doctor_good_at;//擅长：（待定）
    private String doctor_headimgurl;//头像
    private String doctor_hospital;//医院
    /**
     * The id is a String here, unlike the int doctorId in Consult, so comparing doctors across the
     * two beans needs a conversion.
     */
    private String doctor_id;//医生id
    /**
     * Stored as an int flag rather than a boolean; a fresh bean holds 0, which the note reads as
     * not supported.
     */
    private int doctor_is_support_telvisit;//是否支持电话问诊 0：不支持 1：支持
    private int doctor_is_support_twvisit;//是否支持图文问诊 0：不支持 1：支持
    private String doctor_name;//医生姓名
    private String doctor_office;//科室
    private String doctor_positional;//职位
    /**
     * Type stored as an int code; the codes for ordinary, professional and gold are not defined in
     * this class.
     */
    private int doctor_source_type;//医生类型：普通 专业 金牌
    /**
     * Primitive boolean, so an unset bean reads false and the doctor appears not bookable.
     */
    private boolean visit_flag;//医生被问诊状态（该医生现在能不能被预约 true:可以被预约 false 不可被预约）

    public String getDoctor_detail_info() {
        return doctor_detail_info;
    }

    public int getDoctor_fans_num() {
        return doctor_fans_num;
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

    public int getDoctor_is_support_telvisit() {
        return doctor_is_support_telvisit;
    }

    public int getDoctor_is_support_twvisit() {
        return doctor_is_support_twvisit;
    }

    public String getDoctor_name() {
        return doctor_name;
    }

    public String getDoctor_office() {
        return doctor_office;
    }

    public String getDoctor_positional() {
        return doctor_positional;
    }

    public int getDoctor_source_type() {
        return doctor_source_type;
    }

    /**
     * Returns the primitive flag directly, so there is no null state: false covers both unset and
     * not bookable.
     */
    public boolean getVisit_flag() {
        return visit_flag;
    }

    public void setDoctor_detail_info(String doctor_detail_info) {
        this.doctor_detail_info = doctor_detail_info;
    }

    public void setDoctor_fans_num(int doctor_fans_num) {
        this.doctor_fans_num = doctor_fans_num;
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

    public void setDoctor_id(String doctor_id) {
        this.doctor_id = doctor_id;
    }

    /**
     * Accepts any int; nothing restricts the flag to the 0 and 1 values described on the field.
     */
    public void setDoctor_is_support_telvisit(int doctor_is_support_telvisit) {
        this.doctor_is_support_telvisit = doctor_is_support_telvisit;
    }

    public void setDoctor_is_support_twvisit(int doctor_is_support_twvisit) {
        this.doctor_is_support_twvisit = doctor_is_support_twvisit;
    }

    public void setDoctor_name(String doctor_name) {
        this.doctor_name = doctor_name;
    }

    public void setDoctor_office(String doctor_office) {
        this.doctor_office = doctor_office;
    }

    public void setDoctor_positional(String doctor_positional) {
        this.doctor_positional = doctor_positional;
    }

    public void setDoctor_source_type(int doctor_source_type) {
        this.doctor_source_type = doctor_source_type;
    }

    public void setVisit_flag(boolean visit_flag) {
        this.visit_flag = visit_flag;
    }
}
