/*
 * Pairs one hospital's HospitalVO with its list of DepartmentList entries; both fields stay null
 * until set.
 */
package com.velnovel.fengyouhui.bean.hospital;

import java.io.Serializable;
import java.util.List;

public class HospitalDetailedBean implements Serializable {
    private static final long serialVersionUID = -6173621811645337234L;
    //医院科室列表
    private List<DepartmentList> departmentList;

    public List<DepartmentList> getDepartmentList() {
        return departmentList;
    }

    public HospitalVO getHospitalVO() {
        return hospitalVO;
    }

    public void setDepartmentList(List<DepartmentList> departmentList) {
        this.departmentList = departmentList;
    }

    public void setHospitalVO(HospitalVO hospitalVO) {
        this.hospitalVO = hospitalVO;
    }

    /**
     * Declared after the accessors but initialised like any other field, so it is null until
     * setHospitalVO runs.
     */
    private HospitalVO hospitalVO;


}
