/*
 * Holds what is known about one BLE device: its name and MAC, the raw advertising bytes, version
 * and serial strings with their raw byte forms, and a running flag. Setting the advertising bytes
 * also puts up to two MAC strings taken from them into static fields that every instance shares.
 * clear() resets the per-connection details but keeps the name, the MAC and the raw arrays.
 */
package io.mega.megablelib.model;

import io.mega.megablelib.DeviceInfoParser;

import java.io.Serializable;
import java.util.Arrays;

/**
 * Serializable covers only the instance fields, so the static AdvMac1 and AdvMac2 are not written
 * out with an object.
 */
public class MegaBleDevice implements Serializable {

    private String  name;
    private String  mac;
    private byte[]  advertise;
    private String  otherInfo;
    private String  hwVer;
    private String  fwVer;
    private String  blVer;
    private String  sn;
    private byte[]  rawHwSwBl; //hardwareVersion, softwareVersion, bootloaderVersion
    private byte[]  rawSn;
    private boolean isRunning; //是否在工作中

    /**
     * Each key string equals the name of the field it pairs with; for example, KEY_HWVER is
     * "hwVer".
     */
    public static final String KEY_OTHERINFO    = "otherInfo";
    public static final String KEY_HWVER        = "hwVer";
    public static final String KEY_FWVER        = "fwVer";
    public static final String KEY_BLVER        = "blVer";
    public static final String KEY_SN           = "sn";
    public static final String KEY_RUNNING_FLAG = "isRunning";

    public MegaBleDevice() {
    }

    /**
     * Leaves name, mac, rawHwSwBl and rawSn untouched, and because setAdvertise(null) returns
     * before any parsing, AdvMac1 and AdvMac2 also keep their last values.
     */
    public void clear() {
        setOtherInfo(null);
        setHwVer(null);
        setFwVer(null);
        setSn(null);
        setBlVer(null);
        setRunning(false);
        setAdvertise(null);
    }

    public byte[] getAdvertise() {
        return advertise;
    }

    public String getBlVer() {
        return blVer;
    }

    public String getFwVer() {
        return fwVer;
    }

    public String getHwVer() {
        return hwVer;
    }

    public String getMac() {
        return mac;
    }

    public String getName() {
        return name;
    }

    public String getOtherInfo() {
        return otherInfo;
    }

    public byte[] getRawHwSwBl() {
        return rawHwSwBl;
    }

    public byte[] getRawSn() {
        return rawSn;
    }

    public String getSn() {
        return sn;
    }

    public boolean isRunning() {
        return isRunning;
    }

    public void setAdvertise(byte[] advertise) {
        this.advertise = advertise;
        // With null the stored bytes are cleared but no parsing runs, so the static MAC fields are
        // not reset.
        if (advertise == null) {
            return;
        }
        String[] macArray = DeviceInfoParser.extractMacAddresses(advertise);
        // A null or empty result leaves both static fields as they were; one entry sets AdvMac1
        // and sets AdvMac2 to null; two or more entries keep only the first two.
        if (macArray != null && macArray.length > 0) {
            AdvMac1 = macArray[0];
            AdvMac2 = macArray.length > 1 ? macArray[1] : null;
        }
    }

    public void setBlVer(String blVer) {
        this.blVer = blVer;
    }

    public void setFwVer(String fwVer) {
        this.fwVer = fwVer;
    }

    public void setHwVer(String hwVer) {
        this.hwVer = hwVer;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOtherInfo(String otherInfo) {
        this.otherInfo = otherInfo;
    }

    public void setRawHwSwBl(byte[] rawHwSwBl) {
        this.rawHwSwBl = rawHwSwBl;
    }

    public void setRawSn(byte[] rawSn) {
        this.rawSn = rawSn;
    }

    public void setRunning(boolean running) {
        isRunning = running;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    @Override
    public String toString() {
        // Arrays.toString prints "null" when there are no advertising bytes, and the raw version
        // and serial arrays are not printed.
        return "MegaBleDevice{"  +
                "name='"         + name          + '\''   +
                ", mac='"        + mac           + '\''   +
                ", advertise="   + Arrays.toString(advertise)      +
                ", otherInfo='"  + otherInfo     + '\''   +
                ", hwVer='"      + hwVer         + '\''   +
                ", fwVer='"      + fwVer         + '\''   +
                ", blVer='"      + blVer         + '\''   +
                ", sn='"         + sn            + '\''   +
                ", isRunning="   + isRunning     +
                '}';
    }

    /**
     * This field is static, so every MegaBleDevice shares one value, and the latest setAdvertise
     * call that finds addresses overwrites it.
     */
    public static String AdvMac1 = null; //Adv Mac 地址1
    public static String AdvMac2 = null; //Adv Mac 地址2

}
