/*
 * Holds the app's server endpoints as public static strings, grouped by module, together with two
 * pairs of request result codes. Most endpoints come from a chain of concatenation. baseIp, read
 * from a system property with a built-in default, plus "/wbfyh/" gives baseUrl. baseUrl plus a
 * module segment such as "applogin/" gives a module prefix, and that prefix plus a "*.do" name
 * gives the endpoint. Other strings sit outside that chain: the upload endpoints on baseUpUrl, the
 * H5 pages on baseHtmlIp, the mall routes on mallUrl, and several absolute addresses, among them
 * the WeChat OAuth2 access-token endpoint.
 */
package com.velnovel.fengyouhui.network;

/**
 * Every field is non-final and is assigned once, top to bottom, when the class initializes. Each
 * concatenated URL therefore captures its prefix at that moment: assigning a new value to baseIp
 * or baseUrl later changes only that field, not verifyLogin or any other string already built from
 * it. For the same reason, a derived field has to stay below the prefix it reads.
 */
public class Urls {

    //    start========================================================== 请求返回字段
    public static String success = "SUCCESS";
    /**
     * The lower-case pair holds the upper-case codes "SUCCESS" and "FAIL", while the upper-case
     * pair below holds "ok" and "fail". Java names are case-sensitive, so Urls.fail and Urls.FAIL
     * are separate fields with different values.
     */
    public static String fail = "FAIL";

    //    start========================================================== 请求返回字段
    public static String SUCCESS = "ok";
    /**
     * Callers choose which pair to compare a response against. A status of "ok" equals SUCCESS but
     * not success, and "FAIL" equals fail but not FAIL.
     */
    public static String FAIL = "fail";

    // 服务器地址
    // (-Dfengyouhui.baseIp=... points it elsewhere; the tests point it at this machine)
    public static String baseIp = System.getProperty("fengyouhui.baseIp", "https://203.0.113.10");
    /**
     * This host is fixed and not read from the system property, so overriding fengyouhui.baseIp
     * moves the baseUrl endpoints but leaves the upload endpoints where they are.
     */
    public static String baseUpIp = "https://upload.service.example";
    /**
     * Only HTMladdress uses this value, and it is plain http, unlike the two hosts above.
     */
    public static String baseHtmlIp = "http://download.service.example";

    /**
     * With the property set to a host H, baseUrl becomes H + "/wbfyh/" and verifyLogin becomes H +
     * "/wbfyh/applogin/verifyLogin.do", so a trailing slash on H would produce a double slash. The
     * property is read only once, at class initialization.
     */
    public static String baseUrl = baseIp + "/wbfyh/";
    /**
     * Exactly four endpoints use this prefix: changeHeadImg, submitVisit, sendChat and addTalk.
     * Each writes its module segment inline instead of reusing LoginUrl, doctorUrl or dynamicUrl,
     * so changing those prefixes does not move them.
     */
    public static String baseUpUrl = baseUpIp + "/wbfyh/";
    //    end========================================================== 链接前缀

    //  start========================================================== 用户登录、注册模块
    public static String LoginUrl = baseUrl + "applogin/";
    /**
     * deviceTokenUrls and validateTokenTest further down build the same "applogin/" segment
     * straight from baseUrl, so changing LoginUrl does not move them.
     */
    public static String verifyLogin = LoginUrl + "verifyLogin.do";
    public static String wechatLogin = LoginUrl + "wechatLogin.do";
    public static String wechatReg = LoginUrl + "wechatReg.do";
    public static String wechatGetAvatarAndNickname = LoginUrl + "wechatGetAvatarAndNickname.do";
    public static String wechatBind = LoginUrl + "wechatBind.do";
    public static String userReg = LoginUrl + "userReg.do";
    /**
     * getConsultVerifyCode further down is built from the same two parts and holds an equal
     * string, but it is a separate field, so changing this path leaves that one alone.
     */
    public static String getVerifyCode = LoginUrl + "getVerifyCode.do";
    /**
     * Likewise equal to checkConsultVerifyCode, which is assigned on its own.
     */
    public static String checkVerifyCode = LoginUrl + "checkVerifyCode.do";
    public static String setNewPwd = LoginUrl + "setNewPwd.do";

    //    end========================================================== 用户登录、注册模块

