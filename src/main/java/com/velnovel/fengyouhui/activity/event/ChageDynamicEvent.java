package com.velnovel.fengyouhui.activity.event;

/**
 * Posted with the tab position the dynamic page should switch to.
 */
public class ChageDynamicEvent {
    private int pos;

    public ChageDynamicEvent(int pos) {
        this.pos = pos;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }
}
