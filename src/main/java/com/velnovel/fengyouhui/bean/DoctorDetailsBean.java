/*
 * Adds one Doctor object to the error_code and error_msg it inherits from GetVerifyCodeBean;
 * doctor stays null until set.
 */
package com.velnovel.fengyouhui.bean;

import java.io.Serializable;

public class DoctorDetailsBean extends GetVerifyCodeBean implements Serializable {
    private Doctor doctor;

    public Doctor getDoctor() {
        return doctor;
    }

    public void setDoctor(Doctor doctor) {
        this.doctor = doctor;
    }
}
