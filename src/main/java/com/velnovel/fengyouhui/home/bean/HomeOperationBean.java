/*
 * Holds one operation grid entry and maps every OperationItem getter to its own field, including
 * icon, subIcon and status, which FloatBallBean and NewUserBean leave empty or 0.
 */
package com.velnovel.fengyouhui.home.bean;

import java.io.Serializable;

/**
 * 十大金刚实体类
 */

public class HomeOperationBean implements Serializable,OperationItem {

    /**
     * sort and subName are parsed but not reachable through OperationItem; read them directly.
     */
    public int sort;
    public int id;
    public String name;
    public String icon;
    public int status;
    public String subIcon;
    public int type;
    /**
     * Spelled appId here, unlike appid in the other beans, so the JSON must use this exact key.
     */
    public String appId;
    public String param;
    public String url;
    public String xcxUrl;
    public String subName;

    public int isLogin;

    @Override
    public String getOIcon() {
        return icon;
    }

    @Override
    public int getOId() {
        return id;
    }

    @Override
    public String getOAppId() {
        return appId;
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

    @Override
    public String getOSubIcon() {
        return subIcon;
    }

    @Override
    public int getOStatus() {
        return status;
    }
}
