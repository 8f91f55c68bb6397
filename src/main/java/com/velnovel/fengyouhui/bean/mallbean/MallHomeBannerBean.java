/*
 * Describes one banner: an image URL, an activity name, two int fields and a nested
 * RedirectDirectionBean that holds goodsId, activityId, gcategoryName, gcategoryId and a URL. It
 * does not extend MallFailBean. Nothing in the class selects which redirect field applies for a
 * given redirectType, and all five fields may be set or null independently.
 */
package com.velnovel.fengyouhui.bean.mallbean;

import java.io.Serializable;

public class MallHomeBannerBean implements Serializable {
    private String imgUrl;
    private String activityName;
    /**
     * touristsState and redirectType are ints that read 0 until set; no values are defined or
     * checked here.
     */
    private int touristsState;
    private int redirectType;
    /**
     * Null until set, so reading getRedirectDirection().getUrl() without a check can throw
     * NullPointerException.
     */
    private RedirectDirectionBean redirectDirection;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public int getTouristsState() {
        return touristsState;
    }

    public void setTouristsState(int touristsState) {
        this.touristsState = touristsState;
    }

    public int getRedirectType() {
        return redirectType;
    }

    public void setRedirectType(int redirectType) {
        this.redirectType = redirectType;
    }

    public RedirectDirectionBean getRedirectDirection() {
        return redirectDirection;
    }

    public void setRedirectDirection(RedirectDirectionBean redirectDirection) {
        this.redirectDirection = redirectDirection;
    }

    public static class RedirectDirectionBean implements Serializable {
        /**
         * All five fields are Strings, ids included, so ids compare as text, where "07" and "7"
         * differ.
         */
        private String goodsId;
        private String activityId;
        private String gcategoryName;
        private String gcategoryId;
        private String url;

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public String getActivityId() {
            return activityId;
        }

        public void setActivityId(String activityId) {
            this.activityId = activityId;
        }

        public String getGcategoryName() {
            return gcategoryName;
        }

        public void setGcategoryName(String gcategoryName) {
            this.gcategoryName = gcategoryName;
        }

        public String getGcategoryId() {
            return gcategoryId;
        }

        public void setGcategoryId(String gcategoryId) {
            this.gcategoryId = gcategoryId;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
