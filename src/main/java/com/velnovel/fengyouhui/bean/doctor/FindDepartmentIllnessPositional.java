package com.velnovel.fengyouhui.bean.doctor;

import com.velnovel.fengyouhui.bean.GetVerifyCodeBean;
import java.io.Serializable;
import java.util.List;

public class FindDepartmentIllnessPositional extends GetVerifyCodeBean implements Serializable {
    private List<StandardDepartmentOrIllnessBean> illness;
    private List<StandardDepartmentOrIllnessBean> department;
    private List<StandardDepartmentOrIllnessBean> positional;

    public List<StandardDepartmentOrIllnessBean> getIllness() {
        return illness;
    }

    public void setIllness(List<StandardDepartmentOrIllnessBean> illness) {
        this.illness = illness;
    }

    public List<StandardDepartmentOrIllnessBean> getDepartment() {
        return department;
    }

    public void setDepartment(List<StandardDepartmentOrIllnessBean> department) {
        this.department = department;
    }

    public List<StandardDepartmentOrIllnessBean> getPositional() {
        return positional;
    }

    public void setPositional(List<StandardDepartmentOrIllnessBean> positional) {
        this.positional = positional;
    }
}
