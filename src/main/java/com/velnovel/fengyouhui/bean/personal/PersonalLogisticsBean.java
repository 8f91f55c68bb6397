/*
 * Holds a list of shipment entries decoded from data whose top-level key is EXPRESS. Each
 * EXPRESSBean carries order and invoice numbers, image and jump references, a remark, a status
 * code with its description, a timestamp and a type. Values are stored and returned unchanged
 * through getters and setters.
 */
package com.velnovel.fengyouhui.bean.personal;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PersonalLogisticsBean implements Serializable {
    /**
     * The annotation makes Gson match the key EXPRESS to this field. Without it, Gson's default
     * name matching would look for the key eXPRESS instead.
     */
    @SerializedName("EXPRESS")
    private List<EXPRESSBean> eXPRESS;

    public List<EXPRESSBean> getEXPRESS() {
        return eXPRESS;
    }

    public void setEXPRESS(List<EXPRESSBean> eXPRESS) {
        this.eXPRESS = eXPRESS;
    }

    public static class EXPRESSBean implements Serializable {
        private String imgUrl;

        private String invoiceNo;

        private String jumpUrl;

        private String orderNo;

        private String remark;

        /**
         * status and timeStamp are boxed, so they are null when absent. Assigning either to an int
         * or long unboxes it and throws NullPointerException on null.
         */
        private Integer status;

        private String statusDesc;

        private Long timeStamp;

        /**
         * type is a primitive and reads 0 when never set.
         */
        private int type;

        public String getImgUrl() {
            return imgUrl;
        }

        public String getInvoiceNo() {
            return invoiceNo;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getRemark() {
            return remark;
        }

        public Integer getStatus() {
            return status;
        }

        public String getStatusDesc() {
            return statusDesc;
        }

        public Long getTimeStamp() {
            return timeStamp;
        }

        public int getType() {
            return type;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setInvoiceNo(String invoiceNo) {
            this.invoiceNo = invoiceNo;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }

        public void setStatusDesc(String statusDesc) {
            this.statusDesc = statusDesc;
        }

        public void setTimeStamp(Long timeStamp) {
            this.timeStamp = timeStamp;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
