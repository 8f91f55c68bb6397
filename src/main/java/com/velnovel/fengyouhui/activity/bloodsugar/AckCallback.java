/*
 * Write callback for the acknowledgement sent after a data packet passes its checksum. On success
 * it hands that packet to PacketParser on the main thread; failure is ignored.
 */
package com.velnovel.fengyouhui.activity.bloodsugar;

import com.velnovel.fengyouhui.api2.BloodSugarApi;

class AckCallback implements BloodSugarApi.WriteCallback {
    final PacketHandler packetHandler;

    AckCallback(PacketHandler packetHandler) {
        this.packetHandler = packetHandler;
    }

    public void success() {
        PacketParser parser = new PacketParser(this);
        packetHandler.notifyCallback.gattCallback.service.runOnMainThread(parser);
    }

    public void fail() {

    }
}
