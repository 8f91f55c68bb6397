/*
 * Carries the new-user popup's settings and exposes them through OperationItem, so it is read
 * through the same getters as other operation entries.
 */
package com.velnovel.fengyouhui.home.bean;

import java.io.Serializable;

/**
 * 新用户实体类
 */

public class NewUserBean implements Serializable, OperationItem {
    public int id;
    public String name;
    public int type;
    /**
     * imgUrl, displayType and isHidden are not part of OperationItem and must be read from the
     * fields.
     */
    public String imgUrl;
    public String url;
    public String xcxUrl;
    public String appid;
    public int isLogin;
    public int displayType;    //1活动时间段内展示，2长期展示
    public String param;
    public int isHidden;       //1:最小化,点击返回后默认再次最小化

    @Override
    public int getOId() {
        return id;
    }

    @Override
    public String getOAppId() {
        return appid;
    }

    @Override
    public String getOXcxUrl() {
        return xcxUrl;
    }

    @Override
    public String getOUrl() {
        return url;
    }

    @Override
    public int getOIsLogin() {
        return isLogin;
    }

    @Override
    public String getOParam() {
        return param;
    }

    @Override
    public int getOType() {
        return type;
    }

    @Override
    public String getOName() {
        return name;
    }

    /**
     * Icon, sub-icon and status are fixed as empty strings and 0.
     */
    @Override
    public String getOIcon() {
        return "";
    }

    @Override
    public String getOSubIcon() {
        return "";
    }

    @Override
    public int getOStatus() {
        return 0;
    }
}
