/*
 * Serializable holder of an inquirer's name, sex, birthday, verification status and id card
 * number, with one getter and setter per field.
 */
package com.velnovel.fengyouhui.bean.doctor;

import java.io.Serializable;

public class ConsultPatientInfoBean implements Serializable {
    private String inquirerName;
    /**
     * Stored as an int code; the class applies no mapping or range check and defaults to 0.
     */
    private int sex;
    /**
     * Kept as a string; nothing here parses or validates the date format.
     */
    private String birthday;
    private int verifyStatus;
    private String idCard;

    public String getInquirerName() {
        return inquirerName;
    }

    public void setInquirerName(String inquirerName) {
        this.inquirerName = inquirerName;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getVerifyStatus() {
        return verifyStatus;
    }

    public void setVerifyStatus(int verifyStatus) {
        this.verifyStatus = verifyStatus;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }
}
