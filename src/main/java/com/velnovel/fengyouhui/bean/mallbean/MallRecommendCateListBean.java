/*
 * Pairs a name with a list of MallCommonCateBean entries; it does not extend MallFailBean, and the
 * list getter returns the stored reference, null until set.
 */
package com.velnovel.fengyouhui.bean.mallbean;

import java.io.Serializable;
import java.util.List;

public class MallRecommendCateListBean implements Serializable {
    private String name;
    private List<MallCommonCateBean> cateList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<MallCommonCateBean> getCateList() {
        return cateList;
    }

    public void setCateList(List<MallCommonCateBean> cateList) {
        this.cateList = cateList;
    }
}
