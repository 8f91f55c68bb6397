/*
 * Decodes one acknowledged data packet into current and voltage readings, warns when they fall
 * outside set limits, and stores the packet under currentRecordId. The current is limited against
 * the last stored packet. The packet time comes from the record's connection time plus the package
 * number. When the record has an empty blood sugar value, a ratio K between current and that value
 * is computed and kept on the record, and sugar is current divided by K.
 */
package com.velnovel.fengyouhui.activity.bloodsugar;

import com.velnovel.fengyouhui.R;
import android.text.TextUtils;

import com.velnovel.fengyouhui.activity.model.BloodSugarPackageEvent;
import com.velnovel.fengyouhui.activity.model.HighIValueEvent;
import com.velnovel.fengyouhui.activity.model.LowBatteryEvent;
import com.velnovel.fengyouhui.activity.model.LowIValueEvent;
import com.velnovel.fengyouhui.bean.dynamicbloodsugar.DynamicBloodSugarDeviceData;
import com.velnovel.fengyouhui.bean.dynamicbloodsugar.DynamicBloodSugarPackageData;
import com.velnovel.fengyouhui.local.database.orm.BloodSugarDatabase;
import com.velnovel.fengyouhui.utils.AppCheckUtils;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.SpUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

class PacketParser implements Runnable {
    final AckCallback ackCallback;

    PacketParser(AckCallback ackCallback) {
        this.ackCallback = ackCallback;
    }

