/*
 * Wraps a PaymentInfoBean under an int errorCode and an errorMsg. Unlike the beans that extend
 * GetVerifyCodeBean, whose error_code is a String with a snake_case name, this class neither
 * extends it nor shares its field names.
 */
package com.velnovel.fengyouhui.bean;

import com.velnovel.fengyouhui.bean.mallbean.PaymentInfoBean;
import java.io.Serializable;

public class ConsultationPaymentInfoBean implements Serializable {
    private int errorCode;
    private String errorMsg;
    /**
     * Serializing this bean also serializes data, so PaymentInfoBean must itself be Serializable.
     */
    private PaymentInfoBean data;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public PaymentInfoBean getData() {
        return data;
    }

    public void setData(PaymentInfoBean data) {
        this.data = data;
    }
}
