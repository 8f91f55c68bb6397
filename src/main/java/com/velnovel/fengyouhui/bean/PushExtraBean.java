/*
 * Holds one String, messageType. No set of allowed values is enforced here.
 */
package com.velnovel.fengyouhui.bean;

import java.io.Serializable;

public class PushExtraBean implements Serializable {
    private String messageType;

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }
}
