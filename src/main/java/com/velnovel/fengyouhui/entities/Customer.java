/*
 * Carries two public string fields, sasu_PassWord and sasu_Tell, also reachable through getters
 * and setters, on top of BasePostEntity. serialVersionUID is pinned to 1.
 */
package com.velnovel.fengyouhui.entities;

import cn.jalvovia.httpUtils.BasePostEntity;

/**
 * 
 * 顾客
 *
 */
public class Customer extends BasePostEntity {

	private static final long serialVersionUID = 1L;
	public String sasu_PassWord;
	public String sasu_Tell;
	
	public String getSasu_PassWord() {
		return sasu_PassWord;
	}

	public String getSasu_Tell() {
		return sasu_Tell;
	}

	public void setSasu_PassWord(String sasu_PassWord) {
		this.sasu_PassWord = sasu_PassWord;
	}

	public void setSasu_Tell(String sasu_Tell) {
		this.sasu_Tell = sasu_Tell;
	}
	
}
