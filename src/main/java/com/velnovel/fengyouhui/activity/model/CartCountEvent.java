package com.velnovel.fengyouhui.activity.model;

public class CartCountEvent {
    private int index;
    private boolean selected;

    public void setFlag(boolean selected) {
        this.selected = selected;
    }

    /**
     * The count argument is stored as index and read back through getIndex and getCount.
     */
    public CartCountEvent(int count) {
        this.index = count;
    }

    public int getIndex() {
        return index;
    }

    public int getCount() {
        return index;
    }
}
