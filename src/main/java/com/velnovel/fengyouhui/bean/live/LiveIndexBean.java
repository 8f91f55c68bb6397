/*
 * Holds a live index as two independent lists, tags of TagBean and lives of LiveBean. Both
 * references are stored and returned as given, without copying.
 */
package com.velnovel.fengyouhui.bean.live;

import java.io.Serializable;
import java.util.List;

public class LiveIndexBean implements Serializable {
    private List<TagBean> tags;
    private List<LiveBean> lives;

    public List<TagBean> getTags() {
        return tags;
    }

    public void setTags(List<TagBean> tags) {
        this.tags = tags;
    }

    public List<LiveBean> getLives() {
        return lives;
    }

    public void setLives(List<LiveBean> lives) {
        this.lives = lives;
    }
}
