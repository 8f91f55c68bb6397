/*
 * Describes one element of AllSeeBean's daren_list as six String fields, each with a plain getter
 * and setter, under a fixed serialVersionUID.
 */
package com.velnovel.fengyouhui.bean.dynamicbean;

import java.io.Serializable;

public class DarenBean implements Serializable {
    /**
     * daren_id:"xx"
     * portrait:"xx"
     * user_name:"xxx"
     * article_num:"xx"
     * fans_num:"xxx"
     * is_attention:"0"
     */

    private static final long serialVersionUID = -3613482210144238704L;
    /**
     * Every field is a String, including article_num, fans_num and is_attention; the sample shows
     * is_attention as "0", so flag checks compare text with equals and counts must be parsed
     * before any arithmetic.
     */
    private String daren_id;
    private String portrait;
    private String user_name;
    private String article_num;
    private String fans_num;
    private String is_attention;

    /**
     * Getters and setters are grouped and sorted by name; none of them checks or converts its
     * value.
     */
    public String getArticle_num() {
        return article_num;
    }

    public String getDaren_id() {
        return daren_id;
    }

    public String getFans_num() {
        return fans_num;
    }

    public String getIs_attention() {
        return is_attention;
    }

    public String getPortrait() {
        return portrait;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setArticle_num(String article_num) {
        this.article_num = article_num;
    }

    public void setDaren_id(String daren_id) {
        this.daren_id = daren_id;
    }

    public void setFans_num(String fans_num) {
        this.fans_num = fans_num;
    }

    public void setIs_attention(String is_attention) {
        this.is_attention = is_attention;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
