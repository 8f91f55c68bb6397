/*
 * Wraps a single ErrorInfoBean in result_info, the same field name AddCircleSuccessBean uses for a
 * list of AddCircleItemBean, so each shape needs its own class.
 */
package com.velnovel.fengyouhui.bean.circledetail;

import com.velnovel.fengyouhui.bean.ErrorInfoBean;

import java.io.Serializable;

public class AddCircleFailBean implements Serializable{
    private static final long serialVersionUID = -5875011019960153476L;
    private ErrorInfoBean result_info;

    public ErrorInfoBean getResult_info() {
        return result_info;
    }

    public void setResult_info(ErrorInfoBean result_info) {
        this.result_info = result_info;
    }
}
