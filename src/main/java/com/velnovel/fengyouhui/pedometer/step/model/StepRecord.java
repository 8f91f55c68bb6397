package com.velnovel.fengyouhui.pedometer.step.model;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

/**
 * One day of steps as uploaded: date, step count, the user and a check code. Stored in table
 * "stepRecord", one row per user (column "userid").
 */
@Table("stepRecord")
public class StepRecord implements Serializable {
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    private int id;

    @Column("date")
    private String date;

    @Column("step")
    private String step;

    @Column("checkcode")
    private String checkCode;

    @Column("userid")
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
