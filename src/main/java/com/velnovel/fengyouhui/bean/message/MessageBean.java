/*
 * Aggregates one result: comment and praise counts, an error code and message, one system message,
 * one admin message, a list of messages and an IM message. The system, admin and list entries
 * share the nested MessagesBean shape, while imMessage uses the nested ImMessageBean, several of
 * whose fields are loosely typed as Object. Neither nested class has logic. Callers read
 * everything through accessors and must null-check the object fields, since nothing here
 * initializes them. MessageSecondPageBean reuses MessagesBean for its own entries.
 */
package com.velnovel.fengyouhui.bean.message;

import java.io.Serializable;
import java.util.List;

public class MessageBean implements Serializable {

    /**
     * Changing this UID makes previously serialized instances fail to deserialize with
     * InvalidClassException. The nested classes declare none, so their UIDs follow their field
     * layout.
     */
    private static final long serialVersionUID = -2003006932635288362L;

    /**
     * Primitive ints, so 0 is returned both for a real zero count and when the count was never
     * set.
     */
    private int comment_count;
    private int praise_count;
    /**
     * error_code is a String, so compare it with equals(); == tests identity and can fail for
     * equal text.
     */
    private String error_code;
    private String error_msg;

    /**
     * system_message, admin_message and every element of messages share MessagesBean, so one
     * handler can read all three.
     */
    private MessagesBean system_message;
    private List<MessagesBean> messages;
    private MessagesBean admin_message;
    /**
     * Resolves to the nested MessageBean.ImMessageBean below, not the top-level ImMessageBean
     * class in this package; the two are unrelated types.
     */
    private ImMessageBean imMessage;

    public MessagesBean getAdmin_message() {
        return admin_message;
    }

    public int getComment_count() {
        return comment_count;
    }

    public String getError_code() {
        return error_code;
    }

    public String getError_msg() {
        return error_msg;
    }

