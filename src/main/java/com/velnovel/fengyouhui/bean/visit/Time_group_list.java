/*
 * Serializable record of one chat message in a visit history: text or file content, a sender code,
 * a time string, a numeric info type, voice path, duration and read flag, two avatar URLs, and two
 * display codes. Two getters compute their value instead of returning what was stored.
 * getContentType maps chat_info_type to a content code, and getSessionType maps the sender to 1 or
 * 2. Each writes its result back into its field. getImagePath returns the message content, not the
 * imagePath field.
 */
package com.velnovel.fengyouhui.bean.visit;

import java.io.Serializable;

public class Time_group_list implements Serializable {
    /**
     * A fixed serialVersionUID keeps instances written earlier readable after compatible class
     * changes; changing it makes that stored data fail to deserialize.
     */
    private static final long serialVersionUID = 954111169479029788L;
    private String visit_chat_info;
    private String visit_chat_sender;
    private String visit_chat_time;
    private int chat_info_type;
    private String voicePath; //本地录音存放路径
    private int voicetime;
    private String doctor_headimgurl;
    private String user_headimgurl;
    private int voiceRead = 0;
    private String imagePath;//图片存放本地路径
    private int contentType = 1;//默认为文字
    private int sessionType = 1;//默认为自己发送

    public int getChat_info_type() {
        return chat_info_type;
    }

    /**
     * Recomputed on every call, so anything passed to setContentType is overwritten.
     * chat_info_type 1 gives 1 and 2 gives 2. Type 3, or any other value including the default 0,
     * gives 4.
     */
    public int getContentType() {
        if (chat_info_type == 1) {
            contentType = 1;
        } else if (chat_info_type == 2) {
            contentType = 2;
        } else if (chat_info_type == 3) {
            contentType = 4;
        } else {
            contentType = 4;
        }
        return contentType;
    }

    public String getDoctor_headimgurl() {
        return doctor_headimgurl;
    }

    public String getImagePath() {
        return getVisit_chat_info();
    }

    public int getSessionType() {
        // Calling equals on the constant tolerates a null sender, which falls to the else branch.
        // For example, sender "1" yields 1, while "2" or null yields 2. The result replaces
        // whatever setSessionType stored.
        if ("1".equals(getVisit_chat_sender())) {
            sessionType = 1;
        } else {
            sessionType = 2;
        }
        return sessionType;
    }

    public String getUser_headimgurl() {
        return user_headimgurl;
    }

    public String getVisit_chat_info() {
        return visit_chat_info;
    }

    public String getVisit_chat_sender() {
        return visit_chat_sender;
    }

    public String getVisit_chat_time() {
        return visit_chat_time;
    }

    public String getVoicePath() {
        return voicePath;
    }

    public int getVoiceRead() {
        return voiceRead;
    }

    public int getVoicetime() {
        return voicetime;
    }

    public void setChat_info_type(int chat_info_type) {
        this.chat_info_type = chat_info_type;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setDoctor_headimgurl(String doctor_headimgurl) {
        this.doctor_headimgurl = doctor_headimgurl;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setSessionType(int sessionType) {
        this.sessionType = sessionType;
    }

    public void setUser_headimgurl(String user_headimgurl) {
        this.user_headimgurl = user_headimgurl;
    }

    public void setVisit_chat_info(String visit_chat_info) {
        this.visit_chat_info = visit_chat_info;
    }

    public void setVisit_chat_sender(String visit_chat_sender) {
        this.visit_chat_sender = visit_chat_sender;
    }

    public void setVisit_chat_time(String visit_chat_time) {
        this.visit_chat_time = visit_chat_time;
    }

    public void setVoicePath(String voicePath) {
        this.voicePath = voicePath;
    }

    public void setVoiceRead(int voiceRead) {
        this.voiceRead = voiceRead;
    }

    public void setVoicetime(int voicetime) {
        this.voicetime = voicetime;
    }
}
