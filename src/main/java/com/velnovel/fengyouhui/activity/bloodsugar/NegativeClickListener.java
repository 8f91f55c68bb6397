/*
 * Click handler for the dialog's continue button: it writes a fixed command to the device when a
 * write characteristic exists and leaves the local record untouched.
 */
package com.velnovel.fengyouhui.activity.bloodsugar;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.api2.BloodSugarApi;

class NegativeClickListener implements View.OnClickListener {
    final PacketHandler packetHandler;

    NegativeClickListener(PacketHandler packetHandler) {
        this.packetHandler = packetHandler;
    }

    @SensorsDataInstrumented
    public void onClick(View view) {
        if (packetHandler.notifyCallback.writeCharacteristic != null) {
            BloodSugarApi api = new BloodSugarApi();
            api.writeCharacteristicData(null, packetHandler.notifyCallback.device, packetHandler.notifyCallback.writeCharacteristic, "5aa503010051af", new NegativeCommandCallback(this));
        }
        // The click is reported to analytics whether or not the command was written.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
