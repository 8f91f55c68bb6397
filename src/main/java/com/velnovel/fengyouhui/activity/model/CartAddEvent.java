/*
 * Holds a count given to the constructor; selected is never set, so isSelected always returns
 * false.
 */
package com.velnovel.fengyouhui.activity.model;

public class CartAddEvent {
    private int count;
    private boolean selected;

    public CartAddEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public boolean isSelected() {
        return selected;
    }
}
