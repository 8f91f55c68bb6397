/*
 * A generic wrapper of an int status, a message and a payload of type T. Java serialization also
 * writes data, so the actual payload must be Serializable, and T itself is erased at runtime.
 */
package com.velnovel.fengyouhui.bean;

import java.io.Serializable;

public class ResultApiBean<T> implements Serializable {
    private int status;
    private String message;
    private T data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
