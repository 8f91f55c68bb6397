/*
 * Holds a list of Doctor_fans_list entries alongside the inherited error_code and error_msg. The
 * list is null, not empty, until it is set, so iterating it unchecked throws.
 */
package com.velnovel.fengyouhui.bean;

import java.io.Serializable;
import java.util.List;

public class Doctor_fansBean extends GetVerifyCodeBean implements Serializable {
    private List<Doctor_fans_list> doctor_fans_list;

    public List<Doctor_fans_list> getDoctor_fans_list() {
        return doctor_fans_list;
    }

    public void setDoctor_fans_list(List<Doctor_fans_list> doctor_fans_list) {
        this.doctor_fans_list = doctor_fans_list;
    }
}
