/*
 * Holds one saved address: its id, consignee, phone, address text, region id and default flag.
 * Each is a public String with a getter and setter, and each reads null until set.
 */
package com.velnovel.fengyouhui.activity.shop.activity.bean;

import java.io.Serializable;

public class AddressManageBean implements Serializable {
    public String addr_id;
    public String consignee;
    public String phone_tel;
    public String address;
    /**
     * Region id kept as text, not as a number.
     */
    public String region_id;
    /**
     * The default flag is held as text; this class fixes no accepted values, so compare it as the
     * producer writes it.
     */
    public String is_default_addr;

    public String getAddr_id() {
        return addr_id;
    }

    public void setAddr_id(String addr_id) {
        this.addr_id = addr_id;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getPhone_tel() {
        return phone_tel;
    }

    public void setPhone_tel(String phone_tel) {
        this.phone_tel = phone_tel;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRegion_id() {
        return region_id;
    }

    public void setRegion_id(String region_id) {
        this.region_id = region_id;
    }

    public String getIs_default_addr() {
        return is_default_addr;
    }

    public void setIs_default_addr(String is_default_addr) {
        this.is_default_addr = is_default_addr;
    }
}
