/*
 * Holds a single DoctorFilterBean.OptionBean, given at construction and replaceable through the
 * setter. The event carries only that one reference and no other state.
 */
package com.velnovel.fengyouhui.activity.model;

import com.velnovel.fengyouhui.bean.doctor.DoctorFilterBean;

/**
 * The filter option just chosen in a filter popup.
 */
public class FilterOptionEvent {
    private DoctorFilterBean.OptionBean optionBean;

    public FilterOptionEvent(DoctorFilterBean.OptionBean optionBean) {
        this.optionBean = optionBean;
    }

    public DoctorFilterBean.OptionBean getOptionBean() {
        return optionBean;
    }

    public void setOptionBean(DoctorFilterBean.OptionBean optionBean) {
        this.optionBean = optionBean;
    }
}
