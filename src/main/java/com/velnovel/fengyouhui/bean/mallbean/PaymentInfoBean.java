/*
 * Holds eight String values that Gson reads from or writes to JSON, one of them under the key
 * "package". Each accessor reads or writes a single field, so nothing here checks, combines or
 * signs the values. They pass through exactly as they arrive, and any key missing from the input
 * leaves its field null.
 */
package com.velnovel.fengyouhui.bean.mallbean;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class PaymentInfoBean implements Serializable {
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    /**
     * Kept as a String rather than a number, so no numeric parsing or range check happens in this
     * class.
     */
    private String timestamp;
    private String sign;
    private String alipay_params;

    /**
     * package is a Java keyword and cannot name a field, so the field is packageX and the
     * annotation maps it to the JSON key package when reading and when writing.
     */
    @SerializedName("package")
    private String packageX;

    public String getPackageX() {
        return packageX;
    }

    public void setPackageX(String packageX) {
        this.packageX = packageX;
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

    public String getAlipay_params() {
        return alipay_params;
    }

    public void setAlipay_params(String alipay_params) {
        this.alipay_params = alipay_params;
    }
}
