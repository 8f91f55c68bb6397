package com.velnovel.fengyouhui.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * Passes a click on to the listener at most once per interval; a click inside the interval goes
 * to the callback instead.
 */
public class DebounceClickListener implements View.OnClickListener {
    private final View.OnClickListener listener;
    private final long intervalMillis;
    private final DebounceCallback callback;
    private long lastClickTime;

    public interface DebounceCallback {
        void onAgain();
    }

    public DebounceClickListener(View.OnClickListener listener, long intervalMillis, DebounceCallback callback) {
        this.listener = listener;
        this.intervalMillis = intervalMillis;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < intervalMillis) {
            if (callback != null) callback.onAgain();
            return;
        }
        lastClickTime = now;
        if (listener != null) listener.onClick(v);
    }
}
