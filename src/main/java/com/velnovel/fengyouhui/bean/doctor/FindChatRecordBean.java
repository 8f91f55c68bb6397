/*
 * Groups a chat time setting, an error code and message, and two history objects into one
 * serializable result, each field behind a plain getter and setter with no checks.
 */
package com.velnovel.fengyouhui.bean.doctor;

import com.velnovel.fengyouhui.bean.doctor.VisitHistoryListBean;

import java.io.Serializable;

/**
 * 功能：查询聊天记录获取医生相关信息
 */

public class FindChatRecordBean implements Serializable {
	
	/**
	 * Fixed serialization version; changing it breaks deserialization of previously stored
	 * instances.
	 */
	private static final long serialVersionUID = -7131097283560865254L;
	
	/**
	 * chatTimeShowCycle is an int with no unit fixed here; unset, it reads 0.
	 */
	private int chatTimeShowCycle;
	
	private String error_code;
	
	private String error_msg;
	
	/**
	 * The last and the full history are distinct types in separate fields; either is null until
	 * its setter is called, so callers check before dereferencing.
	 */
	private LastVisitHistoryListBean last_visit_history_list;
	
	private VisitHistoryListBean visit_history_list;

	public int getChatTimeShowCycle() {
		return chatTimeShowCycle;
	}

	public String getError_code() {
		return error_code;
	}

	public String getError_msg() {
		return error_msg;
	}

	public LastVisitHistoryListBean getLast_visit_history_list() {
		return last_visit_history_list;
	}

	public VisitHistoryListBean getVisit_history_list() {
		return visit_history_list;
	}

	public void setChatTimeShowCycle(int chatTimeShowCycle) {
		this.chatTimeShowCycle = chatTimeShowCycle;
	}

	public void setError_code(String error_code) {
		this.error_code = error_code;
	}

	public void setError_msg(String error_msg) {
		this.error_msg = error_msg;
	}

	public void setLast_visit_history_list(LastVisitHistoryListBean last_visit_history_list) {
		this.last_visit_history_list = last_visit_history_list;
	}

	public void setVisit_history_list(VisitHistoryListBean visit_history_list) {
		this.visit_history_list = visit_history_list;
	}
	
	
	
	
	
}
