/*
 * Groups a list of SubscribeChildBean time slots under one aging string; the list is stored and
 * returned as given, not copied.
 */
package com.velnovel.fengyouhui.bean.doctor;

import java.util.List;

public class SubscribeBean {
	private String aging;
	private List<SubscribeChildBean> list;
	
	public String getAging() {
		return aging;
	}
	public List<SubscribeChildBean> getList() {
		return list;
	}
	public void setAging(String aging) {
		this.aging = aging;
	}
	public void setList(List<SubscribeChildBean> list) {
		this.list = list;
	}

}
