package com.velnovel.fengyouhui.activity.event;

/**
 * Result of registering the user with the step counter: 1 = registered.
 */
public class StepUserRegisterEvent {
    private int status;

    public StepUserRegisterEvent(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
