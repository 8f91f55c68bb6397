/*
 * Describes one doctor as a serializable set of snake_case fields. Each field has a getter and
 * setter named after it, such as getDoctor_name for doctor_name. Nothing is computed or checked:
 * setters overwrite the field and getters return the stored value. Because the class implements
 * Serializable with a fixed serialVersionUID, Java serialization can write instances and read them
 * back even after compatible field changes, provided the UID still matches.
 */
package com.velnovel.fengyouhui.bean.doctor;

import java.io.Serializable;

public class DiagnoseDoctorBean implements Serializable {
    /**
     * With the UID fixed, Java does not derive one from the class shape. Adding or removing a
     * field therefore does not make older serialized instances fail with InvalidClassException:
     * missing fields read back as defaults and extra ones are ignored.
     */
    private static final long serialVersionUID = 4786524891285554178L;

    /**
     * attitude and curative_effect are plain ints with no range check.
     */
    private int attitude;
    private String close_visit;
    private int curative_effect;
    private String doctor_detail_info;
    private int doctor_fans_num;
    private String doctor_good_at;
    /**
     * doctor_grade is a double, the only fractional field, and no range or rounding is applied on
     * set.
     */
    private double doctor_grade;
    private String doctor_headimgurl;
    private String doctor_hospital;
    /**
     * doctor_id is a String while id is an int; they are separate fields and neither is derived
     * from the other.
     */
    private String doctor_id;
    /**
     * These support values and the later flag values are ints rather than booleans, so any integer
     * is accepted. is_yz_expert, recommend_flag and visit_flag, by contrast, are true booleans.
     */
    private int doctor_is_support_telvisit;
    private int doctor_is_support_twvisit;
    private String doctor_name;
    private String doctor_office;
    private String doctor_positional;
    private int doctor_source_type;
    private String hz_time;
    private int id;
    private boolean is_yz_expert;
    /**
     * limit_count accepts any int including negatives and is never compared with zx_user_num or
     * any other count here.
     */
    private int limit_count;
    private boolean recommend_flag;
    private int telvisit_use_score;
    private int tw_appointment_flag;
    private int tw_yyb_first_flag;
    private int twvisit_use_score;
    private boolean visit_flag;
    private int whether_attention;
    /**
     * yz_etime and yz_stime are long, the only 64-bit fields, while yz_id and yz_status stay int;
     * no method compares the two times.
     */
    private long yz_etime;
    private int yz_id;
    private int yz_status;
    private long yz_stime;
    private int zx_user_num;

    public int getAttitude() {
        return attitude;
    }

    /**
     * close_visit and hz_time are strings, so their content is stored without parsing.
     */
    public String getClose_visit() {
        return close_visit;
    }

    public int getCurative_effect() {
        return curative_effect;
    }

    public String getDoctor_detail_info() {
        return doctor_detail_info;
    }

    public int getDoctor_fans_num() {
        return doctor_fans_num;
    }

    public String getDoctor_good_at() {
        return doctor_good_at;
    }

    public double getDoctor_grade() {
        return doctor_grade;
    }

    public String getDoctor_headimgurl() {
        return doctor_headimgurl;
    }

    public String getDoctor_hospital() {
        return doctor_hospital;
    }

    /**
     * Returns null until setDoctor_id runs, since String fields start null while number fields
     * start at 0 and booleans at false.
     */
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

    public String getHz_time() {
        return hz_time;
    }

    /**
     * Returns 0 if the setter was never called, or if the instance came from a stream lacking this
     * field.
     */
    public int getId() {
        return id;
    }

    public int getLimit_count() {
        return limit_count;
    }

    public int getTelvisit_use_score() {
        return telvisit_use_score;
    }

    public int getTw_appointment_flag() {
        return tw_appointment_flag;
    }

    public int getTw_yyb_first_flag() {
        return tw_yyb_first_flag;
    }

    public int getTwvisit_use_score() {
        return twvisit_use_score;
    }

    public int getWhether_attention() {
        return whether_attention;
    }

    public long getYz_etime() {
        return yz_etime;
    }

    public int getYz_id() {
        return yz_id;
    }

    public int getYz_status() {
        return yz_status;
    }

    public long getYz_stime() {
        return yz_stime;
    }

    public int getZx_user_num() {
        return zx_user_num;
    }

    /**
     * Boolean getters use the is prefix, so is_yz_expert is read through isIs_yz_expert, not
     * getIs_yz_expert, and bean introspection sees the property as is_yz_expert.
     */
    public boolean isIs_yz_expert() {
        return is_yz_expert;
    }

    public boolean isRecommend_flag() {
        return recommend_flag;
    }

    public boolean isVisit_flag() {
        return visit_flag;
    }

    public void setAttitude(int attitude) {
        this.attitude = attitude;
    }

    public void setClose_visit(String close_visit) {
        this.close_visit = close_visit;
    }

    public void setCurative_effect(int curative_effect) {
        this.curative_effect = curative_effect;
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

    public void setDoctor_grade(double doctor_grade) {
        this.doctor_grade = doctor_grade;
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

    public void setHz_time(String hz_time) {
        this.hz_time = hz_time;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIs_yz_expert(boolean is_yz_expert) {
        this.is_yz_expert = is_yz_expert;
    }

    public void setLimit_count(int limit_count) {
        this.limit_count = limit_count;
    }

    public void setRecommend_flag(boolean recommend_flag) {
        this.recommend_flag = recommend_flag;
    }

    public void setTelvisit_use_score(int telvisit_use_score) {
        this.telvisit_use_score = telvisit_use_score;
    }

    public void setTw_appointment_flag(int tw_appointment_flag) {
        this.tw_appointment_flag = tw_appointment_flag;
    }

    public void setTw_yyb_first_flag(int tw_yyb_first_flag) {
        this.tw_yyb_first_flag = tw_yyb_first_flag;
    }

    public void setTwvisit_use_score(int twvisit_use_score) {
        this.twvisit_use_score = twvisit_use_score;
    }

    public void setVisit_flag(boolean visit_flag) {
        this.visit_flag = visit_flag;
    }

    public void setWhether_attention(int whether_attention) {
        this.whether_attention = whether_attention;
    }

    public void setYz_etime(long yz_etime) {
        this.yz_etime = yz_etime;
    }

    public void setYz_id(int yz_id) {
        this.yz_id = yz_id;
    }

    public void setYz_status(int yz_status) {
        this.yz_status = yz_status;
    }

    public void setYz_stime(long yz_stime) {
        this.yz_stime = yz_stime;
    }

    public void setZx_user_num(int zx_user_num) {
        this.zx_user_num = zx_user_num;
    }
}
