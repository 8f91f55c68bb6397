/*
 * Holds a single String field with its getter and setter; it is Serializable and has no logic.
 */
package com.velnovel.fengyouhui.bean.doctor;

import java.io.Serializable;

public class CheckPaperBean implements Serializable{

    private static final long serialVersionUID = -3385059997030518731L;
    private String check_img;

    public String getCheck_img() {
        return check_img;
    }

    public void setCheck_img(String check_img) {
        this.check_img = check_img;
    }
}
