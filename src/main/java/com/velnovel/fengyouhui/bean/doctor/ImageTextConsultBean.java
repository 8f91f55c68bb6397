/*
 * Serializable result holding an id string beside error_code and error_msg strings; the three are
 * set independently and nothing here checks that an id and an error exclude each other.
 */
package com.velnovel.fengyouhui.bean.doctor;

import java.io.Serializable;

public class ImageTextConsultBean implements Serializable {
    private String id;
    private String error_code;
    private String error_msg;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getError_code() {
        return error_code;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public String getError_msg() {
        return error_msg;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }
}
