/*
 * Callback told which wheel was clicked and the index of that item.
 */
package com.velnovel.fengyouhui.activity.shop.activity.view.wheelview;

public interface MyOnWheelClickedListener {
    void onItemClicked(MyWheelView wheel, int itemIndex);
}
