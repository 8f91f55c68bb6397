/*
 * RecyclerView that decides on each touch event whether its parent may intercept the gesture, so a
 * horizontal list nested in a scrolling parent can still scroll sideways. dispatchTouchEvent
 * records the X position on down, compares later moves against it, and updates the parent's
 * disallow flag before normal dispatch.
 */
package com.velnovel.fengyouhui.home.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class HorizontalRecycleView extends RecyclerView {
    /**
     * 手指按下时的X坐标，横向移动超过一定距离时按横向滚动处理，否则交给外层处理
     */
    private int lastTouchX = 0;

    public HorizontalRecycleView(Context context) {
        super(context);
    }

    public HorizontalRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalRecycleView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 父view中是否拦截事件
     *
     * @param disallowIntercept true不拦截事件   false拦截事件
     */
    private void requestParentDisallowIntercept(boolean disallowIntercept) {
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(disallowIntercept);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        switch (ev.getAction()) {
            //手指按下
            case MotionEvent.ACTION_DOWN:
                lastTouchX = x;
                //手势按下时允许父组件拦截
                requestParentDisallowIntercept(false);
                break;
            case MotionEvent.ACTION_MOVE:
                //手势移动
                if (Math.abs(x - lastTouchX) > 10) {
                    //横向移动超过阈值时，请求父组件不拦截该事件
                    requestParentDisallowIntercept(true);
                } else requestParentDisallowIntercept(false);
                break;
            case MotionEvent.ACTION_UP:
                //手势放开，请求父组件拦截
                requestParentDisallowIntercept(false);
                break;
            case MotionEvent.ACTION_CANCEL:
                requestParentDisallowIntercept(false);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
