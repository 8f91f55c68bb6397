package com.velnovel.fengyouhui.utils;

import android.view.View;

/**
 * Passes a click on to the wrapped listener only when at least interval milliseconds have gone by
 * since the last click it passed on; a quicker click is dropped. Each instance keeps its own time.
 */
public class DebouncedClickListener implements View.OnClickListener {

    private final View.OnClickListener target;
    private final long interval;
    private final ThrottleCallback callback;
    private long lastClickTime;
    private boolean clicked;

    public DebouncedClickListener(View.OnClickListener target, long interval, ThrottleCallback callback) {
        this.target = target;
        this.interval = interval;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        if (clicked && now - lastClickTime < interval) {
            if (callback != null) {
                callback.onThrottled();
                callback.onThrottledClick();
                callback.onSuperThrottle();
            }
            return;
        }
        clicked = true;
        lastClickTime = now;
        if (target != null) {
            target.onClick(v);
        }
        if (callback != null) {
            callback.onNormalClick();
        }
    }

    /**
     * Told about each click: onNormalClick after a click was passed on, the others when one was
     * dropped. Override the ones needed.
     */
    public abstract static class ThrottleCallback {

        public void onNormalClick() {
        }

        public void onThrottled() {
        }

        public void onThrottledClick() {
        }

        public void onSuperThrottle() {
        }
    }
}
