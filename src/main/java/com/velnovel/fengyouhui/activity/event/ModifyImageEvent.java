package com.velnovel.fengyouhui.activity.event;

/**
 * A new image path for the avatar (type 2) or the background (type 4).
 */
public class ModifyImageEvent {
    private String path;
    private int type;

    public ModifyImageEvent(String path, int type) {
        this.path = path;
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
