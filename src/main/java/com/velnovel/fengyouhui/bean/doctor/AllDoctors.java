/*
 * Holds one response of doctor data: an error code and message, a count, and two lists of doctor
 * records, one of MyDoctorListBean and one of DoctorListBean. The outer class and both nested
 * classes are plain mutable holders with getter and setter pairs and no logic, so every value is
 * whatever the last setter call stored. The two nested classes share the same seventeen fields,
 * and DoctorListBean adds one more text field. All three implement Serializable, so an instance
 * can be written out whole only if each list it refers to, and each element in them, is
 * serializable at runtime.
 */
package com.velnovel.fengyouhui.bean.doctor;

import java.io.Serializable;
import java.util.List;

/**
 * 会诊
 *
 */
public class AllDoctors implements Serializable{
    /**
     * Fixed version id for Java serialization; keeping it unchanged lets data written by one build
     * be read by another. The nested classes declare none, so each gets an id computed from its
     * shape, and that id changes whenever a field or method is added.
     */
    private static final long serialVersionUID = -3211353101950L;

    /**
     * Held as a String, so codes are compared as text; it stays null until setError_code runs.
     */
    private String error_code;//错误码
    private String error_msg;//错误内容
    /**
     * Defaults to 0 and is stored separately from the two lists; nothing here keeps it equal to
     * either list's size, so the count and the list sizes can disagree.
     */
    private int doctor_count;//医生数量

    /**
     * Null until set; the getter hands back this same list object, so changes made through it show
     * up in the bean.
     */
    private List<MyDoctorListBean> my_doctor_list;//我的常驻医生列表
    /**
     * Same ownership as my_doctor_list: stored and returned by reference, never copied in this
     * class.
     */
    private List<DoctorListBean> doctor_list;//常驻医生列表

