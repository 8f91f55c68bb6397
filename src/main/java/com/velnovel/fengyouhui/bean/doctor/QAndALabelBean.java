/*
 * Holds one question-and-answer query tag as an int id, a display name and an int sort key. A
 * fixed serialVersionUID keeps it usable with Java serialization.
 */
package com.velnovel.fengyouhui.bean.doctor;

import java.io.Serializable;

/*
 * 功能：app端问答查询标签
 * ************************************/
public class QAndALabelBean implements Serializable {

    /**
     * tagId : 1
     * tagName : 内科
     * tagSort : 1
     */

    private static final long serialVersionUID = 98442079051818592L;

    private int tagId;
    private String tagName;
    /**
     * Sort key only. Nothing here enforces uniqueness, so equal values leave ties for the caller
     * to order.
     */
    private int tagSort;

    public int getTagId() {
        return tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public int getTagSort() {
        return tagSort;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public void setTagSort(int tagSort) {
        this.tagSort = tagSort;
    }
}
