/*
 * Holds a list of My_fans_list entries with the inherited error fields. getMy_fans_list returns
 * the stored list itself, not a copy.
 */
package com.velnovel.fengyouhui.bean;

import java.io.Serializable;
import java.util.List;

public class My_fansBean extends GetVerifyCodeBean implements Serializable {
    private List<My_fans_list> my_fans_list;

    public List<My_fans_list> getMy_fans_list() {
        return my_fans_list;
    }

    public void setMy_fans_list(List<My_fans_list> my_fans_list) {
        this.my_fans_list = my_fans_list;
    }
}
