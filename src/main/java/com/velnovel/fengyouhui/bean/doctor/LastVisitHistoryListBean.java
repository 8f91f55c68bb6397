/*
 * Serializable wrapper around a list of VisitHistoryListBean; the getter returns and the setter
 * stores the same list object without copying, and the list is null until set.
 */
package com.velnovel.fengyouhui.bean.doctor;

import com.velnovel.fengyouhui.bean.doctor.VisitHistoryListBean;

import java.io.Serializable;
import java.util.List;

public class LastVisitHistoryListBean implements Serializable {
    private static final long serialVersionUID = 9112697712821982164L;
    private List<VisitHistoryListBean> visit_history_list;

    public List<VisitHistoryListBean> getVisit_history_list() {
        return visit_history_list;
    }

    public void setVisit_history_list(List<VisitHistoryListBean> visit_history_list) {
        this.visit_history_list = visit_history_list;
    }
}
