/*
 * Serializable record of recorded data together with device, timing and sequence values, in
 * private fields behind plain getters and setters. No accessor validates, converts or derives
 * anything, so every value reads back exactly as it was set. Unset strings stay null, ints stay 0
 * and flags stay false.
 */
package com.velnovel.fengyouhui.bean.ecg;

import java.io.Serializable;

public class UpDataModel implements Serializable{
    private String b64Data;
    /**
     * An int with no bound check, so a negative or zero count is stored as given, and it reads 0
     * when never set.
     */
    private int bytesOfRecorded;
    private int compressedVersion;
    private String deviceSeq;
    private String deviceTypeName;
    private String expectedSampleSeq;
    /**
     * gmtCreate and gmtModify are raw strings; nothing here parses them or checks their format, so
     * any text is accepted.
     */
    private String gmtCreate;
    private String gmtModify;
    private int id;
    private String phoneInfo;
    /**
     * realRecordStartTime and recordStartTime are independent fields; setting one never updates
     * the other, so callers must keep them consistent themselves.
     */
    private String realRecordStartTime;
    private String recordStartTime;
    private String sampleSeq;
    /**
     * An int with no range check, so a negative offset is kept as given.
     */
    private int secondsFromRecordStart;
    private String vendor;
    /**
     * Flags with an is prefix are exposed as isBackend()/setBackend and isEnd()/setEnd.
     * Accessor-based bean tools therefore see properties named backend and end, while field-based
     * serializers see isBackend and isEnd. Renaming either side changes which name such a tool
     * uses.
     */
    private boolean isBackend;
    private boolean resultFlag;
    private boolean isEnd;

    public String getB64Data() {
        return b64Data;
    }

    public int getBytesOfRecorded() {
        return bytesOfRecorded;
    }

    public int getCompressedVersion() {
        return compressedVersion;
    }

    public String getDeviceSeq() {
        return deviceSeq;
    }

    public String getDeviceTypeName() {
        return deviceTypeName;
    }

    public String getExpectedSampleSeq() {
        return expectedSampleSeq;
    }

    public String getGmtCreate() {
        return gmtCreate;
    }

    public String getGmtModify() {
        return gmtModify;
    }

    public int getId() {
        return id;
    }

    public String getPhoneInfo() {
        return phoneInfo;
    }

    public String getRealRecordStartTime() {
        return realRecordStartTime;
    }

    public String getRecordStartTime() {
        return recordStartTime;
    }

    public String getSampleSeq() {
        return sampleSeq;
    }

    public int getSecondsFromRecordStart() {
        return secondsFromRecordStart;
    }

    public String getVendor() {
        return vendor;
    }

    public boolean isBackend() {
        return isBackend;
    }

    public boolean isEnd() {
        return isEnd;
    }

    public boolean isResultFlag() {
        return resultFlag;
    }

    public void setB64Data(String b64Data) {
        this.b64Data = b64Data;
    }

    public void setBackend(boolean backend) {
        isBackend = backend;
    }

    public void setBytesOfRecorded(int bytesOfRecorded) {
        this.bytesOfRecorded = bytesOfRecorded;
    }

    public void setCompressedVersion(int compressedVersion) {
        this.compressedVersion = compressedVersion;
    }

    public void setDeviceSeq(String deviceSeq) {
        this.deviceSeq = deviceSeq;
    }

    public void setDeviceTypeName(String deviceTypeName) {
        this.deviceTypeName = deviceTypeName;
    }

    public void setEnd(boolean end) {
        isEnd = end;
    }

    public void setExpectedSampleSeq(String expectedSampleSeq) {
        this.expectedSampleSeq = expectedSampleSeq;
    }

    public void setGmtCreate(String gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public void setGmtModify(String gmtModify) {
        this.gmtModify = gmtModify;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPhoneInfo(String phoneInfo) {
        this.phoneInfo = phoneInfo;
    }

    public void setRealRecordStartTime(String realRecordStartTime) {
        this.realRecordStartTime = realRecordStartTime;
    }

    public void setRecordStartTime(String recordStartTime) {
        this.recordStartTime = recordStartTime;
    }

    public void setResultFlag(boolean resultFlag) {
        this.resultFlag = resultFlag;
    }

    public void setSampleSeq(String sampleSeq) {
        this.sampleSeq = sampleSeq;
    }

    public void setSecondsFromRecordStart(int secondsFromRecordStart) {
        this.secondsFromRecordStart = secondsFromRecordStart;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }
}
