/*
 * Holds one record as display strings plus one int flag, with accessors that only read or write a
 * single field. Values such as collageNoEnoughNum and teamEndTime are kept as String, so no
 * arithmetic or date parsing happens here. A caller that needs a number or a time must parse the
 * text itself and handle text that does not parse.
 */
package com.velnovel.fengyouhui.bean.mallbean;

import java.io.Serializable;

public class SpellGroupBean implements Serializable {
    private String portrait;
    private String user_name;
    private String collageNoEnoughNum;
    private String teamEndTime;
    private String collageUrl;
    private String indexKey;
    private String collageTeamId;
    /**
     * collageFlag reads 0 when absent from the input, so a missing value cannot be told apart from
     * an explicit 0.
     */
    private int collageFlag;

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getCollageNoEnoughNum() {
        return collageNoEnoughNum;
    }

    public void setCollageNoEnoughNum(String collageNoEnoughNum) {
        this.collageNoEnoughNum = collageNoEnoughNum;
    }

    public String getTeamEndTime() {
        return teamEndTime;
    }

    public void setTeamEndTime(String teamEndTime) {
        this.teamEndTime = teamEndTime;
    }

    public String getCollageUrl() {
        return collageUrl;
    }

    public void setCollageUrl(String collageUrl) {
        this.collageUrl = collageUrl;
    }

    public String getIndexKey() {
        return indexKey;
    }

    public void setIndexKey(String indexKey) {
        this.indexKey = indexKey;
    }

    public String getCollageTeamId() {
        return collageTeamId;
    }

    public void setCollageTeamId(String collageTeamId) {
        this.collageTeamId = collageTeamId;
    }

    public int getCollageFlag() {
        return collageFlag;
    }

    public void setCollageFlag(int collageFlag) {
        this.collageFlag = collageFlag;
    }
}
