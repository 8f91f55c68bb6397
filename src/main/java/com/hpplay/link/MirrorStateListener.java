package com.hpplay.link;

import com.hpplay.callback.MirrorStateCallback;

/**
 * Mirror state while the picker was opened by an app with a window callback: the result goes to
 * that callback and the mirror list shows the row's state (message -3).
 */
class MirrorStateListener implements MirrorStateCallback {
    final HpplayLinkActivity activity;

    MirrorStateListener(HpplayLinkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMirrorStarting() {
        showMode(HpplayDeviceListFragment.STATE_CONNECTING);
    }

    @Override
    public void onMirrorConnected() {
        if (this.activity.windowPlayCallback != null) {
            this.activity.windowPlayCallback.onIsPlaySuccess(true);
        }
        showMode(HpplayDeviceListFragment.STATE_CASTING);
    }

    @Override
    public void onMirrorFailed() {
        if (this.activity.windowPlayCallback != null) {
            this.activity.windowPlayCallback.onIsPlaySuccess(false);
        }
        showMode(HpplayDeviceListFragment.STATE_STOPPED);
    }

    @Override
    public void onMirrorDisconnected() {
        showMode(HpplayDeviceListFragment.STATE_STOPPED);
    }

    private void showMode(int mode) {
        this.activity.pendingMode = mode;
        if (this.activity.handler != null) {
            this.activity.handler.sendEmptyMessage(-3);
        }
    }
}
