/*
 * AppBarLayout behavior that stops a running fling when the user touches down and ignores nested
 * scrolling that began as a non-touch scroll. onNestedPreScroll records whether the current scroll
 * is non-touch. onInterceptTouchEvent copies that flag into blockNestedScroll, which makes both
 * nested-scroll callbacks skip the superclass. onStopNestedScroll clears both flags. On
 * ACTION_DOWN the superclass's private scroller and fling runnable are reached by reflection and
 * stopped. If a fling was stopped, the matching ACTION_UP is intercepted.
 */
package com.velnovel.fengyouhui.home.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.reflect.Field;

import org.jetbrains.annotations.NotNull;

public class FixAppBarLayoutBehavior extends AppBarLayout.Behavior {

    /**
     * 是否非手指触摸滑动
     **/
    private boolean isNonTouchScroll;
    /**
     * 是否阻止预先滚动
     **/
    private boolean blockNestedScroll;

    /**
     * 按下时是否中止了正在进行的惯性滚动
     */
    private boolean wasFlinging = false;

    /**
     * Used when the behavior is created in code.
     */
    public FixAppBarLayoutBehavior() {

    }

    /**
     * Used when the behavior is declared in a layout XML.
     */
    public FixAppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Looks up the superclass's private fling runnable by reflection, trying two field names at
     * different levels of the class chain.
     */
    private Field getFlingRunnableField() throws Exception {
        Class<?> superClazz = getClass().getSuperclass();
        try {
            Class superSuperClazz = null;
            if (superClazz != null) {
                superSuperClazz = superClazz.getSuperclass();
            }
            if (superSuperClazz != null) {
                // First tries "mFlingRunnable" on the grandparent of the runtime class. If the
                // field is not there, the lookup throws and control moves to the catch.
                return superSuperClazz.getDeclaredField("mFlingRunnable");
            }
        } catch (Exception e) {
            // Fallback: looks for "flingRunnable" one class further up. Returns null when the
            // class chain ends.
            Class superSuperClazz = superClazz.getSuperclass().getSuperclass();
            if (superSuperClazz != null) {
                return superSuperClazz.getDeclaredField("flingRunnable");
            }
        }

        return null;
    }

    /**
     * Same two-step reflective lookup, this time for the scroller field.
     */
    private Field getScrollerField() throws Exception {
        Class<?> superClazz = getClass().getSuperclass();
        try {
            Class superSuperClazz = null;
            if (superClazz != null) {
                superSuperClazz = superClazz.getSuperclass();
            }
            if (superSuperClazz != null) {
                return superSuperClazz.getDeclaredField("mScroller");
            }
        } catch (Exception e) {
            Class superSuperClazz = superClazz.getSuperclass().getSuperclass();
            if (superSuperClazz != null) {
                return superSuperClazz.getDeclaredField("scroller");
            }
        }
        return null;
    }

    /**
     * 手动停止惯性滚动
     */
    private void stopScroller() {
        try {
            Field scrollerField = getScrollerField();
            if (scrollerField != null) {
                scrollerField.setAccessible(true);
                // Reads the field's value on this behavior instance.
                OverScroller scroller = (OverScroller) scrollerField.get(this);
                if (scroller != null && !scroller.isFinished()) {
                    scroller.abortAnimation();
                    wasFlinging = true;
                } else {
                    wasFlinging = false;
                }
            }
        } catch (Exception e) {
            wasFlinging = false;
        }

    }

    /**
     * Removes the posted fling runnable from the AppBarLayout's queue, clears the field and aborts
     * the scroller. wasFlinging is only set to true here, except on an exception, so an earlier
     * true from stopScroller stands.
     */
    private void cancelFling(AppBarLayout appBarLayout) {
        try {
            Field flingRunnableField = getFlingRunnableField();
            Field scrollerField = getScrollerField();
            if (flingRunnableField != null) {
                flingRunnableField.setAccessible(true);
            }
            // The runnable is handled only when the scroller field was also found.
            if (scrollerField != null) {
                scrollerField.setAccessible(true);

                Runnable flingRunnable = null;
                if (flingRunnableField != null) {
                    flingRunnable = (Runnable) flingRunnableField.get(this);
                }
                OverScroller scroller = (OverScroller) scrollerField.get(this);

                if (flingRunnable != null) {
                    appBarLayout.removeCallbacks(flingRunnable);
                    flingRunnableField.set(this, null);
                }
                if (scroller != null && !scroller.isFinished()) {
                    scroller.abortAnimation();
                    wasFlinging = true;
                }
            }

        } catch (Exception e) {
            wasFlinging = false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(@NotNull CoordinatorLayout parent, @NotNull AppBarLayout child, MotionEvent ev) {
        //如果是非touch的滚动
        blockNestedScroll = isNonTouchScroll;
        // ACTION_DOWN stops any running fling. ACTION_UP consumes the release of a touch that
        // stopped one.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                stopScroller();
                cancelFling(child);
                break;

            case MotionEvent.ACTION_UP:
                // Returning true intercepts the gesture, so a tap that only stopped a fling does
                // not reach the children as a click. Resetting the flag first limits this to a
                // single release.
                if (wasFlinging) {
                    wasFlinging = false;
                    return true;
                }
                break;
        }

        return super.onInterceptTouchEvent(parent, child, ev);
    }

    /**
     * 非触摸滚动被阻止时不再处理预滚动
     */
    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, @NonNull @NotNull AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        /*
         * {@link ViewCompat#TYPE_NON_TOUCH } = 1;
         */
        isNonTouchScroll = type == 1;
        // Skipped while blocked, meaning the pre-scroll seen before this touch began was a
        // non-touch scroll.
        if (!blockNestedScroll) {
            super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        }
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, @NonNull @NotNull AppBarLayout child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, int[] consumed) {
        if (!blockNestedScroll) {
            super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed);
        }
    }

    @Override
    public boolean onStartNestedScroll(@NonNull @NotNull CoordinatorLayout parent, @NonNull @NotNull AppBarLayout child, @NonNull @NotNull View directTargetChild, View target, int nestedScrollAxes, int type) {
        // Each new nested scroll first cancels any fling, so that fling no longer runs alongside
        // it.
        cancelFling(child);
        return super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes, type);
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, @NonNull @NotNull AppBarLayout abl, View target, int type) {
        super.onStopNestedScroll(coordinatorLayout, abl, target, type);
        // Resetting both flags after each nested scroll ends lets the next touch start unblocked.
        isNonTouchScroll = false;
        blockNestedScroll = false;
    }

}
