/*
 * Holds one activity entry: its id, title, image reference, start and end times and application
 * status, each stored and returned unchanged through a plain getter and setter. It is Serializable
 * with a fixed serialVersionUID.
 */
package com.velnovel.fengyouhui.bean.my;

import java.io.Serializable;

public class My_activity_list implements Serializable {
    private static final long serialVersionUID = 8699076192935328848L;
    /**
     * The status and both times are kept as strings exactly as supplied, so no parsing or ordering
     * check happens here. Comparing the two times needs conversion by the caller.
     */
    private String activity_apply_status;
    private String activity_end_time;
    /**
     * A primitive int, so an id never set reads as 0.
     */
    private int activity_id;
    private String activity_imgurl;
    private String activity_start_time;
    private String activity_title;

    public String getActivity_apply_status() {
        return activity_apply_status;
    }

    public String getActivity_end_time() {
        return activity_end_time;
    }

    public int getActivity_id() {
        return activity_id;
    }

    public String getActivity_imgurl() {
        return activity_imgurl;
    }

    public String getActivity_start_time() {
        return activity_start_time;
    }

    public String getActivity_title() {
        return activity_title;
    }

    public void setActivity_apply_status(String activity_apply_status) {
        this.activity_apply_status = activity_apply_status;
    }

    public void setActivity_end_time(String activity_end_time) {
        this.activity_end_time = activity_end_time;
    }

    public void setActivity_id(int activity_id) {
        this.activity_id = activity_id;
    }

    public void setActivity_imgurl(String activity_imgurl) {
        this.activity_imgurl = activity_imgurl;
    }

    public void setActivity_start_time(String activity_start_time) {
        this.activity_start_time = activity_start_time;
    }

    public void setActivity_title(String activity_title) {
        this.activity_title = activity_title;
    }
}
