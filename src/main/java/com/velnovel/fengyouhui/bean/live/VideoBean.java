/*
 * Describes one recorded video as a serializable bean with a getter and setter per field: its
 * title and cover, a host and a doctor, a price, a length and a view count. It is the element type
 * of VideoListBean's list.
 */
package com.velnovel.fengyouhui.bean.live;

import java.io.Serializable;

public class VideoBean implements Serializable {
    private static final long serialVersionUID = 3753791423127624258L;
    private String cover_img;
    private String id;
    /**
     * live_id is a second String id next to id; compare either one with equals, not ==.
     */
    private String live_id;
    private String signature;
    private String video_title;
    private String host_name;
    /**
     * user_type is an int whose values this class does not define; it reads 0 until set.
     */
    private int user_type;
    /**
     * video_length is text, not a number, so sorting or summing lengths needs a parse, and this
     * class fixes no format for it.
     */
    private String video_length;
    private int view_num;
    private String doctor_hospital;
    /**
     * doctor_id is an int while id and live_id are Strings, so they cannot be compared directly.
     */
    private int doctor_id;
    private String doctor_name;
    /**
     * A double like LiveBean.live_price, so it rounds in the same binary way when prices are
     * summed.
     */
    private double video_price;
    private String doctor_positional;

    public String getCover_img() {
        return cover_img;
    }

    public String getDoctor_hospital() {
        return doctor_hospital;
    }

    public int getDoctor_id() {
        return doctor_id;
    }

    public String getDoctor_name() {
        return doctor_name;
    }

    public String getDoctor_positional() {
        return doctor_positional;
    }

    public String getHost_name() {
        return host_name;
    }

    public String getId() {
        return id;
    }

    public String getLive_id() {
        return live_id;
    }

    public String getSignature() {
        return signature;
    }

    public int getUser_type() {
        return user_type;
    }

    public String getVideo_length() {
        return video_length;
    }

    public double getVideo_price() {
        return video_price;
    }

    public String getVideo_title() {
        return video_title;
    }

    public int getView_num() {
        return view_num;
    }

    public void setCover_img(String cover_img) {
        this.cover_img = cover_img;
    }

    public void setDoctor_hospital(String doctor_hospital) {
        this.doctor_hospital = doctor_hospital;
    }

    public void setDoctor_id(int doctor_id) {
        this.doctor_id = doctor_id;
    }

    public void setDoctor_name(String doctor_name) {
        this.doctor_name = doctor_name;
    }

    public void setDoctor_positional(String doctor_positional) {
        this.doctor_positional = doctor_positional;
    }

    public void setHost_name(String host_name) {
        this.host_name = host_name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLive_id(String live_id) {
        this.live_id = live_id;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setUser_type(int user_type) {
        this.user_type = user_type;
    }

    public void setVideo_length(String video_length) {
        this.video_length = video_length;
    }

    public void setVideo_price(double video_price) {
        this.video_price = video_price;
    }

    public void setVideo_title(String video_title) {
        this.video_title = video_title;
    }

    public void setView_num(int view_num) {
        this.view_num = view_num;
    }
}
