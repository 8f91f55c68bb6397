/*
 * Holds one recommended health video item: resource id, picture, title, live status and jump
 * target.
 */
package com.velnovel.fengyouhui.home.bean;

import java.io.Serializable;

/**
 * 首页宣教视频bean
 */
public class HealthRecommendBean implements Serializable {

    public int resourceId;
    public String picture;
    public String title;
    public int jumpType;
    public int liveStatus;
    public String jumpUrl;
}
