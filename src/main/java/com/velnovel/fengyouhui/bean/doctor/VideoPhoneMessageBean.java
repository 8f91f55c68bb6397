/*
 * Groups the calls made on one date into a list of call records, each with a duration, a time and
 * an outcome code. Both classes are serializable, so the whole tree can be written with Java
 * serialization.
 */
package com.velnovel.fengyouhui.bean.doctor;

import java.io.Serializable;
import java.util.List;

public class VideoPhoneMessageBean implements Serializable {

    private String callDate;
    private List<MessageListBean> messageList;

    public String getCallDate() {
        return callDate;
    }

    public List<MessageListBean> getMessageList() {
        return messageList;
    }

    public void setCallDate(String callDate) {
        this.callDate = callDate;
    }

    public void setMessageList(List<MessageListBean> messageList) {
        this.messageList = messageList;
    }

    /**
     * Implementing Serializable matters here, since serializing the outer object writes each list
     * element and a non-serializable element would throw NotSerializableException.
     */
    public static class MessageListBean implements Serializable {

        /**
         * Kept as a string, so any duration arithmetic needs parsing first.
         */
        private String callDuration;
        private String callTime;
        /**
         * 1 is answered, 2 unanswered and 3 cancelled; other values pass through unchanged.
         */
        private int telType;//通话类型 1：接听  2 ：未接听  3 ：取消

        public String getCallDuration() {
            return callDuration;
        }

        public String getCallTime() {
            return callTime;
        }

        public int getTelType() {
            return telType;
        }

        public void setCallDuration(String callDuration) {
            this.callDuration = callDuration;
        }

        public void setCallTime(String callTime) {
            this.callTime = callTime;
        }

        public void setTelType(int telType) {
            this.telType = telType;
        }
    }
}
