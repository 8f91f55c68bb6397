/*
 * Holds five String payment parameters with camelCase names, from appId to paySign. It is separate
 * from WeixinPayParamsBean, and neither type extends the other.
 */
package com.velnovel.fengyouhui.bean.chat;

import java.io.Serializable;

public class WechatPayParamBean implements Serializable {
    private String appId;
    private String timeStamp;
    private String nonceStr;
    /**
     * The name packages avoids the reserved word package. Unlike packageX in WeixinPayParamsBean,
     * no annotation maps this field to a "package" key.
     */
    private String packages;
    private String paySign;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public String getPackages() {
        return packages;
    }

    public void setPackages(String packages) {
        this.packages = packages;
    }

    public String getPaySign() {
        return paySign;
    }

    public void setPaySign(String paySign) {
        this.paySign = paySign;
    }
}
