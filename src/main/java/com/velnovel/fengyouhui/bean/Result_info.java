/*
 * Extends GetVerifyCodeBean with a token and an int type, and prints both in toString.
 */
package com.velnovel.fengyouhui.bean;

import java.io.Serializable;

/**
 * Login reply: the token and the user type (0 = new user).
 */
public class Result_info extends GetVerifyCodeBean implements Serializable {
    private String token;
    private int type;

    /**
     * Token "abc" with type 0 prints as Result_info{token='abc', type=0}. A null token prints as
     * 'null', and the inherited error fields are left out.
     */
    @Override
    public String toString() {
        return "Result_info{token='" + token + "', type=" + type + "}";
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
