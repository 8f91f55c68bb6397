/*
 * Serializable response wrapper: a result_status string and a nested ResultInfoBean holding
 * error_code, error_msg and token strings. To read the token a caller goes through getResult_info,
 * which returns null until set.
 */
package com.velnovel.fengyouhui.bean.doctor;

import java.io.Serializable;

public class VerifyCodeResultBean implements Serializable {
    private String result_status;
    private ResultInfoBean result_info;

    public String getResult_status() {
        return result_status;
    }

    public void setResult_status(String result_status) {
        this.result_status = result_status;
    }

    public ResultInfoBean getResult_info() {
        return result_info;
    }

    public void setResult_info(ResultInfoBean result_info) {
        this.result_info = result_info;
    }

    /**
     * Static nested class, separate from DoctorDetailInfo.ResultInfoBean despite the same simple
     * name, so imports must pick the right one.
     */
    public static class ResultInfoBean implements Serializable {
        private String error_code;
        private String error_msg;
        /**
         * Stored as given, with no parsing or expiry handling here.
         */
        private String token;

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

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
