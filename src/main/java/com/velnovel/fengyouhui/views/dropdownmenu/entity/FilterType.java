/*
 * A filter option group: a description text and the list of child strings under it, with plain
 * getters and setters.
 */
package com.velnovel.fengyouhui.views.dropdownmenu.entity;

import java.io.Serializable;
import java.util.List;

public class FilterType implements Serializable {
    public String desc;
    public List<String> child;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public List<String> getChild() {
        return child;
    }

    public void setChild(List<String> child) {
        this.child = child;
    }
}
