/*
 * Holds the details of one activity, inheriting GetVerifyCodeBean and adding six string fields for
 * image, title, start and end time, content and apply status. All values are stored verbatim as
 * strings. Nothing here parses or compares the times, so a start later than the end is kept as
 * given.
 */
package com.velnovel.fengyouhui.bean.my;

import com.velnovel.fengyouhui.bean.GetVerifyCodeBean;
import java.io.Serializable;

public class ActivityDetilsBean extends GetVerifyCodeBean implements Serializable {
    private String activity_imgurl;
    private String activity_title;
    /**
     * Start and end times are strings, not numbers, so any ordering or formatting is left to
     * callers.
     */
    private String activity_start_time;
    private String activity_end_time;
    private String activity_content;
    /**
     * The apply status is also a free string, so this class has no fixed set of accepted values.
     */
    private String activity_apply_status;

    public String getActivity_imgurl() {
        return activity_imgurl;
    }

    public void setActivity_imgurl(String activity_imgurl) {
        this.activity_imgurl = activity_imgurl;
    }

    public String getActivity_title() {
        return activity_title;
    }

    public void setActivity_title(String activity_title) {
        this.activity_title = activity_title;
    }

    public String getActivity_start_time() {
        return activity_start_time;
    }

    public void setActivity_start_time(String activity_start_time) {
        this.activity_start_time = activity_start_time;
    }

    public String getActivity_end_time() {
        return activity_end_time;
    }

    public void setActivity_end_time(String activity_end_time) {
        this.activity_end_time = activity_end_time;
    }

    public String getActivity_content() {
        return activity_content;
    }

    public void setActivity_content(String activity_content) {
        this.activity_content = activity_content;
    }

    public String getActivity_apply_status() {
        return activity_apply_status;
    }

    public void setActivity_apply_status(String activity_apply_status) {
        this.activity_apply_status = activity_apply_status;
    }
}
