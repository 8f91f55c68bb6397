/*
 * Carries one int chatId. The only constructor takes that id, so every instance starts with it
 * set. Unlike the beans in this document, the class is not Serializable.
 */
package com.velnovel.fengyouhui.bean.eventsBean;

public class ClearUnreadIMCountByOtherIdEvent {
    private int chatId;

    public ClearUnreadIMCountByOtherIdEvent(int chatId) {
        this.chatId = chatId;
    }

    public int getChatId() {
        return chatId;
    }

    public void setChatId(int chatId) {
        this.chatId = chatId;
    }
}