    //    start========================================================== 首页模块
    public static String homeUrl = baseUrl + "apphome/";
    /**
     * homeUrl also prefixes the scan, purine, uric-acid and homePage endpoints. messagesUrl
     * further down rebuilds the same "apphome/" prefix as its own field, so the message endpoints
     * and getPopupWindow share this path but not this field.
     */
    public static String homeList = homeUrl + "homeList.do";
    //    end========================================================== 首页模块
    //    start========================================================== 上传
    public static String loadUrl = baseUrl + "appupload/";
    /**
     * The upload host has "applogin/" written inline, so this endpoint follows baseUpIp rather
     * than LoginUrl or the fengyouhui.baseIp property.
     */
    public static String changeHeadImg = baseUpUrl + "applogin/changeHeadImg.do";
    //    start========================================================== 扫码添加
    public static String scanCode = homeUrl + "scanCode.do";
    //    搜索嘌呤
    public static String searchPurine = homeUrl + "searchPurine.do";
    //    查询嘌呤详情
    public static String showPurineDetail = homeUrl + "showPurineDetail.do";
    //    添加尿酸信息
    public static String addUricInfo = homeUrl + "addUricInfo.do";
    //    查询尿酸信息
    public static String showUricInfo = homeUrl + "showUricInfo.do";

    //    end========================================================== 扫码添加
    //    start========================================================== 医生模块
    public static String doctorUrl1 = baseUrl + "appalldoctor/";
    /**
     * Two doctor prefixes coexist. doctorUrl1 ("appalldoctor/") serves the all-doctors list,
     * detail, search, patient-info and consult endpoints. doctorUrl ("appmydoctors/") serves
     * followed doctors, visits, chat and fans. submitVisit and sendChat reuse the "appmydoctors/"
     * segment but on the upload host.
     */
    public static String doctorUrl = baseUrl + "appmydoctors/";
    //    我关注的医生列表
    public static String myDoctorList = doctorUrl + "myDoctorList.do";
    //    我关注的医生详情
    public static String myDoctorDetail = doctorUrl + "myDoctorDetail.do";
    //  验证 Token 是否有效
    public static String validateTokenTest = baseUrl + "applogin/validateTokenTest.do";
    /**
     * This is an absolute address on another host and does not depend on baseIp. The text
     * $userTel$ stays literal in this field, and nothing in this class replaces it.
     */
    public static String quyiyuanUrl = "https://web.quyiyuan.com/h5/#/home-%3EMAIN_TAB?userSource=70041&publicServiceType=070033&client=YOUR_CLIENT_ID&credentials=YOUR_CREDENTIALS&phoneNumber=$userTel$";

    //    问诊之前 查询
    public static String beforeSubmitVisit = doctorUrl + "beforeSubmitVisit.do";
    //    问诊接口
    public static String submitVisit = baseUpUrl + "appmydoctors/submitVisit.do";
    //    问诊记录
    public static String inquiryRecord = doctorUrl + "inquiryRecord.do";
    //    问诊历史记录表
    public static String visitHistory = doctorUrl + "visitHistory.do";
    //    我的医生
    public static String doctorList = doctorUrl + "doctorList.do";
    //    发送聊天
    public static String sendChat = baseUpUrl + "appmydoctors/sendChat.do";
    //    问诊对话
    public static String doctorTalk = doctorUrl + "doctorTalk.do";
    //    医生粉丝
    public static String doctorFans = doctorUrl + "doctorFans.do";
    //    医生关注的人
    public static String doctorAttention = doctorUrl + "doctorAttention.do";
//    end========================================================== 我的医生模块

    //  start========================================================全部医生
    //    获取医生列表
    public static String allDoctorList = doctorUrl1 + "allDoctorList.do";
    //    获取医生详情
    public static String doctorDetailInfo = doctorUrl1 + "allDoctorDetail.do";
    //    医生搜索
    public static String searchDoctor = doctorUrl1 + "searchDoctorList.do";
    //    查询就诊人信息
    public static String getPatientInfo = doctorUrl1 + "findUserByConsultDoctor.do";
    //    保存就诊人信息
    public static String savePatientInfo = doctorUrl1 + "saveUserInfo.do";
    //    查询咨询时间
    public static String getConsultTime = doctorUrl1 + "findConsultTime.do";
    //    获取验证码
    public static String getConsultVerifyCode = LoginUrl + "getVerifyCode.do";
    //    校验验证码
    public static String checkConsultVerifyCode = LoginUrl + "checkVerifyCode.do";
    //    图文咨询
    public static String pictureConsult = doctorUrl1 + "addConsultTW.do";
    //    图文咨询（无文件）
    public static String pictureConsultNoFile = doctorUrl1 + "addConsultTWNoFile.do";
    //  电话咨询
    public static String phoneConsult = doctorUrl1 + "addConsultTel.do";
    //    电话咨询（无文件）
    public static String phoneConsultNoFile = doctorUrl1 + "addConsultTelNoFlie.do";

