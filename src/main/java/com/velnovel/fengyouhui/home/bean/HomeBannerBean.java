/*
 * Holds one home banner slide and adapts its fields to BannerItem, so banner display code reads
 * image, id, type, links, param and login flag through one interface.
 */
package com.velnovel.fengyouhui.home.bean;

import java.io.Serializable;

/**
 * 首页banner实体类
 */

public class HomeBannerBean implements Serializable,BannerItem {
    public int id;
    public String imgUrl;
    public String url;
    public String xcxUrl;
    public String appid;
    public int type;
    public String param;
    /**
     * sort and bannerName are parsed but not exposed through BannerItem.
     */
    public int sort;
    public String bannerName;
    public int status;
    public int isLogin;

    @Override
    public String getBImgUrl() {
        return imgUrl;
    }

    @Override
    public int getBId() {
        return id;
    }

    @Override
    public int getBType() {
        return type;
    }

    @Override
    public String getBUrl() {
        return url;
    }

    @Override
    public String getAppId() {
        return appid;
    }

    @Override
    public String getBXcxUrl() {
        return xcxUrl;
    }

    @Override
    public String getParam() {
        return param;
    }

    /**
     * Always reports 0; the status field can be read only directly.
     */
    @Override
    public int getBStatus() {
        return 0;
    }

    @Override
    public int getBIsLogin() {
        return isLogin;
    }
}
