/*
 * Wraps a response made of a status string and a list of CouponListBean entries; the class comment
 * samples the fields of one entry.
 */
package com.velnovel.fengyouhui.bean.live;

import com.velnovel.fengyouhui.bean.homebean.CouponListBean;

import java.io.Serializable;
import java.util.List;

/**
 * "coupon_price": 20,
 * "coupon_name": "暂时没有写",
 * "coupon_date": "2016-01-01 00:00",
 * "coupon_type": "2",
 * "require_money": 10,
 * "require_days": 3
 */

public class FindUsableLiveCouponBean implements Serializable {
    /**
     * Null until set; check for null as well as empty before iterating.
     */
    private List<CouponListBean> result_info;
    /**
     * Status kept as free text; no method here compares it to any value.
     */
    private String result_status;
    private static final long serialVersionUID = -601873209221173439L;

    public List<CouponListBean> getResult_info() {
        return result_info;
    }

    public String getResult_status() {
        return result_status;
    }

    public void setResult_info(List<CouponListBean> result_info) {
        this.result_info = result_info;
    }

    public void setResult_status(String result_status) {
        this.result_status = result_status;
    }

}
