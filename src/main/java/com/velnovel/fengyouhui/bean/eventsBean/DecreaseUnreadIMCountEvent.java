/*
 * Holds an int id and a count. The only constructor takes both, so neither is left at its default
 * at creation, and the setters can change either later.
 */
package com.velnovel.fengyouhui.bean.eventsBean;

/**
 * Lowers the unread IM count of one consultation by unreadCount.
 */
public class DecreaseUnreadIMCountEvent {
    private int sickZxinfoId;
    /**
     * Any int is accepted, including 0 or a negative number; a receiver that subtracts -2 would
     * raise the count by 2.
     */
    private int unreadCount;

    public DecreaseUnreadIMCountEvent(int sickZxinfoId, int unreadCount) {
        this.sickZxinfoId = sickZxinfoId;
        this.unreadCount = unreadCount;
    }

    public int getSickZxinfoId() {
        return sickZxinfoId;
    }

    public void setSickZxinfoId(int sickZxinfoId) {
        this.sickZxinfoId = sickZxinfoId;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }
}
