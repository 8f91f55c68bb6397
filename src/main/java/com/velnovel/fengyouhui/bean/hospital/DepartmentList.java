/*
 * Holds one department record as a plain serializable bean, with private fields that each have a
 * getter and setter and whose names match the keys in the sample on the class. Instances sit in
 * the list carried by HospitalDetailedBean. No method does more than read or write its own field,
 * so no call order is needed.
 */
package com.velnovel.fengyouhui.bean.hospital;

import java.io.Serializable;

public class DepartmentList implements Serializable {
    /**
     * hospitalId : 0
     * hospitalName : null
     * id : 98
     * image : 
     * intro : null
     * name : 不孕不育
     * sort : 0
     * standardDepartmentId : 0
     * standardDepartmentName : null
     */

    private int hospitalId;
    /**
     * Typed Object rather than String, so a caller must check the runtime type before casting; the
     * sample shows null here.
     */
    private Object hospitalName;
    private int id;
    /**
     * Object, like hospitalName and intro; the sample leaves it blank, so a display must handle
     * blank as well as null.
     */
    private Object image;
    private Object intro;
    private String name;
    /**
     * No method here sorts by it; like every int field in this class it reads 0 until set, as in
     * the sample.
     */
    private int sort;
    private int standardDepartmentId;
    private Object standardDepartmentName;

    public int getHospitalId() {
        return hospitalId;
    }

    public Object getHospitalName() {
        return hospitalName;
    }

    public int getId() {
        return id;
    }

    public Object getImage() {
        return image;
    }

    public Object getIntro() {
        return intro;
    }

    public String getName() {
        return name;
    }

    public int getSort() {
        return sort;
    }

    public int getStandardDepartmentId() {
        return standardDepartmentId;
    }

    public Object getStandardDepartmentName() {
        return standardDepartmentName;
    }

    public void setHospitalId(int hospitalId) {
        this.hospitalId = hospitalId;
    }

    public void setHospitalName(Object hospitalName) {
        this.hospitalName = hospitalName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImage(Object image) {
        this.image = image;
    }

    public void setIntro(Object intro) {
        this.intro = intro;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setStandardDepartmentId(int standardDepartmentId) {
        this.standardDepartmentId = standardDepartmentId;
    }

    public void setStandardDepartmentName(Object standardDepartmentName) {
        this.standardDepartmentName = standardDepartmentName;
    }
}
