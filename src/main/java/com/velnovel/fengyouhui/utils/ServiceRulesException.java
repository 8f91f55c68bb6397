/*
 * Checked exception that carries an error message returned by the server, with a fixed
 * serialVersionUID for serialization.
 */
package com.velnovel.fengyouhui.utils;

/**
 * 服务返回错误异常
 */
public class ServiceRulesException extends Exception {

	private static final long serialVersionUID = 7674369722371197535L;

	public ServiceRulesException(String message) {
		super(message);
	}

}
