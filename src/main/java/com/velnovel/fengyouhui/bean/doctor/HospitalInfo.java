/*
 * Extends GetVerifyCodeBean and adds a hospital's id, province, city, name, level, address and
 * phone as strings plus a list of DepartmentBean. Every accessor simply reads or replaces one
 * field, and the department list is returned and stored by reference.
 */
package com.velnovel.fengyouhui.bean.doctor;

import com.velnovel.fengyouhui.bean.GetVerifyCodeBean;
import java.io.Serializable;
import java.util.List;

public class HospitalInfo extends GetVerifyCodeBean implements Serializable {
    private String id;
    private String province;
    private String city;
    private String name;
    private String level;
    private String address;
    /**
     * Stored as text with no format check, so leading zeros or separators are kept as given.
     */
    private String phone;
    /**
     * Null until set; an empty list and a null list are both possible and callers must handle
     * each.
     */
    private List<DepartmentBean> department;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public List<DepartmentBean> getDepartment() {
        return department;
    }

    public void setDepartment(List<DepartmentBean> department) {
        this.department = department;
    }
}
