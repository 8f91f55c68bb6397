/*
 * Callbacks for when a wheel starts scrolling and when it finishes.
 */
package com.velnovel.fengyouhui.activity.shop.activity.view.wheelview;

public interface MyOnWheelScrollListener {
    void onScrollingStarted(MyWheelView wheel);

    void onScrollingFinished(MyWheelView wheel);
}
