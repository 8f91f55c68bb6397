package com.hpplay.link;

import com.hpplay.callback.ConnectStateCallback;
import com.hpplay.util.CastLog;

/**
 * Connection state while the picker was opened by an app with a window callback. The callbacks
 * come from the connection thread, so the toasts go through the picker's handler.
 */
class ConnectStateListener implements ConnectStateCallback {
    final HpplayLinkActivity activity;

    ConnectStateListener(HpplayLinkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConnected() {
        CastLog.info("HpplayLinkActivity", "connected " + (this.activity.device == null ? null : this.activity.device.getDeviceIp()));
    }

    @Override
    public void onConnectError() {
        fail("连接失败");
    }

    @Override
    public void onConnectionBusy() {
        fail("电视正在被其他设备使用");
    }

    @Override
    public void onDisConnect() {
        fail("连接已断开");
    }

    private void fail(final String text) {
        if (this.activity.windowPlayCallback != null) {
            this.activity.windowPlayCallback.onIsPlaySuccess(false);
        }
        if (this.activity.handler != null) {
            this.activity.handler.post(new Runnable() {
                @Override
                public void run() {
                    activity.showToast(text);
                }
            });
        }
    }
}
