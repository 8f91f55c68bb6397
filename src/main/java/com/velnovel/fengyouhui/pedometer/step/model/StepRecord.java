package com.velnovel.fengyouhui.pedometer.step.model;

import java.io.Serializable;

/**
 * One day of steps as uploaded: date, step count, the user and a check code.
 */
public class StepRecord implements Serializable {
    private String date;
    private String step;
    private String checkCode;
    private String userId;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getStep() {
        return step;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public String getCheckCode() {
        return checkCode;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
