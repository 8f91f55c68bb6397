/*
 * Holds a flat set of string, number and flag values named after patients, doctors, orders,
 * consult and subscribe periods, plus a list of nested SumIdsBean entries, as a mutable bean.
 * Nothing here computes or checks anything: each setter stores its argument and each getter hands
 * the field back. Data therefore flows from whatever fills the object through setters to readers
 * through getters, with no required call order. Many times appear twice, as a String and as a
 * long, in separate fields. Because the class implements Serializable, a whole instance, including
 * the sumIds list, can be written with Java object serialization.
 */
package com.dratezo.call.model;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure; adding, removing
 * or retyping a field changes that value, and previously serialized instances then fail to
 * deserialize with an InvalidClassException. The class declares no constructor, so the implicit
 * public no-argument one is the only way to create it. It also has no equals or hashCode, so two
 * instances with identical values are still unequal.
 */
public class VideoUserInfoModel implements Serializable {

    /**
     * None of the fields has an initializer, so a fresh object reads null from every String and
     * from sumIds, 0 from every int and long, and false from every boolean. For example,
     * getPatientName() returns null, getConsultStartTimeValue() returns 0 and isSigned() returns
     * false until the matching setter runs.
     */
    private String id;
    private String entranceCode;
    private String entranceSource;
    private String archiveTime;
    private String hospitalName;
    private String doctorName;

    private String patientName;
    private String masterCode;
    private String orderType;
    /**
     * createdOrderTime is a long, while createdAt further down is a String; the class never links
     * or converts between them.
     */
    private long createdOrderTime;
    private String ownerId;
    private String transferType;

    private String patientId;
    private String documentId;
    private String payOrderId;
    private String diagnoseId;
    private String originDiagnoseId;

    private String usableFlag;
    private String createdAt;
    private String createdBy;

    private String updatedAt;
    private String updatedBy;
    private String doctorId;
    private String rongCloudUID;
    private String roundup;
    private String consultStartTime;
    private String consultEndTime;
    /**
     * These two longs sit beside the String fields consultStartTime and consultEndTime, and no
     * code here derives one form from the other. Setting only the String leaves the long at 0, so
     * a reader comparing the long values would see an unset start or end as zero.
     */
    private long consultStartTimeValue;
    private long consultEndTimeValue;
    private String consultStatus;
    private String consultStatusName;
    /**
     * serverCurrentTime is stored as given; no code in this class compares it with the consult,
     * subscribe or plan times.
     */
    private long serverCurrentTime;
    private String patientAvatar;
    private String doctorAvatar;
    private String patientAge;
    private String patientAgeUnit;
    private String patientGender;
    private String consultMode;
    private String reserveType;
    private String summary;
    /**
     * epFlag, like the other int flags, starts at 0, so a value of 0 cannot be told apart from a
     * field that was never set.
     */
    private int epFlag;
    private String consultType;
    private String appType;
    private String chatType;
    private String businessType;
    private String subscribeStatus;
    private String subscribeNoticeInfo;
    private String doctorDomainId;
    /**
     * The subscribe period follows the same pattern as the consult period: a long pair here and a
     * String pair just below, each set and read on its own.
     */
    private long subscribeBeginTimeValue;
    private long subscribeEndTimeValue;
    private String subscribeBeginTime;
    private String subscribeEndTime;
    private String consultSource;
    /**
     * Under Java serialization the List interface itself does not guarantee serializability, so
     * writing this object throws a NotSerializableException if the concrete list assigned here is
     * not serializable. The field may also be null, since nothing assigns a default list.
     */
    private List<SumIdsBean> sumIds;
    private String userDescribe;
    private String subscribeBackGroundColor;
    /**
     * Boolean fields carry an is prefix in their names, while their accessors drop it. For
     * example, the getter isRealNameAuth() and the setter setRealNameAuth(boolean) form the
     * JavaBeans property realNameAuth, not isRealNameAuth.
     */
    private boolean isRealNameAuth;
    private long planEndTimeValue;
    private String doctorReadFlag;
    private boolean isColor;
    private String doctorRole;
    private String doctorOutTimeInfo;
    private String realDoctorId;
    private boolean isBuyServicePack;
    private int unreadNum;
    private int keepOnRecordFlag;
    private String lastConsultDetailContent;
    private long lastConsultDetailDate;
    private boolean isSeeDoctor;
    private boolean isSigned;
    private boolean isOver7Age;
    /**
     * Unlike the boolean is-fields, isReferral is an int, so its accessors keep the prefix as
     * getIsReferral and setIsReferral, and the JavaBeans property name is isReferral.
     */
    private int isReferral;
    private String originDoctorId;
    private int doctorType;
    private String offsideDisplayIcon;
    /**
     * planEndTime is the String counterpart of planEndTimeValue declared earlier; as with the
     * other time pairs, the two are independent.
     */
    private String planEndTime;

