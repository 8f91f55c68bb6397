package com.hpplay.link;

import android.widget.PopupWindow;

/**
 * The popup closed (button, outside touch or back): its views are dropped so the next showPopup
 * builds a new one.
 */
class PopupDismissListener implements PopupWindow.OnDismissListener {
    final HpplayLinkActivity activity;

    PopupDismissListener(HpplayLinkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        this.activity.popupWindow = null;
        this.activity.dialogView = null;
    }
}
