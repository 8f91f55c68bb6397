/*
 * Holds a list of bucket messages and one IM message, both in MessageBean.MessagesBean form rather
 * than BucketMessageBean or either ImMessageBean class. The getters return the stored references,
 * and either may be null.
 */
package com.velnovel.fengyouhui.bean.message;

import java.util.List;

public class MessageSecondPageBean {

    private List<MessageBean.MessagesBean> bucketMessage;
    private MessageBean.MessagesBean imMessage;

    public List<MessageBean.MessagesBean> getBucketMessage() {
        return bucketMessage;
    }

    public MessageBean.MessagesBean getImMessage() {
        return imMessage;
    }

    public void setBucketMessage(List<MessageBean.MessagesBean> bucketMessage) {
        this.bucketMessage = bucketMessage;
    }

    public void setImMessage(MessageBean.MessagesBean imMessage) {
        this.imMessage = imMessage;
    }
}
