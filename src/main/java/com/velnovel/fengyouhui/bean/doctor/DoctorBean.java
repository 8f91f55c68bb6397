/*
 * Holds the data for a doctor's profile page as a mutable bean. Each field is private and is
 * reached only through a getter and setter pair that reads or writes it directly, with no checks
 * and no derived values. Field names keep the snake_case spelling of the keys listed in the block
 * comment, and the accessor names follow from them, so the boolean is_yz_expert gets the getter
 * isIs_yz_expert. This class and the nested TagListBean both implement Serializable with fixed
 * serialVersionUID values, so an instance and its tag list can go through Java serialization
 * together.
 */
package com.velnovel.fengyouhui.bean.doctor;

import java.io.Serializable;
import java.util.List;

/**
 * 医生主页信息bean
 */

public class DoctorBean implements Serializable {
    /**
     * Fixed so that bytes written by one build can be read back by another. Changing it makes
     * reading older serialized instances fail with InvalidClassException, while adding or removing
     * fields alone does not.
     */
    private static final long serialVersionUID = -9080285630648196349L;

    /**
     * The doctor's identifier is kept as a String, while id below is a separate int. Nothing here
     * converts between the two or compares them.
     */
    private String doctor_id;
    private String doctor_name;
    private String doctor_positional;
    /**
     * Primitive numeric fields like this one start at 0 or 0.0 and cannot hold null, so a missing
     * value looks the same as a real zero.
     */
    private double doctor_grade;
    private String doctor_hospital;
    private String doctor_office;
    private String doctor_headimgurl;
    private String doctor_good_at;
    /**
     * This is a wrapper Long rather than a long, and so is inquirer_id. Both stay null until set,
     * so a caller that unboxes either one into a long on an unset bean gets a
     * NullPointerException.
     */
    private Long sick_zxinfo_id;
    private Long inquirer_id;
    private String inquirer_name;
    /**
     * The list price and the discount price are separate fields for both kinds of consultation. No
     * rule here ties discount_tel_price or discount_tw_price to these fields, so a discount can
     * equal or exceed the list price.
     */
    private double tel_price;
    private double tw_price;
    /**
     * This flag is held as an int rather than a boolean, so callers compare numbers. The values it
     * can take are not defined here.
     */
    private int whether_attention;
    private int doctor_fans_num;
    private int id;
    private double discount_tel_price;
    private double discount_tw_price;
    private int zx_user_num;
    /**
     * This is the only instance field given an initial value. On a new bean, getIsAsking returns
     * "" while getDoctor_name returns null. Passing null to setIsAsking removes that non-null
     * default.
     */
    private String isAsking = "";
    /*是否是尊享服务医生*/
    private boolean is_yz_expert;
    /*尊享服务的状态*/
    private int yz_status;
    /*尊享服务的开始时间*/
    private long yz_stime;
    /*尊享服务的结束时间*/
    private long yz_etime;
    private int yz_id;

    /**
     * The count is stored as given; nothing here increments it or resets it.
     */
    private int messageCount;

    /**
     * The error code and message travel in the same object as the doctor data. Both are null
     * unless set, and no getter checks them before returning the other fields.
     */
    private String error_code;
    private String error_msg;

    /**
     * 现在需要显示的 医生详细资料
     */
    private String doctor_detail_info;

    /*医生来源类型*/
    private int doctor_source_type;
    /*医生关闭问诊时的问诊文案*/
    private String close_visit;
    /*医生态度*/
    private double attitude;
    /*疗效*/
    private double curative_effect;

    /*医生回复用户咨询的比率 0.0表示是从未回复的意思；注意，这个值的判断要用 > 0.0 这样去做判断*/
    private double doctor_reply_percent;
    /*医生回复比率的文本值；回复比率是 0.0 的时候 展示 接诊率: 暂无 ，大于0.0的比率值展示百分号的比率*/
    private String doctor_reply_percent_text;

    /*是否可以在线图文咨询*/
    private int doctor_is_support_twvisit;
    /*是否可以在线电话咨询*/
    private int doctor_is_support_telvisit;
    /**
     * "hz_time": null,  缺席原因,为空则不缺席
     * "recommend_flag": false,  是否为专家推荐  true:是;  false：不是
     * "sanjia":
     * false,3家推荐
     * "limit_count": 0, 用于控制列表免排队,传0表示不免排队
     * "evaluateRate":"", 评分
     * "replayEvaluate":"",//评价回复
     * "tagList":[], 标签
     */
    /*是否为专家推荐*/
    private boolean recommend_flag;
    /**
     * Holds TagListBean items and stays null until setTagList is called. The getter hands back the
     * stored list itself, so a caller's changes to it show up in this bean.
     */
    private List<TagListBean> tagList;

    /*电话咨询包含的次数*/
    private int telvisit_use_score;
    /*图文咨询包含的次数*/
    private int twvisit_use_score;
    /*免排队配置 0:不走免排队 1：走免排队*/
    private int tw_yyb_first_flag;
    /*出诊标识*/
    private boolean visit_flag;
    /*预约单 0：开通 1：关闭*/
    private int tw_appointment_flag;
    /**
     * These five fields back the keys listed in the block comment above. evaluateRate and
     * replayEvaluate are kept as text even though the first is a rating, so any numeric use has to
     * parse it.
     */
    private String evaluateRate;
    private String replayEvaluate;
    private String hz_time;
    /**
     * sanjia starts as false on a new bean, which reads the same as an explicit false from the
     * source.
     */
    private boolean sanjia;
    private int limit_count;

    public double getAttitude() {
        return attitude;
    }

    public String getClose_visit() {
        return close_visit;
    }

