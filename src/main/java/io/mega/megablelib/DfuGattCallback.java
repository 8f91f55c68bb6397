/*
 * Handles GATT events for a connection opened by MegaBleClient.connectToDevice after a device has
 * been switched to DFU mode. When connected, it starts service discovery on the client's gatt
 * field. If the link drops within 2000 ms of startTime, it schedules a reconnect through
 * DfuReconnectTask; a later drop releases the client's connection and reports a failed disconnect.
 * A successful discovery is reported as onDisconnected(true, device), followed by onTimeout when
 * the device name contains "targ".
 */
package io.mega.megablelib;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothProfile;

import java.util.Timer;
import java.util.TimerTask;

class DfuGattCallback extends BluetoothGattCallback {

    final MegaBleClient client;
    /**
     * Wall-clock milliseconds taken just before connectGatt, used to decide whether a disconnect
     * is an early drop worth retrying.
     */
    final long startTime;
    final String address;

    DfuGattCallback(MegaBleClient client, long startTime, String address) {
        this.client = client;
        this.startTime = startTime;
        this.address = address;
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            Logger2.warn("MegaBleClient", "dfu, Connected to GATT server.");
            // Discovery runs on client.gatt rather than the g argument, so it relies on the client
            // already holding the handle from connectGatt.
            Logger2.warn("MegaBleClient", "dfu, Attempting to start service discovery:" + client.gatt.discoverServices());
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            Logger2.error("MegaBleClient", "dfu, Disconnected from GATT server.");
            // Example: startTime 10000 and a drop at 11500 gives 1500 < 2000, so a retry is
            // scheduled; a drop at 12500 gives up. Each retry builds a new callback with a fresh
            // startTime, so retries repeat while every drop stays under 2000 ms.
            if (System.currentTimeMillis() - startTime < 2000) {
                Logger2.error("MegaBleClient", "dfu, but interval < 2000, trying to reconnect " + address);
                final Timer timer = new Timer();
                // The reconnect runs on the Timer thread after 1000 ms, and the task at 1001 ms
                // then cancels the Timer so its thread ends.
                timer.schedule(new DfuReconnectTask(this), 1000);
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        timer.cancel();
                    }
                }, 1001);
            } else {
                client.disconnectGatt();
                client.closeGatt();
                if (client.protocol != null) client.protocol.stop();
                if (client.listener != null) client.listener.onDisconnected(false, null);
            }
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            Logger2.info("MegaBleClient", "dfu, onServicesDiscovered GATT_SUCCESS");
            // Discovery success is reported through onDisconnected with true, not through
            // onConnected.
            client.listener.onDisconnected(true, client.device);
            final String name = client.device.getName();
            if (name != null && name.toLowerCase().contains("targ"))
                client.listener.onTimeout();
        } else {
            Logger2.error("MegaBleClient", "dfu, onServicesDiscovered Error, status: " + status);
        }
    }
}
