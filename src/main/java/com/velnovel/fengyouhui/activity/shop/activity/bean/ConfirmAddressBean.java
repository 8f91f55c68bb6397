/*
 * Holds a confirm-address reply (status, message, order id, address id and an integer flag), each
 * readable and writable both as a public field and through its getter and setter.
 */
package com.velnovel.fengyouhui.activity.shop.activity.bean;

public class ConfirmAddressBean {

    public String status;
    public String msg;
    public String order_id;
    public String addr_id;
    /**
     * The only int field; if it is never set it reads as 0, not null.
     */
    public int is_pop;

    public String getAddr_id() {
        return addr_id;
    }

    public int getIs_pop() {
        return is_pop;
    }

    public String getMsg() {
        return msg;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getStatus() {
        return status;
    }

    public void setAddr_id(String addr_id) {
        this.addr_id = addr_id;
    }

    public void setIs_pop(int is_pop) {
        this.is_pop = is_pop;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
