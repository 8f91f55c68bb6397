/*
 * Holds one list of MallHomeBannerBean entries with a plain getter and setter. bannerList stays
 * null until setBannerList is called.
 */
package com.velnovel.fengyouhui.bean.mallbean;

import java.util.List;

//商城首页--轮播图
public class MallBannerListBean extends BaseMallViewBean {
    private static final long serialVersionUID = -517171967747617573L;
    private List<MallHomeBannerBean> bannerList;

    public List<MallHomeBannerBean> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<MallHomeBannerBean> bannerList) {
        this.bannerList = bannerList;
    }
}
