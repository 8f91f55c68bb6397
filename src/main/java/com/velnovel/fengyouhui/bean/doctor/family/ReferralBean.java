/*
 * Holds one referral record as plain mutable state: each private field has a getter and setter
 * that read or assign it directly, with no checks, conversion or derived values. The class comment
 * shows sample values for six keys, and the other twelve fields follow the same pattern. Until
 * set, int fields read 0 and String fields read null, so a caller cannot tell an unset int from an
 * explicit zero.
 */
package com.velnovel.fengyouhui.bean.doctor.family;

/**
 * Unlike the beans in the dynamicbean package, this class does not implement Serializable, so
 * writing an instance with ObjectOutputStream fails with NotSerializableException.
 */
public class ReferralBean {
    /**
     * consultOrderId : 2010097
     * consultType : 2
     * doctorType : 2
     * sickAge : 22
     * sickSex : 1
     * userId : 1
     */

    private int consultOrderId;
    /**
     * consultType, doctorType, sickSex and referralStatus are bare int codes; the sample gives
     * consultType 2, doctorType 2 and sickSex 1, and nothing here maps the numbers to meanings, so
     * any check on them is up to the caller.
     */
    private int consultType;
    private int doctorType;
    private String headPortrait;
    private int sickAge;
    private String sickName;
    private int sickSex;
    private int userId;
    private int referralId;
    private int residualEquity;
    private int referralStatus;
    private String conditionDescribe;
    private String department;
    private String doctorName;
    private String professionName;
    private int doctorId;
    private int followUp;
    private int documentId;

    /**
     * Accessors are sorted by field name, not by declaration order; each getter returns the stored
     * value as is and each setter overwrites it without validation.
     */
    public String getConditionDescribe() {
        return conditionDescribe;
    }

    public void setConditionDescribe(String conditionDescribe) {
        this.conditionDescribe = conditionDescribe;
    }

    public int getConsultOrderId() {
        return consultOrderId;
    }

    public void setConsultOrderId(int consultOrderId) {
        this.consultOrderId = consultOrderId;
    }

    public int getConsultType() {
        return consultType;
    }

    public void setConsultType(int consultType) {
        this.consultType = consultType;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public int getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(int doctorId) {
        this.doctorId = doctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public int getDoctorType() {
        return doctorType;
    }

    public void setDoctorType(int doctorType) {
        this.doctorType = doctorType;
    }

    public int getDocumentId() {
        return documentId;
    }

    public void setDocumentId(int documentId) {
        this.documentId = documentId;
    }

    public int getFollowUp() {
        return followUp;
    }

    public void setFollowUp(int followUp) {
        this.followUp = followUp;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public String getProfessionName() {
        return professionName;
    }

    public void setProfessionName(String professionName) {
        this.professionName = professionName;
    }

    public int getReferralId() {
        return referralId;
    }

    public void setReferralId(int referralId) {
        this.referralId = referralId;
    }

    public int getReferralStatus() {
        return referralStatus;
    }

    public void setReferralStatus(int referralStatus) {
        this.referralStatus = referralStatus;
    }

    public int getResidualEquity() {
        return residualEquity;
    }

    public void setResidualEquity(int residualEquity) {
        this.residualEquity = residualEquity;
    }

    public int getSickAge() {
        return sickAge;
    }

    public void setSickAge(int sickAge) {
        this.sickAge = sickAge;
    }

    public String getSickName() {
        return sickName;
    }

    public void setSickName(String sickName) {
        this.sickName = sickName;
    }

    public int getSickSex() {
        return sickSex;
    }

    public void setSickSex(int sickSex) {
        this.sickSex = sickSex;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
