/*
 * Carries a doctor's review summary: a line of text plus a list of LabelList entries. Both are
 * read and written directly through getters and setters, with no processing.
 */
package com.velnovel.fengyouhui.bean.doctor;

import java.io.Serializable;
import java.util.List;

/**
 * 医生评论标签
 */
public class DoctorEvBean implements Serializable {
    /**
     * A fixed value, so serialized instances stay readable across builds that keep it unchanged.
     */
    private static final long serialVersionUID = -113851350872865099L;
    /**
     * levelContent : 为完善好的服务体验
     * labelList : [{"labelId":1,"labelName":"态度好","labelType":1,"labelCount":51},{"labelId":2,"labelName":"疗效好","labelType":1,"labelCount":8},{"labelId":3,"labelName":"耐心负责","labelType":1,"labelCount":42},{"labelId":4,"labelName":"专业性强","labelType":1,"labelCount":84},{"labelId":5,"labelName":"太忙碌","labelType":2,"labelCount":39},{"labelId":6,"labelName":"回复慢","labelType":2,"labelCount":17},{"labelId":7,"labelName":"看病匆忙","labelType":2,"labelCount":43},{"labelId":8,"labelName":"疗效差","labelType":2,"labelCount":16}]
     */

    private String levelContent;
    /**
     * Null until setLabelList is called. The getter returns the stored list itself rather than a
     * copy.
     */
    private List<LabelList> labelList;

    public List<LabelList> getLabelList() {
        return labelList;
    }

    public String getLevelContent() {
        return levelContent;
    }

    public void setLabelList(List<LabelList> labelList) {
        this.labelList = labelList;
    }

    public void setLevelContent(String levelContent) {
        this.levelContent = levelContent;
    }
}
