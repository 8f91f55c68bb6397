/*
 * Uses the same status, message and data shape as ResultApiBean, but fixes data to DataBean
 * instead of using a type parameter, and does not extend that class.
 */
package com.velnovel.fengyouhui.bean.chat;

import java.io.Serializable;

public class CreateImageTextConsultPayBean implements Serializable {
    private int status;
    private String message;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }
}
