/*
 * Carries a list of praise messages on top of the inherited GetVerifyCodeBean fields. The outer
 * bean stores the list reference as given. Each MessagesBean element is a flat holder of message
 * text, article preview data, a destination id and an update time. Getters and setters copy
 * nothing, so changing a list obtained from getMessages also changes what this bean holds.
 */
package com.velnovel.fengyouhui.bean.message;

import com.velnovel.fengyouhui.bean.GetVerifyCodeBean;
import java.io.Serializable;
import java.util.List;

public class PraiseMessagesBean extends GetVerifyCodeBean implements Serializable {
    /**
     * Stays null until setMessages is called; an empty list and null are kept distinct.
     */
    private List<MessagesBean> messages;

    public List<MessagesBean> getMessages() {
        return messages;
    }

    public void setMessages(List<MessagesBean> messages) {
        this.messages = messages;
    }

    /**
     * One entry per message; every string field starts null and update_time starts at 0.
     */
    public static class MessagesBean implements Serializable {
        private String message_id;
        private String avatar_url;
        private String article_img_url;
        private String article_digest;
        private String message_title;
        /**
         * Kept as a long, unlike the string fields around it; the code gives no unit, so callers
         * decide how to read and format it.
         */
        private long update_time;
        private String message_content;
        /**
         * Stored as an opaque string; nothing here checks it against message_id or article_type.
         */
        private String destination_id;
        private String article_type;

        public String getMessage_id() {
            return message_id;
        }

        public void setMessage_id(String message_id) {
            this.message_id = message_id;
        }

        public String getAvatar_url() {
            return avatar_url;
        }

        public void setAvatar_url(String avatar_url) {
            this.avatar_url = avatar_url;
        }

        public String getArticle_img_url() {
            return article_img_url;
        }

        public void setArticle_img_url(String article_img_url) {
            this.article_img_url = article_img_url;
        }

        public String getArticle_digest() {
            return article_digest;
        }

        public void setArticle_digest(String article_digest) {
            this.article_digest = article_digest;
        }

        public String getMessage_title() {
            return message_title;
        }

        public void setMessage_title(String message_title) {
            this.message_title = message_title;
        }

        public long getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(long update_time) {
            this.update_time = update_time;
        }

        public String getMessage_content() {
            return message_content;
        }

        public void setMessage_content(String message_content) {
            this.message_content = message_content;
        }

        public String getDestination_id() {
            return destination_id;
        }

        public void setDestination_id(String destination_id) {
            this.destination_id = destination_id;
        }

        public String getArticle_type() {
            return article_type;
        }

        public void setArticle_type(String article_type) {
            this.article_type = article_type;
        }
    }
}
