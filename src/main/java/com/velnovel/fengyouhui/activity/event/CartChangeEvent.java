package com.velnovel.fengyouhui.activity.event;

/**
 * Posted with the new number of goods in the cart.
 */
public class CartChangeEvent {
    private int count;

    public CartChangeEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
