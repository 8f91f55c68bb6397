/*
 * Serializable snapshot of an upload's progress for one device: a recorded-seconds count, a device
 * sequence string, a start time and a percent value. All of them sit behind plain getters and
 * setters with no checks, and each value reads back exactly as it was set.
 */
package com.velnovel.fengyouhui.bean.ecg;

import java.io.Serializable;

public class UpdateProgressModel implements Serializable {
    private int deviceRecordedSeconds;
    private String deviceSeq;
    private String recordStartTime;
    /**
     * Kept as a string, not a number, so no arithmetic or 0–100 bound applies here, and callers
     * must parse it before comparing.
     */
    private String uploadProgressPercent;

    public int getDeviceRecordedSeconds() {
        return deviceRecordedSeconds;
    }

    public String getDeviceSeq() {
        return deviceSeq;
    }

    public String getRecordStartTime() {
        return recordStartTime;
    }

    public String getUploadProgressPercent() {
        return uploadProgressPercent;
    }

    public void setDeviceRecordedSeconds(int deviceRecordedSeconds) {
        this.deviceRecordedSeconds = deviceRecordedSeconds;
    }

    public void setDeviceSeq(String deviceSeq) {
        this.deviceSeq = deviceSeq;
    }

    public void setRecordStartTime(String recordStartTime) {
        this.recordStartTime = recordStartTime;
    }

    public void setUploadProgressPercent(String uploadProgressPercent) {
        this.uploadProgressPercent = uploadProgressPercent;
    }
}