    // end===============================================================
    //    start========================================================== 交流模块
    public static String dynamicUrl = baseUrl + "appdynamic/";
    /**
     * Posting a talk goes to the upload host, while the other two endpoints of this module stay on
     * baseUrl through dynamicUrl.
     */
    public static String addTalk = baseUpUrl + "appdynamic/addTalk.do";
    public static String getStoreUrl = dynamicUrl + "getStoreUrl.do";
    public static String applyActivity = dynamicUrl + "applyActivity.do";

    //        end========================================================== 交流模块
    //    start========================================================== 个人中心
    //  个人中心首页
    public static String centerUrl = baseUrl + "apppersonalcenter/";
    /**
     * centerUrl ("apppersonalcenter/") is a different prefix from userCenterUrl ("usercenter/")
     * further down, although both sections are labelled as the personal center. Pick the field by
     * the segment the server expects.
     */
    public static String personalCenterIndex = centerUrl + "personalCenterIndex.do";
    //  修改昵称
    public static String updateNickname = centerUrl + "updateNickname.do";
    //    我的健康币模块
    public static String myIntegralInfo = centerUrl + "myIntegralInfo.do";
    //  获取用户二维码
    public static String myQRCode = centerUrl + "myQRCode.do";
    //  我的关注
    public static String myAttention = centerUrl + "myAttention.do";
    public static String myFans = centerUrl + "myFans.do";
    public static String myTalk = centerUrl + "myTalk.do";
    public static String userAttention = centerUrl + "userAttention.do";
    //  获取我的订单的url
    public static String getMyOrdersUrl = centerUrl + "getMyOrdersUrl.do";
    //  获取用户关注
    public static String getUserAttentions = centerUrl + "getUserAttentions.do";
    //  获取用户粉丝
    public static String getUserFans = centerUrl + "getUserFans.do";
    //  获取用户说说
    public static String getUserTalks = centerUrl + "getUserTalks.do";
    //  我的活动
    public static String myActivity = centerUrl + "myActivity.do";
    //  活动详情
    public static String activityDetail = centerUrl + "activityDetail.do";
    //  普通用户
    public static String normalUser = centerUrl + "normalUser.do";
    /**
     * Logout sits under the personal-center prefix, giving baseUrl +
     * "apppersonalcenter/logout.do", not under LoginUrl.
     */
    public static String logout = centerUrl + "logout.do";

    //    end========================================================== 个人中心
    //   start======================================================评论
    public static String commentUrl = baseUrl + "appcomment/";
    public static String addShare = commentUrl + "addShare.do";
    public static String transmitArticle = commentUrl + "transmitArticle.do";
    /**
     * Three separate add-comment endpoints exist: this one under "appcomment/", addCommentUrls
     * under "fengyoushe/" and commentArticleUrls under "appgoutclassroom/". They are distinct
     * paths, not aliases of one another.
     */
    public static String addComment = commentUrl + "addComment.do";

    //   end======================================================评论


    //    start========================================================== H5 网页链接
    public static String HTMladdress = baseHtmlIp + "/fyh_h5/";
    //    end==========================================================H5网页链接
    //   微信
    public static String access_token = "https://api.weixin.qq.com/sns/oauth2/access_token";
    //    start========================================================== 全屋助
    public static String quanZiBaseUrl = baseUrl + "fengyoushe/";

//    版本
    public static String versionUrl = baseUrl + "version.do";

