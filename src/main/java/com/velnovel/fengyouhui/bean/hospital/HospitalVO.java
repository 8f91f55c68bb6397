/*
 * Describes one hospital by location, level and the departments it lists, as a serializable bean
 * with a getter and setter per field. Department data is kept twice as comma-joined strings, one
 * of ids and one of names. Nothing here splits or pairs them, so a caller that needs single
 * entries must split both strings itself.
 */
package com.velnovel.fengyouhui.bean.hospital;

import java.io.Serializable;

public class HospitalVO implements Serializable {
    /**
     * city : 四平市
     * departmentIds : 88,117,118,120,121,122,124,125,126,93, 127, 128, 103, 104, 96, 101, 109, 111, 105, 97, 98, 99, 100, 102, 110, 112, 136, 115, 116, 119, 106, 129, 130, 114, 95, 113
     * departmentNames : 力争成为北方第一的四平医院妇科,力争成为北方第一的四平医院骨关节科,力争成为北方第一的四平医院老中医科,力争成为北方第一的四平医院乳腺病科,力争成为北方第一的四平医院神经内科,力争成为北方第一的四平医院神经外科,力争成为北方第一的四平医院胸引科,力争成为北方第一的四平医院眼科,力争成为北方第一的四平医院中医科,力争成为北方第一的四平医院消化内科, 力争成为北方第一的四平医院呼吸内科, ,力争成为北方第一的四平医院小儿外科, ,力争成为北方第一的四平医院推拿科,,力争成为北方第一的四平医院内科,力争成为北方第一的四平医院耳鼻喉科,力争成为北方第一的四平医院肝脏科,力争成为北方第一的四平医院泌尿科,力争成为北方第一的四平医院心脑血管科,力争成为北方第一的四平医院性病科,力争成为北方第一的四平医院遗传科,,力争成为北方第一的四平医院达瓦里希科,力争成为北方第一的四平医院减肥科,力争成为北方第一的四平医院血液科,,力争成为北方第一的四平医院血液科,,力争成为北方第一的四平医院儿科,力争成为北方第一的四平医院男科,力争成为北方第一的四平医院外科,力争成为北方第一的四平医院营养科,力争成为北方第一的四平医院五官科,力争成为北方第一的四平医院心理科
     * district : 铁东区
     * hospitalAliasName : null
     * hospitalId : 4
     * hospitalLevel : 1
     * hospitalLevelName : 三级
     * hospitalName : 力争成为北方第一的四平医院
     * province : 吉林省
     */

    private String address;
    private String city;
    /**
     * A comma-joined id list, not a List; in the sample some separators carry a space, as in "93,
     * 127", so each piece needs trimming before it is parsed as a number.
     */
    private String departmentIds;
    /**
     * Comma-joined names in the same style; the sample holds empty pieces between doubled commas,
     * so its piece count need not match that of departmentIds, and pairing the two by index does
     * not hold for such data.
     */
    private String departmentNames;
    private String district;
    /**
     * Object-typed and null in the sample; check its runtime type before casting.
     */
    private Object hospitalAliasName;
    private int hospitalId;
    /**
     * A numeric level kept apart from hospitalLevelName; this class has no mapping between the
     * two, so each must be set on its own.
     */
    private int hospitalLevel;
    private String hospitalLevelName;
    private String hospitalName;
    /**
     * phone, like address, has no entry in the sample, and like every String field here it is null
     * until set.
     */
    private String phone;
    private String province;

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getDepartmentIds() {
        return departmentIds;
    }

    public String getDepartmentNames() {
        return departmentNames;
    }

    public String getDistrict() {
        return district;
    }

    public Object getHospitalAliasName() {
        return hospitalAliasName;
    }

    public int getHospitalId() {
        return hospitalId;
    }

    public int getHospitalLevel() {
        return hospitalLevel;
    }

    public String getHospitalLevelName() {
        return hospitalLevelName;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public String getPhone() {
        return phone;
    }

    public String getProvince() {
        return province;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDepartmentIds(String departmentIds) {
        this.departmentIds = departmentIds;
    }

    public void setDepartmentNames(String departmentNames) {
        this.departmentNames = departmentNames;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setHospitalAliasName(Object hospitalAliasName) {
        this.hospitalAliasName = hospitalAliasName;
    }

    public void setHospitalId(int hospitalId) {
        this.hospitalId = hospitalId;
    }

    public void setHospitalLevel(int hospitalLevel) {
        this.hospitalLevel = hospitalLevel;
    }

    public void setHospitalLevelName(String hospitalLevelName) {
        this.hospitalLevelName = hospitalLevelName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setProvince(String province) {
        this.province = province;
    }
}
