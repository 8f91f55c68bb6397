/*
 * Holds an error code and message, a message text, a token, a user nickname and a head image URL,
 * each with a plain getter and setter and no checks.
 */
package com.velnovel.fengyouhui.bean;

import java.io.Serializable;

public class UserRegBean implements Serializable {

    private static final long serialVersionUID = 3218381416553104950L;
    /**
     * All six strings start null and stay null until set; the getters apply no default.
     */
    private String error_code, error_msg, message, token, user_nickname, user_headimgurl;

    public String getError_code() {
        return error_code;
    }

    public String getError_msg() {
        return error_msg;
    }

    public String getMessage() {
        return message;
    }

    public String getToken() {
        return token;
    }

    public String getUser_headimgurl() {
        return user_headimgurl;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUser_headimgurl(String user_headimgurl) {
        this.user_headimgurl = user_headimgurl;
    }

    public void setUser_nickname(String user_nickname) {
        this.user_nickname = user_nickname;
    }

    /**
     * Prints all six fields, token included, in an order that differs from the declaration, with
     * message last.
     */
    @Override
    public String toString() {
        return "UserRegBean{error_code='" + error_code + "', error_msg='" + error_msg + "', token='" + token + "', user_nickname='" + user_nickname + "', user_headimgurl='" + user_headimgurl
                + "', message='" + message + "'}";
    }

}
