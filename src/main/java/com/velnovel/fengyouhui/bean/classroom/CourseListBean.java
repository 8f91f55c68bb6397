/*
 * Holds one course's apply_count, image, name, thumbnail and id as a Serializable plain object
 * that also inherits GetVerifyCodeBean's members.
 */
package com.velnovel.fengyouhui.bean.classroom;

import com.velnovel.fengyouhui.bean.GetVerifyCodeBean;

import java.io.Serializable;

public class CourseListBean extends GetVerifyCodeBean implements Serializable {


    /**
     * apply_count : 111
     * course_name : 第一课一课
     * course_thumbnail : 略缩图
     * id : 1
     */

    private int apply_count;
    /**
     * course_image and course_thumbnail are separate String fields. The sample lists only a
     * thumbnail, so course_image stays null unless it is set.
     */
    private String course_image;
    private String course_name;
    private String course_thumbnail;
    private int id;

    /**
     * Keeps serialized instances readable across compatible class changes; editing this value
     * makes instances written earlier fail to load.
     */
    private static final long serialVersionUID = -214693288362L;

    public int getApply_count() {
        return apply_count;
    }

    public void setApply_count(int apply_count) {
        this.apply_count = apply_count;
    }

    public String getCourse_image() {
        return course_image;
    }

    public void setCourse_image(String course_image) {
        this.course_image = course_image;
    }

    public String getCourse_name() {
        return course_name;
    }

    public void setCourse_name(String course_name) {
        this.course_name = course_name;
    }

    public String getCourse_thumbnail() {
        return course_thumbnail;
    }

    public void setCourse_thumbnail(String course_thumbnail) {
        this.course_thumbnail = course_thumbnail;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

}
