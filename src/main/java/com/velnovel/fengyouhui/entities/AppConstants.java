/*
 * Holds process-wide static state that the screens share: key strings for stored and passed
 * values, login and dialog flags, unread counts, JavaScript bridge callbacks, values waiting for a
 * later screen, and reading-reward progress. Most fields are mutable statics, so any class can
 * change them and every reader sees the change at once. All of them reset to their initialisers
 * when the process restarts.
 */
package com.velnovel.fengyouhui.entities;

import com.velnovel.fengyouhui.bean.homebean.AppVersionUpdateBean;
import com.velnovel.fengyouhui.utils.jsbridge.JsCallback;

/**
 * 应用常量
 */

public class AppConstants {

	/**
	 * 升级相关
	 */
	public static AppVersionUpdateBean.VersionBean latestVersionBean;

	/**
	 * Starts as an empty string rather than null, unlike loginFrom and the other strings below
	 * that have no initialiser.
	 */
	public static String tempText = "";

	/**
	 * Starts false, and as a plain static it only reflects the current process run.
	 */
	public static boolean isPermissionDenied = false;

	/**
	 * 应用内存储内容Key值
	 */
	public static String agreeAgreementKey = "AgreeAgreement";//用户是否同意用户协议的Key值
	/**
	 * The key fields are not final, so reassigning one changes it for every reader, and the final
	 * aliases further down would then no longer match it.
	 */
	public static String deniedLocationPermissionKey = "DENIEDLOCATIONPERMISSION";//定位权限被拒绝的Key值

	public static String firstStartKey = "FirstStart";//是否第一次打开应用的Key值
	public static String booleanSetKey = "booleanSet";//布尔值存储内容的Key值

	public static String loginStateKey = "loginState";//登录状态的Key值

	public static String pathFileKey = "PathFile";//文件路径的Key值

	public static String searchContentKey = "SearchContent";//搜索内容的Key值

	public static String searchTabPositionKey = "searchTabPostion";//搜索tab位置的Key值
	public static String searchTabNameKey = "searchTabName";//搜索tab名的Key值

	public static String personalStartTimeKey = "personalStartTime";//开始时间Key
	public static String personalStartTimeShowKey = "personalStartTimeShow";//开始时间显示Key

	public static String systemCurrentTimeMillisKey = "SystemCurrentTimeMillis";//当前系统时间(毫秒数)的Key值

	public static String userNicknameKey = "userNickname";//用户昵称的Key值
	public static String userHeadKey = "userHead";//用户头像地址的Key值

	public static String nicknameKey = "nickname";//昵称的Key值
	public static String headImgUrlKey = "headimgurl";//头像地址的Key值

	public static String mobilePhoneKey = "mobile_phone";//手机号的Key值

	public static String tokenKey = "token";//Token值的Key
	public static String visitorTokenKey = "visitor_token";//游客Token值的Key

	public static String chatIdKey = "chatid";//chatID的Key值
	public static String familyNameKey = "familyName";//家庭成员姓名的Key值
	public static String activityIdKey = "activity_ID";//活动编号的key值
	/**
	 * Null until some screen sets it, so readers must allow for null.
	 */
	public static String loginFrom;//发起登录的页面
	/**
	 * Unread counts are kept as strings starting at "0", so they must be parsed before any
	 * arithmetic.
	 */
	public static String unreadMessageCount = "0";
	public static String unreadNoticeCount = "0";
	public static String unreadOrderCount = "0";
	public static String unreadCommentCount = "0";
	public static String unreadLikeCount = "0";
	public static String consultContentSavedKey = "CONSULT_CONTENT_SAVED";//咨询内容的Key
	public static String typeKey = "type";
	public static String doctorIdKey = "doctor_id";
	public static String userIdKey = "user_id";
	public static String beanClassKey = "beanClass";
	public static String htmlIdKey = "htmId";
	public static String codeValueKey = "code_value";
	public static String patientUserTypeKey = "patientUserType";

	/**
	 * These three flags start true, false and false and are shared by every screen. For example,
	 * once one screen sets sessionExpiredShown to true, every other screen reads true until it is
	 * reset.
	 */
	public static boolean isAutoLoginEnabled = true;
	public static boolean isLoginPageShowing = false;//登录页是否在显示
	public static boolean sessionExpiredShown = false;//登录过期提示是否已弹出
	/**
	 * Both tracking properties are null until assigned.
	 */
	public static String globalActivityIdNew;//埋点公共属性：活动ID
	public static String globalChannelIdNew;//埋点公共属性：渠道ID

	/**
	 * 其他临时内容储存
	 */
	public static int currentPosition = -1;
	public static String fixedCode = "x0222";

