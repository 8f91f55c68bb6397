/*
 * Holds one question with the avatar and nickname of the person who asked it, a zan_num count and
 * a has_zaned flag, each reached through a getter and setter.
 */
package com.velnovel.fengyouhui.bean.live;

import java.io.Serializable;

public class QuestionBean implements Serializable {
    /*
    ''id':'1','user_headimgurl':'','user_nickname':'','zan_num':'15','ques_content''hha','has_zaned':'1'
     */
    private static final long serialVersionUID = -5448785051438743566L;
    /**
     * id is a String here, and the sample gives every value, numbers included, as quoted text.
     */
    private String id;
    private String user_headimgurl;
    private String user_nickname;
    /**
     * zan_num and has_zaned are ints while the sample quotes them as text, so filling this object
     * needs a conversion, for example from '15' to 15.
     */
    private int zan_num;
    private String ques_content;
    private int has_zaned;
    public int getHas_zaned() {
        return has_zaned;
    }

    public void setHas_zaned(int has_zaned) {
        this.has_zaned = has_zaned;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setQues_content(String ques_content) {
        this.ques_content = ques_content;
    }

    public void setUser_headimgurl(String user_headimgurl) {
        this.user_headimgurl = user_headimgurl;
    }

    public void setUser_nickname(String user_nickname) {
        this.user_nickname = user_nickname;
    }

    public void setZan_num(int zan_num) {
        this.zan_num = zan_num;
    }

    public String getId() {
        return id;
    }

    public String getQues_content() {
        return ques_content;
    }

    public String getUser_headimgurl() {
        return user_headimgurl;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public int getZan_num() {
        return zan_num;
    }
}
