/*
 * Adds a list of rule strings, a content text and a show flag to the fields inherited from
 * GetVerifyCodeBean, and is Serializable.
 */
package com.velnovel.fengyouhui.bean;

import java.io.Serializable;
import java.util.List;

public class ScanTipInfoBean extends GetVerifyCodeBean implements Serializable {
    /**
     *  "content": "输入卡密，立即体验",
     *  "isShow": true
     */
    private List<String> activityRule;
    private String content;
    /**
     * Defaults to false when never set; it is read through getIsShow and written through
     * setIsShow.
     */
    private boolean isShow;

    /**
     * Returns the stored list itself, so changes a caller makes to it are seen by this object; it
     * is null if never set.
     */
    public List<String> getActivityRule() {
        return activityRule;
    }

    public String getContent() {
        return content;
    }

    public boolean getIsShow() {
            return isShow;
    }

    public void setActivityRule(List<String> activityRule) {
        this.activityRule = activityRule;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
    }
}
