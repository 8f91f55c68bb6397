/*
 * Immutable snapshot of values read from a ring's advertising packet: MAC, SN, battery, ring size,
 * monitoring flag and mode, all set once by the constructor. Only the SN has a getter, so the
 * other values reach callers only through toString.
 */
package io.mega.megablelib.model.parsed;

public class AdvertisingData {

    private String  mac;

    /**
     * 戒指 SN 号
     */
    private String  sn;

    /**
     * 电量
     */
    private int     battery;

    /**
     * 戒指尺寸
     */
    private int     ringSize;

    /**
     * 是否监测中
     */
    private boolean monitoring;

    /**
     * 当前模式
     */
    private int     mode;

    public AdvertisingData(String mac, String sn, int battery, int ringSize, boolean isMonitoring, int mode) {
        this.mac        = mac;
        this.sn         = sn;
        this.battery    = battery;
        this.ringSize   = ringSize;
        this.monitoring = isMonitoring;
        this.mode       = mode;
    }

    public String getSn() {
        return sn;
    }

    @Override
    public String toString() {
        // The log text starts with "MegaAdvertisingParsedEntity", so search logs for that label.
        return "MegaAdvertisingParsedEntity{" +
                "mac='" + mac + '\'' +
                ", sn='" + sn + '\'' +
                ", battery=" + battery +
                ", ringSize=" + ringSize +
                ", isMonitoring=" + monitoring +
                ", mode=" + mode +
                '}';
    }
}
