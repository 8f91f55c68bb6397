/*
 * Extends GetVerifyCodeBean with one unread message count, an int that reads 0 until set; the
 * setter accepts any value, including a negative one.
 */
package com.velnovel.fengyouhui.bean.message;

import com.velnovel.fengyouhui.bean.GetVerifyCodeBean;
import java.io.Serializable;

public class UnreadMessageBean extends GetVerifyCodeBean implements Serializable {
    private int unread_message_count;

    public int getUnread_message_count() {
        return unread_message_count;
    }

    public void setUnread_message_count(int unread_message_count) {
        this.unread_message_count = unread_message_count;
    }
}
