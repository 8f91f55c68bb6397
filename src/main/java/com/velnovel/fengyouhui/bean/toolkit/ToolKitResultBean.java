/*
 * Holds a tool listing as plain mutable data: a flat list of ToolBean entries plus a list of named
 * groups, each with its own ToolBean list. Every field is read and written only through getters
 * and setters that do no checks, so any list may be null until it is set. The same ToolBean type
 * is used in both places, and the sectioned list wrapper in MySection carries these entries as its
 * items.
 */
package com.velnovel.fengyouhui.bean.toolkit;

import com.velnovel.fengyouhui.bean.homebean.CommonSkipBean;

import java.io.Serializable;
import java.util.List;

public class ToolKitResultBean implements Serializable{
    /**
     * Ungrouped entries, kept apart from the grouped ones in tools; nothing here relates the two
     * lists or removes duplicates between them.
     */
    private List<ToolBean> myTool;
    private List<ToolGroupBean> tools;

    public List<ToolBean> getMyTool() {
        return myTool;
    }

    public List<ToolGroupBean> getTools() {
        return tools;
    }

    /**
     * Stores the caller's list reference as it is, so later changes to that list show through
     * getMyTool; null is accepted.
     */
    public void setMyTool(List<ToolBean> myTool) {
        this.myTool = myTool;
    }

    public void setTools(List<ToolGroupBean> tools) {
        this.tools = tools;
    }

    /**
     * One group: a title string and the ToolBean entries under it. Either may be null, and an
     * empty toolVo list still yields a group with no entries.
     */
    public static class ToolGroupBean implements Serializable{
        private String classify_name;
        private List<ToolBean> toolVo;

        public String getClassify_name() {
            return classify_name;
        }

        public List<ToolBean> getToolVo() {
            return toolVo;
        }

        public void setClassify_name(String classify_name) {
            this.classify_name = classify_name;
        }

        public void setToolVo(List<ToolBean> toolVo) {
            this.toolVo = toolVo;
        }
    }

    /**
     * One entry's data. On a new instance the int fields read 0 and the object fields read null
     * until their setters run, so a 0 cannot be told apart from an unset value.
     */
    public static class ToolBean implements Serializable{
        private CommonSkipBean banner;
        private int change;
        private int count;
        private int isDefault;
        private String skipPage;
        /**
         * Typed as Object, so it accepts any value, and callers must check its runtime type before
         * use.
         */
        private Object skipUrl;
        private String subtitle;
        private String toolIcon;
        private int toolId;
        private String toolName;
        private int touristsState;

        public CommonSkipBean getBanner() {
            return banner;
        }

        public int getChange() {
            return change;
        }

        public int getCount() {
            return count;
        }

        public int getIsDefault() {
            return isDefault;
        }

        public String getSkipPage() {
            return skipPage;
        }

        public Object getSkipUrl() {
            return skipUrl;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getToolIcon() {
            return toolIcon;
        }

        public int getToolId() {
            return toolId;
        }

        public String getToolName() {
            return toolName;
        }

        public int getTouristsState() {
            return touristsState;
        }

        public void setBanner(CommonSkipBean banner) {
            this.banner = banner;
        }

        public void setChange(int change) {
            this.change = change;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setIsDefault(int isDefault) {
            this.isDefault = isDefault;
        }

        public void setSkipPage(String skipPage) {
            this.skipPage = skipPage;
        }

        public void setSkipUrl(Object skipUrl) {
            this.skipUrl = skipUrl;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public void setToolIcon(String toolIcon) {
            this.toolIcon = toolIcon;
        }

        public void setToolId(int toolId) {
            this.toolId = toolId;
        }

        public void setToolName(String toolName) {
            this.toolName = toolName;
        }

        public void setTouristsState(int touristsState) {
            this.touristsState = touristsState;
        }
    }
}
