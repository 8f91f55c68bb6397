/*
 * Holds one banner entry as mutable fields, each reached only through its own getter and setter
 * with no checks. Callers set the image, link and display flags and read them back as stored.
 */
package com.velnovel.fengyouhui.bean.doctor;

public class DoctorBannerBean {
    private int bannerConfigId;
    private String boxId;
    private String imgUrl;
    private String boxName;

    private int type;
    private String url;
    private String xcxUrl;
    /**
     * isLogin and isDisplay are exposed as the properties login and display, through
     * isLogin/setLogin and isDisplay/setDisplay, because the is prefix is dropped from the setters
     * and read as the boolean getter prefix.
     */
    private boolean isLogin;
    private String param;
    private boolean isDisplay;

    /**
     * sort is stored as given, and nothing here orders banners by it.
     */
    private int sort;
    private String appid;
    private boolean status;

    public String getAppid() {
        return appid;
    }

    public int getBannerConfigId() {
        return bannerConfigId;
    }

    public String getBoxId() {
        return boxId;
    }

    public String getBoxName() {
        return boxName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getParam() {
        return param;
    }

    public int getSort() {
        return sort;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getXcxUrl() {
        return xcxUrl;
    }

    public boolean isDisplay() {
        return isDisplay;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public boolean isStatus() {
        return status;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setBannerConfigId(int bannerConfigId) {
        this.bannerConfigId = bannerConfigId;
    }

    public void setBoxId(String boxId) {
        this.boxId = boxId;
    }

    public void setBoxName(String boxName) {
        this.boxName = boxName;
    }

    /**
     * The parameter is named display, not isDisplay, so the field is assigned without this.
     */
    public void setDisplay(boolean display) {
        isDisplay = display;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setXcxUrl(String xcxUrl) {
        this.xcxUrl = xcxUrl;
    }
}
