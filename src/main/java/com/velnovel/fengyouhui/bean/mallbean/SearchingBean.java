/*
 * Holds a list of GoodsListBean entries on top of whatever MallFailBean supplies. The getter
 * returns the stored list itself, which is null until set.
 */
package com.velnovel.fengyouhui.bean.mallbean;

import java.io.Serializable;
import java.util.List;

public class SearchingBean extends MallFailBean implements Serializable {
    private List<GoodsListBean> goodsList;

    public List<GoodsListBean> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<GoodsListBean> goodsList) {
        this.goodsList = goodsList;
    }
}
