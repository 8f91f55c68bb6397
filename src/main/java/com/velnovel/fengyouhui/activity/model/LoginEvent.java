package com.velnovel.fengyouhui.activity.model;

/**
 * Holds a single boolean flag, which is fixed at construction.
 */
public class LoginEvent {
    private boolean flag;

    public LoginEvent(boolean flag) {
        this.flag = flag;
    }
}
