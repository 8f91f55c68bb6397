/*
 * Holds an ad image string, a link string, an int display time, and an error code and message side
 * by side in one object; nothing here decides which group is filled or checks any value.
 */
package com.velnovel.fengyouhui.bean.message;

import java.io.Serializable;

/**
 * 首页获取广告图接口
 */

public class findAdvertisementBean implements Serializable {

    private static final long serialVersionUID = -2163521462L;

    private String ad_img;
    private String ad_link;
    private int show_time;
    /**
     * error_code is a String, so codes are kept as text rather than numbers.
     */
    private String error_code;
    private String error_msg;

    public String getAd_img() {
        return ad_img;
    }

    public String getAd_link() {
        return ad_link;
    }

    public String getError_code() {
        return error_code;
    }

    public String getError_msg() {
        return error_msg;
    }

    public int getShow_time() {
        return show_time;
    }

    public void setAd_img(String ad_img) {
        this.ad_img = ad_img;
    }

    public void setAd_link(String ad_link) {
        this.ad_link = ad_link;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public void setShow_time(int show_time) {
        this.show_time = show_time;
    }

    @Override
    public String toString() {
        // Quotes string fields but not show_time, so an unset bean prints ad_img='null' and
        // show_time=0.
        return "findAdvertisementBean{" +
                "ad_img='" + ad_img + '\'' +
                ", ad_link='" + ad_link + '\'' +
                ", show_time=" + show_time +
                ", error_code='" + error_code + '\'' +
                ", error_msg='" + error_msg + '\'' +
                '}';
    }
}
