/*
 * Describes a version on top of GetVerifyCodeBean's fields: a code, name, description, path and
 * title, an update type and two button texts. version_code is the only int and so can be compared
 * numerically, while update_type and the rest are strings. toString prints every field declared
 * here but none of the inherited ones.
 */
package com.velnovel.fengyouhui.bean;

import java.io.Serializable;

public class Versionbean extends GetVerifyCodeBean implements Serializable {

    /**
     * A fixed id, so serialized copies stay readable after methods are added.
     */
    private static final long serialVersionUID = -316515661L;

    private String version_desc, version_name, version_path, cancel_btn_text, update_type, ok_btn_text, version_title;
    /**
     * Reads 0 when unset; comparing this number is reliable where comparing version_name strings
     * is not, since "1.10" sorts before "1.9" as text.
     */
    private int version_code;

    public String getCancel_btn_text() {
        return cancel_btn_text;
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

    /**
     * The field order here differs from the declaration, and version_code, being an int, is
     * printed without quotes.
     */
    @Override
    public String toString() {
        return "Versionbean{version_desc='" + version_desc + "', version_name='" + version_name + "', version_path='" + version_path + "', cancel_btn_text='" + cancel_btn_text + "', update_type='" + update_type
                + "', ok_btn_text='" + ok_btn_text + "', version_title='" + version_title + "', version_code=" + version_code + "}";
    }

}