    public void run() {
        String originData = ackCallback.packetHandler.packet;
        // Removes the 8 characters the handler matched and the 4 checksum characters. What remains
        // is 2 characters this method does not read, 4 for the package number, the current field
        // and 2 for the voltage; e.g. "01" "0500" "9001" "1f".
        String packet = originData.substring(8, originData.length() - 4);

        // package number and current value are sent low byte first
        String packageNumberString = packet.substring(2, 6);
        // e.g. "0500" becomes "0005", which is package 5.
        packageNumberString = packageNumberString.substring(2, 4) + packageNumberString.substring(0, 2);

        String ivalueString = packet.substring(6, packet.length() - 2);
        ivalueString = ivalueString.substring(2, 4) + ivalueString.substring(0, 2);
        String[] findRecordStrings = {ackCallback.packetHandler.notifyCallback.gattCallback.service.currentRecordId};
        List<DynamicBloodSugarPackageData> localPackages = BloodSugarDatabase.queryWhere(DynamicBloodSugarPackageData.class,
                "recordid", findRecordStrings);
        // e.g. "9001" is swapped to "0190", which is 400, and 390 after subtracting 10.
        float newIvalue = Integer.parseInt(ivalueString, 16) - 10;
        // limit the change against the latest stored value to 30
        if (localPackages != null && localPackages.size() > 0) {
            // Index 0 after the class's sort is taken as the latest packet; e.g. a last value of
            // 300 and a new value of 390 give a delta of 90, so the new value becomes 330.
            Collections.sort(localPackages);
            DynamicBloodSugarPackageData data = localPackages.get(0);
            float lastIvalue = Float.parseFloat(data.getiValue());
            float delta = newIvalue - lastIvalue;
            if (delta > 30.0f) {
                newIvalue = lastIvalue + 30.0f;
            } else if (delta < -30.0f) {
                newIvalue = lastIvalue - 30.0f;
            }
        }
        // Raised to at least 1 after the limit, so a K computed from this current is not zero.
        if (newIvalue < 1.0f) {
            newIvalue = 1.0f;
        }
        // Below 20 or above 1200 both show a toast and post an event, but the packet is still
        // stored.
        if (newIvalue < 20.0f) {
            PromptUtils.showLongToast(ackCallback.packetHandler.notifyCallback.gattCallback.service,
                    ackCallback.packetHandler.notifyCallback.gattCallback.service.getString(R.string.tip_ivalue_low));
            EventBus.getDefault().post(new LowIValueEvent());
        } else if (newIvalue > 1200.0f) {
            PromptUtils.showLongToast(ackCallback.packetHandler.notifyCallback.gattCallback.service,
                    ackCallback.packetHandler.notifyCallback.gattCallback.service.getString(R.string.tip_ivalue_high));
            EventBus.getDefault().post(new HighIValueEvent());
        }

        String voltageValueString = packet.substring(packet.length() - 2);
        // e.g. "1f" is 31, read as 3.1; any value below 2.7 triggers the low battery warning.
        float voltageNewValue = Integer.parseInt(voltageValueString, 16) / 10.0f;
        if (voltageNewValue < 2.7) {
            PromptUtils.showLongToast(ackCallback.packetHandler.notifyCallback.gattCallback.service,
                    ackCallback.packetHandler.notifyCallback.gattCallback.service.getString(R.string.tip_voltage_low));
            EventBus.getDefault().post(new LowBatteryEvent());
        }

        String packageTime = "";
        final String uuid = UUID.randomUUID().toString();
        String userId = (String) SpUtils.getPreference(ackCallback.packetHandler.notifyCallback.gattCallback.service, "stepCountUserFlag", "");
        String[] selectionArgs = {ackCallback.packetHandler.notifyCallback.gattCallback.service.currentRecordId};
        List<DynamicBloodSugarDeviceData> localStartRecords = BloodSugarDatabase.queryWhere(DynamicBloodSugarDeviceData.class, "recordid", selectionArgs);
        // Nothing is stored when currentRecordId matches no local record.
        if (localStartRecords != null && localStartRecords.size() != 0) {
            Collections.sort(localStartRecords);
            DynamicBloodSugarDeviceData localStartRecord = localStartRecords.get(0);
            String reconnectionTime = localStartRecord.getAgainConnectTime();
            String connectTime = localStartRecord.getFirstConnectTime();
            // Without a reconnection time, packet times count from the first connection.
            if (TextUtils.isEmpty(reconnectionTime)) {
                reconnectionTime = connectTime;
            }
            // one package every three minutes since the (re)connection
            reconnectionTime = String.valueOf(Long.parseLong(reconnectionTime)
                    + Integer.parseInt(packageNumberString, 16) * 3 * 60 * 1000);
            // e.g. a base time of 1000000 and package 5 give 1000000 + 5 × 180000 = 1900000.
            packageTime = reconnectionTime;
            String findEmptyBloodSugarValue = localStartRecord.getEmptyBloodSugarValue();
            String findEmptyBloodSugarTime = localStartRecord.getEmptyBloodSugarValueTimestamp();
            // Sugar is computed only when an empty value exists and this packet's time is later
            // than that value's time; the two millisecond times are compared as strings.
            if (!TextUtils.isEmpty(findEmptyBloodSugarValue) && reconnectionTime.compareTo(findEmptyBloodSugarTime) > 0) {
                String ratioK = localStartRecord.getRatioK();
                String findRatioKTime = localStartRecord.getRatioKTimestamp();
                // K is recomputed when it is missing or older than the empty value, so each new
                // empty value sets K once, from the first later packet; e.g. current 390 with an
                // empty value of 6.5 gives K 60.
                if (TextUtils.isEmpty(ratioK) || TextUtils.isEmpty(findRatioKTime) || Long.parseLong(findEmptyBloodSugarTime) > Long.parseLong(findRatioKTime)) {
                    ratioK = "" + newIvalue / Float.parseFloat(findEmptyBloodSugarValue);
                    localStartRecord.setRatioK("" + ratioK);
                    localStartRecord.setRatioKTimestamp(reconnectionTime);
                    BloodSugarDatabase.update(localStartRecord);
                }
                // e.g. current 330 with K 60 gives 5.5. Formatting to one decimal with US symbols
                // keeps a dot separator, so parseFloat can read the rounded text back.
                float sugarValue = newIvalue / Float.parseFloat(ratioK);
                DecimalFormat df = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));
                String sugarValueString = df.format(sugarValue);
                sugarValue = Float.parseFloat(sugarValueString);

                final DynamicBloodSugarPackageData data = new DynamicBloodSugarPackageData();
                data.setOriginalData(originData);
                data.setUserId(userId);
                data.setPackageNumber("" + Integer.parseInt(packageNumberString, 16));
                data.setMacAddress(ackCallback.packetHandler.notifyCallback.device.c());
                data.setRecordId(ackCallback.packetHandler.notifyCallback.gattCallback.service.currentRecordId);
                data.setPhoneModel(AppCheckUtils.getDeviceModel());
                data.setProductNumber(ackCallback.packetHandler.notifyCallback.device.d());
                data.setUpload(false);
                data.setPackageTime(packageTime);
                data.setUuid(uuid);
                // The body without prefix and checksum is stored here, while originalData keeps
                // the full packet that SyncThread uploads.
                data.setPackageValue(packet);
                data.setSugarValue("" + sugarValue);
                data.setVoltageValue("" + voltageNewValue);
                data.setiValue("" + newIvalue);
                BloodSugarDatabase.insert(data);

                // Only packets with a sugar value are announced to subscribers.
                EventBus.getDefault().post(new BloodSugarPackageEvent(data));
            } else {
                // Packets with no empty value, or not later than it, keep their current and
                // voltage but get an empty sugar value, which SyncThread sends as an empty string.
                final DynamicBloodSugarPackageData data = new DynamicBloodSugarPackageData();
                data.setOriginalData(originData);
                data.setUserId(userId);
                data.setPackageNumber("" + Integer.parseInt(packageNumberString, 16));
                data.setMacAddress(ackCallback.packetHandler.notifyCallback.device.c());
                data.setRecordId(ackCallback.packetHandler.notifyCallback.gattCallback.service.currentRecordId);
                data.setPhoneModel(AppCheckUtils.getDeviceModel());
                data.setProductNumber(ackCallback.packetHandler.notifyCallback.device.d());
                data.setUpload(false);
                data.setPackageTime(packageTime);
                data.setUuid(uuid);
                data.setPackageValue(packet);
                data.setSugarValue("");
                data.setVoltageValue("" + voltageNewValue);
                data.setiValue("" + newIvalue);
                BloodSugarDatabase.insert(data);
            }
        }
    }
}
