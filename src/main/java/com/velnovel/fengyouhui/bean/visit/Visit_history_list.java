/*
 * Serializable container for one visit's history: string start time, last chat time and time
 * interval, plus the list of Time_group_list messages in that visit. The setter stores the
 * caller's list by reference and the getter returns that same list, so changes on either side are
 * shared, and it is null until set.
 */
package com.velnovel.fengyouhui.bean.visit;

import java.io.Serializable;
import java.util.List;

public class Visit_history_list implements Serializable {
    /**
     * Changing this serialVersionUID makes previously serialized instances unreadable.
     */
    private static final long serialVersionUID = -2969042489672842593L;
    private String visit_last_chat_time;
    private String visit_start_time;
    private String visit_time_interval;
    private List<Time_group_list> time_group_list;

    public List<Time_group_list> getTime_group_list() {
        return time_group_list;
    }

    public String getVisit_last_chat_time() {
        return visit_last_chat_time;
    }

    public String getVisit_start_time() {
        return visit_start_time;
    }

    public String getVisit_time_interval() {
        return visit_time_interval;
    }

    public void setTime_group_list(List<Time_group_list> time_group_list) {
        this.time_group_list = time_group_list;
    }

    public void setVisit_last_chat_time(String visit_last_chat_time) {
        this.visit_last_chat_time = visit_last_chat_time;
    }

    public void setVisit_start_time(String visit_start_time) {
        this.visit_start_time = visit_start_time;
    }

    public void setVisit_time_interval(String visit_time_interval) {
        this.visit_time_interval = visit_time_interval;
    }
}
