package com.velnovel.fengyouhui.activity.model;

/**
 * Carries an int code and a text string. Both are set once and are read-only afterwards.
 */
public class WeChatPayEvent {
    private String text;
    private int code;

    public WeChatPayEvent(int code, String text) {
        this.code = code;
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public int getCode() {
        return code;
    }

    public int getResultCode() {
        return code;
    }
}
