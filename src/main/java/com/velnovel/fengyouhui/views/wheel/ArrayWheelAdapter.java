/*
 * Wraps an array for a wheel: the count is the array length, and an index outside the array gives
 * an empty string instead of an exception.
 */
package com.velnovel.fengyouhui.views.wheel;

/**
 * Shows the items of an array.
 */
public class ArrayWheelAdapter<T> implements WheelAdapter {
    private final T[] items;

    public ArrayWheelAdapter(T[] items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    @Override
    public Object getItem(int index) {
        return index >= 0 && index < items.length ? items[index] : "";
    }
}
