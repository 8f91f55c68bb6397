/*
 * Carries the result of checking a consultation: a billing cycle, a prompt message, one visit
 * history holder and a follow-up plan id. Values are stored and returned as given with no checks.
 */
package com.velnovel.fengyouhui.bean.doctor;

import com.velnovel.fengyouhui.bean.doctor.VisitHistoryListBean;

import java.io.Serializable;

/**
 * 咨询历史
 *
 */
public class WhetherConsulting implements Serializable {
    private static final long serialVersionUID = -2429708856518355189L;
    private int chatTimeShowCycle; //计费周期
    private String msg; //提示语
    /**
     * A single VisitHistoryListBean, not a list, and null until set.
     */
    private VisitHistoryListBean visit_history_list;
    /**
     * Set to 0 explicitly, which matches the int default, so 0 stands for no plan id recorded
     * until setOtherId is called.
     */
    private int otherId = 0;  //随访计划id
    public int getChatTimeShowCycle() {
		return chatTimeShowCycle;
	}

	public String getMsg() {
		return msg;
	}

	public int getOtherId() {
		return otherId;
	}

	public VisitHistoryListBean getVisit_history_list() {
		return visit_history_list;
	}

	public void setChatTimeShowCycle(int chatTimeShowCycle) {
		this.chatTimeShowCycle = chatTimeShowCycle;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setOtherId(int otherId) {
		this.otherId = otherId;
	}

	public void setVisit_history_list(VisitHistoryListBean visit_history_list) {
		this.visit_history_list = visit_history_list;
	}

}