	/**
	 * 回调
	 */
	public static JsCallback commentBridge;
	/**
	 * Each bridge callback, starting with commentBridge above, is null until a page stores one. As
	 * a static it stays referenced after that page closes, until it is overwritten or set to null.
	 */
	public static JsCallback shareBridge;
	public static JsCallback chatBridge;
	public static JsCallback payBridge;
	public static JsCallback loginBridge;
	public static JsCallback reLoginCallback;//登录后回传给H5的回调
	public static String loginScene;//登录场景，"reLogin"时登录后回调reLoginCallback

	/**
	 * Of the pending values, the image path, payment id, order id and phone start null while the
	 * other strings start empty, so readers must check those four for null.
	 */
	public static String pendingImagePath;
	public static String pendingContent = "";
	public static String pendingPaymentId;
	public static String pendingOrderId;
	public static String pendingPhone;
	public static boolean pendingFlag = false;
	public static String pendingTitle = "";
	public static String pendingUploadPath = "";
	public static String pendingNickname = "";
	public static String pendingHeadUrl = "";
	public static String pendingSearchText = "";
	/**
	 * Both coordinates are 0 until written.
	 */
	public static float touchStartX;
	public static float touchStartY;
	public static String sickInfoIdKey = "sickInfoId";

	/**
	 * Other names of the keys above, as the screens use them; each has the value of the key it
	 * stands for, so a value stored or sent under one name is read under the other.
	 */
	public static final String TOKEN = "token";//tokenKey
	/**
	 * Like TOKEN above, these aliases are final and set from literals, so they are constant
	 * expressions that switch cases can use, unlike the non-final key fields.
	 */
	public static final String TOKEN_KEY = "token";//tokenKey
	public static final String KEY_TOKEN = "token";//tokenKey
	public static final String token = "token";//tokenKey
	public static final String IS_LOGIN = "loginState";//loginStateKey
	public static final String KEY_IS_LOGIN = "loginState";//loginStateKey
	public static final String DOCTOR_ID = "doctor_id";//doctorIdKey
	public static final String DOCTOR_ID_KEY = "doctor_id";//doctorIdKey
	public static final String DOCTORID = "doctor_id";//doctorIdKey
	public static final String USER_ID = "user_id";//userIdKey
	public static final String PATIENT_USER_TYPE = "patientUserType";//patientUserTypeKey
	public static final String KEY_PATIENT_USER_TYPE = "patientUserType";//patientUserTypeKey
	public static final String USER_PHONE = "mobile_phone";//mobilePhoneKey
	public static final String IMAGE_URL = "PathFile";//pathFileKey
	public static final String IMAGE_URL_KEY = "PathFile";//pathFileKey
	public static final String userInfoKey = "userInfo";
	/**
	 * These take their values from IntentKeys, so pairs such as PHONE and KEY_PHONE, or
	 * VERIFY_CODE and KEY_CODE, always hold the same string.
	 */
	public static final String USER_NICKNAME = IntentKeys.USER_NICKNAME;
	public static final String USER_HEAD_IMG = IntentKeys.USER_HEAD_IMG;
	public static final String PHONE = IntentKeys.PHONE;
	public static final String KEY_PHONE = IntentKeys.PHONE;
	public static final String VERIFY_CODE = IntentKeys.VERIFY_CODE;
	public static final String KEY_CODE = IntentKeys.VERIFY_CODE;
	public static final String KEY_CODE_BEAN = IntentKeys.CODE_BEAN;
	public static final String CHAT_DOCTOR_ID = IntentKeys.DOCTOR_ID;
	public static final String CHAT_DOCTOR_NAME = IntentKeys.DOCTOR_NAME;
	public static final String CHAT_DOCTOR_ICON = IntentKeys.DOCTOR_AVATAR;
	public static final String CHAT_OTHER_ID = IntentKeys.OTHER_ID;
	public static final String PURINE_ID_KEY = "purine_id";
	/**
	 * Another name for PURINE_ID_KEY, so it holds "purine_id".
	 */
	public static final String purineId = PURINE_ID_KEY;
	public static final String selectedOption = "selectedOption";

	/**
	 * Progress of the reading-reward ring, kept across article pages.
	 */
	public static int rewardProgressStart = 0;
	/**
	 * With rewardProgressStart above, the ring range begins at 0 to 30, the same numbers as
	 * ANIM_FROM and ANIM_TO. They are separate fields, though, so changing one pair leaves the
	 * other as it was.
	 */
	public static int rewardProgressEnd = 30;
	public static int ANIM_FROM = 0;
	public static int ANIM_TO = 30;
	public static int SAVED_REWARD = 0;
	/**
	 * Starts empty like pendingSearchText but is a separate field, so writing one does not change
	 * the other.
	 */
	public static String searchKeyword = "";

}
