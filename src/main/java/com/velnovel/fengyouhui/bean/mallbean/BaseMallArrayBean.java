/*
 * Generic wrapper pairing an error code and message, both Strings, with a List of T. T is erased
 * at runtime, so nothing here checks what the list holds, and a wrong element surfaces as a
 * ClassCastException only where a caller reads it as T.
 */
package com.velnovel.fengyouhui.bean.mallbean;

import java.io.Serializable;
import java.util.List;

/**
 * Mall reply holding a list: errorCode "0" means success.
 */
public class BaseMallArrayBean<T> implements Serializable {
    private String errorCode;
    private String errorMsg;
    private List<T> data;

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

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }
}
