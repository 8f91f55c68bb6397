/*
 * Acts on one notification packet on the main thread by matching it against two fixed values and
 * one prefix. The first value opens a dialog whose buttons either close the current record or let
 * monitoring continue. The second records a reconnection on an open record, or, if the latest
 * record has ended, creates a new local record and announces it. A packet with the prefix is
 * acknowledged when its checksum matches, and the acknowledgement's success hands it to
 * PacketParser.
 */
package com.velnovel.fengyouhui.activity.bloodsugar;

import com.velnovel.fengyouhui.R;
import android.text.TextUtils;

import com.velnovel.fengyouhui.activity.model.BeginMonitorEvent;
import com.velnovel.fengyouhui.api2.BloodSugarApi;
import com.velnovel.fengyouhui.bean.dynamicbloodsugar.DynamicBloodSugarDeviceData;
import com.velnovel.fengyouhui.local.database.orm.BloodSugarDatabase;
import com.velnovel.fengyouhui.utils.AppCheckUtils;
import com.velnovel.fengyouhui.utils.ChecksumUtils;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.views.dialog.CommonAlertDialog;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

class PacketHandler implements Runnable {
    final NotifyCallback notifyCallback;
    final String packet;

    PacketHandler(NotifyCallback notifyCallback, String packet) {
        this.notifyCallback = notifyCallback;
        this.packet = packet;
    }

    public void run() {
        // Empty packets, and packets that match none of the three cases, are dropped.
        if (!TextUtils.isEmpty(packet)) {
            if ("5aa5060101907e".equals(packet)) {
                // At most one dialog is shown at a time; a repeat packet while it is showing is
                // ignored.
                if (notifyCallback.gattCallback.service.alertDialog == null ||
                        !notifyCallback.gattCallback.service.alertDialog.isShowing()) {
                    notifyCallback.gattCallback.service.alertDialog = new CommonAlertDialog(notifyCallback.gattCallback.service).builder();
                    // Built on the service context and made not cancelable, so the user has to
                    // choose one of the two buttons.
                    notifyCallback.gattCallback.service.alertDialog.setTitle(null)
                            .setMsg(notifyCallback.gattCallback.service.getString(R.string.restart_monitor_msg))
                            .setMsgGravityLeft()
                            .setPositiveButton(notifyCallback.gattCallback.service.getString(R.string.begin_new_monitor), new PositiveClickListener(this))
                            .setNegativeButton(notifyCallback.gattCallback.service.getString(R.string.device_continue_monitor), new NegativeClickListener(this)).setCancelable(false).showSystemDialog();
                }
            } else if ("5aa5010100910e".equals(packet)) {
                String userId = (String) SpUtils.getPreference(notifyCallback.gattCallback.service, "stepCountUserFlag", "");
                String[] selectionArgs = {userId};
                List<DynamicBloodSugarDeviceData> localStartRecords = BloodSugarDatabase.queryWhere(DynamicBloodSugarDeviceData.class, "userid", selectionArgs);
                // If the user has no local record, this packet does nothing.
                if (localStartRecords != null && localStartRecords.size() > 0) {
                    Collections.sort(localStartRecords);
                    DynamicBloodSugarDeviceData localStartRecord = localStartRecords.get(0);
                    String stopTime = localStartRecord.getEndTime();
                    // An open record gets a fresh reconnection time and its upload flag cleared,
                    // so SyncThread sends the time again and PacketParser counts packet times from
                    // it.
                    if (TextUtils.isEmpty(stopTime)) {
                        localStartRecord.setAgainConnectTime("" + System.currentTimeMillis());
                        localStartRecord.setUploadForAgainConnectTime(false);
                        BloodSugarDatabase.update(localStartRecord);
                    } else {
                        // An ended latest record means a new session begins. The new id is put in
                        // currentRecordId before the insert so that later packets attach to it,
                        // and the row is flagged so that SyncThread creates the server record.
                        String firstConnectTime = "" + System.currentTimeMillis();
                        String macAddress = notifyCallback.device.a().getAddress();
                        String productNumber = notifyCallback.device.d();

                        notifyCallback.gattCallback.service.currentRecordId = UUID.randomUUID().toString();
                        DynamicBloodSugarDeviceData data = new DynamicBloodSugarDeviceData();
                        data.setUserId(userId);
                        data.setFirstConnectTime(firstConnectTime);
                        data.setMacAddress(macAddress);
                        data.setRecordId(notifyCallback.gattCallback.service.currentRecordId);
                        data.setPhoneModel(AppCheckUtils.getDeviceModel());
                        data.setProductNumber(productNumber);
                        data.setUploadForBeginRecord(false);
                        BloodSugarDatabase.insert(data);

                        EventBus.getDefault().post(new BeginMonitorEvent());
                    }
                }
            } else if (packet.startsWith("5aa50406")) {
                // the last four hex characters carry the checksum of the rest
                String checksum = packet.substring(packet.length() - 4, packet.length());
                // A packet with a wrong checksum gets no acknowledgement and is never parsed,
                // because parsing starts only from the acknowledgement's success.
                if (checksum.equals(ChecksumUtils.computeChecksum(packet.substring(0, packet.length() - 4)))) {
                    if (notifyCallback.writeCharacteristic != null) {
                        BloodSugarApi api = new BloodSugarApi();
                        api.writeCharacteristicData(null, notifyCallback.device, notifyCallback.writeCharacteristic, "5aa502010091fe", new AckCallback(this));
                    }
                }
            }
        }
    }
}
