/*
 * Mutable holder for one entry in a chat timeline, with many message kinds flattened into one
 * class: text, video, teaching content, service packs, priced content sent by a doctor, reports,
 * cards with an extension map, attached image lists and welcome text. Nothing in the class ties a
 * field to a kind, so unused fields simply stay null or 0. Every accessor reads or writes one
 * field directly, with no validation, copying or derived values. Interpreting codes such as
 * chatInfoType, visitChatSender or status is left entirely to the code that reads this object.
 */
package com.velnovel.fengyouhui.bean.wechat;

import java.util.ArrayList;
import java.util.Map;

public class TimeGroupListBean {

    private String age;
    /**
     * visitChatTime is a long with no unit fixed here, so it can be compared and sorted
     * numerically; 0 means it was never set.
     */
    private long visitChatTime;
    private String doctorDepartment;
    /**
     * id and doctorId are independent ints; nothing here checks that doctorId agrees with
     * doctorName, doctorHeadimgurl or the other doctor fields.
     */
    private int id;
    private String doctorHeadimgurl;
    private int doctorId;
    private String sex;
    private String userHeadimgurl;
    /**
     * status is a primitive int, so it can never be null, unlike the boxed status fields of the
     * video beans; an absent value simply reads as 0.
     */
    private int status;
    /**
     * openid is held as an int, so only values that are integers within int range can be stored in
     * it.
     */
    private int openid;
    /**
     * visitChatSender and chatInfoType are raw int codes that read 0 when unset. This class maps
     * neither of them, whereas Time_group_list derives display codes from its sender string and
     * info type.
     */
    private int visitChatSender;
    private int chatInfoType;
    private String doctorSign;
    private String doctorName;
    /**
     * duration and videoTime are separate int fields with no unit stated; both default to 0 and
     * are never derived from each other.
     */
    private int duration;
    private int videoTime;
    private String name;
    private String sickInfo;
    private String videoThumbnail;
    private String visitChatInfo;
    private String videoPath;
    private String describe;
    /**
     * referralStatus is a String, not a number, so comparisons need equals, and null means it was
     * not supplied.
     */
    private String referralStatus;
    private String teachTitle;
    private String teachDescribe;
    private String teachUrl;
    private String teachImg;
    /**
     * teachId is the only numeric field in the teach group; the title, description, URL and image
     * strings beside it are set independently.
     */
    private int teachId;
    /**
     * serverPackId is a String, unlike most ids here, so it is compared as text and may be null.
     */
    private String serverPackId;
    private String serverPackTitle;
    private String serverPackName;
    private String serverPackDesc;
    private int heartOrderId;

    /**
     * isShowTop, isCheckTipMsg and isSubmitMsg are int flags, not booleans, so any value is stored
     * unchanged and an unset flag reads as 0.
     */
    private int isShowTop;

    private String heartName;//贴心医生名称
    private String content;//贴心医生赠送的内容内容
    private String title;//贴心医生赠送的内容标题
    private String subTitle;//贴心医生赠送的内容副标题
    private String imageUrl;//贴心医生赠送的内容封面地址
    private String jumpUrl;//贴心医生赠送的内容跳转地址
    /**
     * heartPrice is a double, so a value such as 0.1 is held only approximately. heartPriceFormat
     * is a separate display string, and this class never keeps the two in step.
     */
    private double heartPrice;//贴心医生赠送的内容价格
    private String heartPriceFormat;//贴心医生赠送的内容价格格式化

    private String rpUrl;

    /**
     * welcomeMsg, welcomeImage and conclusionSuggestion are strings with no format check; each
     * stays null unless set.
     */
    private String welcomeMsg;
    private String welcomeImage;
    private String conclusionSuggestion;

    /**
     * 报告ID
     */
    private int reportId;

    /**
     * 报告Url
     */
    private String reportUrl;

    /**
     * 报告名称
     */
    private String reportName;

    /**
     * 报告时间
     */
    private String reportDate;

    private String orderConfirmUrl; //使用优惠券所需的链接

    private String consultChangeDesc;//会话转移原因

    /**
     * Kept as one String; splitting it into parts is left to the reader, who must check for null
     * before splitting.
     */
    private String consultChange;//Url之间通过,拼接(云医师之间是否可转移会话进行标记)

    private String virtularConsult;//真人咨询

    /**
     * attachImg is typed as ArrayList, not List, so the setter accepts only that class; the getter
     * returns the stored list itself, so a caller's changes show up in this object.
     */
    private ArrayList<String> attachImg;//诊后图片列表

    private int isCheckTipMsg;

    private int isSubmitMsg;//是否上传检查报告

    /**
     * submitInfo packs several values into one String. This class neither splits nor checks it, so
     * the separator and order are settled between writer and reader.
     */
    private String submitInfo;//上传检查报告标题，上传检查报告跳转链接,上传检查报告标签跳转链接

    /**
     * inquirerId and sickZxinfoId are ints, so 0 is both the default and any zero stored on
     * purpose.
     */
    private int inquirerId;//问诊人Id
    private int sickZxinfoId;//用户病例Id

    private String sickReport;//报告

