/*
 * Extends GetVerifyCodeBean, so it carries that class's members, and adds three lists: illness
 * entries, DepartmentBean entries and positional entries. Each list is stored and returned by
 * reference, with no copying, and each is null until set or deserialized.
 */
package com.velnovel.fengyouhui.bean.doctor;

import com.velnovel.fengyouhui.bean.GetVerifyCodeBean;
import java.io.Serializable;
import java.util.List;

public class FindDepartmentIllnessPositional extends GetVerifyCodeBean implements Serializable {
    private List<IllnessBean> illness;
    private List<DepartmentBean> department;
    private List<PositionalBean> positional;

    public List<IllnessBean> getIllness() {
        return illness;
    }

    public void setIllness(List<IllnessBean> illness) {
        this.illness = illness;
    }

    public List<DepartmentBean> getDepartment() {
        return department;
    }

    public void setDepartment(List<DepartmentBean> department) {
        this.department = department;
    }

    public List<PositionalBean> getPositional() {
        return positional;
    }

    public void setPositional(List<PositionalBean> positional) {
        this.positional = positional;
    }
}
