/*
 * One stored data packet read from a continuous blood sugar device, mapped by LiteOrm to the table
 * bloodSugarPackage. It holds the raw packet content next to its parsed value, blood sugar value,
 * voltage and i value, all as text. It is tagged with the packet number and time, the device's MAC
 * address and product number, the phone model, and the local user and record ids. A single
 * isUpload flag tracks whether the packet was sent. compareTo orders packets newest first by
 * packageTime.
 */
package com.velnovel.fengyouhui.bean.dynamicbloodsugar;

import androidx.annotation.NonNull;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

@Table("bloodSugarPackage")
public class DynamicBloodSugarPackageData implements Comparable<DynamicBloodSugarPackageData> {

    /**
     * Assigned by the database on insert and unrelated to packageNumber. Two packets with the same
     * device packet number still get distinct ids.
     */
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    private int id;               // 主键

    /**
     * Uses the same column name recordid as the device session table. It holds the local record id
     * that a packet was stored under.
     */
    @Column("recordid")
    private String recordId;      // 本地记录id

    @Column("macaddress")
    private String macAddress;     // mac地址

    @Column("productnumber")
    private String productNumber;  // 产品编号

    @Column("userid")
    private String userId;          // 登录用户id

    @Column("packagenumber")
    private String packageNumber;  // 包号

    /**
     * The sole sort key for compareTo, so it must be non-null, and it must share one fixed-width
     * format across rows for string order to match time order.
     */
    @Column("packagetime")
    private String packageTime;    // 包时间

    @Column("packagevalue")
    private String packageValue;   // 包内容

    @Column("sugarvalue")
    private String sugarValue;     // 血糖值

    @Column("uuid")
    private String uuid;

    /**
     * Kept next to the parsed packageValue and sugarValue, so the original content stays available
     * after parsing.
     */
    @Column("originaldata")
    private String originalData;    // 原始包内容

    @Column("voltagevalue")
    private String voltageValue;    // 电压值

    @Column("ivalue")
    private String iValue;          // i值

    @Column("phonemodel")
    private String phoneModel;      // 手机型号

    /**
     * A single flag for the whole packet. A new object starts as not uploaded.
     */
    @Column("isupload")
    private boolean isUpload;       // 是否已经上传

    public int getId() {
        return id;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getOriginalData() {
        return originalData;
    }

    public String getPackageNumber() {
        return packageNumber;
    }

    public String getPackageTime() {
        return packageTime;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getPhoneModel() {
        return phoneModel;
    }

    public String getProductNumber() {
        return productNumber;
    }

    public String getRecordId() {
        return recordId;
    }

    public String getSugarValue() {
        return sugarValue;
    }

    public String getUserId() {
        return userId;
    }

    public String getUuid() {
        return uuid;
    }

    public String getVoltageValue() {
        return voltageValue;
    }

    public String getiValue() {
        return iValue;
    }

    public boolean isUpload() {
        return isUpload;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setOriginalData(String originalData) {
        this.originalData = originalData;
    }

    public void setPackageNumber(String packageNumber) {
        this.packageNumber = packageNumber;
    }

    public void setPackageTime(String packageTime) {
        this.packageTime = packageTime;
    }

    public void setPackageValue(String packageValue) {
        this.packageValue = packageValue;
    }

    public void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }

    public void setProductNumber(String productNumber) {
        this.productNumber = productNumber;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public void setSugarValue(String sugarValue) {
        this.sugarValue = sugarValue;
    }

    public void setUpload(boolean upload) {
        isUpload = upload;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setVoltageValue(String voltageValue) {
        this.voltageValue = voltageValue;
    }

    public void setiValue(String iValue) {
        this.iValue = iValue;
    }

    /**
     * Leaves out uuid, originalData, voltageValue, iValue, phoneModel and isUpload, so its output
     * cannot show a packet's upload state or raw content.
     */
    @Override
    public String toString() {
        return "DynamicBloodSugarPackageData{" +
                "id=" + id +
                ", recordId='" + recordId + '\'' +
                ", macAddress='" + macAddress + '\'' +
                ", productNumber='" + productNumber + '\'' +
                ", userId='" + userId + '\'' +
                ", packageNumber='" + packageNumber + '\'' +
                ", packageValue='" + packageValue + '\'' +
                ", sugarValue='" + sugarValue + '\'' +
                ", packageTime='" + packageTime + '\'' +
                '}';
    }

    /**
     * Reverses natural String order, so the latest packageTime sorts first. Example: this "0900"
     * and other "1000" gives "1000".compareTo("0900") > 0, so this packet sorts after the other. A
     * null packageTime on either side throws NullPointerException.
     */
    @Override
    public int compareTo(@NonNull DynamicBloodSugarPackageData o) {
        return o.getPackageTime().compareTo(this.packageTime);
    }
}
