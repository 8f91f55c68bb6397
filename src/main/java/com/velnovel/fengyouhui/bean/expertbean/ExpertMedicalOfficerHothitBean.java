/*
 * Serializable flat record of nine string fields with plain getters and setters and no logic.
 * Every value, including id and number, is text, so numeric comparisons need parsing by the
 * caller, and unset fields are null.
 */
package com.velnovel.fengyouhui.bean.expertbean;

import java.io.Serializable;

public class ExpertMedicalOfficerHothitBean implements Serializable {

    private String departments;
    private String doctorsImage;
    private String doctorsMessage;
    private String doctorsName;
    private String hospitalName;
    /**
     * A String here, whereas the nested beans in ExpertMedicalOfficerHomeBean use int ids, so
     * mapping between them needs a conversion.
     */
    private String id;
    /**
     * Stored as text with no format check, so a value such as "12" reads back as that string, not
     * an integer.
     */
    private String number;
    private String share;
    private String titleName;

    public String getDepartments() {
        return departments;
    }

    public String getDoctorsImage() {
        return doctorsImage;
    }

    public String getDoctorsMessage() {
        return doctorsMessage;
    }

    public String getDoctorsName() {
        return doctorsName;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public String getId() {
        return id;
    }

    public String getNumber() {
        return number;
    }

    public String getShare() {
        return share;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setDepartments(String departments) {
        this.departments = departments;
    }

    public void setDoctorsImage(String doctorsImage) {
        this.doctorsImage = doctorsImage;
    }

    public void setDoctorsMessage(String doctorsMessage) {
        this.doctorsMessage = doctorsMessage;
    }

    public void setDoctorsName(String doctorsName) {
        this.doctorsName = doctorsName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setShare(String share) {
        this.share = share;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }
}
