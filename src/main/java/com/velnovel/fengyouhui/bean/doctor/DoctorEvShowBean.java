/*
 * Holds one review as shown to the user: its text, whether it is anonymous, a suggestion text and
 * a list of TagListX entries. All of these are exposed through direct getters and setters, and the
 * class is Serializable with a fixed serialVersionUID.
 */
package com.velnovel.fengyouhui.bean.doctor;

import java.io.Serializable;
import java.util.List;

public class DoctorEvShowBean implements Serializable{
    private static final long serialVersionUID = 3357118064681874519L;

    /**
     * evaluationContent :
     * anonymousFlag : false
     * tagList : [{"labelId":5,"labelName":"太忙碌","labelType":2,"labelCount":39},{"labelId":6,"labelName":"回复慢","labelType":2,"labelCount":17},{"labelId":1,"labelName":"态度好","labelType":1,"labelCount":51},{"labelId":3,"labelName":"耐心负责","labelType":1,"labelCount":42},{"labelId":7,"labelName":"看病匆忙","labelType":2,"labelCount":43}]
     * suggestDesc : null
     */

    private String evaluationContent;
    /**
     * Defaults to false, so an instance whose flag was never set reads as not anonymous.
     */
    private boolean anonymousFlag;
    /**
     * Can be null, as in the sample above, so check it before using it as text.
     */
    private String suggestDesc;
    /**
     * The TagListX elements are held by reference, and the list is null until set.
     */
    private List<TagListX> tagList;

    public String getEvaluationContent() {
        return evaluationContent;
    }

    public String getSuggestDesc() {
        return suggestDesc;
    }

    public List<TagListX> getTagList() {
        return tagList;
    }

    public boolean isAnonymousFlag() {
        return anonymousFlag;
    }

    public void setAnonymousFlag(boolean anonymousFlag) {
        this.anonymousFlag = anonymousFlag;
    }

    public void setEvaluationContent(String evaluationContent) {
        this.evaluationContent = evaluationContent;
    }

    public void setSuggestDesc(String suggestDesc) {
        this.suggestDesc = suggestDesc;
    }

    public void setTagList(List<TagListX> tagList) {
        this.tagList = tagList;
    }

}
