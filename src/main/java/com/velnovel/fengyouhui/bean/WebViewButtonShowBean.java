/*
 * Holds a list of button entries, each just a name, behind a getter and setter; both classes are
 * Serializable with fixed ids. The list is returned as stored, so a caller's edits to it change
 * this bean.
 */
package com.velnovel.fengyouhui.bean;

import java.io.Serializable;
import java.util.List;

public class WebViewButtonShowBean implements Serializable {

    /**
     * buttonJson : [{"name":"分享"},{"name":"评论"},{"name":"收藏"}]
     */

    private static final long serialVersionUID = 674752866049264576L;

    private List<ButtonJsonBean> buttonJson;

    public List<ButtonJsonBean> getButtonJson() {
        return buttonJson;
    }

    public void setButtonJson(List<ButtonJsonBean> buttonJson) {
        this.buttonJson = buttonJson;
    }

    /**
     * Static, so entries are created without an outer instance; name is the only data each entry
     * carries.
     */
    public static class ButtonJsonBean implements Serializable {
        /**
         * name : 分享
         */
        private static final long serialVersionUID = 3348415510224977006L;

        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
