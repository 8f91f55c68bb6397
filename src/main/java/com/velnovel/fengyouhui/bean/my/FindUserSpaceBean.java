/*
 * Holds one user's profile-space data as a plain value object: display name, image references,
 * follower and following counts, a message count, relationship flags, and an error code and
 * message carried alongside the data. Each field is set and read through its own setter and
 * getter, with no checks or derived values, so whatever the caller stores comes back unchanged. It
 * implements Serializable with a fixed serialVersionUID, and toString renders every field on one
 * line for logging.
 */
package com.velnovel.fengyouhui.bean.my;

import java.io.Serializable;

public class FindUserSpaceBean implements Serializable {
    /**
     * A fixed version ID keeps previously serialized instances readable after fields are added,
     * but changing a field's type still breaks reading them.
     */
    private static final long serialVersionUID = 1332074278154918578L;
    private String user_name;
    private String backgroud_image;//背景图
    /**
     * The counts are primitives, so a count never set stays 0 and cannot be told apart from a real
     * count of zero.
     */
    private int concerned_count;//关注我的人数
    private boolean current_user;//是否是当前用户
    private int attention_count;//我关注的 人数
    private int message_count;//空间留言信息
    private boolean follow;//是否已关注
    private String signature;//个性签名
    private String portrait;//头像
    private String error_code;
    private String error_msg;

    public int getAttention_count() {
        return attention_count;
    }

    public String getBackgroud_image() {
        return backgroud_image;
    }

    public int getConcerned_count() {
        return concerned_count;
    }

    public String getError_code() {
        return error_code;
    }

    public String getError_msg() {
        return error_msg;
    }

    public int getMessage_count() {
        return message_count;
    }

    public String getPortrait() {
        return portrait;
    }

    public String getSignature() {
        return signature;
    }

    public String getUser_name() {
        return user_name;
    }

    public boolean isCurrent_user() {
        return current_user;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setAttention_count(int attention_count) {
        this.attention_count = attention_count;
    }

    public void setBackgroud_image(String backgroud_image) {
        this.backgroud_image = backgroud_image;
    }

    public void setConcerned_count(int concerned_count) {
        this.concerned_count = concerned_count;
    }

    public void setCurrent_user(boolean current_user) {
        this.current_user = current_user;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public void setMessage_count(int message_count) {
        this.message_count = message_count;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and numbers and booleans are not. A null
        // string prints as the text null inside the quotes, for example user_name='null' or
        // signature='null'.
        return "FindUserSpaceBean{" +
                "user_name='" + user_name + '\'' +
                ", backgroud_image='" + backgroud_image + '\'' +
                ", concerned_count=" + concerned_count +
                ", current_user=" + current_user +
                ", attention_count=" + attention_count +
                ", message_count=" + message_count +
                ", follow=" + follow +
                ", signature='" + signature + '\'' +
                ", portrait='" + portrait + '\'' +
                ", error_code='" + error_code + '\'' +
                ", error_msg='" + error_msg + '\'' +
                '}';
    }
}
