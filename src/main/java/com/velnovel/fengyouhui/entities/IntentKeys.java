/*
 * Holds the string keys that screens put into intent extras and that other code writes to or reads
 * from stored preferences. The writer and the reader of an entry must use the same string, so
 * changing a value here changes which entry both sides reach.
 */
package com.velnovel.fengyouhui.entities;

/**
 * Keys of screen extras and of stored preferences. Keys that are also stored preferences keep the
 * values AppConstants and LocalStr use for the same entries.
 */
public class IntentKeys {

    public static final String TOKEN = "token";//AppConstants.tokenKey
    public static final String IS_LOGIN = "loginState";//AppConstants.loginStateKey
    public static final String USER_NICKNAME = "userNickname";//AppConstants.userNicknameKey
    public static final String USER_HEAD_IMG = "userHead";//AppConstants.userHeadKey
    /**
     * USER_HEAD_IMG and USER_HEADIMGURL hold the same string, so a value written under one name is
     * read back under the other.
     */
    public static final String USER_HEADIMGURL = "userHead";//AppConstants.userHeadKey
    public static final String NICKNAME = "nickname";//AppConstants.nicknameKey
    public static final String WECHAT_NICKNAME = "wechat_nickname";
    public static final String USER_TEL = "loginAccount";//LocalStr.loginAccount
    public static final String USER_ID = "user_id";//AppConstants.userIdKey
    public static final String DOCTOR_ID = "doctor_id";//AppConstants.doctorIdKey
    public static final String DOCTOR_NAME = "doctor_name";
    public static final String DOCTOR_AVATAR = "doctor_avatar";
    public static final String DOC_OPENID = "doc_openid";
    public static final String OTHER_ID = "other_id";
    public static final String MESSAGE_ID = "message_id";
    public static final String DESTINATION_ID = "destination_id";
    public static final String COMMENT_ID = "comment_id";
    public static final String VC_FLAG = "vc_flag";
    public static final String VERIFY_CODE = "verify_code";
    public static final String CODE_BEAN = "code_bean";
    public static final String WECHAT_CODE = "wechat_code";
    public static final String PHONE = "phone";
    public static final String PASSWORD = "password";
    /**
     * PrefKeys.FROM_TYPE is "entryType", while this key is "from_type", so a value put under one
     * of these names is not found under the other.
     */
    public static final String FROM_TYPE = "from_type";
    public static final String SERVICE_ENABLED_FLAG = "service_enabled_flag";
}
