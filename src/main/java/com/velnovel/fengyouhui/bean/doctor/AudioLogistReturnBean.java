/*
 * Wraps a boolean flag and a list of AudiologistBean entries. It is not Serializable, and the list
 * is stored and returned by reference, so callers share it with the bean.
 */
package com.velnovel.fengyouhui.bean.doctor;

import java.util.List;

public class AudioLogistReturnBean {
    private boolean flag;        //重拨判断标记，false不可重拨，true可以重拨
    private List<AudiologistBean> hearingDoctorVoList;


    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public List<AudiologistBean> getHearingDoctorVoList() {
        return hearingDoctorVoList;
    }

    public void setHearingDoctorVoList(List<AudiologistBean> hearingDoctorVoList) {
        this.hearingDoctorVoList = hearingDoctorVoList;
    }
}
