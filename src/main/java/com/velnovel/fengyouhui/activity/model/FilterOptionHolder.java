/*
 * Keeps one DoctorFilterBean.OptionBean from the constructor; there is no getter to read it back.
 */
package com.velnovel.fengyouhui.activity.model;

import com.velnovel.fengyouhui.bean.doctor.DoctorFilterBean;

public class FilterOptionHolder {
    private DoctorFilterBean.OptionBean option;

    public FilterOptionHolder(DoctorFilterBean.OptionBean option) {
        this.option = option;
    }
}
