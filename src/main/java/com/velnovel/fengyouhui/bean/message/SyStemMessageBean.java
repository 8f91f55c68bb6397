/*
 * Wraps a list of message entries on top of the fields inherited from GetVerifyCodeBean, with each
 * entry modeled by the nested MessagesBean. Both classes are Serializable and declare their own
 * serialVersionUID, and both override toString for readable output. The outer toString prints only
 * the messages list, which in turn prints each entry through MessagesBean.toString, so inherited
 * fields do not appear in that text.
 */
package com.velnovel.fengyouhui.bean.message;

import com.velnovel.fengyouhui.bean.GetVerifyCodeBean;

import java.io.Serializable;
import java.util.List;

public class SyStemMessageBean extends GetVerifyCodeBean implements Serializable {
    /**
     * Declared explicitly, so Java uses this number instead of computing one from the class shape;
     * changing fields without changing it keeps older serialized data readable as far as the field
     * changes are compatible.
     */
    private static final long serialVersionUID = -2103635288362L;

    /**
     * Null until setMessages is called; the getter hands back this same list, not a copy.
     */
    private List<MessagesBean> messages;

    public List<MessagesBean> getMessages() {
        return messages;
    }

    public void setMessages(List<MessagesBean> messages) {
        this.messages = messages;
    }

    @Override
    public String toString() {
        // A null list prints as messages=null; otherwise the list's own toString joins each
        // element's text, so two entries give messages=[MessagesBean{...}, MessagesBean{...}].
        return "SyStemMessageBean{" +
                "messages=" + messages +
                '}';
    }

    /**
     * Static nested class, so an entry holds no reference to a SyStemMessageBean and can be
     * created and serialized on its own.
     */
    public static class MessagesBean implements Serializable {
        private static final long serialVersionUID = -24212388362L;

        private int message_id;
        private int user_id;
        private int message_type;
        /**
         * destination_id is a String while the other ids are int, so any text is accepted here.
         */
        private String destination_id;
        /**
         * The only long field; no unit or format is applied, and the value is stored and printed
         * as given.
         */
        private long update_time;
        private int message_count;
        private String message_title;
        private String message_content;
        private String avatar_url;
        private String article_digest;
        private String article_img_url;
        private int other_id;
        /**
         * Only a flag on the object; setting it removes nothing from the outer messages list.
         */
        private boolean deleted;
        private int integral_num;


        public String getArticle_digest() {
            return article_digest;
        }

        public String getArticle_img_url() {
            return article_img_url;
        }

        public String getAvatar_url() {
            return avatar_url;
        }

        public String getDestination_id() {
            return destination_id;
        }

        public int getIntegral_num() {
            return integral_num;
        }

        public String getMessage_content() {
            return message_content;
        }

        public int getMessage_count() {
            return message_count;
        }

        public int getMessage_id() {
            return message_id;
        }

        public String getMessage_title() {
            return message_title;
        }

        public int getMessage_type() {
            return message_type;
        }

        public int getOther_id() {
            return other_id;
        }

        public long getUpdate_time() {
            return update_time;
        }

        public int getUser_id() {
            return user_id;
        }

        public boolean isDeleted() {
            return deleted;
        }

        public void setArticle_digest(String article_digest) {
            this.article_digest = article_digest;
        }

        public void setArticle_img_url(String article_img_url) {
            this.article_img_url = article_img_url;
        }

        public void setAvatar_url(String avatar_url) {
            this.avatar_url = avatar_url;
        }

        public void setDeleted(boolean deleted) {
            this.deleted = deleted;
        }

        public void setDestination_id(String destination_id) {
            this.destination_id = destination_id;
        }

        public void setIntegral_num(int integral_num) {
            this.integral_num = integral_num;
        }

        public void setMessage_content(String message_content) {
            this.message_content = message_content;
        }

        public void setMessage_count(int message_count) {
            this.message_count = message_count;
        }

        public void setMessage_id(int message_id) {
            this.message_id = message_id;
        }

        public void setMessage_title(String message_title) {
            this.message_title = message_title;
        }

        public void setMessage_type(int message_type) {
            this.message_type = message_type;
        }

        public void setOther_id(int other_id) {
            this.other_id = other_id;
        }

        public void setUpdate_time(long update_time) {
            this.update_time = update_time;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        @Override
        public String toString() {
            // String fields are wrapped in single quotes and numbers are not, so message_id 5 with
            // title Hi prints as MessagesBean{message_id=5, ..., message_title='Hi', ...}, and a
            // null string prints as 'null' in quotes.
            return "MessagesBean{" +
                    "message_id=" + message_id +
                    ", user_id=" + user_id +
                    ", message_type=" + message_type +
                    ", destination_id='" + destination_id + '\'' +
                    ", update_time=" + update_time +
                    ", message_count=" + message_count +
                    ", message_title='" + message_title + '\'' +
                    ", message_content='" + message_content + '\'' +
                    ", avatar_url='" + avatar_url + '\'' +
                    ", article_digest='" + article_digest + '\'' +
                    ", article_img_url='" + article_img_url + '\'' +
                    ", other_id=" + other_id +
                    ", deleted=" + deleted +
                    ", integral_num=" + integral_num +
                    '}';
        }
    }
}
