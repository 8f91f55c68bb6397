package com.hpplay.callback;

public interface ConnectStateCallback {
    void onConnected();

    void onConnectError();

    /** The receiver is in use by another sender. */
    void onConnectionBusy();

    void onDisConnect();
}
