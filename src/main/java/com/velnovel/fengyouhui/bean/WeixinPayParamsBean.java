/*
 * Extends GetVerifyCodeBean with ten String payment parameters, each read and written through a
 * plain getter and setter. Every value, the timestamp included, is kept as text and passed on
 * unchanged.
 */
package com.velnovel.fengyouhui.bean;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class WeixinPayParamsBean extends GetVerifyCodeBean implements Serializable {
    private String id;
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    /**
     * timestamp is a String, so no numeric conversion happens here and the value keeps whatever
     * format it was given in.
     */
    private String timestamp;
    private String sign;
    private String extraData;
    private String pay_info;

    /**
     * package is a reserved word in Java and cannot name a field. This Gson annotation maps the
     * JSON key "package" onto packageX. Without it, Gson would look for a "packageX" key and leave
     * this field null.
     */
    @SerializedName("package")
    private String packageX;

    public String getPackageX() {
        return packageX;
    }

    public void setPackageX(String packageX) {
        this.packageX = packageX;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public String getPay_info() {
        return pay_info;
    }

    public void setPay_info(String pay_info) {
        this.pay_info = pay_info;
    }
}
