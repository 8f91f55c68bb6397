package com.velnovel.fengyouhui.activity.event;

/**
 * Posted after login/registration: 0 = returning user, 1 = new user (show the welfare entry).
 */
public class FreshmanWelfareEvent {
    private int type;

    public FreshmanWelfareEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
