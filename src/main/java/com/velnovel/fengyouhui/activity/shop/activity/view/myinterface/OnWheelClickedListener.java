package com.velnovel.fengyouhui.activity.shop.activity.view.myinterface;

import com.velnovel.fengyouhui.activity.shop.activity.view.wheelview.MyWheelView;

/**
 * 
 *滚轮点击监听
 */
public interface OnWheelClickedListener {
    /**
     * 点击某项回调
     * @param wheel      监听到的那个滚轮
     * @param itemIndex  点击的是哪一项
     */
    void onItemClicked(MyWheelView wheel, int itemIndex);
}
