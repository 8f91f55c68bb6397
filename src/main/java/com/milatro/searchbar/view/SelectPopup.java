/*
 * Wraps one PopupWindow, which Builder creates from the settings its setters gather.
 * showAsDropDown places the window under an anchor and returns this for chaining, and dismiss
 * closes it.
 */
package com.milatro.searchbar.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * The drop-down list of the search bar's selector, built with Builder and shown under the selector.
 */
public class SelectPopup {
    private final PopupWindow popupWindow;

    private SelectPopup(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    public SelectPopup showAsDropDown(View anchor, int xOff, int yOff) {
        popupWindow.showAsDropDown(anchor, xOff, yOff);
        return this;
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    /**
     * Collects the settings, which stay false or null until set. build can be called again, and
     * each call makes a new window.
     */
    public static class Builder {
        private final Context context;
        private View contentView;
        private boolean focusable;
        private boolean outsideTouchable;
        private PopupWindow.OnDismissListener onDismissListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public Builder setFocusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        public Builder setOutsideTouchable(boolean outsideTouchable) {
            this.outsideTouchable = outsideTouchable;
            return this;
        }

        public Builder setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
            this.onDismissListener = onDismissListener;
            return this;
        }

        public SelectPopup build() {
            // The window sizes itself to its content, and focusable is fixed here at construction.
            PopupWindow window = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, focusable);
            window.setOutsideTouchable(outsideTouchable);
            // Colour 0 is fully transparent, so only the content view's own drawing shows.
            window.setBackgroundDrawable(new ColorDrawable(0));
            // The default null listener leaves dismissals unreported.
            window.setOnDismissListener(onDismissListener);
            return new SelectPopup(window);
        }
    }
}
