/*
 * Receives BleManager's connect, connecting and disconnect events by address, plus Bluetooth
 * switch changes.
 */
package com.velnovel.fengyouhui.listener;

/**
 * 状态切换监听
 */
public interface ConnectStateListener {

    void onConnected(String address);

    void onDisconnected(String address);

    void onConnecting(String address);

    void onBluetoothStateChanged(boolean isOpened);
}
