/*
 * Pairs one province entry with one city entry from the nested AreaBean types. The two references
 * are set independently, so either may be null, and nothing checks that the city belongs to the
 * province.
 */
package com.velnovel.fengyouhui.bean.doctor;

import java.io.Serializable;

public class AreaOptionBean implements Serializable {
    private static final long serialVersionUID = 5657702460741098443L;
    private AreaBean.ProvinceBean   provinceBean;
    private AreaBean.ProvinceBean.ChildBean   cityBean;

    public AreaBean.ProvinceBean.ChildBean getCityBean() {
        return cityBean;
    }

    public void setCityBean(AreaBean.ProvinceBean.ChildBean cityBean) {
        this.cityBean = cityBean;
    }

    public AreaBean.ProvinceBean getProvinceBean() {
        return provinceBean;
    }

    public void setProvinceBean(AreaBean.ProvinceBean provinceBean) {
        this.provinceBean = provinceBean;
    }
}
