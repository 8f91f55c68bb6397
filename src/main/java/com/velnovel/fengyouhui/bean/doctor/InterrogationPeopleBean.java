/*
 * Serializable profile of one person: identity, body measurements, an authentication flag, a
 * relationship code and two lists, one of indicator name/value pairs in the nested
 * IndicatorsInfosBean and one of integers. Each accessor stores or returns the field as given,
 * with no parsing or checks. Height, weight, age, BMI and birth date are all strings, so any
 * arithmetic on them needs parsing by the caller.
 */
package com.velnovel.fengyouhui.bean.doctor;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java serialization uses one computed from the class shape,
 * and adding or changing members alters it.
 */
public class InterrogationPeopleBean implements Serializable {

    private int id;
    private int patientUserId;
    private String photo;
    private String name;
    private String sex;
    private String age;
    private String height;
    private String weight;
    private String dateBirth;
    private String cardNo;
    /**
     * specializedCaseBitMap is a String while specialCase is a List<Integer>; the class keeps them
     * separately and never derives one from the other.
     */
    private String specializedCaseBitMap;
    private int realNameAuthentication;
    private String bmi;
    private String healthInfo;
    private int relationship;
    /**
     * Both list fields are null until set.
     */
    private List<IndicatorsInfosBean> indicatorsInfos;
    private List<Integer> specialCase;

    /**
     * Returns the stored list object itself, so edits a caller makes are seen by this bean and by
     * any other holder; indicatorsInfos behaves the same way.
     */
    public List<Integer> getSpecialCase() {
        return specialCase;
    }

    /**
     * Stores the reference passed in without copying, so later edits to the caller's list show up
     * here.
     */
    public void setSpecialCase(List<Integer> specialCase) {
        this.specialCase = specialCase;
    }

    public String getAge() {
        return age;
    }

    public String getBmi() {
        return bmi;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getDateBirth() {
        return dateBirth;
    }

    public String getHealthInfo() {
        return healthInfo;
    }

    public String getHeight() {
        return height;
    }

    public int getId() {
        return id;
    }

    public List<IndicatorsInfosBean> getIndicatorsInfos() {
        return indicatorsInfos;
    }

    public String getName() {
        return name;
    }

    public int getPatientUserId() {
        return patientUserId;
    }

    public String getPhoto() {
        return photo;
    }

    public int getRealNameAuthentication() {
        return realNameAuthentication;
    }

    public int getRelationship() {
        return relationship;
    }

    public String getSex() {
        return sex;
    }

    public String getSpecializedCaseBitMap() {
        return specializedCaseBitMap;
    }

    public String getWeight() {
        return weight;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setBmi(String bmi) {
        this.bmi = bmi;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setDateBirth(String dateBirth) {
        this.dateBirth = dateBirth;
    }

    public void setHealthInfo(String healthInfo) {
        this.healthInfo = healthInfo;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIndicatorsInfos(List<IndicatorsInfosBean> indicatorsInfos) {
        this.indicatorsInfos = indicatorsInfos;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPatientUserId(int patientUserId) {
        this.patientUserId = patientUserId;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setRealNameAuthentication(int realNameAuthentication) {
        this.realNameAuthentication = realNameAuthentication;
    }

    public void setRelationship(int relationship) {
        this.relationship = relationship;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSpecializedCaseBitMap(String specializedCaseBitMap) {
        this.specializedCaseBitMap = specializedCaseBitMap;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    /**
     * Static, so instances need no outer object; it implements Serializable because every element
     * of indicatorsInfos must be serializable for the outer bean to serialize.
     */
    public static class IndicatorsInfosBean implements Serializable {

        private String patientIndicatorsName;
        private String cdIndexLis;

        public String getCdIndexLis() {
            return cdIndexLis;
        }

        public String getPatientIndicatorsName() {
            return patientIndicatorsName;
        }

        public void setCdIndexLis(String cdIndexLis) {
            this.cdIndexLis = cdIndexLis;
        }

        public void setPatientIndicatorsName(String patientIndicatorsName) {
            this.patientIndicatorsName = patientIndicatorsName;
        }

    }
}
