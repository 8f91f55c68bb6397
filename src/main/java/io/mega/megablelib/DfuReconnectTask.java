/*
 * A timer task that reconnects to the DFU address held by its DfuGattCallback.
 */
package io.mega.megablelib;

import java.util.TimerTask;

class DfuReconnectTask extends TimerTask {
    final DfuGattCallback owner;

    DfuReconnectTask(DfuGattCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.client.connectToDevice(owner.address);
    }
}
