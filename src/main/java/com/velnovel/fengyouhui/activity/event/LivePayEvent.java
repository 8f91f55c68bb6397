/*
 * Carries a live-show payment status; getStatus and getPayStatus read the same field, and
 * setPayStatus changes what both return.
 */
package com.velnovel.fengyouhui.activity.event;

/**
 * Result of paying for a live show: 1 = paid.
 */
public class LivePayEvent {
    private int payStatus;

    public LivePayEvent(int payStatus) {
        this.payStatus = payStatus;
    }

    public int getStatus() {
        return payStatus;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }
}
