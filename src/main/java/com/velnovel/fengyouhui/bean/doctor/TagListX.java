/*
 * Describes one evaluation label with its id, name, use count, average score and whether it is an
 * impression label. Values are kept as given through accessor pairs, and the score is a string, so
 * numeric use needs parsing.
 */
package com.velnovel.fengyouhui.bean.doctor;

import java.io.Serializable;

public class TagListX implements Serializable {
    private static final long serialVersionUID = 5299857706035486668L;
    /**
     * A string, so sorting labels by score as text would put "10" before "9"; parse it before
     * comparing.
     */
    private String evaluationScore; //标签平均分
    private int labelCount; //标签次数
    private int labelId; //标签id
    private String labelName; //标签名称
    /**
     * 1 marks an impression label and 0 any other; other values are stored unchanged.
     */
    private int labelType; //是否为印象标签0:否 1:是

    public String getEvaluationScore() {
        return evaluationScore;
    }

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

    public void setEvaluationScore(String evaluationScore) {
        this.evaluationScore = evaluationScore;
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
