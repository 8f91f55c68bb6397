/*
 * Plain holder for one doctor record with ids, display text and a selection flag, exposed through
 * getter and setter pairs with no logic. It does not implement Serializable.
 */
package com.velnovel.fengyouhui.bean.doctor;

public class AudiologistBean {
    /**
     * doctorId and consultOrderId are ints that read 0 until set, so an unset id cannot be told
     * apart from an id of 0.
     */
    private int doctorId;
    private String doctorName;
    private String doctorPortrait;
    private String departmentName;
    private String doctorPositional;
    private int consultOrderId;
    /**
     * The field is named isCheck, but its accessors are isCheck and setCheck, so under the
     * JavaBeans convention the property is called check; it starts false.
     */
    private boolean isCheck;


    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public int getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(int doctorId) {
        this.doctorId = doctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getDoctorPortrait() {
        return doctorPortrait;
    }

    public void setDoctorPortrait(String doctorPortrait) {
        this.doctorPortrait = doctorPortrait;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getDoctorPositional() {
        return doctorPositional;
    }

    public void setDoctorPositional(String doctorPositional) {
        this.doctorPositional = doctorPositional;
    }

    public int getConsultOrderId() {
        return consultOrderId;
    }

    public void setConsultOrderId(int consultOrderId) {
        this.consultOrderId = consultOrderId;
    }
}
