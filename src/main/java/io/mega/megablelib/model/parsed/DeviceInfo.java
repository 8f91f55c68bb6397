/*
 * Immutable value holder: all fourteen fields are final and set once by the constructor. Each has
 * one getter, and there are no setters. The ints are kept exactly as the constructor receives
 * them, so their units and ranges are decided by whoever builds the object. Only some fields
 * appear in toString.
 */
package io.mega.megablelib.model.parsed;

/**
 * Device information read from a 62-byte advertisement (see PacketParser).
 */
public class DeviceInfo {

    private final String name;
    private final String mac;
    private final int vat;
    private final int version;
    private final int bl;
    private final int hw;
    private final String sn;
    private final int mySn;
    private final int red;
    private final int infrared;
    private final int batteryMax;
    private final int batteryMin;
    private final int batteryStep;
    private final int msgVerify;

    /**
     * Values are taken by position in field order. Several neighbouring parameters are ints, such
     * as red and infrared or the three battery values, so swapping two at a call site still
     * compiles and silently mixes them up.
     */
    public DeviceInfo(String name, String mac, int vat, int version, int bl, int hw, String sn, int mySn,
                      int red, int infrared, int batteryMax, int batteryMin, int batteryStep, int msgVerify) {
        this.name = name;
        this.mac = mac;
        this.vat = vat;
        this.version = version;
        this.bl = bl;
        this.hw = hw;
        this.sn = sn;
        this.mySn = mySn;
        this.red = red;
        this.infrared = infrared;
        this.batteryMax = batteryMax;
        this.batteryMin = batteryMin;
        this.batteryStep = batteryStep;
        this.msgVerify = msgVerify;
    }

    public String getName() {
        return name;
    }

    public String getMac() {
        return mac;
    }

    public int getVat() {
        return vat;
    }

    public int getVersion() {
        return version;
    }

    public int getBl() {
        return bl;
    }

    public int getHw() {
        return hw;
    }

    public String getSn() {
        return sn;
    }

    public int getMySn() {
        return mySn;
    }

    public int getRed() {
        return red;
    }

    public int getInfrared() {
        return infrared;
    }

    public int getBatteryMax() {
        return batteryMax;
    }

    public int getBatteryMin() {
        return batteryMin;
    }

    public int getBatteryStep() {
        return batteryStep;
    }

    public int getMsgVerify() {
        return msgVerify;
    }

    @Override
    public String toString() {
        // Prints only name, mac, version and sn, four of the fourteen fields; the other values
        // must be read through their getters when debugging.
        return "DeviceInfo{name='" + name + "', mac='" + mac + "', version=" + version + ", sn='" + sn + "'}";
    }
}
