/*
 * Timer task that calls connectToDevice with the address stored in its LegacyDfuGattCallback.
 */
package io.mega.megablelib;

import java.util.TimerTask;

class LegacyDfuReconnectTask extends TimerTask {
    final LegacyDfuGattCallback owner;

    LegacyDfuReconnectTask(LegacyDfuGattCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.client.connectToDevice(owner.address);
    }
}
