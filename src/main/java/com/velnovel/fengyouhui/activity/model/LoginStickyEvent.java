/*
 * Mutable holder of two strings, both set in the constructor and each replaceable through its own
 * setter. Either value may be null, because nothing here checks what is passed in.
 */
package com.velnovel.fengyouhui.activity.model;

/**
 * Sticky event holding the nickname and signature after they are edited.
 */
public class LoginStickyEvent {
    private String nickname;
    private String signature;

    public LoginStickyEvent(String nickname, String signature) {
        this.nickname = nickname;
        this.signature = signature;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
