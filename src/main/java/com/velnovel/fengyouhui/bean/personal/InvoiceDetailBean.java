/*
 * Holds one invoice's details in twelve fields: ten strings, a long creation time and an int head
 * type, each with a plain getter and setter. Nothing is derived or checked, so values come back
 * exactly as stored. Strings read null and numbers read 0 until set.
 */
package com.velnovel.fengyouhui.bean.personal;

import java.io.Serializable;

public class InvoiceDetailBean implements Serializable {
    private String id;
    /**
     * The amount is a string, not a number, so any sum or formatting must parse it first.
     */
    private String invoice_amount;
    private String user_name;
    private String fee_no;
    private String receiver;
    private String contact_phone;
    /**
     * Only the type name is kept here, not the numeric type code that
     * CheckUserInvoiceBean.InvoiceTypeBean carries alongside it.
     */
    private String invoice_type_name;
    private String area;
    private String address;
    /**
     * error_msg is an independent field; nothing in this class sets it from other fields or clears
     * it.
     */
    private String error_msg;
    private long create_time;
    /**
     * head_type is an int with no listed values, so the class accepts any number.
     */
    private int head_type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInvoice_amount() {
        return invoice_amount;
    }

    public void setInvoice_amount(String invoice_amount) {
        this.invoice_amount = invoice_amount;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getFee_no() {
        return fee_no;
    }

    public void setFee_no(String fee_no) {
        this.fee_no = fee_no;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getContact_phone() {
        return contact_phone;
    }

    public void setContact_phone(String contact_phone) {
        this.contact_phone = contact_phone;
    }

    public String getInvoice_type_name() {
        return invoice_type_name;
    }

    public void setInvoice_type_name(String invoice_type_name) {
        this.invoice_type_name = invoice_type_name;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getError_msg() {
        return error_msg;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public int getHead_type() {
        return head_type;
    }

    public void setHead_type(int head_type) {
        this.head_type = head_type;
    }
}
