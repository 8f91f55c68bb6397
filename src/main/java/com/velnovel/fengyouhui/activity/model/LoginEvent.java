package com.velnovel.fengyouhui.activity.model;

/**
 * Holds a single boolean flag, which is fixed at construction.
 */
public class LoginEvent {
    private boolean flag;
    private boolean swipeView;
    private Object data;

    public LoginEvent(boolean flag) {
        this.flag = flag;
    }

    /**
     * Whether this event reports a login (true) or a logout (false).
     */
    public boolean isLogin() {
        return flag;
    }

    public boolean isSwipeView() {
        return swipeView;
    }

    public Object getData() {
        return data;
    }
}