    // 推荐
    public static String recommendUrls=quanZiBaseUrl+"recommend.do";
    // 文章详情
    public static String articleDetailsUrls=quanZiBaseUrl+"articleDetails.do";
    // 首页动态
    public static String dynamicUrls=quanZiBaseUrl+"dynamic.do";
    // 评论 显示
    public static String commentUrls=quanZiBaseUrl+"comment.do";
    // 上传背景图片
    public static String uploadBackgroundImageUrls=quanZiBaseUrl+"uploadBackgroundImage.do";
    // 显示用户背景图片
    public static String showBackgroundImageUrls=quanZiBaseUrl+"showBackgroundImage.do";
    // 文章 点赞
    public static String articleZanUrls=quanZiBaseUrl+"articleZan.do";
    // 评论点赞
    public static String userCommentZanUrls=quanZiBaseUrl+"userCommentZan.do";
    // 添加评论
    public static String addCommentUrls=quanZiBaseUrl+"addComment.do";
    // 评论回复
    public static String commentReplyUrls=quanZiBaseUrl+"commentReply.do";
    // 回复的回复
    public static String commentReplyOfReplyUrls=quanZiBaseUrl+"commentReplyOfReply.do";
    // 删除评论的url
    public static String delCommentUrls=quanZiBaseUrl+"delComment.do";
    // 推荐圈子
    public static String recommendCircleUrls=quanZiBaseUrl+"recommendCircle.do";
    // 我的圈子
    public static String myCircleUrls=quanZiBaseUrl+"myCircle.do";

    // 圈子详情
    public static String circleDetailUrls=quanZiBaseUrl+"circleDetail.do";
    // 圈子文章
    public static String circleArticleUrls=quanZiBaseUrl+"circleArticle.do";
    // 圈子活动详情
    public static String circleItemDetailsUrls=quanZiBaseUrl+"circleItemDetails.do";
    // 创建圈子
    public static String insertCircleUrls=quanZiBaseUrl+"insertCircle.do";
    // 发表动态获取位置
    public static String publishedPositionUrls=quanZiBaseUrl+"publishedPosition.do";
    // 发表动态
    public static String addDynamicUrls=quanZiBaseUrl+"addDynamic.do";
    // 发表动态不带文件 url
    public static String addDynamicNoFileUrls=quanZiBaseUrl+"addDynamicNoFile.do";
    // 退出圈子
    public static String cancelCircleUrls=quanZiBaseUrl+"cancelCircle.do";
    // 删除文章
    public static String deleteArticleUrls=quanZiBaseUrl+"deleteArticle.do";
    // 删除回复
    public static String delReplyUrls=quanZiBaseUrl+"delReply.do";
    // 查询文章是否被删除
    public static String articleIsDeletedUrls=quanZiBaseUrl+"articleIsDeleted.do";
    // 查询最近一次发表的文章（帖子）
    public static String findLastPublishArticleUrls=quanZiBaseUrl+"findLastPublishArticle.do";

    //    end========================================================== 全屋助
    //    start========================================================== 个人中心
    public static String userCenterUrl = baseUrl + "usercenter/";

    // 查看用户空间 的url
    public static String findUserSpaceUrls=userCenterUrl+"findUserSpace.do";
    // 查看用户发布的帖子
    public static String fingUserPublishArticleUrls=userCenterUrl+"fingUserPublishArticle.do";
    // 修改签名的url
    public static String updateSignatureUrls=userCenterUrl+"updateSignature.do";
    // 签到
    public static String signIn=userCenterUrl+"signIn.do";
    // 查询用户id
    public static String findUserIDUrls=userCenterUrl+"findUserID.do";
    // 查询最新优惠券
    public static String findLastCouponUrls=userCenterUrl+"findLastCoupon.do";
    // 查询用户优惠券url
    public static String findUserCouponUrls=userCenterUrl+"findUserCoupon.do";
    // 任务 list
    public static String taskListUrls=userCenterUrl+"taskList.do";
    // 健康币详情urls
    public static String findIntegralDetailUrls=userCenterUrl+"findIntegralDetail.do";
    // 健康币 首页
    public static String findIntegralIndexUrls=userCenterUrl+"findIntegralIndex.do";

    //    end========================================================== 个人中心

