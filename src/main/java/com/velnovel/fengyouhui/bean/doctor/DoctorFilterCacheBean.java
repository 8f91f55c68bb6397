/*
 * Keeps a snapshot of the doctor-filter choices: a map of selected options keyed by String, plus
 * mCurrentGeneral and mCurrentDep. The only constructor takes all three values, so the class has
 * no no-arg constructor. Unlike the other beans here, it does not implement Serializable.
 */
package com.velnovel.fengyouhui.bean.doctor;

import java.util.Map;

/**
 * 医生筛选条件缓存bean
 */

public class DoctorFilterCacheBean {

    /**
     * The map is kept by reference from the constructor or setter. Later edits to the caller's map
     * are visible through getsSelectMap, and edits through getsSelectMap are visible to the
     * caller.
     */
    private Map<String, DoctorFilterBean.OptionBean> sSelectMap;
    private GeneralOrDepOptionBean mCurrentGeneral;
    private GeneralOrDepOptionBean mCurrentDep;

    public DoctorFilterCacheBean(Map<String, DoctorFilterBean.OptionBean> sSelectMap, GeneralOrDepOptionBean mCurrentGeneral, GeneralOrDepOptionBean mCurrentDep) {
        this.sSelectMap = sSelectMap;
        this.mCurrentGeneral = mCurrentGeneral;
        this.mCurrentDep = mCurrentDep;
    }

    public GeneralOrDepOptionBean getmCurrentDep() {
        return mCurrentDep;
    }

    public void setmCurrentDep(GeneralOrDepOptionBean mCurrentDep) {
        this.mCurrentDep = mCurrentDep;
    }

    public GeneralOrDepOptionBean getmCurrentGeneral() {
        return mCurrentGeneral;
    }

    public void setmCurrentGeneral(GeneralOrDepOptionBean mCurrentGeneral) {
        this.mCurrentGeneral = mCurrentGeneral;
    }

    public Map<String, DoctorFilterBean.OptionBean> getsSelectMap() {
        return sSelectMap;
    }

    public void setsSelectMap(Map<String, DoctorFilterBean.OptionBean> sSelectMap) {
        this.sSelectMap = sSelectMap;
    }
}