    public ImMessageBean getImMessage() {
        return imMessage;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this bean; null when
     * never set.
     */
    public List<MessagesBean> getMessages() {
        return messages;
    }

    public int getPraise_count() {
        return praise_count;
    }

    public MessagesBean getSystem_message() {
        return system_message;
    }

    public void setAdmin_message(MessagesBean admin_message) {
        this.admin_message = admin_message;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public void setImMessage(ImMessageBean imMessage) {
        this.imMessage = imMessage;
    }

    public void setMessages(List<MessagesBean> messages) {
        this.messages = messages;
    }

    public void setPraise_count(int praise_count) {
        this.praise_count = praise_count;
    }

    public void setSystem_message(MessagesBean system_message) {
        this.system_message = system_message;
    }

    @Override
    public String toString() {
        // Lists the counts, errors and three MessagesBean references; imMessage is not printed.
        // MessagesBean has no toString override, so those entries print as the class name
        // MessageBean$MessagesBean, an @ and a hex hash code, not their fields.
        return "MessageBean{" +
                "comment_count=" + comment_count +
                ", praise_count=" + praise_count +
                ", error_code='" + error_code + '\'' +
                ", error_msg='" + error_msg + '\'' +
                ", messages=" + messages +
                ", admin_message=" + admin_message +
                ", system_message=" + system_message +
                '}';
    }

    /**
     * IM entry whose type, deleted, digest, integral, link, inquirer name, video and sickZxinfoId
     * fields are Object, so each may hold a String, number, Boolean or null; test with instanceof
     * before casting. The id, count and time fields are int.
     */
    public static class ImMessageBean implements Serializable{

        private Object articleDigest;
        private Object articleType;
        private String avatarUrl;
        /**
         * Object rather than boolean. Boolean.TRUE.equals(getDeleted()) reads it as a flag and
         * treats null or any non-Boolean as false.
         */
        private Object deleted;
        private int destinationId;
        private int doctorId;
        private int inquirerId;
        private Object inquirerName;
        private Object integralNum;
        private String messageContent;
        private int messageCount;
        private int messageId;
        private Object messageLinkUrl;
        private String messageTitle;
        private Object messageType;
        private int otherId;
        private Object sickZxinfoId;
        /**
         * An int here but a long in MessagesBean; an int tops out at 2147483647, so larger values
         * copied from MessagesBean.getUpdateTime() need a narrowing cast that wraps around.
         */
        private int updateTime;
        private int userId;
        /**
         * Object here but int in MessagesBean, so copying between the two needs an explicit type
         * check and conversion.
         */
        private Object videoId;

        public Object getArticleDigest() {
            return articleDigest;
        }

        public Object getArticleType() {
            return articleType;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public Object getDeleted() {
            return deleted;
        }

        public int getDestinationId() {
            return destinationId;
        }

        public int getDoctorId() {
            return doctorId;
        }

        public int getInquirerId() {
            return inquirerId;
        }

        public Object getInquirerName() {
            return inquirerName;
        }

        public Object getIntegralNum() {
            return integralNum;
        }

        public String getMessageContent() {
            return messageContent;
        }

        public int getMessageCount() {
            return messageCount;
        }

        public int getMessageId() {
            return messageId;
        }

        public Object getMessageLinkUrl() {
            return messageLinkUrl;
        }

        public String getMessageTitle() {
            return messageTitle;
        }

        public Object getMessageType() {
            return messageType;
        }

        public int getOtherId() {
            return otherId;
        }

        public Object getSickZxinfoId() {
            return sickZxinfoId;
        }

        public int getUpdateTime() {
            return updateTime;
        }

        public int getUserId() {
            return userId;
        }

        public Object getVideoId() {
            return videoId;
        }

        public void setArticleDigest(Object articleDigest) {
            this.articleDigest = articleDigest;
        }

        public void setArticleType(Object articleType) {
            this.articleType = articleType;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public void setDeleted(Object deleted) {
            this.deleted = deleted;
        }

        public void setDestinationId(int destinationId) {
            this.destinationId = destinationId;
        }

        public void setDoctorId(int doctorId) {
            this.doctorId = doctorId;
        }

        public void setInquirerId(int inquirerId) {
            this.inquirerId = inquirerId;
        }

        public void setInquirerName(Object inquirerName) {
            this.inquirerName = inquirerName;
        }

        public void setIntegralNum(Object integralNum) {
            this.integralNum = integralNum;
        }

        public void setMessageContent(String messageContent) {
            this.messageContent = messageContent;
        }

        public void setMessageCount(int messageCount) {
            this.messageCount = messageCount;
        }

        public void setMessageId(int messageId) {
            this.messageId = messageId;
        }

        public void setMessageLinkUrl(Object messageLinkUrl) {
            this.messageLinkUrl = messageLinkUrl;
        }

        public void setMessageTitle(String messageTitle) {
            this.messageTitle = messageTitle;
        }

        public void setMessageType(Object messageType) {
            this.messageType = messageType;
        }

        public void setOtherId(int otherId) {
            this.otherId = otherId;
        }

        public void setSickZxinfoId(Object sickZxinfoId) {
            this.sickZxinfoId = sickZxinfoId;
        }

        public void setUpdateTime(int updateTime) {
            this.updateTime = updateTime;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setVideoId(Object videoId) {
            this.videoId = videoId;
        }
    }

    /**
     * Common entry shape for the system message, the admin message, the messages list and both
     * fields of MessageSecondPageBean. Its fields have concrete types, so unset numbers read as 0
     * and unset booleans as false, and a real zero cannot be told apart from a missing value.
     */
    public static class MessagesBean implements Serializable {

        /**
         * A long, unlike the int updateTime in ImMessageBean; this class fixes no unit.
         */
        private long updateTime;
        private int messageId;
        private String messageTitle;
        private String articleDigest;
        /**
         * A String here, while the other message classes use double or Object for their article
         * type, so compare values as text.
         */
        private String articleType;
        private String platformSource;
        private int destinationId;
        /**
         * The only snake_case field in this class, so its accessors are named getArticle_img_url
         * and setArticle_img_url.
         */
        private String article_img_url;
        /**
         * An int here and Object in ImMessageBean; it reads as 0 when never set.
         */
        private int sickZxinfoId;

        private String messageContent;
        private String imUrl;
        private int userId;
        private int inquirerId;
        private String inquirerName;
        private String avatarUrl;
        private int messageType;
        private int messageCount;
        private int otherId;
        private int doctorId;
        private int videoId;
        private int integralNum;
        private String messageLinkUrl;
        /**
         * 是否是桶推消息
         */
        private boolean isBucketPushType;

        /**
         * 是否已删除
         */
        private boolean deleted;

        public String getArticleDigest() {
            return articleDigest;
        }

        public String getArticleType() {
            return articleType;
        }

        public String getArticle_img_url() {
            return article_img_url;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public int getDestinationId() {
            return destinationId;
        }

        public int getDoctorId() {
            return doctorId;
        }

        public String getImUrl() {
            return imUrl;
        }

        public int getInquirerId() {
            return inquirerId;
        }

        public String getInquirerName() {
            return inquirerName;
        }

        public int getIntegralNum() {
            return integralNum;
        }

        public String getMessageContent() {
            return messageContent;
        }

        public int getMessageCount() {
            return messageCount;
        }

        public int getMessageId() {
            return messageId;
        }

        public String getMessageLinkUrl() {
            return messageLinkUrl;
        }

        public String getMessageTitle() {
            return messageTitle;
        }

        public int getMessageType() {
            return messageType;
        }

        public int getOtherId() {
            return otherId;
        }

        public String getPlatformSource() {
            return platformSource;
        }

        public int getSickZxinfoId() {
            return sickZxinfoId;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public int getUserId() {
            return userId;
        }

        public int getVideoId() {
            return videoId;
        }

        /**
         * This accessor pair for the field isBucketPushType follows the bean rule for a boolean
         * property named bucketPushType: isBucketPushType() reads it and
         * setBucketPushType(boolean) writes it.
         */
        public boolean isBucketPushType() {
            return isBucketPushType;
        }

        public boolean isDeleted() {
            return deleted;
        }

        public void setArticleDigest(String articleDigest) {
            this.articleDigest = articleDigest;
        }

        public void setArticleType(String articleType) {
            this.articleType = articleType;
        }

        public void setArticle_img_url(String article_img_url) {
            this.article_img_url = article_img_url;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        /**
         * Assigns without this. because the parameter name bucketPushType differs from the field
         * name isBucketPushType. Renaming the parameter to match the field would turn this into a
         * self-assignment that changes nothing.
         */
        public void setBucketPushType(boolean bucketPushType) {
            isBucketPushType = bucketPushType;
        }

        public void setDeleted(boolean deleted) {
            this.deleted = deleted;
        }

        public void setDestinationId(int destinationId) {
            this.destinationId = destinationId;
        }

        public void setDoctorId(int doctorId) {
            this.doctorId = doctorId;
        }

        public void setImUrl(String imUrl) {
            this.imUrl = imUrl;
        }

        public void setInquirerId(int inquirerId) {
            this.inquirerId = inquirerId;
        }

        public void setInquirerName(String inquirerName) {
            this.inquirerName = inquirerName;
        }

        public void setIntegralNum(int integralNum) {
            this.integralNum = integralNum;
        }

        public void setMessageContent(String messageContent) {
            this.messageContent = messageContent;
        }

        public void setMessageCount(int messageCount) {
            this.messageCount = messageCount;
        }

        public void setMessageId(int messageId) {
            this.messageId = messageId;
        }

        public void setMessageLinkUrl(String messageLinkUrl) {
            this.messageLinkUrl = messageLinkUrl;
        }

        public void setMessageTitle(String messageTitle) {
            this.messageTitle = messageTitle;
        }

        public void setMessageType(int messageType) {
            this.messageType = messageType;
        }

        public void setOtherId(int otherId) {
            this.otherId = otherId;
        }

        public void setPlatformSource(String platformSource) {
            this.platformSource = platformSource;
        }

        public void setSickZxinfoId(int sickZxinfoId) {
            this.sickZxinfoId = sickZxinfoId;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setVideoId(int videoId) {
            this.videoId = videoId;
        }
    }
}
