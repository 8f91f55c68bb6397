/*
 * Holds one page of circle posts: a count, the viewer's id and name, and a list of Ugc items,
 * added to whatever GetVerifyCodeBean declares. Every accessor reads or writes its field directly,
 * with no checks or copies.
 */
package com.velnovel.fengyouhui.bean.dynamicbean;

import com.velnovel.fengyouhui.bean.GetVerifyCodeBean;
import com.velnovel.fengyouhui.bean.Ugc;
import java.io.Serializable;
import java.util.List;

public class CircleDynamicBean extends GetVerifyCodeBean implements Serializable {
    /**
     * Stays 0 until set, and nothing here ties it to the size of list, so the two can disagree.
     */
    private int count;
    private String current_user_id;
    private String current_user_name;
    private List<Ugc> list;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getCurrent_user_id() {
        return current_user_id;
    }

    public void setCurrent_user_id(String current_user_id) {
        this.current_user_id = current_user_id;
    }

    public String getCurrent_user_name() {
        return current_user_name;
    }

    public void setCurrent_user_name(String current_user_name) {
        this.current_user_name = current_user_name;
    }

    /**
     * Returns the stored list itself, or null if setList never ran, so changes made through the
     * returned list reach this bean.
     */
    public List<Ugc> getList() {
        return list;
    }

    public void setList(List<Ugc> list) {
        this.list = list;
    }
}
