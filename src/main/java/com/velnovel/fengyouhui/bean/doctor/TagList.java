/*
 * Links one tag to an illness and a user, with a recommendation code that tells how the tag was
 * suggested. It holds values only, with accessor pairs and no checks.
 */
package com.velnovel.fengyouhui.bean.doctor;

public class TagList {
    private int illnessId; //疾病id
    /**
     * 0 means not recommended, 1 intelligent and 2 expert-recommended; other values are stored
     * unchanged.
     */
    private int isRecommend; //0：不推荐，1智能，2专家推荐
    private int tagId; //标签id
    private String tagName; //标签名称
    private int userId; //用户id

    public int getIllnessId() {
        return illnessId;
    }

    public int getIsRecommend() {
        return isRecommend;
    }

    public int getTagId() {
        return tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public int getUserId() {
        return userId;
    }

    public void setIllnessId(int illnessId) {
        this.illnessId = illnessId;
    }

    public void setIsRecommend(int isRecommend) {
        this.isRecommend = isRecommend;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
