/*
 * Holds the routing data for an entry as four strings and an int is_activity. It is the parent of
 * CommonSkipBean, so each CommonSkipBean carries these fields as well.
 */
package com.velnovel.fengyouhui.bean.homebean;

import java.io.Serializable;

/**
 * Where a banner/entry leads: type picks the target, arg_1/arg_2/url2 carry its arguments.
 */
public class BaseSkipBean implements Serializable {
    private String type;
    private String arg_1;
    private String arg_2;
    /**
     * Separate from the url field that CommonSkipBean declares, and the two are never synced.
     */
    private String url2;
    /**
     * An int rather than a boolean; it reads 0 until set and the class puts no bound on it.
     */
    private int is_activity;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getArg_1() {
        return arg_1;
    }

    public void setArg_1(String arg_1) {
        this.arg_1 = arg_1;
    }

    public String getArg_2() {
        return arg_2;
    }

    public void setArg_2(String arg_2) {
        this.arg_2 = arg_2;
    }

    public String getUrl2() {
        return url2;
    }

    public void setUrl2(String url2) {
        this.url2 = url2;
    }

    public int getIs_activity() {
        return is_activity;
    }

    public void setIs_activity(int is_activity) {
        this.is_activity = is_activity;
    }
}
