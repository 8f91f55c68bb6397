/*
 * One stored record per device-connection session of a continuous blood sugar monitor, mapped by
 * LiteOrm to the table bloodSugarDevice. It keeps the device identity (MAC address, product
 * number, phone model), the local user and record ids, the server's record id, three connection
 * times, a fasting blood sugar reading with its id and timestamp, and a ratioK value with its
 * time. Five boolean flags record separately whether each part has been uploaded. Instances sort
 * newest first by first connection time through compareTo.
 */
package com.velnovel.fengyouhui.bean.dynamicbloodsugar;

import androidx.annotation.NonNull;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

/**
 * The strings in the annotations, not the field names, set the stored table and column names.
 * Renaming a Java field keeps existing data, but changing one of these strings stops existing rows
 * from mapping to that field.
 */
@Table("bloodSugarDevice")
public class DynamicBloodSugarDeviceData implements Comparable<DynamicBloodSugarDeviceData> {

    @Column("phonemodel")
    private String phoneModel;    // 手机型号

    /**
     * The database assigns this value when the row is inserted. A newly constructed object holds
     * Java's default 0 until then.
     */
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    private int id;               // 主键

    /**
     * Besides being stored, this is the only sort key compareTo reads, so it must be non-null on
     * every instance that is sorted or compared.
     */
    @Column("firstconnecttime")
    private String firstConnectTime;    // 首次连接时间

    @Column("againconnecttime")
    private String againConnectTime;    // 再次连接时间

    @Column("endtime")
    private String endTime;             // 结束时间

    @Column("macaddress")
    private String macAddress;         // mac地址

    @Column("productnumber")
    private String productNumber;      // 产品编号

    @Column("userid")
    private String userId;             // 本地userid

    @Column("recordid")
    private String recordId;           // 本地recordid


    @Column("emptybloodsugarid")
    private String emptyBloodSugarId;    //空腹血糖id

    @Column("emptybloodsugarvalue")
    private String emptyBloodSugarValue;    //空腹血糖值

    @Column("emptybloodsugarvaluetimestamp")
    private String emptyBloodSugarValueTimestamp;    //空腹血糖值对应的时间时间戳

    @Column("ratiok")
    private String ratioK;                 // ratioK

    @Column("ratioktimestamp")
    private String ratioKTimestamp;        // ratiok时间

    /**
     * Held separately from the local recordId, so a record can exist locally before the server has
     * issued its own id.
     */
    @Column("netrecordid")
    private String netRecordId;            // 网络recordid

    /**
     * Each upload flag starts false on a new object and is set through its own setter, so the
     * begin, end, reconnect, fasting value and ratioK parts are marked uploaded independently of
     * one another.
     */
    @Column("isuploadforbeginrecord")
    private boolean isUploadForBeginRecord;     //开始记录是否已经上传

    @Column("isuploadforendrecord")
    private boolean isUploadForEndRecord;     //停止记录是否已经上传

    @Column("isuploadforagainconnecttime")
    private boolean isUploadForAgainConnectTime;     //再次连接记录是否已经上传

    @Column("isuploadforemptybloodsugar")
    private boolean isUploadForEmptyBloodSugar;  //空腹血糖值是否已经上传

    @Column("isuploadforratiok")
    private boolean isUploadForRatioK;           // ratiok是否上传成功

    public String getAgainConnectTime() {
        return againConnectTime;
    }

    public String getEmptyBloodSugarId() {
        return emptyBloodSugarId;
    }

    public String getEmptyBloodSugarValue() {
        return emptyBloodSugarValue;
    }

    public String getEmptyBloodSugarValueTimestamp() {
        return emptyBloodSugarValueTimestamp;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getFirstConnectTime() {
        return firstConnectTime;
    }

    public int getId() {
        return id;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getNetRecordId() {
        return netRecordId;
    }

    public String getPhoneModel() {
        return phoneModel;
    }

    public String getProductNumber() {
        return productNumber;
    }

    public String getRatioK() {
        return ratioK;
    }

    public String getRatioKTimestamp() {
        return ratioKTimestamp;
    }

    public String getRecordId() {
        return recordId;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isUploadForAgainConnectTime() {
        return isUploadForAgainConnectTime;
    }

    public boolean isUploadForBeginRecord() {
        return isUploadForBeginRecord;
    }

    public boolean isUploadForEmptyBloodSugar() {
        return isUploadForEmptyBloodSugar;
    }

    public boolean isUploadForEndRecord() {
        return isUploadForEndRecord;
    }

    public boolean isUploadForRatioK() {
        return isUploadForRatioK;
    }

    public void setAgainConnectTime(String againConnectTime) {
        this.againConnectTime = againConnectTime;
    }

    public void setEmptyBloodSugarId(String emptyBloodSugarId) {
        this.emptyBloodSugarId = emptyBloodSugarId;
    }

    public void setEmptyBloodSugarValue(String emptyBloodSugarValue) {
        this.emptyBloodSugarValue = emptyBloodSugarValue;
    }

    public void setEmptyBloodSugarValueTimestamp(String emptyBloodSugarValueTimestamp) {
        this.emptyBloodSugarValueTimestamp = emptyBloodSugarValueTimestamp;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setFirstConnectTime(String firstConnectTime) {
        this.firstConnectTime = firstConnectTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setNetRecordId(String netRecordId) {
        this.netRecordId = netRecordId;
    }

    public void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }

    public void setProductNumber(String productNumber) {
        this.productNumber = productNumber;
    }

    public void setRatioK(String ratioK) {
        this.ratioK = ratioK;
    }

    public void setRatioKTimestamp(String ratioKTimestamp) {
        this.ratioKTimestamp = ratioKTimestamp;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public void setUploadForAgainConnectTime(boolean uploadForAgainConnectTime) {
        isUploadForAgainConnectTime = uploadForAgainConnectTime;
    }

    public void setUploadForBeginRecord(boolean uploadForBeginRecord) {
        isUploadForBeginRecord = uploadForBeginRecord;
    }

    public void setUploadForEmptyBloodSugar(boolean uploadForEmptyBloodSugar) {
        isUploadForEmptyBloodSugar = uploadForEmptyBloodSugar;
    }

    public void setUploadForEndRecord(boolean uploadForEndRecord) {
        isUploadForEndRecord = uploadForEndRecord;
    }

    public void setUploadForRatioK(boolean uploadForRatioK) {
        isUploadForRatioK = uploadForRatioK;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Prints only the id, MAC address, product number, the three connection times and the phone
     * model. The user and record ids, the blood sugar and ratioK values, and all upload flags are
     * left out.
     */
    @Override
    public String toString() {
        return "DynamicBloodSugarDeviceData{" +
                "id=" + id +
                ", macAddress='" + macAddress + '\'' +
                ", productNumber='" + productNumber + '\'' +
                ", firstConnectTime='" + firstConnectTime + '\'' +
                ", againConnectTime='" + againConnectTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", phoneModel='" + phoneModel + '\'' +
                '}';
    }

    /**
     * Compares the other object's time against this one's, which reverses natural String order, so
     * sorting puts the latest first. Example: this "1200" and other "1500" gives
     * "1500".compareTo("1200") > 0, so this record sorts after the other. The order is
     * lexicographic, so it matches time order only when all values share one fixed-width format. A
     * null firstConnectTime on either side throws NullPointerException.
     */
    @Override
    public int compareTo(@NonNull DynamicBloodSugarDeviceData o) {
        return o.getFirstConnectTime().compareTo(this.firstConnectTime);
    }
}
