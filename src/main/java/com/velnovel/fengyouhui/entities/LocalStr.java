/*
 * Holds the string keys the app uses to pass values between components, such as Intent extras;
 * UserSayAdapter, for example, sends an image path under PathFile. Most fields are not final, so
 * any code can reassign a key, and every later reader then sees the new value.
 */
package com.velnovel.fengyouhui.entities;

public class LocalStr {
    public static  String TITLE = "title";
    public static  String FIRSTSTART = "FirstStart";
    public static  String FIRSTSET = "firstSet";

    /**
     * Its value differs from NICKNAME below, so the two constants name separate entries.
     */
    public static  String NIckName= "familyName";

    public static  String booleanSet= "booleanSet";
    public static  String GESTUREPASSWORD= "gesturePassword";

    public static  String TYPE= "type";

    public static  String LOGINSTATE= "loginState";
    public static  String loginAccount= "loginAccount";
    public static  String VerificationCode= "VerificationCode";
    public static  String loginPaswd= "loginPassword";
    public static  String NewsOrViedo= "newsorviedo";

    public static  String token= "token";

    public static  String PURINEID= "purine_id";
    public static  String DOCTORID= "doctor_id";
    /**
     * These keys are final and cannot be reassigned at runtime, unlike the ones above.
     */
    public static final String DOCTORREPLY= "DoctorReply";
    public static final String USERSCORE= "userScore";
    public static final String PUSHNUMBER= "pushNumber";
    public static final String TOTALNUMBER= "totalNumber";
    public static final String SYSTEMUSERID= "SystemUserId";
    public static final String USER_COMMENT= "UserComment";
    public static final String POSTARTICLE= "PostArticle";
    public static final String USER_FOLLOWED= "UserFollowed";


    public static  String chatid= "chatid";
    public static  String USERID= "user_id";
    public static  String WVISIT= "wvisit";
    public static  String BEANCLASS= "beanClass";
    public static  String ACTIVITYID= "activity_ID";
    public static final String FYHNOTIFICATIONDOCTORNAME="FYHNotificationDoctorName";
    public static String VC_FLAG="VC_FLAG";//验证码
    public static String NICKNAME="nickname";//昵称
    public static String HEADIMGURL="headimgurl";//头像
    public static String PathFile="PathFile";//路径
    public static String codevalue="code_value";//返回的激活码的码值
    public static String htmlId="htmId";//文章的id
    public static final String CLICKPUSH="clickpush";//点击医生回复的推送后一次性的标记
    public static final String ISSWIPEFYS="isswipefys";

}
