/*
 * Serializable record of one past condition entry: info and description texts, a list of image
 * URLs, a time string and a type string. Accessors only store and return values.
 */
package com.velnovel.fengyouhui.bean.chat;

import java.io.Serializable;
import java.util.List;

public class HistoryDiseaBean implements Serializable {
    /**
     * The fixed serialVersionUID keeps older serialized copies readable while the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 983057372941859001L;
    private String sickInfo;
    /**
     * Serialization succeeds only if the List object held here is itself serializable; otherwise
     * writing this object throws NotSerializableException.
     */
    private List<String> sickImgUrl;
    private String sickDescribe;
    /**
     * The time is kept as a string and is never parsed or validated here.
     */
    private String sickZxTime;
    private String zxType;

    public String getSickDescribe() {
        return sickDescribe;
    }

    /**
     * Returns the stored list itself, so edits by a caller change this object.
     */
    public List<String> getSickImgUrl() {
        return sickImgUrl;
    }

    public String getSickInfo() {
        return sickInfo;
    }

    public String getSickZxTime() {
        return sickZxTime;
    }

    public String getZxType() {
        return zxType;
    }

    public void setSickDescribe(String sickDescribe) {
        this.sickDescribe = sickDescribe;
    }

    public void setSickImgUrl(List<String> sickImgUrl) {
        this.sickImgUrl = sickImgUrl;
    }

    public void setSickInfo(String sickInfo) {
        this.sickInfo = sickInfo;
    }

    public void setSickZxTime(String sickZxTime) {
        this.sickZxTime = sickZxTime;
    }

    public void setZxType(String zxType) {
        this.zxType = zxType;
    }
}
