/*
 * Holds one time group of a consultation record as a mutable, serializable data object. It carries
 * patient details, diagnosis conclusions, a single chat message with its sender and send time, and
 * a trailing group of title, teach and duration fields. Every member is a private field with a
 * public getter and setter pair: setters store the argument unchanged and getters return it, with
 * no validation, defaults or derived values. VisitHistoryListBean keeps a list of these in its
 * time_group_list, so serializing a history entry serializes these groups with it.
 */
package com.velnovel.fengyouhui.bean.doctor;

import java.io.Serializable;
import java.util.ArrayList;

public class TimeGroupListBean implements Serializable {
    /**
     * Fixed so that serialized instances stay readable after compatible edits. Changing it makes
     * streams written by the old class fail with InvalidClassException. Renaming a field instead
     * leaves that field at its default when old data is read.
     */
    private static final long serialVersionUID = 1398644145637159520L;
    /**咨询人(病人)：名字 */
    private String name;
    /**咨询人(病人)：年龄	 */
    private String age;
    /**咨询人(病人)：性别	 */
    private String sex;
    /**诊断报告：诊断内容	 */
    private String content;
    /**诊断结论：治疗方案	 */
    private String conclusionSuggestion;
    /**诊断结论：术后注意事项*/
    private String consultChange;
    /**诊断结论：病症转归	 */
    private String consultChangeDesc;
    /**诊断结论：病症报告	 */
    private String sickReport;
    /**
     * Free text with no comment of its own. Its accessors sit after the title pair rather than in
     * field order.
     */
    private String describe;
    /**附件图片	 */
    private ArrayList<String> attachImg;
    /**用户id	 */
    private String user_id;
    private String heart_name;
    /**
     * Holds the price as a String rather than a numeric type, so callers must parse it before any
     * arithmetic; neither this field nor heart_name is checked here.
     */
    private String heart_price_format;
    /** 医生回复状态		 */
    private int status;
    /** 病症医生提交状态		 */
    private int isSubmitMsg;
    /**
     * Separate from submitInfo and from VisitHistoryListBean.sick_info; nothing in either class
     * keeps them in step.
     */
    private String sickInfo;
    /** 服用其他药品信息		 */
    private String submitInfo;
    /**当前时间组内是否有非医生消息标记,1无/2有	 */
    private int isCheckTipMsg;
    /*** 会话id	*/
    private String id;
    /*** 就诊人id	*/
    private int sick_zxinfo_id;
    /*** 医生头像	*/
    private String doctor_headimgurl;
    /*** 用户头像	*/
    private String user_headimgurl;
    /*** 聊天内容	*/
    private String visit_chat_info;
    /*** 聊天信息发送时间-毫秒	*/
    private long visit_chat_time;
    /*** 信息发送者：0系统1我(病人)2医生	*/
    private int visit_chat_sender;
    /*** 聊天信息类型	*/
    private int chat_info_type;

    //已购推送参数
    private String openid;
    /**
     * This class and VisitHistoryListBean each hold their own title and openid; setting one never
     * changes the other.
     */
    private String title;
    private String teachTitle;
    private String teachDescribe;
    private String teachImg;
    private String teachUrl;
    /**
     * A plain int with no unit given in this class; 0 when never set.
     */
    private int duration;


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getConclusionSuggestion() {
        return conclusionSuggestion;
    }

    public void setConclusionSuggestion(String conclusionSuggestion) {
        this.conclusionSuggestion = conclusionSuggestion;
    }

    public String getConsultChange() {
        return consultChange;
    }

    public void setConsultChange(String consultChange) {
        this.consultChange = consultChange;
    }

    public String getConsultChangeDesc() {
        return consultChangeDesc;
    }

    public void setConsultChangeDesc(String consultChangeDesc) {
        this.consultChangeDesc = consultChangeDesc;
    }

    public String getSickReport() {
        return sickReport;
    }

    public void setSickReport(String sickReport) {
        this.sickReport = sickReport;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that adds or removes images changes
     * this bean's state; null until setAttachImg is called.
     */
    public ArrayList<String> getAttachImg() {
        return attachImg;
    }

    /**
     * Keeps the caller's list reference, so later edits to that list show up here. The declared
     * ArrayList type is Serializable, so the images travel with the bean when it is serialized.
     */
    public void setAttachImg(ArrayList<String> attachImg) {
        this.attachImg = attachImg;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getHeart_name() {
        return heart_name;
    }

    public void setHeart_name(String heart_name) {
        this.heart_name = heart_name;
    }

    public String getHeart_price_format() {
        return heart_price_format;
    }

    public void setHeart_price_format(String heart_price_format) {
        this.heart_price_format = heart_price_format;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIsSubmitMsg() {
        return isSubmitMsg;
    }

    public void setIsSubmitMsg(int isSubmitMsg) {
        this.isSubmitMsg = isSubmitMsg;
    }

    public String getSickInfo() {
        return sickInfo;
    }

    public void setSickInfo(String sickInfo) {
        this.sickInfo = sickInfo;
    }

    public String getSubmitInfo() {
        return submitInfo;
    }

    public void setSubmitInfo(String submitInfo) {
        this.submitInfo = submitInfo;
    }

    public int getIsCheckTipMsg() {
        return isCheckTipMsg;
    }

    public void setIsCheckTipMsg(int isCheckTipMsg) {
        this.isCheckTipMsg = isCheckTipMsg;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getSick_zxinfo_id() {
        return sick_zxinfo_id;
    }

    public void setSick_zxinfo_id(int sick_zxinfo_id) {
        this.sick_zxinfo_id = sick_zxinfo_id;
    }

    public String getDoctor_headimgurl() {
        return doctor_headimgurl;
    }

    public void setDoctor_headimgurl(String doctor_headimgurl) {
        this.doctor_headimgurl = doctor_headimgurl;
    }

    public String getUser_headimgurl() {
        return user_headimgurl;
    }

    public void setUser_headimgurl(String user_headimgurl) {
        this.user_headimgurl = user_headimgurl;
    }

    public String getVisit_chat_info() {
        return visit_chat_info;
    }

    public void setVisit_chat_info(String visit_chat_info) {
        this.visit_chat_info = visit_chat_info;
    }

    public long getVisit_chat_time() {
        return visit_chat_time;
    }

    public void setVisit_chat_time(long visit_chat_time) {
        this.visit_chat_time = visit_chat_time;
    }

    public int getVisit_chat_sender() {
        return visit_chat_sender;
    }

    public void setVisit_chat_sender(int visit_chat_sender) {
        this.visit_chat_sender = visit_chat_sender;
    }

    public int getChat_info_type() {
        return chat_info_type;
    }

    public void setChat_info_type(int chat_info_type) {
        this.chat_info_type = chat_info_type;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getTeachTitle() {
        return teachTitle;
    }

    public void setTeachTitle(String teachTitle) {
        this.teachTitle = teachTitle;
    }

    public String getTeachDescribe() {
        return teachDescribe;
    }

    public void setTeachDescribe(String teachDescribe) {
        this.teachDescribe = teachDescribe;
    }

    public String getTeachImg() {
        return teachImg;
    }

    public void setTeachImg(String teachImg) {
        this.teachImg = teachImg;
    }

    public String getTeachUrl() {
        return teachUrl;
    }

    public void setTeachUrl(String teachUrl) {
        this.teachUrl = teachUrl;
    }
}
