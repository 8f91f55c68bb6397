/*
 * Holds a reply with its own errorCode and errorMsg rather than inheriting from MallFailBean, plus
 * a DataBean that wraps a list of PaymentBean entries; callers reach the list through
 * getData().getPayment(), so either level can be null.
 */
package com.velnovel.fengyouhui.bean.mallbean;

import java.io.Serializable;
import java.util.List;

public class ConsultationPaymentBean implements Serializable {
    private int errorCode;
    private String errorMsg;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * Java serialization of this bean needs the actual list instance and its PaymentBean
         * elements to be serializable, since List itself is not.
         */
        private List<PaymentBean> payment;

        public List<PaymentBean> getPayment() {
            return payment;
        }

        public void setPayment(List<PaymentBean> payment) {
            this.payment = payment;
        }
    }
}
