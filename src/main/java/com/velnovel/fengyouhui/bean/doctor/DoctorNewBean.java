/*
 * Holds one doctor from a search result: names, hospital, department, hospital level, service
 * count and speed, feedback and twPrice, each behind a direct getter and setter. Unlike
 * DoctorBean, it declares no constructor and no serialVersionUID and does not implement
 * Serializable. It therefore cannot be passed where a Serializable is required.
 */
package com.velnovel.fengyouhui.bean.doctor;

import java.io.Serializable;

/**
 * 医生搜索结果bean
 */

public class DoctorNewBean implements Serializable {

    private String deparmentName;
    private String feedback;
    private String goodAt;
    private String headPortrait;
    /**
     * The level is an int with no range check, and it reads 0 when absent.
     */
    private int hospitalLevel;
    private String hospitalName;
    /**
     * Here the id is an int, while DoctorBean keeps doctor_id as a String, so moving a value
     * between the two beans needs a conversion.
     */
    private int id;
    private String name;
    private String professionalName;
    /**
     * serveNum is a numeric count, while serveSpeed is text and is not parsed here.
     */
    private int serveNum;
    private String serveSpeed;
    /**
     * Stored as a double, so a price like 0.1 is not represented exactly; rounding for display is
     * left to callers.
     */
    private double twPrice;

    public String getDeparmentName() {
        return deparmentName;
    }

    public void setDeparmentName(String deparmentName) {
        this.deparmentName = deparmentName;
    }

    public String getFeedback() {
        return feedback;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

    public String getGoodAt() {
        return goodAt;
    }

    public void setGoodAt(String goodAt) {
        this.goodAt = goodAt;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public int getHospitalLevel() {
        return hospitalLevel;
    }

    public void setHospitalLevel(int hospitalLevel) {
        this.hospitalLevel = hospitalLevel;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProfessionalName() {
        return professionalName;
    }

    public void setProfessionalName(String professionalName) {
        this.professionalName = professionalName;
    }

    public int getServeNum() {
        return serveNum;
    }

    public void setServeNum(int serveNum) {
        this.serveNum = serveNum;
    }

    public String getServeSpeed() {
        return serveSpeed;
    }

    public void setServeSpeed(String serveSpeed) {
        this.serveSpeed = serveSpeed;
    }

    public double getTwPrice() {
        return twPrice;
    }

    public void setTwPrice(double twPrice) {
        this.twPrice = twPrice;
    }
}
