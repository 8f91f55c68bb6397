/*
 * Holds the fields of WeChat's OAuth code-exchange reply, keeping the underscore spelling of the
 * reply's keys in both fields and accessors. A successful reply fills the tokens and ids. A failed
 * one carries errcode and errmsg instead.
 */
package com.velnovel.fengyouhui.wxapi;

import java.io.Serializable;

/**
 * Reply of the WeChat OAuth code exchange.
 */
public class CodeBean implements Serializable {
    private String access_token;
    private String openid;
    private String refresh_token;
    private String unionid;
    /**
     * A primitive int, so a reply without errcode leaves 0 here, and 0 reads as no error.
     */
    private int errcode;
    private String errmsg;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public int getErrcode() {
        return errcode;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }
}
