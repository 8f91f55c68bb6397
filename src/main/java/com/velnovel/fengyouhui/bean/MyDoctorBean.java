/*
 * Holds a list of Doctor_list entries on top of the inherited error_code and error_msg; the list
 * stays null until set.
 */
package com.velnovel.fengyouhui.bean;

import java.io.Serializable;
import java.util.List;

public class MyDoctorBean extends GetVerifyCodeBean implements Serializable {
    private List<Doctor_list> doctor_list;

    public List<Doctor_list> getDoctor_list() {
        return doctor_list;
    }

    public void setDoctor_list(List<Doctor_list> doctor_list) {
        this.doctor_list = doctor_list;
    }
}