    //    start========================================================== 问答课堂
    public static String classroomBaseUrl = baseUrl + "appgoutclassroom/";
    // 获取课程列表
    public static String getCourseListUrls=classroomBaseUrl+"getCourseList.do";
    // 获取热门文章
    public static String getHotArticleListUrls=classroomBaseUrl+"getHotArticleList.do";
    // 根据课程id 获取文章列表
    public static String getArticleListByCourseUrls=classroomBaseUrl+"getArticleListByCourse.do";
    // 根据文章id 获取文章详情
    public static String getArticleByIdUrls=classroomBaseUrl+"getArticleById.do";
    // 文章点赞 url
    public static String zanArticleUrls=classroomBaseUrl+"zanArticle.do";
    //  文章评论的 url
    public static String commentArticleUrls=classroomBaseUrl+"commentArticle.do";
    // 根据文章 获取评论列表
    public static String getCommentListByArticleIdUrls=classroomBaseUrl+"getCommentListByArticleId.do";
    // 分享文章
    public static String shareArticleUrls=classroomBaseUrl+"shareArticle.do";
    //    end========================================================== 问答课堂

    //  start=========================================================   首页
    public static String homePage = homeUrl + "homePage.do";
//   消息模块
    public static String messagesUrl = baseUrl  + "apphome/";

    // 获取消息
    public static String getMessagesUrls=messagesUrl+"getMessages.do";
    // 获取系统消息
    public static String getSystemMessagesUrls=baseUrl+"appmessage/getSystemMessages.do";
    // 获取点赞消息
    public static String getPraiseMessagesUrls=messagesUrl+"getPraiseMessages.do";
    // 获取 评论消息
    public static String getCommentMessagesUrls=messagesUrl+"getCommentMessages.do";
    // 删除消息
    public static String deleteMessageUrls=messagesUrl+"deleteMessage.do";
    // 已读所有的消息
    public static String readAllMessagesUrls=messagesUrl+"readAllMessages.do";
    // 查看回复信息 修改读取状态
    public static String readDoctorReplyUrls=messagesUrl+"readDoctorReply.do";
    // 未读消息的数量
    public static String unreadMessageCountUrls=messagesUrl+"getUnreadMessageCount.do";
    // 根据类型 获取 消息
    public static String getMessageByTypeUrls=messagesUrl+"getMessageByType.do";
    // 根据类型  点击 消息的 url
    public static String readMessagesByTypeUrls=messagesUrl+"readMessagesByType.do";
    //  上传设备token
    public static String deviceTokenUrls = baseUrl  + "applogin/uploadDeviceToken.do";

  // 商城模块
    public static String mallUrl = "https://store.shop.example/index.php";
//   地址管理
    public static String addressUrl = mallUrl +"?app=zsaveaddr&act=index";

    /**
     * The mall routes live on their own host and pick the server handler through the app and act
     * query parameters. Each string already contains "?", so extra parameters go after "&":
     * appending "&x=1" here yields a string ending in "act=refresh_address&x=1". checkPurineUrls
     * at the end differs, because its string ends in a "#home" fragment, so anything appended to
     * it lands in the fragment rather than in the query.
     */
    public static String AddressManageUrl= mallUrl +"?app=zsaveaddr&act=refresh_address";
    /**
     * Uses the same zsaveaddr app as addressUrl and AddressManageUrl, with act=drop_addr.
     */
    public static String Addressdelete= mallUrl +"?app=zsaveaddr&act=drop_addr";
    /**
     * The act value here is set_default_addr, so this route sets the default address rather than
     * deleting one. The order, submit and payment routes below use the zbuyer_order and zorder
     * apps instead.
     */
    public static String defaultdelete= mallUrl +"?app=zsaveaddr&act=set_default_addr";
//   订单
    public static String orderListUrl = mallUrl + "?app=zbuyer_order&act=index";

//    提交订单
    public static String SubmitOrderUrl = mallUrl +"?app=zorder&act=index";
//    确认订单并支付
    public static String CreateOrderUrl = mallUrl +"?app=zorder&act=pay_index";
//    微信支付
    public static String WechaPayUrl = mallUrl +"?app=zorder&act=pay_order_pending";



//     活动模块
    public static String activityUrl = baseUrl + "activity/";
//  获取弹窗
    public static String getPopupWindow = messagesUrl + "popupWindow.do";
//  增加弹窗点击数
    public static String insertActivityCount = activityUrl + "insertActivityCount.do";

//    嘌呤查询
public static String checkPurineUrls = "http://wx.service.example/wbcms/index.php?g=Wap&m=SearchItemPurine&a=index#home";

}
