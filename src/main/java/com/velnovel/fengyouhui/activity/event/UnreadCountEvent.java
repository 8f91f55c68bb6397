/*
 * Carries an unread count; getUnreadCount and getCount return the same field, which setCount
 * replaces.
 */
package com.velnovel.fengyouhui.activity.event;

public class UnreadCountEvent {
    private int count;

    public UnreadCountEvent(int count) {
        this.count = count;
    }

    public int getUnreadCount() {
        return count;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
