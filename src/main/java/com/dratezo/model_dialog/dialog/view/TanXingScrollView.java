/*
 * Gives a ScrollView an elastic pull at its edges by moving its first child directly while the
 * content sits at the top or bottom, then returning it when the finger lifts. dispatchTouchEvent
 * tracks vertical finger motion, records the child's resting bounds in originalRect the first time
 * an edge drag moves it, and restores them with a short animation on release. Every event still
 * goes on to the ScrollView, so normal scrolling continues alongside the offset.
 */
package com.dratezo.model_dialog.dialog.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

/**
 * 拓展ScrollView支持下拉回弹效果
 */
public class TanXingScrollView extends ScrollView {
    /**
     * Gesture state: lastTouchY is the previous y, deltaY the change since it, and originalRect
     * stays empty until the child is first moved.
     */
    private int lastTouchY = 0;
    private int startTouchY = 0;
    private int currentY = 0;
    private int deltaY = 0;
    private View child;
    private Rect originalRect = new Rect();

    public TanXingScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TanXingScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 执行回弹动画
     */
    private void animateBack() {
        // Animates from the child's current top toward the recorded top over 200 ms, speeding up
        // as it goes.
        TranslateAnimation ta = new TranslateAnimation(0, 0, child.getTop(),
                originalRect.top);
        //移向最终位置的时间
        ta.setDuration(200);
        //移动的变化趋率
        ta.setInterpolator(new AccelerateInterpolator());
        child.setAnimation(ta);
    }

    /**
     * 控制移动
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (child == null) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                currentY = (int) ev.getY();
                // Positive when the finger moves up; a 30-pixel downward move gives -30 and shifts
                // the child down 10, while moves under 3 pixels shift it by 0 through integer
                // division.
                deltaY = lastTouchY - currentY;
                lastTouchY = currentY;
                if (getScrollY() == 0 || (child.getMeasuredHeight() - (TanXingScrollView.this).getHeight() <=
                        (TanXingScrollView.this).getScrollY())) {//已滑到顶部或底部
                    if (originalRect.isEmpty()) {
                        originalRect.set(child.getLeft(), child.getTop(), child.getRight(),
                                child.getBottom());
                    }
                    //还需要除以3，减缓速度有弹性的感觉
                    child.layout(child.getLeft(), child.getTop() - deltaY / 3, child.getRight(),
                            child.getBottom() - deltaY / 3);
                }
                break;
            case MotionEvent.ACTION_DOWN:
                lastTouchY = startTouchY = (int) ev.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Empty bounds mean no edge drag happened in this gesture, so there is nothing to
                // restore.
                if (!originalRect.isEmpty()) {
                    animateBack();
                    //最终位置
                    child.layout(originalRect.left, originalRect.top, originalRect.right,
                            originalRect.bottom);
                    //延时重置触摸状态
                    Handler handler = new Handler();
                    // Clearing originalRect after 100 ms lets the next edge drag record fresh
                    // bounds.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startTouchY = 0;
                            currentY = 0;
                            originalRect.setEmpty();
                        }
                    },100);

                }
                break;
        }

        return super.dispatchTouchEvent(ev);
    }

    @SuppressLint("MissingSuperCall")
    @Override
    protected void onFinishInflate() {
        // Without a child, dispatchTouchEvent falls straight through to ScrollView.
        if (getChildCount() > 0) {
            child = getChildAt(0);
        }
    }
}
