/*
 * Pairs one attribute name with its list of SpecItemsBean items; it does not extend MallFailBean,
 * so it carries no status or msg, and the list getter returns the stored reference.
 */
package com.velnovel.fengyouhui.bean.mallbean;

import java.io.Serializable;
import java.util.List;

public class GoodsAttributeBean implements Serializable {
    private String attr_name;
    private List<SpecItemsBean> attr_items;

    public String getAttr_name() {
        return attr_name;
    }

    public void setAttr_name(String attr_name) {
        this.attr_name = attr_name;
    }

    public List<SpecItemsBean> getAttr_items() {
        return attr_items;
    }

    public void setAttr_items(List<SpecItemsBean> attr_items) {
        this.attr_items = attr_items;
    }
}