    /**
     * Each getter below returns its field directly, with no null substitution, formatting or
     * copying.
     */
    public String getAppType() {
        return appType;
    }

    public String getArchiveTime() {
        return archiveTime;
    }

    public String getBusinessType() {
        return businessType;
    }

    public String getChatType() {
        return chatType;
    }

    public String getConsultEndTime() {
        return consultEndTime;
    }

    public long getConsultEndTimeValue() {
        return consultEndTimeValue;
    }

    public String getConsultMode() {
        return consultMode;
    }

    public String getConsultSource() {
        return consultSource;
    }

    public String getConsultStartTime() {
        return consultStartTime;
    }

    public long getConsultStartTimeValue() {
        return consultStartTimeValue;
    }

    public String getConsultStatus() {
        return consultStatus;
    }

    public String getConsultStatusName() {
        return consultStatusName;
    }

    public String getConsultType() {
        return consultType;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    /**
     * Returns 0 when setCreatedOrderTime has never been called.
     */
    public long getCreatedOrderTime() {
        return createdOrderTime;
    }

    public String getDiagnoseId() {
        return diagnoseId;
    }

    public String getDoctorAvatar() {
        return doctorAvatar;
    }

    public String getDoctorDomainId() {
        return doctorDomainId;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getDoctorOutTimeInfo() {
        return doctorOutTimeInfo;
    }

    public String getDoctorReadFlag() {
        return doctorReadFlag;
    }

    public String getDoctorRole() {
        return doctorRole;
    }

    public int getDoctorType() {
        return doctorType;
    }

    public String getDocumentId() {
        return documentId;
    }

    public String getEntranceCode() {
        return entranceCode;
    }

    public String getEntranceSource() {
        return entranceSource;
    }

    public int getEpFlag() {
        return epFlag;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the raw int; the class gives no meaning to particular values beyond the default 0.
     */
    public int getIsReferral() {
        return isReferral;
    }

    public int getKeepOnRecordFlag() {
        return keepOnRecordFlag;
    }

    public String getLastConsultDetailContent() {
        return lastConsultDetailContent;
    }

    public long getLastConsultDetailDate() {
        return lastConsultDetailDate;
    }

    public String getMasterCode() {
        return masterCode;
    }

    public String getOffsideDisplayIcon() {
        return offsideDisplayIcon;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getOriginDiagnoseId() {
        return originDiagnoseId;
    }

    public String getOriginDoctorId() {
        return originDoctorId;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public String getPatientAge() {
        return patientAge;
    }

    public String getPatientAgeUnit() {
        return patientAgeUnit;
    }

    public String getPatientAvatar() {
        return patientAvatar;
    }

    public String getPatientGender() {
        return patientGender;
    }

    public String getPatientId() {
        return patientId;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getPayOrderId() {
        return payOrderId;
    }

    public String getPlanEndTime() {
        return planEndTime;
    }

    public long getPlanEndTimeValue() {
        return planEndTimeValue;
    }

    public String getRealDoctorId() {
        return realDoctorId;
    }

    public String getReserveType() {
        return reserveType;
    }

    public String getRongCloudUID() {
        return rongCloudUID;
    }

    public String getRoundup() {
        return roundup;
    }

    /**
     * Reflects only the last value passed to setServerCurrentTime, not the current clock.
     */
    public long getServerCurrentTime() {
        return serverCurrentTime;
    }

    public String getSubscribeBackGroundColor() {
        return subscribeBackGroundColor;
    }

    public String getSubscribeBeginTime() {
        return subscribeBeginTime;
    }

    public long getSubscribeBeginTimeValue() {
        return subscribeBeginTimeValue;
    }

    public String getSubscribeEndTime() {
        return subscribeEndTime;
    }

    public long getSubscribeEndTimeValue() {
        return subscribeEndTimeValue;
    }

    public String getSubscribeNoticeInfo() {
        return subscribeNoticeInfo;
    }

    public String getSubscribeStatus() {
        return subscribeStatus;
    }

    /**
     * Returns the same list object that was stored, not a copy. Adding to or removing from the
     * returned list changes this object's contents, and those changes are included when the object
     * is serialized. Returns null if setSumIds was never called.
     */
    public List<SumIdsBean> getSumIds() {
        return sumIds;
    }

    public String getSummary() {
        return summary;
    }

    public String getTransferType() {
        return transferType;
    }

    public int getUnreadNum() {
        return unreadNum;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public String getUpdatedBy() {
        return updatedBy;
    }

    public String getUsableFlag() {
        return usableFlag;
    }

    public String getUserDescribe() {
        return userDescribe;
    }

    /**
     * Read together with setBuyServicePack, this getter defines the property buyServicePack under
     * JavaBeans naming.
     */
    public boolean isBuyServicePack() {
        return isBuyServicePack;
    }

    public boolean isColor() {
        return isColor;
    }

    public boolean isOver7Age() {
        return isOver7Age;
    }

    public boolean isRealNameAuth() {
        return isRealNameAuth;
    }

    public boolean isSeeDoctor() {
        return isSeeDoctor;
    }

    public boolean isSigned() {
        return isSigned;
    }

    /**
     * Each setter below assigns its argument without validation; String and List setters accept
     * null, and numeric setters accept any value, including negatives.
     */
    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setArchiveTime(String archiveTime) {
        this.archiveTime = archiveTime;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    /**
     * Writes the is-prefixed field; the setter name drops the prefix, matching the
     * isBuyServicePack() getter.
     */
    public void setBuyServicePack(boolean buyServicePack) {
        isBuyServicePack = buyServicePack;
    }

    public void setChatType(String chatType) {
        this.chatType = chatType;
    }

    public void setColor(boolean color) {
        isColor = color;
    }

    public void setConsultEndTime(String consultEndTime) {
        this.consultEndTime = consultEndTime;
    }

    /**
     * Updates only the long value; consultEndTime keeps whatever String it held before. A caller
     * that changes the end time must update both fields to keep them consistent.
     */
    public void setConsultEndTimeValue(long consultEndTimeValue) {
        this.consultEndTimeValue = consultEndTimeValue;
    }

    public void setConsultMode(String consultMode) {
        this.consultMode = consultMode;
    }

    public void setConsultSource(String consultSource) {
        this.consultSource = consultSource;
    }

    public void setConsultStartTime(String consultStartTime) {
        this.consultStartTime = consultStartTime;
    }

    public void setConsultStartTimeValue(long consultStartTimeValue) {
        this.consultStartTimeValue = consultStartTimeValue;
    }

    public void setConsultStatus(String consultStatus) {
        this.consultStatus = consultStatus;
    }

    public void setConsultStatusName(String consultStatusName) {
        this.consultStatusName = consultStatusName;
    }

    public void setConsultType(String consultType) {
        this.consultType = consultType;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    /**
     * Independent of setCreatedAt; updating one leaves the other unchanged.
     */
    public void setCreatedOrderTime(long createdOrderTime) {
        this.createdOrderTime = createdOrderTime;
    }

    public void setDiagnoseId(String diagnoseId) {
        this.diagnoseId = diagnoseId;
    }

    public void setDoctorAvatar(String doctorAvatar) {
        this.doctorAvatar = doctorAvatar;
    }

    public void setDoctorDomainId(String doctorDomainId) {
        this.doctorDomainId = doctorDomainId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public void setDoctorOutTimeInfo(String doctorOutTimeInfo) {
        this.doctorOutTimeInfo = doctorOutTimeInfo;
    }

    public void setDoctorReadFlag(String doctorReadFlag) {
        this.doctorReadFlag = doctorReadFlag;
    }

    public void setDoctorRole(String doctorRole) {
        this.doctorRole = doctorRole;
    }

    public void setDoctorType(int doctorType) {
        this.doctorType = doctorType;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    public void setEntranceCode(String entranceCode) {
        this.entranceCode = entranceCode;
    }

    public void setEntranceSource(String entranceSource) {
        this.entranceSource = entranceSource;
    }

    public void setEpFlag(int epFlag) {
        this.epFlag = epFlag;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The parameter name differs from the field name; the assignment goes through this so the int
     * field isReferral receives the value.
     */
    public void setIsReferral(int is_referral) {
        this.isReferral = is_referral;
    }

    public void setKeepOnRecordFlag(int keepOnRecordFlag) {
        this.keepOnRecordFlag = keepOnRecordFlag;
    }

    public void setLastConsultDetailContent(String lastConsultDetailContent) {
        this.lastConsultDetailContent = lastConsultDetailContent;
    }

    public void setLastConsultDetailDate(long lastConsultDetailDate) {
        this.lastConsultDetailDate = lastConsultDetailDate;
    }

    public void setMasterCode(String masterCode) {
        this.masterCode = masterCode;
    }

    public void setOffsideDisplayIcon(String offsideDisplayIcon) {
        this.offsideDisplayIcon = offsideDisplayIcon;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setOriginDiagnoseId(String originDiagnoseId) {
        this.originDiagnoseId = originDiagnoseId;
    }

    public void setOriginDoctorId(String originDoctorId) {
        this.originDoctorId = originDoctorId;
    }

    public void setOver7Age(boolean over7Age) {
        isOver7Age = over7Age;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    /**
     * Stores the age as a String with no parsing; the unit is held separately through
     * setPatientAgeUnit, and nothing here combines the two.
     */
    public void setPatientAge(String patient_age) {
        this.patientAge = patient_age;
    }

    public void setPatientAgeUnit(String patient_age_unit) {
        this.patientAgeUnit = patient_age_unit;
    }

    public void setPatientAvatar(String patientAvatar) {
        this.patientAvatar = patientAvatar;
    }

    public void setPatientGender(String patientGender) {
        this.patientGender = patientGender;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public void setPayOrderId(String payOrderId) {
        this.payOrderId = payOrderId;
    }

    public void setPlanEndTime(String planEndTime) {
        this.planEndTime = planEndTime;
    }

    /**
     * Updates only planEndTimeValue; planEndTime is set through its own setter.
     */
    public void setPlanEndTimeValue(long planEndTimeValue) {
        this.planEndTimeValue = planEndTimeValue;
    }

    public void setRealDoctorId(String realDoctorId) {
        this.realDoctorId = realDoctorId;
    }

    public void setRealNameAuth(boolean realNameAuth) {
        isRealNameAuth = realNameAuth;
    }

    public void setReserveType(String reserveType) {
        this.reserveType = reserveType;
    }

    public void setRongCloudUID(String rongCloudUID) {
        this.rongCloudUID = rongCloudUID;
    }

    public void setRoundup(String roundup) {
        this.roundup = roundup;
    }

    public void setSeeDoctor(boolean seeDoctor) {
        isSeeDoctor = seeDoctor;
    }

    /**
     * Stores a caller-supplied time; the class never refreshes it.
     */
    public void setServerCurrentTime(long serverCurrentTime) {
        this.serverCurrentTime = serverCurrentTime;
    }

    public void setSigned(boolean signed) {
        isSigned = signed;
    }

    public void setSubscribeBackGroundColor(String subscribeBackGroundColor) {
        this.subscribeBackGroundColor = subscribeBackGroundColor;
    }

    public void setSubscribeBeginTime(String subscribeBeginTime) {
        this.subscribeBeginTime = subscribeBeginTime;
    }

    public void setSubscribeBeginTimeValue(long subscribeBeginTimeValue) {
        this.subscribeBeginTimeValue = subscribeBeginTimeValue;
    }

    public void setSubscribeEndTime(String subscribeEndTime) {
        this.subscribeEndTime = subscribeEndTime;
    }

    public void setSubscribeEndTimeValue(long subscribeEndTimeValue) {
        this.subscribeEndTimeValue = subscribeEndTimeValue;
    }

    public void setSubscribeNoticeInfo(String subscribeNoticeInfo) {
        this.subscribeNoticeInfo = subscribeNoticeInfo;
    }

    public void setSubscribeStatus(String subscribeStatus) {
        this.subscribeStatus = subscribeStatus;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list are
     * visible through getSumIds. The same list must be serializable for this object to serialize.
     */
    public void setSumIds(List<SumIdsBean> sumIds) {
        this.sumIds = sumIds;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTransferType(String transferType) {
        this.transferType = transferType;
    }

    public void setUnreadNum(int unreadNum) {
        this.unreadNum = unreadNum;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUpdatedBy(String updatedBy) {
        this.updatedBy = updatedBy;
    }

    public void setUsableFlag(String usableFlag) {
        this.usableFlag = usableFlag;
    }

    public void setUserDescribe(String userDescribe) {
        this.userDescribe = userDescribe;
    }


    /**
     * Nested element type for sumIds, with two String fields and no accessors. It is private, so
     * code outside VideoUserInfoModel cannot name this type and can hold the result of getSumIds
     * only as a List of an unnamed element type. It implements Serializable so that a sumIds list
     * of these can be serialized along with the outer object.
     */
    private static class SumIdsBean implements Serializable {
        private String sumId;
        private String sumName;
    }
}
