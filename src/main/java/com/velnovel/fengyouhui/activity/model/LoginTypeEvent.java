/*
 * Mutable holder of one int login type, which is 0 until setLoginType is called.
 */
package com.velnovel.fengyouhui.activity.model;

public class LoginTypeEvent {
    private int loginType;

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }
}
