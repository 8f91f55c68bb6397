package com.velnovel.fengyouhui.activity.shop.activity.view.myinterface;

import com.velnovel.fengyouhui.activity.shop.activity.view.wheelview.MyWheelView;

/**
 * 
 * 滚轮滚动监听
 */
public interface OnWheelScrollListener {
    /**
     * 滚动开始回调
     * @param wheel  滚动的那个滚轮
     */
    void onScrollingStarted(MyWheelView wheel);
    /**
     * 滚动完成
     * @param wheel  滚动的那个滚轮
     */
    void onScrollingFinished(MyWheelView wheel);
}
