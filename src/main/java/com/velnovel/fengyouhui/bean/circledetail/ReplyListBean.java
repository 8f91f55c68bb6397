/*
 * Holds one reply: its int id, the sender's and receiver's names and int user ids, the text, a
 * String parent_id and an int type. CommentBean.CommentListBean keeps these in its reply_list.
 */
package com.velnovel.fengyouhui.bean.circledetail;

import java.io.Serializable;

public class ReplyListBean implements Serializable {
    private int reply_id;
    private String send_user_name;
    /**
     * send_user_id and receive_user_id are ints here, while CommentListBean.user_id is a String.
     * Matching a reply to a comment author therefore needs a conversion.
     */
    private int send_user_id;
    private String receive_user_name;
    private int receive_user_id;
    private String reply_content;
    /**
     * parent_id is a String while CommentListBean.comment_id is an int, so linking a reply to its
     * comment also needs a conversion.
     */
    private String parent_id;
    /**
     * type is a bare int with no named values in this class; unset it reads 0.
     */
    private int type;

    public int getReply_id() {
        return reply_id;
    }

    public void setReply_id(int reply_id) {
        this.reply_id = reply_id;
    }

    public String getSend_user_name() {
        return send_user_name;
    }

    public void setSend_user_name(String send_user_name) {
        this.send_user_name = send_user_name;
    }

    public int getSend_user_id() {
        return send_user_id;
    }

    public void setSend_user_id(int send_user_id) {
        this.send_user_id = send_user_id;
    }

    public String getReceive_user_name() {
        return receive_user_name;
    }

    public void setReceive_user_name(String receive_user_name) {
        this.receive_user_name = receive_user_name;
    }

    public int getReceive_user_id() {
        return receive_user_id;
    }

    public void setReceive_user_id(int receive_user_id) {
        this.receive_user_id = receive_user_id;
    }

    public String getReply_content() {
        return reply_content;
    }

    public void setReply_content(String reply_content) {
        this.reply_content = reply_content;
    }

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
