/*
 * Holds a string error code and its message as public fields.
 */
package com.velnovel.fengyouhui.bean;

public class ErrorInfo {
    public String error_code;// 0:正常，2:用户未登陆，3:参数不全
    public String error_msg;// 返回的错误信息
}
