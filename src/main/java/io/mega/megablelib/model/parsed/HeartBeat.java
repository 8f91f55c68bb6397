/*
 * Immutable status report from a device, carrying the version, battery percentage, device status,
 * mode, record status and periodic-monitor status. The constructor fixes all six values and there
 * are no getters, so toString is the only way to read them.
 */
package io.mega.megablelib.model.parsed;

public class HeartBeat {

    /**
     * 版本
     */
    private int version;

    /**
     * 剩余电量百分比
     */
    private int battPercent;

    /**
     * 设备状态
     */
    private int     deviceStatus;

    /**
     * 设备当前模式
     */
    private int     mode;

    /**
     *  当前记录状态
     */
    private int     recordStatus;

    /**
     *  当前定时监测状态
     */
    private int     periodMonitorStatus;

    /**
     * Arguments are stored as given with no range checks, so a battery percentage outside 0 to 100
     * is kept unchanged.
     */
    public HeartBeat(int version, int battPercent, int deviceStatus, int mode, int recordStatus, int periodMonitorStatus) {
        this.version            = version;
        this.battPercent        = battPercent;
        this.deviceStatus       = deviceStatus;
        this.mode               = mode;
        this.recordStatus       = recordStatus;
        this.periodMonitorStatus = periodMonitorStatus;
    }

    @Override
    public String toString() {
        return "MegaBleHeartBeat{" +
                "version="                     + version +
                ", battPercent="               + battPercent +
                ", deviceStatus="              + deviceStatus +
                ", mode="                      + mode +
                ", recordStatus="              + recordStatus +
                ", periodMonitorStatus="       + periodMonitorStatus +
                '}';
    }
}
