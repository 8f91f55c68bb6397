/*
 * Describes one consultation history entry as a mutable, serializable data object. It holds visit
 * timing, status and message fields, doctor and patient details, the illness as both a single
 * string and a list, and the list of TimeGroupListBean time groups. Each field has a plain getter
 * and setter with no checks, conversions or copying, so the object carries values exactly as they
 * were set. Serializing an entry also serializes its nested time groups, which works because
 * TimeGroupListBean is itself Serializable.
 */
package com.velnovel.fengyouhui.bean.doctor;

import java.io.Serializable;
import java.util.List;

/**
 * 咨询历史列表
 */
public class VisitHistoryListBean implements Serializable {
    /**
     * Pinned so serialized entries stay readable after compatible edits. A changed value rejects
     * old streams with InvalidClassException.
     */
    private static final long serialVersionUID = 7709966474726074700L;

    /**
     * These int fields default to 0 when never set, and the class gives no meaning to any value.
     */
    private int follow_up;
    private int isSeeDoctor;
    private int fast_zx;
    /**
     * An int with no unit stated here; check its unit against the time fields before combining
     * them.
     */
    private int visit_time_interval;
    /**
     * A long like visit_end_time, while visit_start_time and visit_last_chat_time are int.
     * Arithmetic that mixes them widens the int to long, so now_time minus visit_start_time is
     * computed in long.
     */
    private long now_time;
    /**
     * Reads 0 when unset, so 0 cannot be told apart from a missing evaluation id.
     */
    private int evaluate_id;
    private int status;
    private String msg;
    private int doctor_first_reply_time;
    private long visit_end_time;
    /**
     * Independent of each TimeGroupListBean sickInfo; this class copies neither into the other.
     */
    private String sick_info;
    private String title;
    private String user_id;
    private String chat_start_msg;
    private String chat_stop_msg;
    /**
     * The illness string and illnessArray list are set separately. Nothing here derives one from
     * the other or keeps them in agreement.
     */
    private String illness;
    private List<String> illnessArray;
    private String doctor_photo;
    private String sick_photo;
    private String doctor_name;
    private String sick_name;
    private String sick_sex;
    private String sick_age;
    private String sick_time;
    /**
     * An int, whereas TimeGroupListBean.id is a String.
     */
    private int id;
    /**
     * Held as int while visit_end_time is long. An int caps at 2147483647, so as a millisecond
     * count it spans only about 24.8 days.
     */
    private int visit_start_time;
    private int visit_last_chat_time;
    private String openid;
    /**
     * Null until set; the getter returns the stored list, so edits through it alter this entry.
     * The declared type is the List interface, so the concrete list passed in must itself be
     * Serializable for the entry to serialize.
     */
    private List<TimeGroupListBean> time_group_list;

    public int getFollow_up() {
        return follow_up;
    }

    public void setFollow_up(int follow_up) {
        this.follow_up = follow_up;
    }

    public int getIsSeeDoctor() {
        return isSeeDoctor;
    }

    public void setIsSeeDoctor(int isSeeDoctor) {
        this.isSeeDoctor = isSeeDoctor;
    }

    public int getFast_zx() {
        return fast_zx;
    }

    public void setFast_zx(int fast_zx) {
        this.fast_zx = fast_zx;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getChat_start_msg() {
        return chat_start_msg;
    }

    public void setChat_start_msg(String chat_start_msg) {
        this.chat_start_msg = chat_start_msg;
    }

    public String getChat_stop_msg() {
        return chat_stop_msg;
    }

    public void setChat_stop_msg(String chat_stop_msg) {
        this.chat_stop_msg = chat_stop_msg;
    }

    public String getSick_name() {
        return sick_name;
    }

    public void setSick_name(String sick_name) {
        this.sick_name = sick_name;
    }

    public String getSick_sex() {
        return sick_sex;
    }

    public void setSick_sex(String sick_sex) {
        this.sick_sex = sick_sex;
    }

    public String getSick_age() {
        return sick_age;
    }

    public void setSick_age(String sick_age) {
        this.sick_age = sick_age;
    }

    public String getSick_time() {
        return sick_time;
    }

    public void setSick_time(String sick_time) {
        this.sick_time = sick_time;
    }

    public String getIllness() {
        return illness;
    }

    public void setIllness(String illness) {
        this.illness = illness;
    }

    public String getDoctor_name() {
        return doctor_name;
    }

    public void setDoctor_name(String doctor_name) {
        this.doctor_name = doctor_name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getVisit_start_time() {
        return visit_start_time;
    }

    public void setVisit_start_time(int visit_start_time) {
        this.visit_start_time = visit_start_time;
    }

    public int getVisit_last_chat_time() {
        return visit_last_chat_time;
    }

    public void setVisit_last_chat_time(int visit_last_chat_time) {
        this.visit_last_chat_time = visit_last_chat_time;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public int getVisit_time_interval() {
        return visit_time_interval;
    }

    public void setVisit_time_interval(int visit_time_interval) {
        this.visit_time_interval = visit_time_interval;
    }

    public long getNow_time() {
        return now_time;
    }

    public void setNow_time(long now_time) {
        this.now_time = now_time;
    }

    public int getEvaluate_id() {
        return evaluate_id;
    }

    public void setEvaluate_id(int evaluate_id) {
        this.evaluate_id = evaluate_id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getDoctor_first_reply_time() {
        return doctor_first_reply_time;
    }

    public void setDoctor_first_reply_time(int doctor_first_reply_time) {
        this.doctor_first_reply_time = doctor_first_reply_time;
    }

    public long getVisit_end_time() {
        return visit_end_time;
    }

    public void setVisit_end_time(long visit_end_time) {
        this.visit_end_time = visit_end_time;
    }

    public String getSick_info() {
        return sick_info;
    }

    public void setSick_info(String sick_info) {
        this.sick_info = sick_info;
    }

    public String getDoctor_photo() {
        return doctor_photo;
    }

    public void setDoctor_photo(String doctor_photo) {
        this.doctor_photo = doctor_photo;
    }

    public String getSick_photo() {
        return sick_photo;
    }

    public void setSick_photo(String sick_photo) {
        this.sick_photo = sick_photo;
    }

    public List<TimeGroupListBean> getTime_group_list() {
        return time_group_list;
    }

    public void setTime_group_list(List<TimeGroupListBean> time_group_list) {
        this.time_group_list = time_group_list;
    }

    /**
     * Returns the live list, or null until setIllnessArray is called, since the field has no
     * initializer.
     */
    public List<String> getIllnessArray() {
        return illnessArray;
    }

    public void setIllnessArray(List<String> illnessArray) {
        this.illnessArray = illnessArray;
    }

}
