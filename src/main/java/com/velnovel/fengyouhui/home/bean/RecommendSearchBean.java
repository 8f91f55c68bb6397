/*
 * Serializable holder for one page of hot-word strings with a total count and an entrance id;
 * SearchModel adds the list size to the page offset and compares the sum with total to decide when
 * to wrap back to page one.
 */
package com.velnovel.fengyouhui.home.bean;

import java.io.Serializable;
import java.util.List;

public class RecommendSearchBean implements Serializable {
    private int total;
    private int entranceId;

    private List<String> hotWords;

    public int getEntranceId() {
        return entranceId;
    }

    public List<String> getHotWords() {
        return hotWords;
    }

    public int getTotal() {
        return total;
    }

    public void setEntranceId(int entranceId) {
        this.entranceId = entranceId;
    }

    public void setHotWords(List<String> hotWords) {
        this.hotWords = hotWords;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
