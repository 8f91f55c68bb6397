/*
 * Callback told which wheel changed, with its old and new values.
 */
package com.velnovel.fengyouhui.activity.shop.activity.view.wheelview;

public interface MyOnWheelChangedListener {
    void onChanged(MyWheelView wheel, int oldValue, int newValue);
}
