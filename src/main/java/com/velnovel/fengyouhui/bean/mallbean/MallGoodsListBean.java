/*
 * Holds one list of MallHomeGoodsBean entries with a plain getter and setter. goodsList stays null
 * until setGoodsList is called.
 */
package com.velnovel.fengyouhui.bean.mallbean;

import java.util.List;

/**
 * 商城首页--商品
 */
public class MallGoodsListBean extends BaseMallViewBean {
    private static final long serialVersionUID = 5791180625399803297L;
    private List<MallHomeGoodsBean> goodsList;

    public List<MallHomeGoodsBean> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<MallHomeGoodsBean> goodsList) {
        this.goodsList = goodsList;
    }

}
