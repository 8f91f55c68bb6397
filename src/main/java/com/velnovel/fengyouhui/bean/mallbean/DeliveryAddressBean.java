/*
 * Holds an address reply that declares its own status and msg rather than extending MallFailBean,
 * an int addr_status, and a list of DataBean entries, each with addr, addr_id and an int
 * default_addr. The getters hand back the stored list itself, so changes made through it show up
 * in this bean.
 */
package com.velnovel.fengyouhui.bean.mallbean;

import java.io.Serializable;
import java.util.List;

public class DeliveryAddressBean implements Serializable {
    private String status;
    private String msg;
    private int addr_status;
    private List<DataBean> data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getAddr_status() {
        return addr_status;
    }

    public void setAddr_status(int addr_status) {
        this.addr_status = addr_status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String addr;
        private String addr_id;
        /**
         * Reads 0 when never set, so an unset entry looks the same as one set to 0.
         */
        private int default_addr;

        public String getAddr() {
            return addr;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }

        public String getAddr_id() {
            return addr_id;
        }

        public void setAddr_id(String addr_id) {
            this.addr_id = addr_id;
        }

        public int getDefault_addr() {
            return default_addr;
        }

        public void setDefault_addr(int default_addr) {
            this.default_addr = default_addr;
        }
    }
}
