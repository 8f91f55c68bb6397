/*
 * Holds the result of a quick consult request: an error code and message, a nested chat info
 * object, two more strings and an expiry flag. ChatInfoBean holds one VisitHistoryListBean, which
 * is a single object and not a list, plus an int cycle value. Both classes are Serializable, so
 * the nested VisitHistoryListBean must also be serializable at runtime for the whole object to be
 * written.
 */
package com.velnovel.fengyouhui.bean.doctor;

import com.velnovel.fengyouhui.bean.doctor.VisitHistoryListBean;

import java.io.Serializable;

public class ClickQuickConsultBean implements Serializable {
    private static final long serialVersionUID = 8589469428920314903L;

    private String error_code;//错误码
    private String error_msg;//错误描述
    private ChatInfoBean chat_info;
    private String doc_openid;
    private String msg;

    /**
     * A plain boolean, so a result that never set it reads as false.
     */
    private boolean zx_expired;//快速咨询是否过期

    public boolean isZx_expired() {
        return zx_expired;
    }

    public void setZx_expired(boolean zx_expired) {
        this.zx_expired = zx_expired;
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

    public ChatInfoBean getChat_info() {
        return chat_info;
    }

    public void setChat_info(ChatInfoBean chat_info) {
        this.chat_info = chat_info;
    }

    public String getDoc_openid() {
        return doc_openid;
    }

    public void setDoc_openid(String doc_openid) {
        this.doc_openid = doc_openid;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * A static nested class, so it holds no reference to an outer ClickQuickConsultBean and can be
     * built on its own.
     */
    public static class ChatInfoBean implements Serializable {

        private static final long serialVersionUID = -4042344057645305125L;

        private VisitHistoryListBean visit_history_list;
        /**
         * Stored as an int with no unit applied in this class; it reads 0 until set.
         */
        private int chatTimeShowCycle;

        public VisitHistoryListBean getVisit_history_list() {
            return visit_history_list;
        }

        public void setVisit_history_list(VisitHistoryListBean visit_history_list) {
            this.visit_history_list = visit_history_list;
        }

        public int getChatTimeShowCycle() {
            return chatTimeShowCycle;
        }

        public void setChatTimeShowCycle(int chatTimeShowCycle) {
            this.chatTimeShowCycle = chatTimeShowCycle;
        }

    }
}
