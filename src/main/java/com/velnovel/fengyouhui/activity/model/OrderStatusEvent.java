/*
 * Holds three ints given in the constructor. getAction, getEventType and getType all return the
 * same type field, so setType changes all three results at once. orderId and status have their own
 * plain getter and setter.
 */
package com.velnovel.fengyouhui.activity.model;

/**
 * An order changed: orderId, its new status, and the action/type of the change.
 */
public class OrderStatusEvent {
    private int orderId;
    private int status;
    private int type;

    public OrderStatusEvent(int orderId, int status, int type) {
        this.orderId = orderId;
        this.status = status;
        this.type = type;
    }

    public int getAction() {
        return type;
    }

    public int getEventType() {
        return type;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
