package com.velnovel.fengyouhui.utils;

import android.view.View;

/**
 * Click handling that tells a single click from a quick second one: a click within
 * DOUBLE_CLICK_TIME ms of the previous click on the same view goes to onDoubleClick instead of
 * onClick, so a quick repeat never runs the single-click action twice.
 */
public class ViewUtils3 {

    static final long DOUBLE_CLICK_TIME = 500;

    public static void setClickListener(View view, final ClickListener listener) {
        view.setOnClickListener(new View.OnClickListener() {
            private long lastClickTime;

            @Override
            public void onClick(View v) {
                long now = System.currentTimeMillis();
                boolean isDouble = lastClickTime != 0 && now - lastClickTime < DOUBLE_CLICK_TIME;
                lastClickTime = now;
                if (isDouble) {
                    listener.onDoubleClick(v);
                } else {
                    listener.onClick(v);
                }
            }
        });
    }

    public static void bindClick(View view, ClickListener listener) {
        setClickListener(view, listener);
    }

    public static void setOnClick(View view, ClickListener listener) {
        setClickListener(view, listener);
    }

    public static void setOnSingleClick(View view, ClickListener listener) {
        setClickListener(view, listener);
    }

    /**
     * Override the clicks needed; the others do nothing.
     */
    public abstract static class ClickListener {

        public void onClick(View v) {
        }

        public void onDoubleClick(View v) {
        }
    }
}
