package com.velnovel.fengyouhui.bean.wechat;

import com.velnovel.fengyouhui.bean.doctor.TimeGroupListBean;
import java.io.Serializable;
import java.util.List;

public class VisitHistoryListBean implements Serializable {
    private String id;
    private String title;
    private String doctorId;
    private String consultType;
    private String doctorPhoto;
    private String catalogId;
    private String professionType;
    private String videoStatus;
    private String videoStatusDesc;
    private String sickPhoto;
    private String msg;
    private String status;
    private String isSeeDoctor;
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

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getConsultType() {
        return consultType;
    }

    public void setConsultType(String consultType) {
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

    public String getProfessionType() {
        return professionType;
    }

    public void setProfessionType(String professionType) {
        this.professionType = professionType;
    }

    public String getVideoStatus() {
        return videoStatus;
    }

    public void setVideoStatus(String videoStatus) {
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIsSeeDoctor() {
        return isSeeDoctor;
    }

    public void setIsSeeDoctor(String isSeeDoctor) {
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
