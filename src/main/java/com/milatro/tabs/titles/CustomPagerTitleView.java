/*
 * A MagicIndicator tab title made of one content view inside a FrameLayout. Each of the
 * navigator's four IPagerTitleView callbacks is forwarded unchanged to the listener, and is
 * dropped while no listener is set.
 */
package com.milatro.tabs.titles;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * A tab title that shows any content view and hands the navigator's selection and scroll
 * changes to a listener.
 */
public class CustomPagerTitleView extends FrameLayout implements IPagerTitleView {
    private OnPagerTitleChangeListener onPagerTitleChangeListener;

    public CustomPagerTitleView(Context context) {
        super(context);
    }

    /**
     * Replaces any earlier content; null leaves the title empty.
     */
    public void setContentView(View contentView) {
        removeAllViews();
        if (contentView != null) {
            // The content takes its own width and the full height of the title.
            addView(contentView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Holds one listener at a time: setting another replaces it, and null stops forwarding.
     */
    public void setOnPagerTitleChangeListener(OnPagerTitleChangeListener listener) {
        onPagerTitleChangeListener = listener;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        if (onPagerTitleChangeListener != null) {
            onPagerTitleChangeListener.onSelected(index, totalCount);
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        if (onPagerTitleChangeListener != null) {
            onPagerTitleChangeListener.onDeselected(index, totalCount);
        }
    }

    /**
     * The leave percent and direction pass through as given; the view itself draws nothing from
     * them.
     */
    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        if (onPagerTitleChangeListener != null) {
            onPagerTitleChangeListener.onLeave(index, totalCount, leavePercent, leftToRight);
        }
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        if (onPagerTitleChangeListener != null) {
            onPagerTitleChangeListener.onEnter(index, totalCount, enterPercent, leftToRight);
        }
    }

    /**
     * The methods match IPagerTitleView, so the listener sees index, count and scroll progress
     * exactly as the navigator reports them.
     */
    public interface OnPagerTitleChangeListener {
        void onSelected(int index, int totalCount);

        void onDeselected(int index, int totalCount);

        void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

        void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
    }
}
