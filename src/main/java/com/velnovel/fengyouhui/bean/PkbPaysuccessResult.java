/*
 * Holds an order_id with an errorCode and an errorMessage. Unlike GetVerifyCodeBean, it names its
 * error fields in camelCase and does not extend that class, so they are reached only through this
 * type.
 */
package com.velnovel.fengyouhui.bean;

import java.io.Serializable;

public class PkbPaysuccessResult implements Serializable {
    private String order_id;
    private String errorCode;
    private String errorMessage;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
