/*
 * Holds the status code and message that BaseService reads from each server JSON reply, where
 * status 1 marks success.
 */
package cn.jalvovia.http;

import java.io.Serializable;

/**
 * 与服务器通信数据封装类
 */

public class BaseResult implements Serializable {

    private static final long serialVersionUID = -2592849950094769081L;

    /**
     * 服务返回成功结果
     */
    public static final int STATUS_SUCCESS = 1;

    /**
     * status 属性为服务器返回值
     */
    public int status;
    /**
     * msg 属性为服务器返回信息
     */
    public String msg;

}
