/*
 * Animates a view's layout height over 300 ms, asking for layout on each frame. Expand grows the
 * view from zero to its measured height, and collapse shrinks it to zero and hides it. Both end
 * with the height back at WRAP_CONTENT.
 */
package com.milatro.tabs.utils;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Opens and closes the tag panel of the tab bar by animating its height.
 */
public class TagAnimations {
    private static final long DURATION = 300;

    public static void expand(final View view) {
        // The view is measured at the parent's exact width with unbounded height, so targetHeight
        // is the content's natural height at that width. If the parent is not yet laid out, its
        // width is 0.
        view.measure(View.MeasureSpec.makeMeasureSpec(((View) view.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = view.getMeasuredHeight();
        view.getLayoutParams().height = 0;
        view.setVisibility(View.VISIBLE);
        ValueAnimator animator = ValueAnimator.ofInt(0, targetHeight);
        animator.addUpdateListener(animation -> {
            int value = (int) animation.getAnimatedValue();
            view.getLayoutParams().height = value == targetHeight ? ViewGroup.LayoutParams.WRAP_CONTENT : value;
            view.requestLayout();
        });
        animator.setDuration(DURATION).start();
    }

    public static void collapse(final View view) {
        // The animation starts from the last measured height, so the view should already have been
        // laid out.
        final int initialHeight = view.getMeasuredHeight();
        ValueAnimator animator = ValueAnimator.ofInt(initialHeight, 0);
        animator.addUpdateListener(animation -> {
            int value = (int) animation.getAnimatedValue();
            if (value == 0) {
                view.setVisibility(View.GONE);
                view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                view.getLayoutParams().height = value;
            }
            view.requestLayout();
        });
        animator.setDuration(DURATION).start();
    }
}
