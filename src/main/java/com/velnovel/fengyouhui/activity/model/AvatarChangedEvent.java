/*
 * Holds one url and an int type. getHeadUrl and getAvatarUrl both return the same avatarUrl field,
 * and getAvatarType and getType both return type, so either setter changes what both of its
 * getters report.
 */
package com.velnovel.fengyouhui.activity.model;

/**
 * A new avatar (type 2) or background (type 6) url.
 */
public class AvatarChangedEvent {
    private String avatarUrl;
    private int type;

    public AvatarChangedEvent(String avatarUrl, int type) {
        this.avatarUrl = avatarUrl;
        this.type = type;
    }

    public String getHeadUrl() {
        return avatarUrl;
    }

    public int getAvatarType() {
        return type;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
