package com.velnovel.fengyouhui.views.wheel;

/**
 * The items a MyWheelView shows, by index.
 */
public interface WheelAdapter {
    int getItemsCount();

    Object getItem(int index);
}
