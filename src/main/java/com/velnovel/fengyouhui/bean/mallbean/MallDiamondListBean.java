/*
 * Holds one list of MallHomeBannerBean entries, the same element type as MallBannerListBean, with
 * a plain getter and setter. diamondList stays null until set.
 */
package com.velnovel.fengyouhui.bean.mallbean;

import java.util.List;

//商城首页--菜单栏（钻石栏）
public class MallDiamondListBean extends BaseMallViewBean {
    private static final long serialVersionUID = 2922442292226441140L;
    private List<MallHomeBannerBean> diamondList;

    public List<MallHomeBannerBean> getDiamondList() {
        return diamondList;
    }

    public void setDiamondList(List<MallHomeBannerBean> diamondList) {
        this.diamondList = diamondList;
    }


}
