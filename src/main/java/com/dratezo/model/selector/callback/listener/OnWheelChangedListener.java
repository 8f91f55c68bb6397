package com.dratezo.model.selector.callback.listener;

import com.dratezo.model.selector.wheelView.widget.WheelView;

/**
 * Told when a wheel starts scrolling, while it scrolls, when an item settles in the middle and when
 * the scroll has finished.
 */
public interface OnWheelChangedListener {
    void onScrollStarted(WheelView wheelView);

    void onScrolling(WheelView wheelView, int index);

    void onSelected(WheelView wheelView, int index);

    void onScrollFinished(WheelView wheelView, int index);
}
