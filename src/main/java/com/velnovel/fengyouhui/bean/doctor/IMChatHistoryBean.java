/*
 * Serializable holder pairing a VisitHistoryListBean with the integer chatTimeShowCycle, each
 * behind a plain getter and setter, with nothing computed.
 */
package com.velnovel.fengyouhui.bean.doctor;

import com.velnovel.fengyouhui.bean.doctor.VisitHistoryListBean;

import java.io.Serializable;

public class IMChatHistoryBean implements Serializable {

    /**
     * Fixed stream identifier; changing it makes earlier serialized instances fail to deserialize
     * with InvalidClassException.
     */
    private static final long serialVersionUID = 3928573640265885985L;

    private VisitHistoryListBean visit_history_list;
    private int chatTimeShowCycle;

    public int getChatTimeShowCycle() {
        return chatTimeShowCycle;
    }

    public void setChatTimeShowCycle(int chatTimeShowCycle) {
        this.chatTimeShowCycle = chatTimeShowCycle;
    }

    public VisitHistoryListBean getVisit_history_list() {
        return visit_history_list;
    }

    public void setVisit_history_list(VisitHistoryListBean visit_history_list) {
        this.visit_history_list = visit_history_list;
    }
}