    /**
     * reportAuthority is an int code kept beside the sickReport string; nothing here links the
     * two.
     */
    private int reportAuthority;//报告权限

    /**
     * The card fields describe one card message; all except cardExt are Strings, so ids and types
     * are compared as text.
     */
    private String cardType;
    private String cardName;
    private String cardIcon;
    private String cardId;
    private String cardTitle;
    private String cardContent;  //card类型信息
    private String cardLinkText;
    /**
     * cardExt maps names to untyped Object values, so each reader must cast to the type it expects
     * and handle absent keys; the getter returns the stored map itself.
     */
    private Map<String,Object> cardExt;

    public String getAge() {
        return age;
    }

    public ArrayList<String> getAttachImg() {
        return attachImg;
    }

    public String getCardContent() {
        return cardContent;
    }

    public Map<String, Object> getCardExt() {
        return cardExt;
    }

    public String getCardIcon() {
        return cardIcon;
    }

    public String getCardId() {
        return cardId;
    }

    public String getCardLinkText() {
        return cardLinkText;
    }

    public String getCardName() {
        return cardName;
    }

    public String getCardTitle() {
        return cardTitle;
    }

    public String getCardType() {
        return cardType;
    }

    public int getChatInfoType() {
        return chatInfoType;
    }

    public String getConclusionSuggestion() {
        return conclusionSuggestion;
    }

    public String getConsultChange() {
        return consultChange;
    }

    public String getConsultChangeDesc() {
        return consultChangeDesc;
    }

    public String getContent() {
        return content;
    }

    public String getDescribe() {
        return describe;
    }

    public String getDoctorDepartment() {
        return doctorDepartment;
    }

    public String getDoctorHeadimgurl() {
        return doctorHeadimgurl;
    }

