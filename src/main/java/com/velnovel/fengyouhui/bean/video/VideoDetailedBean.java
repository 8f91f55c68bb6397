/*
 * Mutable holder for one video consultation: doctor id, name and avatar, video, consult order,
 * document and catalog ids, status codes with a description, evaluation fields, an unread count, a
 * jump link and two long timestamps. Every accessor reads or writes one field directly with no
 * validation, so any defaults or mapping come from whoever fills the object.
 */
package com.velnovel.fengyouhui.bean.video;

public class VideoDetailedBean {

    private int doctorId;
    private String videoStatusDesc;
    private int videoId;
    /**
     * videoStatus and status are boxed Integer while the other numeric fields are primitives, so
     * only these two can be null for "not supplied", and unboxing them into int without a check
     * throws NullPointerException.
     */
    private Integer videoStatus;
    /**
     * evaluationScore is kept as a String, not a number, so it is stored exactly as given and must
     * be parsed before any arithmetic or numeric comparison.
     */
    private String evaluationScore;
    private int evaluateStatus;
    private String doctorName;
    private int catalogId;
    private Integer status;
    private int unreadCount;
    private int documentId;
    /**
     * appointmentTime and serveDateTime are longs with no unit fixed in this class; both read 0
     * when never set, which cannot be told apart from a zero that was stored on purpose.
     */
    private long appointmentTime;
    private String doctorAvatar;
    private String btnJumpUrl;
    private int consultOrderId;
    private long serveDateTime;

    public long getAppointmentTime() {
        return appointmentTime;
    }

    public String getBtnJumpUrl() {
        return btnJumpUrl;
    }

    public int getCatalogId() {
        return catalogId;
    }

    public int getConsultOrderId() {
        return consultOrderId;
    }

    public String getDoctorAvatar() {
        return doctorAvatar;
    }

    public int getDoctorId() {
        return doctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public int getDocumentId() {
        return documentId;
    }

    public int getEvaluateStatus() {
        return evaluateStatus;
    }

    public String getEvaluationScore() {
        return evaluationScore;
    }

    public long getServeDateTime() {
        return serveDateTime;
    }

    public Integer getStatus() {
        return status;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public int getVideoId() {
        return videoId;
    }

    public Integer getVideoStatus() {
        return videoStatus;
    }

    public String getVideoStatusDesc() {
        return videoStatusDesc;
    }

    public void setAppointmentTime(long appointmentTime) {
        this.appointmentTime = appointmentTime;
    }

    public void setBtnJumpUrl(String btnJumpUrl) {
        this.btnJumpUrl = btnJumpUrl;
    }

    public void setCatalogId(int catalogId) {
        this.catalogId = catalogId;
    }

    public void setConsultOrderId(int consultOrderId) {
        this.consultOrderId = consultOrderId;
    }

    public void setDoctorAvatar(String doctorAvatar) {
        this.doctorAvatar = doctorAvatar;
    }

    public void setDoctorId(int doctorId) {
        this.doctorId = doctorId;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public void setDocumentId(int documentId) {
        this.documentId = documentId;
    }

    public void setEvaluateStatus(int evaluateStatus) {
        this.evaluateStatus = evaluateStatus;
    }

    public void setEvaluationScore(String evaluationScore) {
        this.evaluationScore = evaluationScore;
    }

    public void setServeDateTime(long serveDateTime) {
        this.serveDateTime = serveDateTime;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public void setVideoStatus(Integer videoStatus) {
        this.videoStatus = videoStatus;
    }

    public void setVideoStatusDesc(String videoStatusDesc) {
        this.videoStatusDesc = videoStatusDesc;
    }
}
