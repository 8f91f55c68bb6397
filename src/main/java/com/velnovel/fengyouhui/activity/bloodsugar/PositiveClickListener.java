/*
 * Click handler for the dialog's new-monitoring button. It closes the user's current local record
 * by setting its end time to now, writes a fixed command to the device when a write characteristic
 * exists, and reports the click to analytics. The end time lets SyncThread send the stop to the
 * server, and it makes PacketHandler create a new record on its next reconnection packet.
 */
package com.velnovel.fengyouhui.activity.bloodsugar;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.api2.BloodSugarApi;
import com.velnovel.fengyouhui.bean.dynamicbloodsugar.DynamicBloodSugarDeviceData;
import com.velnovel.fengyouhui.local.database.orm.BloodSugarDatabase;
import com.velnovel.fengyouhui.utils.SpUtils;

import java.util.Collections;
import java.util.List;

class PositiveClickListener implements View.OnClickListener {
    final PacketHandler packetHandler;

    PositiveClickListener(PacketHandler packetHandler) {
        this.packetHandler = packetHandler;
    }

    @SensorsDataInstrumented
    public void onClick(View view) {
        String userId = (String) SpUtils.getPreference(packetHandler.notifyCallback.gattCallback.service, "stepCountUserFlag", "");
        String[] selectionArgs = {userId};
        List<DynamicBloodSugarDeviceData> localStartRecords = BloodSugarDatabase.queryWhere(DynamicBloodSugarDeviceData.class, "userid", selectionArgs);
        if (localStartRecords != null && localStartRecords.size() > 0) {
            Collections.sort(localStartRecords);
            // Uses the same sort-then-first choice as PacketHandler, so it closes the record that
            // the handler treats as current.
            DynamicBloodSugarDeviceData localStartRecord = localStartRecords.get(0);
            // The end time is saved before the command is written, so the record stays closed even
            // if the write fails or is skipped.
            localStartRecord.setEndTime("" + System.currentTimeMillis());
            BloodSugarDatabase.update(localStartRecord);
        }

        if (packetHandler.notifyCallback.writeCharacteristic != null) {
            BloodSugarApi api = new BloodSugarApi();
            api.writeCharacteristicData(null, packetHandler.notifyCallback.device, packetHandler.notifyCallback.writeCharacteristic, "5aa508010093de", new PositiveCommandCallback(this));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
