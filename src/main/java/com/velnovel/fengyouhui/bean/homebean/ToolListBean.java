/*
 * Describes one tool entry: a name, an icon, two navigation Strings and a nested CommonSkipBean,
 * each stored and returned as given with no check.
 */
package com.velnovel.fengyouhui.bean.homebean;

import java.io.Serializable;

public class ToolListBean implements Serializable {
    private String toolName;
    private String toolIcon;
    private String skipPage;
    private String skipUrl;
    /**
     * A reference to another bean, null until set. The getter returns that same object, so changes
     * made through it also show in this tool.
     */
    private CommonSkipBean banner;

    public String getToolName() {
        return toolName;
    }

    public void setToolName(String toolName) {
        this.toolName = toolName;
    }

    public String getToolIcon() {
        return toolIcon;
    }

    public void setToolIcon(String toolIcon) {
        this.toolIcon = toolIcon;
    }

    public String getSkipPage() {
        return skipPage;
    }

    public void setSkipPage(String skipPage) {
        this.skipPage = skipPage;
    }

    public String getSkipUrl() {
        return skipUrl;
    }

    public void setSkipUrl(String skipUrl) {
        this.skipUrl = skipUrl;
    }

    public CommonSkipBean getBanner() {
        return banner;
    }

    public void setBanner(CommonSkipBean banner) {
        this.banner = banner;
    }
}
