/*
 * Holds a live push: a String id and a long start time that reads 0 until set, with no check that
 * either is present.
 */
package com.velnovel.fengyouhui.bean.live;

import java.io.Serializable;

public class LivePushBean implements Serializable {
    private String id;
    private long live_start_time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getLive_start_time() {
        return live_start_time;
    }

    public void setLive_start_time(long live_start_time) {
        this.live_start_time = live_start_time;
    }
}
