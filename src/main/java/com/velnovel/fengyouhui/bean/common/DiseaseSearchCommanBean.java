/*
 * Wraps a list of IllnessListBean entries; the setter stores the given list reference and the
 * getter returns that same reference.
 */
package com.velnovel.fengyouhui.bean.common;

import java.util.List;

public class DiseaseSearchCommanBean {

    private List<IllnessListBean> illnessList;

    public List<IllnessListBean> getIllnessList() {
        return illnessList;
    }

    public void setIllnessList(List<IllnessListBean> illnessList) {
        this.illnessList = illnessList;
    }
}
