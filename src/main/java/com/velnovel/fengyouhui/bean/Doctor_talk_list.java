/*
 * Holds one doctor post with its author details, text, image, time and comment and share counts,
 * as a Serializable bean with a plain getter and setter for each field and no logic of its own.
 */
package com.velnovel.fengyouhui.bean;

import java.io.Serializable;

public class Doctor_talk_list implements Serializable {
    /**
     * Altering this value makes earlier serialized Doctor_talk_list objects unreadable by
     * deserialization.
     */
    private static final long serialVersionUID = -3669547761035219111L;
    private int doctor_comment_num;     //评论数量
    private String doctor_headimgurl;   //医生头像
    private String doctor_id;           //医生id
    private String doctor_name;         //医生名字

    /**
     * The post id is an int while doctor_id is a String, so the two id kinds are not
     * interchangeable.
     */
    private int doctor_talk_id;         //说说id
    private String doctor_talk_img;     //说说图片
    private String doctor_talk_info;    //说说信息内容
    /**
     * The time is kept as text, so any ordering or date arithmetic requires parsing it first.
     */
    private String doctor_talk_time;    //说说时间
    /**
     * Counts are ints that default to 0; setters accept negatives since nothing here checks range.
     */
    private int doctor_transmit_num;    //说说转发数量

    /**
     * Getters hand back fields exactly as set.
     */
    public int getDoctor_comment_num() {
        return doctor_comment_num;
    }

    public String getDoctor_headimgurl() {
        return doctor_headimgurl;
    }

    public String getDoctor_id() {
        return doctor_id;
    }

    public String getDoctor_name() {
        return doctor_name;
    }

    public int getDoctor_talk_id() {
        return doctor_talk_id;
    }

    public String getDoctor_talk_img() {
        return doctor_talk_img;
    }

    public String getDoctor_talk_info() {
        return doctor_talk_info;
    }

    public String getDoctor_talk_time() {
        return doctor_talk_time;
    }

    public int getDoctor_transmit_num() {
        return doctor_transmit_num;
    }

    public void setDoctor_comment_num(int doctor_comment_num) {
        this.doctor_comment_num = doctor_comment_num;
    }

    public void setDoctor_headimgurl(String doctor_headimgurl) {
        this.doctor_headimgurl = doctor_headimgurl;
    }

    public void setDoctor_id(String doctor_id) {
        this.doctor_id = doctor_id;
    }

    public void setDoctor_name(String doctor_name) {
        this.doctor_name = doctor_name;
    }

    public void setDoctor_talk_id(int doctor_talk_id) {
        this.doctor_talk_id = doctor_talk_id;
    }

    public void setDoctor_talk_img(String doctor_talk_img) {
        this.doctor_talk_img = doctor_talk_img;
    }

    public void setDoctor_talk_info(String doctor_talk_info) {
        this.doctor_talk_info = doctor_talk_info;
    }

    public void setDoctor_talk_time(String doctor_talk_time) {
        this.doctor_talk_time = doctor_talk_time;
    }

    public void setDoctor_transmit_num(int doctor_transmit_num) {
        this.doctor_transmit_num = doctor_transmit_num;
    }
}
