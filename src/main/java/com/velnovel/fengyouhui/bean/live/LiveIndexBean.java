package com.velnovel.fengyouhui.bean.live;

import java.io.Serializable;
import java.util.List;

public class LiveIndexBean implements Serializable {
    private List<TagBean> tags;
    private List<Object> lives;

    public List<TagBean> getTags() {
        return tags;
    }

    public void setTags(List<TagBean> tags) {
        this.tags = tags;
    }

    public List<Object> getLives() {
        return lives;
    }

    public void setLives(List<Object> lives) {
        this.lives = lives;
    }
}
