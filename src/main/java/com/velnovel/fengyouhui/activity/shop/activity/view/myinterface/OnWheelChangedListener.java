package com.velnovel.fengyouhui.activity.shop.activity.view.myinterface;

import com.velnovel.fengyouhui.activity.shop.activity.view.wheelview.MyWheelView;

/**
 * 
 *滚轮值改变监听
 */
public interface OnWheelChangedListener {
    /**
     * 值改变回调
     * @param wheel      监听到的那个滚轮
     * @param oldValue   原来的值
     * @param newValue   新的值
     */
	void onChanged(MyWheelView wheel, int oldValue, int newValue);
}
