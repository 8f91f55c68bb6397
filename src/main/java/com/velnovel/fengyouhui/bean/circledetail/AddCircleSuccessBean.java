/*
 * Wraps a list of AddCircleItemBean in result_info; the list is held by reference and stays null
 * until setResult_info is called, so callers must check it before iterating.
 */
package com.velnovel.fengyouhui.bean.circledetail;

import java.io.Serializable;
import java.util.List;

public class AddCircleSuccessBean implements Serializable{
    private static final long serialVersionUID = 5716519690018719136L;
    private List<AddCircleItemBean> result_info;

    public List<AddCircleItemBean> getResult_info() {
        return result_info;
    }

    public void setResult_info(List<AddCircleItemBean> result_info) {
        this.result_info = result_info;
    }
}
