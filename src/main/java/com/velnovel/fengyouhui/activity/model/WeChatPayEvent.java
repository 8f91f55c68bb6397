package com.velnovel.fengyouhui.activity.model;

/**
 * Carries an int code and a text string. Both are set once and are read-only afterwards.
 */
public class WeChatPayEvent {
    private String text;
    private int code;
    private boolean handled;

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

    /**
     * The result code under the name some subscribers read it by: 1 = paid.
     */
    public int getStatus() {
        return code;
    }

    /**
     * The text passed with the result, which names the page that started the payment.
     */
    public String getFrom() {
        return text;
    }

    /**
     * Marks that a subscriber has acted on this result.
     */
    public void markHandled() {
        handled = true;
    }
}
