/*
 * Pairs a title text with a list of coupons. The element type is the top-level CouponListBean from
 * the homebean package, which is a different type from UserCouponBean.CouponListBean, so a list of
 * one cannot be assigned to a field of the other.
 */
package com.velnovel.fengyouhui.bean.live;

import com.velnovel.fengyouhui.bean.GetVerifyCodeBean;
import com.velnovel.fengyouhui.bean.homebean.CouponListBean;
import java.io.Serializable;
import java.util.List;

public class LiveCouponListBean extends GetVerifyCodeBean implements Serializable {
    private String title_offset_price;
    private List<CouponListBean> coupons;

    public String getTitle_offset_price() {
        return title_offset_price;
    }

    public void setTitle_offset_price(String title_offset_price) {
        this.title_offset_price = title_offset_price;
    }

    public List<CouponListBean> getCoupons() {
        return coupons;
    }

    public void setCoupons(List<CouponListBean> coupons) {
        this.coupons = coupons;
    }
}
