package com.velnovel.fengyouhui.home.bean;

/**
 * A home banner: its image and where a tap leads.
 */
public interface BannerItem {
    String getBImgUrl();

    int getBId();

    int getBType();

    String getBUrl();

    String getAppId();

    String getBXcxUrl();

    String getParam();

    int getBStatus();

    int getBIsLogin();
}
