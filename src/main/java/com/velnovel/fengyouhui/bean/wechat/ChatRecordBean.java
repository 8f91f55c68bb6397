/*
 * Mutable holder for a chat record: a chat time display cycle, a VisitHistoryListBean, boxed
 * equity status and follow-up codes, and an equity purchase URL string. Every getter and setter
 * passes its value straight through with no checks.
 */
package com.velnovel.fengyouhui.bean.wechat;

import java.io.Serializable;

public class ChatRecordBean implements Serializable {

    private int chatTimeShowCycle;
    private VisitHistoryListBean visitHistoryList;

    /**
     * equityStatus and followUp are Integer, so null marks a missing value and must be checked
     * before unboxing to int.
     */
    private Integer equityStatus;
    private String equityStatusBuyUrl;

    public int getChatTimeShowCycle() {
        return chatTimeShowCycle;
    }

    public VisitHistoryListBean getVisitHistoryList() {
        return visitHistoryList;
    }

    public void setChatTimeShowCycle(int chatTimeShowCycle) {
        this.chatTimeShowCycle = chatTimeShowCycle;
    }

    public void setVisitHistoryList(VisitHistoryListBean visitHistoryList) {
        this.visitHistoryList = visitHistoryList;
    }

    public Integer getEquityStatus() {
        return equityStatus;
    }

    public void setEquityStatus(Integer equityStatus) {
        this.equityStatus = equityStatus;
    }

    public String getEquityStatusBuyUrl() {
        return equityStatusBuyUrl;
    }

    public void setEquityStatusBuyUrl(String equityStatusBuyUrl) {
        this.equityStatusBuyUrl = equityStatusBuyUrl;
    }

    private Integer followUp;

    public Integer getFollowUp() {
        return followUp;
    }

    public void setFollowUp(Integer followUp) {
        this.followUp = followUp;
    }
}
