/*
 * Holds one entry of the integral history: an action, its content, a time and an int amount. It
 * carries error_code and error_msg as fields of its own and, unlike several beans here, does not
 * extend GetVerifyCodeBean.
 */
package com.velnovel.fengyouhui.bean.jifenBean;

import java.io.Serializable;

public class IntegralDetailBean implements Serializable {
    private String other_id;
    private String error_code;
    private String error_msg;
    private String action;
    /**
     * A long that reads 0 until set; integral is an int with the same default, so an unset record
     * looks like a zero-amount entry at time 0.
     */
    private long create_time;
    private String content;
    private int integral;

    public String getOther_id() {
        return other_id;
    }

    public void setOther_id(String other_id) {
        this.other_id = other_id;
    }

    public String getError_code() {
        return error_code;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public String getError_msg() {
        return error_msg;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }
}
