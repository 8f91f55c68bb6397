/*
 * Describes one visit history item: identifiers for the visit, doctor and catalog, several int
 * type and status codes, photo and message strings, two long times and a list of TimeGroupListBean
 * groups. Each field has a getter and setter that store and return the value with no checks or
 * derived state. Numeric fields read 0 and the others read null until set, so a status of 0 cannot
 * be told apart from one that was never assigned.
 */
package com.velnovel.fengyouhui.bean.wechat;

import java.io.Serializable;
import java.util.List;

public class VisitHistoryListBean implements Serializable {
    /**
     * The item id is a string while doctorId is an int; the two are kept in separate types and
     * never converted.
     */
    private String id;
    private String title;
    private int doctorId;
    private int consultType;
    private String doctorPhoto;
    private String catalogId;
    private int professionType;
    /**
     * videoStatus is a numeric code and videoStatusDesc is separate text, so setting one does not
     * update the other.
     */
    private int videoStatus;
    private String videoStatusDesc;
    private String sickPhoto;
    private String msg;
    private int status;
    /**
     * isSeeDoctor is an int, not a boolean, so any value can be stored, not only 0 and 1.
     */
    private int isSeeDoctor;
    /**
     * visitEndTime and nowTime are longs held side by side, and any remaining-time figure is left
     * to callers; for example, visitEndTime 5000 and nowTime 3000 give a difference of 2000 in
     * whatever unit both use.
     */
    private long visitEndTime;
    private long nowTime;
    private int followUp;
    private List<TimeGroupListBean> timeGroupList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(int doctorId) {
        this.doctorId = doctorId;
    }

    public int getConsultType() {
        return consultType;
    }

    public void setConsultType(int consultType) {
        this.consultType = consultType;
    }

    public String getDoctorPhoto() {
        return doctorPhoto;
    }

    public void setDoctorPhoto(String doctorPhoto) {
        this.doctorPhoto = doctorPhoto;
    }

    public String getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    public int getProfessionType() {
        return professionType;
    }

    public void setProfessionType(int professionType) {
        this.professionType = professionType;
    }

    public int getVideoStatus() {
        return videoStatus;
    }

    public void setVideoStatus(int videoStatus) {
        this.videoStatus = videoStatus;
    }

    public String getVideoStatusDesc() {
        return videoStatusDesc;
    }

    public void setVideoStatusDesc(String videoStatusDesc) {
        this.videoStatusDesc = videoStatusDesc;
    }

    public String getSickPhoto() {
        return sickPhoto;
    }

    public void setSickPhoto(String sickPhoto) {
        this.sickPhoto = sickPhoto;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIsSeeDoctor() {
        return isSeeDoctor;
    }

    public void setIsSeeDoctor(int isSeeDoctor) {
        this.isSeeDoctor = isSeeDoctor;
    }

    public long getVisitEndTime() {
        return visitEndTime;
    }

    public void setVisitEndTime(long visitEndTime) {
        this.visitEndTime = visitEndTime;
    }

    public long getNowTime() {
        return nowTime;
    }

    public void setNowTime(long nowTime) {
        this.nowTime = nowTime;
    }

    public int getFollowUp() {
        return followUp;
    }

    public void setFollowUp(int followUp) {
        this.followUp = followUp;
    }

    public List<TimeGroupListBean> getTimeGroupList() {
        return timeGroupList;
    }

    public void setTimeGroupList(List<TimeGroupListBean> timeGroupList) {
        this.timeGroupList = timeGroupList;
    }
}