    public double getCurative_effect() {
        return curative_effect;
    }

    public double getDiscount_tel_price() {
        return discount_tel_price;
    }

    public double getDiscount_tw_price() {
        return discount_tw_price;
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

    /**
     * Returns the raw double. doctor_reply_percent_text is a separate field, so the two can
     * disagree if only one of them is set.
     */
    public double getDoctor_reply_percent() {
        return doctor_reply_percent;
    }

    public String getDoctor_reply_percent_text() {
        return doctor_reply_percent_text;
    }

    public int getDoctor_source_type() {
        return doctor_source_type;
    }

    public String getError_code() {
        return error_code;
    }

    public String getError_msg() {
        return error_msg;
    }

    public String getEvaluateRate() {
        return evaluateRate;
    }

    public String getHz_time() {
        return hz_time;
    }

    public int getId() {
        return id;
    }

    public Long getInquirer_id() {
        return inquirer_id;
    }

    public String getInquirer_name() {
        return inquirer_name;
    }

    public String getIsAsking() {
        return isAsking;
    }

    public int getLimit_count() {
        return limit_count;
    }

    public int getMessageCount() {
        return messageCount;
    }

    public String getReplayEvaluate() {
        return replayEvaluate;
    }

    public Long getSick_zxinfo_id() {
        return sick_zxinfo_id;
    }

    public List<TagListBean> getTagList() {
        return tagList;
    }

    public double getTel_price() {
        return tel_price;
    }

    public int getTelvisit_use_score() {
        return telvisit_use_score;
    }

    public int getTw_appointment_flag() {
        return tw_appointment_flag;
    }

    public double getTw_price() {
        return tw_price;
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

    /**
     * Start and end times are plain longs, and nothing checks that yz_stime comes before yz_etime.
     */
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

    public boolean isIs_yz_expert() {
        return is_yz_expert;
    }

    public boolean isRecommend_flag() {
        return recommend_flag;
    }

    public boolean isSanjia() {
        return sanjia;
    }

    public boolean isVisit_flag() {
        return visit_flag;
    }

    public void setAttitude(double attitude) {
        this.attitude = attitude;
    }

    public void setClose_visit(String close_visit) {
        this.close_visit = close_visit;
    }

    public void setCurative_effect(double curative_effect) {
        this.curative_effect = curative_effect;
    }

    public void setDiscount_tel_price(double discount_tel_price) {
        this.discount_tel_price = discount_tel_price;
    }

    public void setDiscount_tw_price(double discount_tw_price) {
        this.discount_tw_price = discount_tw_price;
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

    public void setDoctor_reply_percent(double doctor_reply_percent) {
        this.doctor_reply_percent = doctor_reply_percent;
    }

    public void setDoctor_reply_percent_text(String doctor_reply_percent_text) {
        this.doctor_reply_percent_text = doctor_reply_percent_text;
    }

    public void setDoctor_source_type(int doctor_source_type) {
        this.doctor_source_type = doctor_source_type;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public void setEvaluateRate(String evaluateRate) {
        this.evaluateRate = evaluateRate;
    }

    public void setHz_time(String hz_time) {
        this.hz_time = hz_time;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInquirer_id(Long inquirer_id) {
        this.inquirer_id = inquirer_id;
    }

    public void setInquirer_name(String inquirer_name) {
        this.inquirer_name = inquirer_name;
    }

    public void setIsAsking(String isAsking) {
        this.isAsking = isAsking;
    }

    public void setIs_yz_expert(boolean is_yz_expert) {
        this.is_yz_expert = is_yz_expert;
    }

    public void setLimit_count(int limit_count) {
        this.limit_count = limit_count;
    }

    public void setMessageCount(int messageCount) {
        this.messageCount = messageCount;
    }

    public void setRecommend_flag(boolean recommend_flag) {
        this.recommend_flag = recommend_flag;
    }

    public void setReplayEvaluate(String replayEvaluate) {
        this.replayEvaluate = replayEvaluate;
    }

    public void setSanjia(boolean sanjia) {
        this.sanjia = sanjia;
    }

    public void setSick_zxinfo_id(Long sick_zxinfo_id) {
        this.sick_zxinfo_id = sick_zxinfo_id;
    }

    /**
     * Stores the caller's list reference, not a copy.
     */
    public void setTagList(List<TagListBean> tagList) {
        this.tagList = tagList;
    }

    public void setTel_price(double tel_price) {
        this.tel_price = tel_price;
    }

    public void setTelvisit_use_score(int telvisit_use_score) {
        this.telvisit_use_score = telvisit_use_score;
    }

    public void setTw_appointment_flag(int tw_appointment_flag) {
        this.tw_appointment_flag = tw_appointment_flag;
    }

    public void setTw_price(double tw_price) {
        this.tw_price = tw_price;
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

    /**
     * These are the tag entries held in tagList. They implement Serializable because serializing a
     * DoctorBean also writes each element of its list, and a non-serializable element would make
     * that fail with NotSerializableException.
     */
    public static class TagListBean implements Serializable {
        private static final long serialVersionUID = -2991557118937634459L;

        /**
         * userId, illness_id and tagId are ints, so an absent value reads as 0.
         */
        private int userId;
        private int illness_id;
        private String tagName;
        private int tagId;

        public int getIllness_id() {
            return illness_id;
        }

        public int getTagId() {
            return tagId;
        }

        public String getTagName() {
            return tagName;
        }

        public int getUserId() {
            return userId;
        }

        public void setIllness_id(int illness_id) {
            this.illness_id = illness_id;
        }

        public void setTagId(int tagId) {
            this.tagId = tagId;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }
    }

}
