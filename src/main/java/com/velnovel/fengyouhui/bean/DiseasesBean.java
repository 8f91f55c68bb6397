/*
 * Holds a list of CommonIllnessBean entries behind a getter and setter; the list stays null until
 * set.
 */
package com.velnovel.fengyouhui.bean;

import com.velnovel.fengyouhui.bean.common.CommonIllnessBean;

import java.util.List;

public class DiseasesBean {
    private List<CommonIllnessBean> diseases;

    public List<CommonIllnessBean> getDiseases() {
        return diseases;
    }

    public void setDiseases(List<CommonIllnessBean> diseases) {
        this.diseases = diseases;
    }
}
