package com.velnovel.fengyouhui.bean.coupon;

import com.velnovel.fengyouhui.bean.homebean.CouponListBean;
import java.io.Serializable;
import java.util.List;

public class CouponListBean implements Serializable {
    private List<com.velnovel.fengyouhui.bean.homebean.CouponListBean> list;
    
    public List<com.velnovel.fengyouhui.bean.homebean.CouponListBean> getList() {
        return list;
    }
    
    public void setList(List<com.velnovel.fengyouhui.bean.homebean.CouponListBean> list) {
        this.list = list;
    }
}
