/*
 * Represents one review label with its id, name, type and selection count, each stored and
 * returned exactly as given.
 */
package com.velnovel.fengyouhui.bean.doctor;

import java.io.Serializable;

/**
 * 医生的评论标签
 * <p>
 * labelId": 7,    //标签id
 * "labelName": "好",   //标签名称
 * "labelType": 2,     //标签类型，1：好评；2：非好评
 * "labelCount": 1     //标签被选次数
 */

public class DoctorEvTagBean implements Serializable{
    private static final long serialVersionUID = 5863673162350119684L;
    /**
     * Counts and ids are ints with no range check, so a negative value passes through unchanged
     * and a missing one reads as 0.
     */
    private int labelCount;
    private int labelId;
    private String labelName;
    /**
     * Only the two values listed above are described; any other number is stored without
     * complaint.
     */
    private int labelType;

    public int getLabelCount() {
        return labelCount;
    }

    public int getLabelId() {
        return labelId;
    }

    public String getLabelName() {
        return labelName;
    }

    public int getLabelType() {
        return labelType;
    }

    public void setLabelCount(int labelCount) {
        this.labelCount = labelCount;
    }

    public void setLabelId(int labelId) {
        this.labelId = labelId;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public void setLabelType(int labelType) {
        this.labelType = labelType;
    }

}
