/*
 * Holds one evaluation comment: scores, text, ids, a type code and a list of TagList items, all
 * through getter and setter pairs. The scores mix int and float types, and three id fields are
 * typed Object, so their runtime type is whatever was stored. It is not Serializable.
 */
package com.velnovel.fengyouhui.bean.doctor;

import java.util.List;

public class CommentList {

    /**
     * attitude is an int, while curativeEffect and generalEvaluate are floats, so only the latter
     * two can hold fractional scores such as 4.5; nothing here computes the total from the parts.
     */
    private int attitude;//医生态度
    private String content;//评价内容
    /**
     * Kept as text; no date parsing or format check happens here.
     */
    private String createTime;
    private float curativeEffect;//疗效
    /**
     * Typed Object, so readers must check the runtime type, for example Integer versus String,
     * before using it.
     */
    private Object doctorId;
    private float generalEvaluate;//总评
    private int id;
    private Object otherId;
    private String serviceName;//服务类目
    private String sickName;//疾病名称
    private Object tagId;
    private String title;//评论标题
    private int type; //评论类型
    /**
     * Null until set, and returned by reference, so changes made through the getter affect this
     * object.
     */
    private List<TagList> tagList;

    public int getAttitude() {
        return attitude;
    }

    public void setAttitude(int attitude) {
        this.attitude = attitude;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public float getCurativeEffect() {
        return curativeEffect;
    }

    public void setCurativeEffect(float curativeEffect) {
        this.curativeEffect = curativeEffect;
    }

    public Object getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(Object doctorId) {
        this.doctorId = doctorId;
    }

    public float getGeneralEvaluate() {
        return generalEvaluate;
    }

    public void setGeneralEvaluate(float generalEvaluate) {
        this.generalEvaluate = generalEvaluate;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Object getOtherId() {
        return otherId;
    }

    public void setOtherId(Object otherId) {
        this.otherId = otherId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getSickName() {
        return sickName;
    }

    public void setSickName(String sickName) {
        this.sickName = sickName;
    }

    public Object getTagId() {
        return tagId;
    }

    public void setTagId(Object tagId) {
        this.tagId = tagId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<TagList> getTagList() {
        return tagList;
    }

    public void setTagList(List<TagList> tagList) {
        this.tagList = tagList;
    }
}
