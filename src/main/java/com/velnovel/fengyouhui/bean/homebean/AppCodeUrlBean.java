/*
 * Holds a URL string and an int type, set and read through plain accessors. It does not implement
 * Serializable.
 */
package com.velnovel.fengyouhui.bean.homebean;

public class AppCodeUrlBean {

    private String appCodeUrl;
    private int type;

    public String getAppCodeUrl() {
        return appCodeUrl;
    }

    public int getType() {
        return type;
    }

    public void setAppCodeUrl(String appCodeUrl) {
        this.appCodeUrl = appCodeUrl;
    }

    public void setType(int type) {
        this.type = type;
    }
}
