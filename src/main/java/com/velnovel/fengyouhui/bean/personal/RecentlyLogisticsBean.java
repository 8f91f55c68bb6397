/*
 * Carries a list of logistics entries and a list of per-status order counts, together with a
 * message and a status string, as plain mutable data. Only LogisticsInfosBean defines value
 * equality: its equals and hashCode use the same six fields, so its entries behave consistently in
 * a HashSet or with List.contains, while OrderStatusInfosBean keeps identity equality.
 */
package com.velnovel.fengyouhui.bean.personal;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class RecentlyLogisticsBean implements Serializable {

    private String msg;
    private String status;
    private List<LogisticsInfosBean> logistics_infos;
    /**
     * Unlike the other fields, this list is public, so code may read or replace it directly as
     * well as through the getter and setter; both paths reach the same field.
     */
    public List<OrderStatusInfosBean> order_status_infos;

    public List<LogisticsInfosBean> getLogistics_infos() {
        return logistics_infos;
    }

    public String getMsg() {
        return msg;
    }

    public List<OrderStatusInfosBean> getOrder_status_infos() {
        return order_status_infos;
    }

    public String getStatus() {
        return status;
    }

    public void setLogistics_infos(List<LogisticsInfosBean> logistics_infos) {
        this.logistics_infos = logistics_infos;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setOrder_status_infos(List<OrderStatusInfosBean> order_status_infos) {
        this.order_status_infos = order_status_infos;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public static class LogisticsInfosBean implements Serializable {

        private String AcceptStation;
        private String AcceptTime;
        private int StateCode;
        private String StateCodeText;
        private String orderId;
        private String goodsImage;
        private String html_url;

        public String getAcceptStation() {
            return AcceptStation;
        }

        public String getAcceptTime() {
            return AcceptTime;
        }

        public String getGoodsImage() {
            return goodsImage;
        }

        public String getHtml_url() {
            return html_url;
        }

        public String getOrderId() {
            return orderId;
        }

        public int getStateCode() {
            return StateCode;
        }

        public String getStateCodeText() {
            return StateCodeText;
        }

        public void setAcceptStation(String AcceptStation) {
            this.AcceptStation = AcceptStation;
        }

        public void setAcceptTime(String AcceptTime) {
            this.AcceptTime = AcceptTime;
        }

        public void setGoodsImage(String goodsImage) {
            this.goodsImage = goodsImage;
        }

        public void setHtml_url(String html_url) {
            this.html_url = html_url;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setStateCode(int StateCode) {
            this.StateCode = StateCode;
        }

        public void setStateCodeText(String StateCodeText) {
            this.StateCodeText = StateCodeText;
        }

        // html_url is not part of equality
        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            // A null argument fails the instanceof test and returns false. A subclass instance
            // passes the test, so it is judged only on the six compared fields.
            if (!(obj instanceof LogisticsInfosBean))
                return false;
            LogisticsInfosBean o = (LogisticsInfosBean) obj;
            // Objects.equals treats two nulls as equal, so two entries with a null orderId and
            // otherwise matching fields are equal; StateCode is an int and is compared with ==.
            return this.StateCode == o.StateCode && Objects.equals(this.orderId, o.orderId)
                    && Objects.equals(this.goodsImage, o.goodsImage)
                    && Objects.equals(this.StateCodeText, o.StateCodeText)
                    && Objects.equals(this.AcceptTime, o.AcceptTime)
                    && Objects.equals(this.AcceptStation, o.AcceptStation);
        }

        /**
         * Hashes exactly the fields equals compares, so equal entries always share a hash, and
         * null fields add 0. The fields are mutable, so changing one after the entry is placed in
         * a HashSet or used as a HashMap key leaves it under the old hash, and lookups stop
         * finding it.
         */
        @Override
        public int hashCode() {
            return Objects.hash(orderId, goodsImage, StateCode, StateCodeText, AcceptTime, AcceptStation);
        }
    }

    /**
     * No equals or hashCode is overridden, so two status entries with the same status, count and
     * text are still different objects to contains or a HashSet; its fields are public, like
     * order_status_infos.
     */
    public static class OrderStatusInfosBean implements Serializable {

        public int order_status;
        public int order_status_count;
        public String order_status_text;

        public int getOrder_status() {
            return order_status;
        }

        public int getOrder_status_count() {
            return order_status_count;
        }

        public String getOrder_status_text() {
            return order_status_text;
        }

        public void setOrder_status(int order_status) {
            this.order_status = order_status;
        }

        public void setOrder_status_count(int order_status_count) {
            this.order_status_count = order_status_count;
        }

        public void setOrder_status_text(String order_status_text) {
            this.order_status_text = order_status_text;
        }
    }
}
