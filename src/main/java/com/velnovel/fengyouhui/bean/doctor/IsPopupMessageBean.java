/*
 * Serializable wrapper of a result status String and a nested ResultInfoBean carrying popup data:
 * a window type code, a popup flag, a title, content text and one button label. The accessors only
 * store and return fields.
 */
package com.velnovel.fengyouhui.bean.doctor;

import java.io.Serializable;

public class IsPopupMessageBean implements Serializable {

    /**
     * Fixed stream identifier; changing it breaks deserialization of instances written earlier.
     */
    private static final long serialVersionUID = -3888780553824251307L;
    private ResultInfoBean result_info;
    private String result_status;

    public ResultInfoBean getResult_info() {
        return result_info;
    }

    public String getResult_status() {
        return result_status;
    }

    public void setResult_info(ResultInfoBean result_info) {
        this.result_info = result_info;
    }

    public void setResult_status(String result_status) {
        this.result_status = result_status;
    }

    /**
     * Static and itself Serializable, which Java serialization requires because the outer bean
     * holds one in result_info.
     */
    public static class ResultInfoBean implements Serializable {

        private int window_type;
        private String button1_name;
        private String message_cotent;
        private String message_title;
        /**
         * is_popup and window_type are raw ints that default to 0, and the class attaches no
         * meaning to any value.
         */
        private int is_popup;

        public String getButton1_name() {
            return button1_name;
        }

        public int getIs_popup() {
            return is_popup;
        }

        public String getMessage_cotent() {
            return message_cotent;
        }

        public String getMessage_title() {
            return message_title;
        }

        public int getWindow_type() {
            return window_type;
        }

        public void setButton1_name(String button1_name) {
            this.button1_name = button1_name;
        }

        public void setIs_popup(int is_popup) {
            this.is_popup = is_popup;
        }

        public void setMessage_cotent(String message_cotent) {
            this.message_cotent = message_cotent;
        }

        public void setMessage_title(String message_title) {
            this.message_title = message_title;
        }

        public void setWindow_type(int window_type) {
            this.window_type = window_type;
        }
    }
}
