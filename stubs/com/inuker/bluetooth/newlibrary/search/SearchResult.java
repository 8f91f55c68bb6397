// Stand-in for the BluetoothKit fork (com.inuker.bluetooth.newlibrary), a BLE client library no registry serves.
package com.inuker.bluetooth.newlibrary.search;

public class SearchResult {
    private final String name;
    private final String address;
    public final int rssi;
    public final byte[] scanRecord;

    public SearchResult(String name, String address, int rssi, byte[] scanRecord) {
        this.name = name;
        this.address = address;
        this.rssi = rssi;
        this.scanRecord = scanRecord;
    }

    /** Device address. */
    public String a() {
        return address;
    }

    /** Device name. */
    public String b() {
        return name;
    }
}
