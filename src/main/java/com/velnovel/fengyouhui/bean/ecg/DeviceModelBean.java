/*
 * Holds values for one device in private fields behind plain getters and setters: an Android
 * BluetoothDevice handle, its signal strength in RSSI, and string identifiers. getMeasureTime is
 * the only accessor that changes what was stored on the way out.
 */
package com.velnovel.fengyouhui.bean.ecg;

import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

import java.io.Serializable;

public class DeviceModelBean implements Serializable {
    private int RSSI;
    private BluetoothDevice bluetoothDevice;
    private String deviceID;
    private boolean isConnectedPage;
    private String macEnd6;
    private String measureTime;

    /**
     * ProductNo is read and written only through getProductNo and setProductNo.
     */
    private String ProductNo;


    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public String getMacEnd6() {
        return macEnd6;
    }

    /**
     * Returns the string "0" when measureTime is null or empty, so after setMeasureTime("") or no
     * call at all this gives "0", and callers never get null from it.
     */
    public String getMeasureTime() {
        if (TextUtils.isEmpty(measureTime))
            return "0";
        return measureTime;
    }

    public String getProductNo() {
        return ProductNo;
    }

    public int getRSSI() {
        return RSSI;
    }

    public boolean isConnectedPage() {
        return isConnectedPage;
    }

    public void setBluetoothDevice(BluetoothDevice bluetoothDevice) {
        this.bluetoothDevice = bluetoothDevice;
    }

    public void setConnectedPage(boolean connectedPage) {
        isConnectedPage = connectedPage;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public void setMacEnd6(String macEnd6) {
        this.macEnd6 = macEnd6;
    }

    public void setMeasureTime(String measureTime) {
        this.measureTime = measureTime;
    }

    public void setProductNo(String productNo) {
        ProductNo = productNo;
    }

    public void setRSSI(int RSSI) {
        this.RSSI = RSSI;
    }
}
