/*
 * Soft keyboard open and close events are detected from layout passes of the activity's decor
 * view. On each pass, the window height below the visible frame is measured. Only a change between
 * open and closed is reported, using a flag kept per registration. The three other static methods
 * forward to setListener unchanged.
 */
package com.velnovel.fengyouhui.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells a listener when the soft keyboard opens or closes over an activity, with its height in
 * pixels. The keyboard counts as open while it covers more than a quarter of the window.
 */
public class KeyboardHelper {

    public interface KeyboardListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

    public static void setListener(Context context, final KeyboardListener listener) {
        // A non-activity context or a null listener means nothing is registered.
        if (!(context instanceof Activity) || listener == null) {
            return;
        }
        final View rootView = ((Activity) context).getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Each registration starts as closed, so a first layout with no keyboard reports
            // nothing. Repeated layouts while open report only once.
            private boolean shown;

            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                rootView.getWindowVisibleDisplayFrame(visible);
                int rootHeight = rootView.getHeight();
                int keyboardHeight = rootHeight - visible.bottom;
                // For example, with a root height of 2000 and a visible bottom of 1200, the gap is
                // 800. That is more than 500, so the keyboard counts as open.
                boolean open = keyboardHeight > rootHeight / 4;
                if (open && !shown) {
                    shown = true;
                    listener.keyBoardShow(keyboardHeight);
                } else if (!open && shown) {
                    shown = false;
                    // The hide call gets the small remaining gap, not the keyboard's former
                    // height.
                    listener.keyBoardHide(keyboardHeight);
                }
            }
        });
    }

    /**
     * Each call adds another layout listener, and none is removed in this code.
     */
    public static void setKeyboardListener(Context context, KeyboardListener listener) {
        setListener(context, listener);
    }

    public static void addKeyboardListener(Context context, KeyboardListener listener) {
        setListener(context, listener);
    }

    public static void registerKeyboardListener(Context context, KeyboardListener listener) {
        setListener(context, listener);
    }
}
