/*
 * Adds one String, user_twodcode, to the inherited error_code and error_msg. The value is stored
 * and returned unchanged.
 */
package com.velnovel.fengyouhui.bean;

import java.io.Serializable;

public class MyQRCodeBean extends GetVerifyCodeBean implements Serializable {
    private String user_twodcode;

    public String getUser_twodcode() {
        return user_twodcode;
    }

    public void setUser_twodcode(String user_twodcode) {
        this.user_twodcode = user_twodcode;
    }
}
