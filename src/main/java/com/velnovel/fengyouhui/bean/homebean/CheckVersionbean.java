/*
 * Describes a version-check reply: an outer status string plus a nested ResultInfoBean carrying
 * version name, code, path, title, description, button texts, update type and error details. The
 * class extends the update library's Update type, so it can be passed wherever an Update is
 * expected, while keeping its own copies of the reply fields. Values go in through setters and
 * come back through getters. Nothing here validates or converts a field.
 */
package com.velnovel.fengyouhui.bean.homebean;

import org.lzh.framework.updatepluginlib.model.Update;

public class CheckVersionbean extends Update{

    private String result_status;
    private ResultInfoBean result_info;

    /**
     * The argument goes only to the Update constructor. This class's own result_status field is
     * not assigned here and stays null until setResult_status runs, so getResult_status() straight
     * after construction returns null.
     */
    public CheckVersionbean(String result_status) {
        super(result_status);
    }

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
     * Every field except version_code is a String, including update_type and error_code. Checks
     * against them must therefore compare strings, for example "1" rather than 1.
     */
    public static class ResultInfoBean {

        private String version_desc;
        private String version_name;
        private String version_path;
        private String cancel_btn_text;
        private String update_type;
        private String ok_btn_text;
        private String version_title;
        /**
         * An int, so it reads 0 when the reply leaves it out.
         */
        private int version_code;
        private String error_code;
        private String error_msg;
        public String getCancel_btn_text() {
            return cancel_btn_text;
        }

        public String getError_code() {
            return error_code;
        }

        public String getError_msg() {
            return error_msg;
        }

        public String getOk_btn_text() {
            return ok_btn_text;
        }

        public String getUpdate_type() {
            return update_type;
        }

        public int getVersion_code() {
            return version_code;
        }

        public String getVersion_desc() {
            return version_desc;
        }

        public String getVersion_name() {
            return version_name;
        }

        public String getVersion_path() {
            return version_path;
        }

        public String getVersion_title() {
            return version_title;
        }

        public void setCancel_btn_text(String cancel_btn_text) {
            this.cancel_btn_text = cancel_btn_text;
        }

        public void setError_code(String error_code) {
            this.error_code = error_code;
        }

        public void setError_msg(String error_msg) {
            this.error_msg = error_msg;
        }

        public void setOk_btn_text(String ok_btn_text) {
            this.ok_btn_text = ok_btn_text;
        }

        public void setUpdate_type(String update_type) {
            this.update_type = update_type;
        }

        public void setVersion_code(int version_code) {
            this.version_code = version_code;
        }

        public void setVersion_desc(String version_desc) {
            this.version_desc = version_desc;
        }

        public void setVersion_name(String version_name) {
            this.version_name = version_name;
        }

        public void setVersion_path(String version_path) {
            this.version_path = version_path;
        }

        public void setVersion_title(String version_title) {
            this.version_title = version_title;
        }

        @Override
        public String toString() {
            // Lists the eight version and button fields but leaves out error_code and error_msg,
            // so a logged reply shows no error details.
            return "Versionbean{" +
                    "version_desc='" + version_desc + '\'' +
                    ", version_name='" + version_name + '\'' +
                    ", version_path='" + version_path + '\'' +
                    ", cancel_btn_text='" + cancel_btn_text + '\'' +
                    ", update_type='" + update_type + '\'' +
                    ", ok_btn_text='" + ok_btn_text + '\'' +
                    ", version_title='" + version_title + '\'' +
                    ", version_code=" + version_code +
                    '}';
        }
    }
}