    public int getDoctorId() {
        return doctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getDoctorSign() {
        return doctorSign;
    }

    public int getDuration() {
        return duration;
    }

    public String getHeartName() {
        return heartName;
    }

    public int getHeartOrderId() {
        return heartOrderId;
    }

    public double getHeartPrice() {
        return heartPrice;
    }

    public String getHeartPriceFormat() {
        return heartPriceFormat;
    }

    public int getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getInquirerId() {
        return inquirerId;
    }

    public int getIsCheckTipMsg() {
        return isCheckTipMsg;
    }

    public int getIsShowTop() {
        return isShowTop;
    }

    public int getIsSubmitMsg() {
        return isSubmitMsg;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getName() {
        return name;
    }

    public int getOpenid() {
        return openid;
    }

    public String getOrderConfirmUrl() {
        return orderConfirmUrl;
    }

    public String getReferralStatus() {
        return referralStatus;
    }

    public int getReportAuthority() {
        return reportAuthority;
    }

    public String getReportDate() {
        return reportDate;
    }

    public int getReportId() {
        return reportId;
    }

    public String getReportName() {
        return reportName;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    public String getRpUrl() {
        return rpUrl;
    }

    public String getServerPackDesc() {
        return serverPackDesc;
    }

    public String getServerPackId() {
        return serverPackId;
    }

    public String getServerPackName() {
        return serverPackName;
    }

    public String getServerPackTitle() {
        return serverPackTitle;
    }

    public String getSex() {
        return sex;
    }

    public String getSickInfo() {
        return sickInfo;
    }

    public String getSickReport() {
        return sickReport;
    }

    public int getSickZxinfoId() {
        return sickZxinfoId;
    }

    public int getStatus() {
        return status;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getSubmitInfo() {
        return submitInfo;
    }

    public String getTeachDescribe() {
        return teachDescribe;
    }

    public int getTeachId() {
        return teachId;
    }

    public String getTeachImg() {
        return teachImg;
    }

    public String getTeachTitle() {
        return teachTitle;
    }

    public String getTeachUrl() {
        return teachUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getUserHeadimgurl() {
        return userHeadimgurl;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public String getVideoThumbnail() {
        return videoThumbnail;
    }

    public int getVideoTime() {
        return videoTime;
    }

    public String getVirtularConsult() {
        return virtularConsult;
    }

    public String getVisitChatInfo() {
        return visitChatInfo;
    }

    public int getVisitChatSender() {
        return visitChatSender;
    }

    public long getVisitChatTime() {
        return visitChatTime;
    }

    public String getWelcomeImage() {
        return welcomeImage;
    }

    public String getWelcomeMsg() {
        return welcomeMsg;
    }

    public void setAge(String age) {
        this.age = age;
    }

    /**
     * Stores the caller's list by reference; later changes to that list are visible through
     * getAttachImg.
     */
    public void setAttachImg(ArrayList<String> attachImg) {
        this.attachImg = attachImg;
    }

    public void setCardContent(String cardContent) {
        this.cardContent = cardContent;
    }

    /**
     * Stores the caller's map by reference, so entries the caller adds or removes later also
     * change this object.
     */
    public void setCardExt(Map<String, Object> cardExt) {
        this.cardExt = cardExt;
    }

    public void setCardIcon(String cardIcon) {
        this.cardIcon = cardIcon;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setCardLinkText(String cardLinkText) {
        this.cardLinkText = cardLinkText;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public void setCardTitle(String cardTitle) {
        this.cardTitle = cardTitle;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setChatInfoType(int chatInfoType) {
        this.chatInfoType = chatInfoType;
    }

    public void setConclusionSuggestion(String conclusionSuggestion) {
        this.conclusionSuggestion = conclusionSuggestion;
    }

    public void setConsultChange(String consultChange) {
        this.consultChange = consultChange;
    }

    public void setConsultChangeDesc(String consultChangeDesc) {
        this.consultChangeDesc = consultChangeDesc;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setDoctorDepartment(String doctorDepartment) {
        this.doctorDepartment = doctorDepartment;
    }

    public void setDoctorHeadimgurl(String doctorHeadimgurl) {
        this.doctorHeadimgurl = doctorHeadimgurl;
    }

    public void setDoctorId(int doctorId) {
        this.doctorId = doctorId;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public void setDoctorSign(String doctorSign) {
        this.doctorSign = doctorSign;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setHeartName(String heartName) {
        this.heartName = heartName;
    }

    public void setHeartOrderId(int heartOrderId) {
        this.heartOrderId = heartOrderId;
    }

    /**
     * Stored as given; heartPriceFormat is not updated, so set both when the price changes.
     */
    public void setHeartPrice(double heartPrice) {
        this.heartPrice = heartPrice;
    }

    public void setHeartPriceFormat(String heartPriceFormat) {
        this.heartPriceFormat = heartPriceFormat;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setInquirerId(int inquirerId) {
        this.inquirerId = inquirerId;
    }

    public void setIsCheckTipMsg(int isCheckTipMsg) {
        this.isCheckTipMsg = isCheckTipMsg;
    }

    public void setIsShowTop(int isShowTop) {
        this.isShowTop = isShowTop;
    }

    public void setIsSubmitMsg(int isSubmitMsg) {
        this.isSubmitMsg = isSubmitMsg;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpenid(int openid) {
        this.openid = openid;
    }

    public void setOrderConfirmUrl(String orderConfirmUrl) {
        this.orderConfirmUrl = orderConfirmUrl;
    }

    public void setReferralStatus(String referralStatus) {
        this.referralStatus = referralStatus;
    }

    public void setReportAuthority(int reportAuthority) {
        this.reportAuthority = reportAuthority;
    }

    public void setReportDate(String reportDate) {
        this.reportDate = reportDate;
    }

    public void setReportId(int reportId) {
        this.reportId = reportId;
    }

    public void setReportName(String reportName) {
        this.reportName = reportName;
    }

    public void setReportUrl(String reportUrl) {
        this.reportUrl = reportUrl;
    }

    public void setRpUrl(String rpUrl) {
        this.rpUrl = rpUrl;
    }

    public void setServerPackDesc(String serverPackDesc) {
        this.serverPackDesc = serverPackDesc;
    }

    public void setServerPackId(String serverPackId) {
        this.serverPackId = serverPackId;
    }

    public void setServerPackName(String serverPackName) {
        this.serverPackName = serverPackName;
    }

    public void setServerPackTitle(String serverPackTitle) {
        this.serverPackTitle = serverPackTitle;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSickInfo(String sickInfo) {
        this.sickInfo = sickInfo;
    }

    public void setSickReport(String sickReport) {
        this.sickReport = sickReport;
    }

    public void setSickZxinfoId(int sickZxinfoId) {
        this.sickZxinfoId = sickZxinfoId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setSubmitInfo(String submitInfo) {
        this.submitInfo = submitInfo;
    }

    public void setTeachDescribe(String teachDescribe) {
        this.teachDescribe = teachDescribe;
    }

    public void setTeachId(int teachId) {
        this.teachId = teachId;
    }

    public void setTeachImg(String teachImg) {
        this.teachImg = teachImg;
    }

    public void setTeachTitle(String teachTitle) {
        this.teachTitle = teachTitle;
    }

    public void setTeachUrl(String teachUrl) {
        this.teachUrl = teachUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserHeadimgurl(String userHeadimgurl) {
        this.userHeadimgurl = userHeadimgurl;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public void setVideoThumbnail(String videoThumbnail) {
        this.videoThumbnail = videoThumbnail;
    }

    public void setVideoTime(int videoTime) {
        this.videoTime = videoTime;
    }

    public void setVirtularConsult(String virtularConsult) {
        this.virtularConsult = virtularConsult;
    }

    public void setVisitChatInfo(String visitChatInfo) {
        this.visitChatInfo = visitChatInfo;
    }

    public void setVisitChatSender(int visitChatSender) {
        this.visitChatSender = visitChatSender;
    }

    /**
     * No conversion or range check; a negative or zero time is stored as is.
     */
    public void setVisitChatTime(long visitChatTime) {
        this.visitChatTime = visitChatTime;
    }

    public void setWelcomeImage(String welcomeImage) {
        this.welcomeImage = welcomeImage;
    }

    /**
     * Stored as given; welcomeImage is set separately and is not cleared when the message changes.
     */
    public void setWelcomeMsg(String welcomeMsg) {
        this.welcomeMsg = welcomeMsg;
    }
}