    /**
     * Like every accessor in this class, it returns or stores the field directly with no
     * validation or conversion.
     */
    public String getError_msg() {
        return error_msg;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public String getError_code() {
        return error_code;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public int getDoctor_count() {
        return doctor_count;
    }

    public void setDoctor_count(int doctor_count) {
        this.doctor_count = doctor_count;
    }

    public List<MyDoctorListBean> getMy_doctor_list() {
        return my_doctor_list;
    }

    public void setMy_doctor_list(List<MyDoctorListBean> my_doctor_list) {
        this.my_doctor_list = my_doctor_list;
    }

    public List<DoctorListBean> getDoctor_list() {
        return doctor_list;
    }

    public void setDoctor_list(List<DoctorListBean> doctor_list) {
        this.doctor_list = doctor_list;
    }

    /**
     * One entry of my_doctor_list. Implementing MyDoctorType lets the entry be passed wherever
     * that interface type is expected. The separate DoctorListBean class keeps the two lists'
     * element types distinct even though their shared fields match.
     */
    public static class MyDoctorListBean implements MyDoctorType ,Serializable{

        /**
         * Numeric id, separate from the String doctor_id field below; nothing here links the two
         * values.
         */
        private int id;
        /**
         * Plain booleans default to false, so an entry whose flags were never set reads as both
         * flags off.
         */
        private boolean visit_flag;
        private boolean recommend_flag;
        private String doctor_name;//医生姓名
        private String doctor_hospital;//医生所在医院
        private String doctor_office;//医生所在科室
        private String doctor_positional;//职称
        private String doctor_headimgurl;//头像
        private String doctor_good_at;//擅长
        private String doctor_id;//医生ID
        /**
         * Counts and flags are ints that start at 0 when unset, so an unset entry looks the same
         * as one explicitly set to 0.
         */
        private int doctor_fans_num;//粉丝数
        private int whether_attention;//是否关注医生
        private int doctor_source_type;//医生来源
        /**
         * Prices are whole numbers here; no unit, scaling or discount is applied in this class.
         */
        private int telvisit_use_score;//问诊价格
        private int twvisit_use_score;//会诊价格
        /**
         * The setter stores any int without a range check, so values other than 0 and 1 are kept
         * as given.
         */
        private int doctor_is_support_twvisit;//是否有会诊 0不支持 1支持
        private int doctor_is_support_telvisit;//是否有问诊 0不支持 1支持


        /**
         * Each accessor reads or writes exactly one field, with no side effect.
         */
        public int getDoctor_is_support_telvisit() {
            return doctor_is_support_telvisit;
        }

        public void setDoctor_is_support_telvisit(int doctor_is_support_telvisit) {
            this.doctor_is_support_telvisit = doctor_is_support_telvisit;
        }

        public int getDoctor_is_support_twvisit() {
            return doctor_is_support_twvisit;
        }

        public void setDoctor_is_support_twvisit(int doctor_is_support_twvisit) {
            this.doctor_is_support_twvisit = doctor_is_support_twvisit;
        }

        public int getDoctor_source_type() {
            return doctor_source_type;
        }

        public void setDoctor_source_type(int doctor_source_type) {
            this.doctor_source_type = doctor_source_type;
        }

        /**
         * The boolean getters use the JavaBeans is-prefix form, so under that convention the
         * property names are visit_flag and recommend_flag.
         */
        public boolean isVisit_flag() {
            return visit_flag;
        }

        public void setVisit_flag(boolean visit_flag) {
            this.visit_flag = visit_flag;
        }

        public boolean isRecommend_flag() {
            return recommend_flag;
        }

        public void setRecommend_flag(boolean recommend_flag) {
            this.recommend_flag = recommend_flag;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getTelvisit_use_score() {
            return telvisit_use_score;
        }

        public void setTelvisit_use_score(int telvisit_use_score) {
            this.telvisit_use_score = telvisit_use_score;
        }

        public int getTwvisit_use_score() {
            return twvisit_use_score;
        }

        public void setTwvisit_use_score(int twvisit_use_score) {
            this.twvisit_use_score = twvisit_use_score;
        }

        public String getDoctor_name() {
            return doctor_name;
        }

        public void setDoctor_name(String doctor_name) {
            this.doctor_name = doctor_name;
        }

        public String getDoctor_hospital() {
            return doctor_hospital;
        }

        public void setDoctor_hospital(String doctor_hospital) {
            this.doctor_hospital = doctor_hospital;
        }

        public String getDoctor_office() {
            return doctor_office;
        }

        public void setDoctor_office(String doctor_office) {
            this.doctor_office = doctor_office;
        }

        public String getDoctor_positional() {
            return doctor_positional;
        }

        public void setDoctor_positional(String doctor_positional) {
            this.doctor_positional = doctor_positional;
        }

        public String getDoctor_headimgurl() {
            return doctor_headimgurl;
        }

        public void setDoctor_headimgurl(String doctor_headimgurl) {
            this.doctor_headimgurl = doctor_headimgurl;
        }

        public String getDoctor_good_at() {
            return doctor_good_at;
        }

        public void setDoctor_good_at(String doctor_good_at) {
            this.doctor_good_at = doctor_good_at;
        }

        /**
         * Held as a String, unlike the int id field, so values with leading zeros or letters keep
         * their exact text.
         */
        public String getDoctor_id() {
            return doctor_id;
        }

        public void setDoctor_id(String doctor_id) {
            this.doctor_id = doctor_id;
        }

        public int getDoctor_fans_num() {
            return doctor_fans_num;
        }

        public void setDoctor_fans_num(int doctor_fans_num) {
            this.doctor_fans_num = doctor_fans_num;
        }

        public int getWhether_attention() {
            return whether_attention;
        }

        public void setWhether_attention(int whether_attention) {
            this.whether_attention = whether_attention;
        }
    }


    /**
     * Entry type of doctor_list. It implements OtherDoctorType rather than MyDoctorType, and that
     * is what sets it apart by type from MyDoctorListBean. Its fields match that class, plus one
     * extra text field.
     */
    public static class DoctorListBean implements OtherDoctorType , Serializable{

        /**
         * Same defaults as in MyDoctorListBean: ints start at 0, booleans at false and Strings at
         * null.
         */
        private int id;
        private boolean visit_flag;//是否开通会诊单
        private boolean recommend_flag;//是否推荐(是 true/否false)
        private String doctor_name;//医生姓名
        private String doctor_hospital;//医生所在医院
        private String doctor_office;//医生所在科室
        private String doctor_positional;//职称
        private String doctor_headimgurl;//头像
        private String doctor_good_at;//擅长
        private String doctor_id;//医生ID
        private int doctor_fans_num;//粉丝数
        private int whether_attention;//是否关注医生
        private int doctor_source_type;//医生来源
        private int telvisit_use_score;//问诊价格
        private int twvisit_use_score;//会诊价格
        private int doctor_is_support_twvisit;//是否有会诊 0不支持 1支持
        private int doctor_is_support_telvisit;//是否有问诊 0不支持 1支持
        /**
         * The only field absent from MyDoctorListBean, so code copying values between the two
         * classes has no place to put it on that side.
         */
        private String doctor_detail_info;//医生详细信息

        /**
         * Stores and returns the text as given; no trimming or parsing happens here.
         */
        public String getDoctor_detail_info() {
            return doctor_detail_info;
        }

        public void setDoctor_detail_info(String doctor_detail_info) {
            this.doctor_detail_info = doctor_detail_info;
        }

        /**
         * The support flags are stored independently of the price fields: a 0 flag does not clear
         * the matching price, and a nonzero price does not set the flag.
         */
        public int getDoctor_is_support_telvisit() {
            return doctor_is_support_telvisit;
        }

        public void setDoctor_is_support_telvisit(int doctor_is_support_telvisit) {
            this.doctor_is_support_telvisit = doctor_is_support_telvisit;
        }

        public int getDoctor_is_support_twvisit() {
            return doctor_is_support_twvisit;
        }

        public void setDoctor_is_support_twvisit(int doctor_is_support_twvisit) {
            this.doctor_is_support_twvisit = doctor_is_support_twvisit;
        }

        public int getDoctor_source_type() {
            return doctor_source_type;
        }

        public void setDoctor_source_type(int doctor_source_type) {
            this.doctor_source_type = doctor_source_type;
        }

        public boolean isVisit_flag() {
            return visit_flag;
        }

        public void setVisit_flag(boolean visit_flag) {
            this.visit_flag = visit_flag;
        }

        public boolean isRecommend_flag() {
            return recommend_flag;
        }

        public void setRecommend_flag(boolean recommend_flag) {
            this.recommend_flag = recommend_flag;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getTelvisit_use_score() {
            return telvisit_use_score;
        }

        public void setTelvisit_use_score(int telvisit_use_score) {
            this.telvisit_use_score = telvisit_use_score;
        }

        public int getTwvisit_use_score() {
            return twvisit_use_score;
        }

        public void setTwvisit_use_score(int twvisit_use_score) {
            this.twvisit_use_score = twvisit_use_score;
        }

        public String getDoctor_name() {
            return doctor_name;
        }

        public void setDoctor_name(String doctor_name) {
            this.doctor_name = doctor_name;
        }

        public String getDoctor_hospital() {
            return doctor_hospital;
        }

        public void setDoctor_hospital(String doctor_hospital) {
            this.doctor_hospital = doctor_hospital;
        }

        public String getDoctor_office() {
            return doctor_office;
        }

        public void setDoctor_office(String doctor_office) {
            this.doctor_office = doctor_office;
        }

        public String getDoctor_positional() {
            return doctor_positional;
        }

        public void setDoctor_positional(String doctor_positional) {
            this.doctor_positional = doctor_positional;
        }

        public String getDoctor_headimgurl() {
            return doctor_headimgurl;
        }

        public void setDoctor_headimgurl(String doctor_headimgurl) {
            this.doctor_headimgurl = doctor_headimgurl;
        }

        public String getDoctor_good_at() {
            return doctor_good_at;
        }

        public void setDoctor_good_at(String doctor_good_at) {
            this.doctor_good_at = doctor_good_at;
        }

        public String getDoctor_id() {
            return doctor_id;
        }

        public void setDoctor_id(String doctor_id) {
            this.doctor_id = doctor_id;
        }

        public int getDoctor_fans_num() {
            return doctor_fans_num;
        }

        public void setDoctor_fans_num(int doctor_fans_num) {
            this.doctor_fans_num = doctor_fans_num;
        }

        public int getWhether_attention() {
            return whether_attention;
        }

        public void setWhether_attention(int whether_attention) {
            this.whether_attention = whether_attention;
        }
    }

}
