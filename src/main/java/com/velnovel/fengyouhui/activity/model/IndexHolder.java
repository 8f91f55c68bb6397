/*
 * Holds one int set in the constructor and returned by getIndex.
 */
package com.velnovel.fengyouhui.activity.model;

public class IndexHolder {
    private int index;

    public IndexHolder(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
