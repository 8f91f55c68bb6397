/*
 * Combines an invoice check result on top of GetVerifyCodeBean fields: an amount of money, one
 * receiver's contact and address data, and a list of invoice types. The nested ReceiverInfoBean
 * and InvoiceTypeBean are plain holders. The outer bean keeps their references as given, so edits
 * made through the getters reach the same objects.
 */
package com.velnovel.fengyouhui.bean.personal;

import com.velnovel.fengyouhui.bean.GetVerifyCodeBean;
import java.io.Serializable;
import java.util.List;

public class CheckUserInvoiceBean extends GetVerifyCodeBean implements Serializable {
    /**
     * Held as a double, so a decimal amount such as 0.1 is not stored as an exact binary value; it
     * reads 0.0 until set.
     */
    private double money;
    private ReceiverInfoBean receiver_info;
    /**
     * The outer list field and the inner int field share the name invoice_type but are different
     * members: this one is the list.
     */
    private List<InvoiceTypeBean> invoice_type;

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public ReceiverInfoBean getReceiver_info() {
        return receiver_info;
    }

    public void setReceiver_info(ReceiverInfoBean receiver_info) {
        this.receiver_info = receiver_info;
    }

    public List<InvoiceTypeBean> getInvoice_type() {
        return invoice_type;
    }

    public void setInvoice_type(List<InvoiceTypeBean> invoice_type) {
        this.invoice_type = invoice_type;
    }

    /**
     * area and area_id are stored separately, so setting one does not update the other.
     */
    public static class ReceiverInfoBean implements Serializable {
        private String receiver;
        private String contact_phone;
        private String address;
        private String area;
        private String area_id;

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

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getArea_id() {
            return area_id;
        }

        public void setArea_id(String area_id) {
            this.area_id = area_id;
        }
    }

    /**
     * Pairs an int code with its display name; the two are independent and unchecked.
     */
    public static class InvoiceTypeBean implements Serializable {
        private int invoice_type;
        private String invoice_type_name;

        public int getInvoice_type() {
            return invoice_type;
        }

        public void setInvoice_type(int invoice_type) {
            this.invoice_type = invoice_type;
        }

        public String getInvoice_type_name() {
            return invoice_type_name;
        }

        public void setInvoice_type_name(String invoice_type_name) {
            this.invoice_type_name = invoice_type_name;
        }
    }
}
