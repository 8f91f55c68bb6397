/*
 * Serializable holder for one advert image entry: an image url, a resolution string, a float
 * ratio, and the tap target given by a skip type, skip url, request parameters and page flag. Its
 * fields are read and written only through plain getters and setters, so it enforces no ranges
 * itself.
 */
package com.velnovel.fengyouhui.bean.adv;

import java.io.Serializable;

public class ImgList implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized copies readable while the fields stay compatible;
     * changing it makes earlier serialized forms fail to load.
     */
    private static final long serialVersionUID = 29744219410571700L;
    private String url;
    private String resolution_ratio;
    private int skipType;
    private String skipUrl;
    private String reqParam;
    private int pageFlag;
    private float wHRatio;

    public int getPageFlag() {
        return pageFlag;
    }

    public String getReqParam() {
        return reqParam;
    }

    public String getResolution_ratio() {
        return resolution_ratio;
    }

    public int getSkipType() {
        return skipType;
    }

    public String getSkipUrl() {
        return skipUrl;
    }

    public String getUrl() {
        return url;
    }

    public float getwHRatio() {
        return wHRatio;
    }

    public void setPageFlag(int pageFlag) {
        this.pageFlag = pageFlag;
    }

    public void setReqParam(String reqParam) {
        this.reqParam = reqParam;
    }

    public void setResolution_ratio(String resolution_ratio) {
        this.resolution_ratio = resolution_ratio;
    }

    public void setSkipType(int skipType) {
        this.skipType = skipType;
    }

    public void setSkipUrl(String skipUrl) {
        this.skipUrl = skipUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setwHRatio(float wHRatio) {
        this.wHRatio = wHRatio;
    }

}
