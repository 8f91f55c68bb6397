/*
 * Holds three integral figures as strings (user_integral, get_integral, total_integral), a
 * message, and an error code and message, each through a plain getter and setter. toString prints
 * every field, so the whole result can be logged in one line.
 */
package com.velnovel.fengyouhui.bean;

import java.io.Serializable;

public class SignlnBean implements Serializable {
    private static final long serialVersionUID = -3164200462055533661L;
    /**
     * The integral figures are strings, so any sum or comparison needs parsing first, and a value
     * that was never set stays null.
     */
    private String user_integral, message, get_integral, total_integral;
    private String error_code, error_msg;

    public String getError_code() {
        return error_code;
    }

    public String getError_msg() {
        return error_msg;
    }

    public String getGet_integral() {
        return get_integral;
    }

    public String getMessage() {
        return message;
    }

    public String getTotal_integral() {
        return total_integral;
    }

    public String getUser_integral() {
        return user_integral;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public void setGet_integral(String get_integral) {
        this.get_integral = get_integral;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTotal_integral(String total_integral) {
        this.total_integral = total_integral;
    }

    public void setUser_integral(String user_integral) {
        this.user_integral = user_integral;
    }

    /**
     * Builds one line with all six fields in a fixed order; a null field prints as null inside its
     * quotes.
     */
    @Override
    public String toString() {
        return "SignlnBean{user_integral='" + user_integral + "', message='" + message + "', get_integral='" + get_integral + "', total_integral='" + total_integral + "', error_code='" + error_code
                + "', error_msg='" + error_msg + "'}";
    }

}
