/*
 * Binds the generic base to CouponListBean elements, the same coupon type used by couponList in
 * CalConsultOrderPriceBean; it adds no fields or methods.
 */
package com.velnovel.fengyouhui.bean.doctor;

import com.velnovel.fengyouhui.bean.BaseArrayResultBean;
import com.velnovel.fengyouhui.bean.homebean.CouponListBean;

/**
 * 通用优惠券列表
 */

public class CommonCouponListBean extends BaseArrayResultBean<CouponListBean> {
    private static final long serialVersionUID = 6910642838480862899L;
}
