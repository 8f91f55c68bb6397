/*
 * Collects the values for one submission: a doctor time, a description, a phone number, a token
 * and a doctor openid. All are strings with getters and setters, and nothing checks their content.
 */
package com.velnovel.fengyouhui.bean;

import java.io.Serializable;

public class SubmitContentBean implements Serializable {
    /**
     * All five start as null, and the setters store whatever they get, including empty strings, so
     * any validation must happen in callers.
     */
    private String mZxDoctorTime, mSickDescribe, mZxTel, token, mDocOpenid;

    public String getToken() {
        return token;
    }

    public String getmDocOpenid() {
        return mDocOpenid;
    }

    public String getmSickDescribe() {
        return mSickDescribe;
    }

    public String getmZxDoctorTime() {
        return mZxDoctorTime;
    }

    public String getmZxTel() {
        return mZxTel;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setmDocOpenid(String mDocOpenid) {
        this.mDocOpenid = mDocOpenid;
    }

    public void setmSickDescribe(String mSickDescribe) {
        this.mSickDescribe = mSickDescribe;
    }

    public void setmZxDoctorTime(String mZxDoctorTime) {
        this.mZxDoctorTime = mZxDoctorTime;
    }

    public void setmZxTel(String mZxTel) {
        this.mZxTel = mZxTel;
    }

}
