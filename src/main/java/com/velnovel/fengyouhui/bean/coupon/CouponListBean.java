/*
 * Wraps a single list of CouponBean entries. getList returns that list itself, which is null until
 * set.
 */
package com.velnovel.fengyouhui.bean.coupon;

import java.io.Serializable;
import java.util.List;

public class CouponListBean implements Serializable {
    private List<CouponBean> list;

    public List<CouponBean> getList() {
        return list;
    }

    public void setList(List<CouponBean> list) {
        this.list = list;
    }
}
