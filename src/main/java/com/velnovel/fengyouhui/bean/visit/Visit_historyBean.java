/*
 * Adds a single list of Visit_history_list entries to GetVerifyCodeBean; the setter stores the
 * given reference, and the getter returns it unchanged, null until set.
 */
package com.velnovel.fengyouhui.bean.visit;

import com.velnovel.fengyouhui.bean.GetVerifyCodeBean;
import java.io.Serializable;
import java.util.List;

public class Visit_historyBean extends GetVerifyCodeBean implements Serializable {
    private List<Visit_history_list> visit_history_list;

    public List<Visit_history_list> getVisit_history_list() {
        return visit_history_list;
    }

    public void setVisit_history_list(List<Visit_history_list> visit_history_list) {
        this.visit_history_list = visit_history_list;
    }
}
