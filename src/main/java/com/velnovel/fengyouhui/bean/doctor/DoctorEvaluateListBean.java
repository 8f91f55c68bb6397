/*
 * Holds one entry of a doctor's review list: id, text, time, patient name, star rating with its
 * description, and a tag list. It extends ErrorInfoBean, so it also carries whatever that class
 * declares, and it has its own serialVersionUID.
 */
package com.velnovel.fengyouhui.bean.doctor;

import com.velnovel.fengyouhui.bean.ErrorInfoBean;

import java.io.Serializable;
import java.util.List;

/**
 * 医生对应的评价列表
 */

public class DoctorEvaluateListBean extends ErrorInfoBean implements Serializable{
    private static final long serialVersionUID = 2673530163699541011L;
    private int id;
    private String content;
    /**
     * Kept as a String, so no date parsing or format check happens here.
     */
    private String createTime;
    private String sickName;        //患者名
    /**
     * There is no range check: setStar keeps any int it is given, and an unset rating reads as 0.
     */
    private int star;               //星级评级
    private String desc;            //星级描述
    /**
     * The elements are TagList objects. The list is stored by reference and is null until set.
     */
    private List<TagList> tagList;  //标签列表


    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDesc() {
        return desc;
    }

    public int getId() {
        return id;
    }

    public String getSickName() {
        return sickName;
    }

    public int getStar() {
        return star;
    }

    public List<TagList> getTagList() {
        return tagList;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSickName(String sickName) {
        this.sickName = sickName;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public void setTagList(List<TagList> tagList) {
        this.tagList = tagList;
    }
}
