/*
 * Watches each global layout of the activity's decor view and compares the view's height with the
 * visible display frame to decide whether the soft keyboard is open. It calls onOpen or onClose
 * only when that state changes. Each setListener or bind call adds another layout listener with
 * its own remembered state.
 */
package com.velnovel.fengyouhui.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;

/**
 * 软键盘弹出/收起的监听：按窗口可见区域的高度判断，只通知当前获得焦点的输入框
 */
public class KeyboardVisibilityListener {

    public interface OnKeyboardListener {
        void onOpen();

        void onClose();
    }

    public interface OnVisibilityChangeListener extends OnKeyboardListener {
    }

    private final View rootView;

    public KeyboardVisibilityListener(Activity activity) {
        this.rootView = activity.getWindow().getDecorView();
    }

    public void setListener(final EditText editText, final OnKeyboardListener listener) {
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Starts false, so a keyboard that is already closed at the first layout reports
            // nothing.
            private boolean open;

            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                rootView.getWindowVisibleDisplayFrame(visible);
                int height = rootView.getHeight();
                // The keyboard counts as open once it covers more than a quarter of the window.
                boolean nowOpen = height > 0 && height - visible.bottom > height / 4;
                // A state that has not changed is skipped. An opening is also skipped while the
                // given field lacks focus, so the keyboard of another field is not reported. A
                // close is still reported without focus, which lets an open state always reset.
                if (nowOpen == open || !editText.hasFocus() && nowOpen) {
                    return;
                }
                open = nowOpen;
                if (nowOpen) {
                    listener.onOpen();
                } else {
                    listener.onClose();
                }
            }
        });
    }

    public void bind(EditText editText, OnVisibilityChangeListener listener) {
        setListener(editText, listener);
    }
}
