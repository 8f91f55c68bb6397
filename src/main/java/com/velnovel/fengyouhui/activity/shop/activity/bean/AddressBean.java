/*
 * Wraps a list of saved delivery addresses together with the fields inherited from MallFailBean.
 * The list is null until it is set, and the getter returns that same list object.
 */
package com.velnovel.fengyouhui.activity.shop.activity.bean;

import com.velnovel.fengyouhui.bean.mallbean.MallFailBean;
import java.io.Serializable;
import java.util.List;

public class AddressBean extends MallFailBean implements Serializable {
    private List<AddressManageBean> addr_infos;

    public List<AddressManageBean> getAddr_infos() {
        return addr_infos;
    }

    public void setAddr_infos(List<AddressManageBean> addr_infos) {
        this.addr_infos = addr_infos;
    }
}
