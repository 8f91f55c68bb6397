/*
 * Same shape as BaseMallArrayBean, but holds a single T instead of a List of T. T is erased at
 * runtime, so the stored object is not checked against T until a caller uses it as one.
 */
package com.velnovel.fengyouhui.bean.mallbean;

import java.io.Serializable;

/**
 * Mall reply holding one object: errorCode "0" means success.
 */
public class BaseMallBean<T> implements Serializable {
    private String errorCode;
    private String errorMsg;
    private T data;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
