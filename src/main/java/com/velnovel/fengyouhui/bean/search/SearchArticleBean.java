/*
 * Wraps a single list stored under the key particularList; despite that name, its items are
 * ContentBean, not the ParticularList class in this package.
 */
package com.velnovel.fengyouhui.bean.search;

import com.velnovel.fengyouhui.bean.common.ContentBean;

import java.util.List;

public class SearchArticleBean {
    private List<ContentBean> particularList;

    public List<ContentBean> getParticularList() {
        return particularList;
    }

    public void setParticularList(List<ContentBean> particularList) {
        this.particularList = particularList;
    }
}
