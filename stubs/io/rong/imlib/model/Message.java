// Stand-in for RongCloud IMLib's message envelope (io.rong.imlib.model.Message).
package io.rong.imlib.model;

import io.rong.imlib.MessageTag;

public class Message {
    private String targetId;
    private String senderUserId;
    private String objectName;
    private String extra;
    private MessageContent content;
    private long sentTime;
    private MessagePushConfig messagePushConfig = new MessagePushConfig();

    /**
     * RongCloud's obtain also takes a conversation type; this stub takes only the target id and
     * content, so a message here has no conversation type.
     */
    public static Message obtain(String targetId, MessageContent content) {
        Message message = new Message();
        message.targetId = targetId;
        message.content = content;
        MessageTag tag = content == null ? null : content.getClass().getAnnotation(MessageTag.class);
        message.objectName = tag != null ? tag.value() : (content == null ? null : content.getClass().getSimpleName());
        message.extra = content == null ? null : content.getExtra();
        return message;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public void setSenderUserId(String senderUserId) {
        this.senderUserId = senderUserId;
    }

    public String getObjectName() {
        return objectName;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public MessageContent getContent() {
        return content;
    }

    public long getSentTime() {
        return sentTime;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }

    public MessagePushConfig getMessagePushConfig() {
        return messagePushConfig;
    }

    @Override
    public String toString() {
        return "Message{objectName=" + objectName + ", targetId=" + targetId + ", extra=" + extra + "}";
    }
}
