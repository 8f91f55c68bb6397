/*
 * Holds one StandardDepartmentOrIllnessBean. The constructor parameter is named Illness, but the
 * value is stored in the department field and read through getDepartment.
 */
package com.velnovel.fengyouhui.activity.model;

import com.velnovel.fengyouhui.bean.doctor.StandardDepartmentOrIllnessBean;

public class IllnessSelectedEvent {
    private StandardDepartmentOrIllnessBean department;

    public IllnessSelectedEvent(StandardDepartmentOrIllnessBean Illness) {
        this.department = Illness;
    }

    public StandardDepartmentOrIllnessBean getDepartment() {
        return department;
    }
}
