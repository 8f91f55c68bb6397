/*
 * Holds one illness introduction: numeric flags and ids, the illness name, an introduction text
 * and link, and two lists of tagged entries. introList and items hold two nested classes,
 * IntroListBean and ItemsBean. These have identical fields (content, contentText, type, typeName,
 * url) but are distinct types, so a List<IntroListBean> cannot be passed where a List<ItemsBean>
 * is expected. The outer class and both nested classes implement Serializable, which the lists'
 * elements need in order to be written. Only the outer class fixes its serialVersionUID.
 */
package com.velnovel.fengyouhui.bean.classroom;

import java.io.Serializable;
import java.util.List;

/**
 * 疾病介绍
 */
public class FindIllnessIntroduceBean implements Serializable{


    private static final long serialVersionUID = -8263338587580559772L;

    /**
     * circleFlag : 0
     * consultDoctorFlag : 0
     * consultFlag : 0
     * drugFlag : 0
     * illnessId : 1121
     * illnessManageId : 1
     * illnessName : 疼痛
     * introList : [{"content":"疾病系统分类","contentText":"消化系统疾病","type":0,"typeName":"tag","url":"xxxxxxxxxxxx"}]
     * introduce : 疾病简介
     * introduceUrl : xxxxxxxxx 疾病链接
     * items : [{"content":"oooooooooooo","contentText":"病因","type":0,"typeName":"描述","url":"xxxxxxxxxxxx"}]
     */

    private int circleFlag;
    /**
     * The four flag fields are ints, not booleans, so any integer is kept as is. The sample shows
     * 0 for each, and this class gives no meaning to particular values.
     */
    private int consultDoctorFlag;
    private int consultFlag;
    private int drugFlag;
    /**
     * illnessId and illnessManageId are separate ids with different sample values (1121 and 1);
     * nothing here links or checks them.
     */
    private int illnessId;
    private int illnessManageId;
    private String illnessName;
    private String introduce;
    /**
     * A plain String; it is not parsed or validated as a URL.
     */
    private String introduceUrl;
    /**
     * content : 疾病系统分类
     * contentText : 消化系统疾病
     * type : 0
     * typeName : tag
     * url : xxxxxxxxxxxx
     */

    private List<IntroListBean> introList;
    /**
     * content : oooooooooooo
     * contentText : 病因
     * type : 0
     * typeName : 描述
     * url : xxxxxxxxxxxx
     */

    private List<ItemsBean> items;

    public int getCircleFlag() {
        return circleFlag;
    }

    public void setCircleFlag(int circleFlag) {
        this.circleFlag = circleFlag;
    }

    public int getConsultDoctorFlag() {
        return consultDoctorFlag;
    }

    public void setConsultDoctorFlag(int consultDoctorFlag) {
        this.consultDoctorFlag = consultDoctorFlag;
    }

    public int getConsultFlag() {
        return consultFlag;
    }

    public void setConsultFlag(int consultFlag) {
        this.consultFlag = consultFlag;
    }

    public int getDrugFlag() {
        return drugFlag;
    }

    public void setDrugFlag(int drugFlag) {
        this.drugFlag = drugFlag;
    }

    public int getIllnessId() {
        return illnessId;
    }

    public void setIllnessId(int illnessId) {
        this.illnessId = illnessId;
    }

    public int getIllnessManageId() {
        return illnessManageId;
    }

    public void setIllnessManageId(int illnessManageId) {
        this.illnessManageId = illnessManageId;
    }

    public String getIllnessName() {
        return illnessName;
    }

    public void setIllnessName(String illnessName) {
        this.illnessName = illnessName;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getIntroduceUrl() {
        return introduceUrl;
    }

    public void setIntroduceUrl(String introduceUrl) {
        this.introduceUrl = introduceUrl;
    }

    /**
     * Returns the stored list itself, so changes made through the returned reference show up in
     * this bean. Returns null until setIntroList has run.
     */
    public List<IntroListBean> getIntroList() {
        return introList;
    }

    public void setIntroList(List<IntroListBean> introList) {
        this.introList = introList;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    /**
     * Keeps the caller's list reference rather than copying it.
     */
    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * No serialVersionUID is declared here or in ItemsBean, so each gets one computed from its
     * structure, and changing a field invalidates data serialized earlier.
     */
    public static class IntroListBean implements Serializable {
        private String content;
        private String contentText;
        /**
         * An int code stored beside the free-text typeName; the class does not check that the two
         * agree.
         */
        private int type;
        private String typeName;
        private String url;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getContentText() {
            return contentText;
        }

        public void setContentText(String contentText) {
            this.contentText = contentText;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Kept as its own type although it matches IntroListBean field for field, so code that handles
     * both must treat them separately or copy values between them.
     */
    public static class ItemsBean implements Serializable {
        private String content;
        private String contentText;
        private int type;
        private String typeName;
        private String url;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getContentText() {
            return contentText;
        }

        public void setContentText(String contentText) {
            this.contentText = contentText;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
