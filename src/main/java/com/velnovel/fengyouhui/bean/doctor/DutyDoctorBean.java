/*
 * Pairs an int doctor count with a message string; unlike its neighbours it does not implement
 * Serializable, and an unset count reads 0.
 */
package com.velnovel.fengyouhui.bean.doctor;

public class DutyDoctorBean {

    private int doctorNum;

    private String message;

    public int getDoctorNum() {
        return doctorNum;
    }

    public void setDoctorNum(int doctorNum) {
        this.doctorNum = doctorNum;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
