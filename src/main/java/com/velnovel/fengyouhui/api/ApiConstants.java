/*
 * Holds string constants shared by the request code: the backend's result codes and relative
 * request paths. Each path begins with api/ and has no leading slash. Callers compare a response's
 * code with these values and pass a path to the network client's url builder. Nothing here is
 * computed at run time.
 */
package com.velnovel.fengyouhui.api;

/**
 * Result codes of the backend and the relative paths of the account, message and search
 * requests. NetworkClient puts the API host in front of a path.
 */
public class ApiConstants {
    /**
     * Result codes are kept as strings, which fits codes such as ERROR_CODE_TOKEN_INVALID that are
     * not numbers.
     */
    public static final String RESULT_SUCCESS = "200";
    /**
     * Each of these four names is only another handle on RESULT_SUCCESS, so changing that one
     * value changes all five.
     */
    public static final String SUCCESS = RESULT_SUCCESS;
    public static final String SUCCESS_CODE = RESULT_SUCCESS;
    public static final String SUCCESS_STATUS = RESULT_SUCCESS;
    public static final String successStatus = RESULT_SUCCESS;
    public static final String ERROR_CODE_TOKEN_INVALID = "WB0015";

    /**
     * The _URL suffix or URL_ prefix belongs to the constant's name only and does not change the
     * form of the path.
     */
    public static final String ACTIVITY_CLICK_URL = "api/activity_click";
    public static final String BIND_REGISTRATION_ID = "api/bind_registration_id";
    public static final String CHECK_REGISTER_STEP = "api/check_register_step";
    public static final String CHECK_VERIFY_CODE = "api/check_verify_code";
    public static final String CODE_LOGIN = "api/code_login";
    public static final String DEPARTMENT_ILLNESS_URL = "api/department_illness";
    public static final String PATIENT_INFO_URL = "api/patient_info";
    public static final String DOCTOR_INDEX_URL = "api/doctor_index";
    public static final String EXPERT_DIAGNOSE_LIST = "api/expert_diagnose_list";
    public static final String FIND_DOCTOR_CLASSIFY_URL = "api/find_doctor_classify";
    public static final String FIND_HEALTH_MESSAGE = "api/find_health_message";
    public static final String GET_VERIFY_CODE = "api/get_verify_code";
    public static final String HEALTH_INSURANCE_SHOW = "api/health_insurance_show";
    public static final String HOME_DATA_URL = "api/home_data";
    public static final String HOT_SEARCH = "api/hot_search";
    public static final String MESSAGE_LIST = "api/message_list";
    public static final String PASSWORD_LOGIN = "api/password_login";
    public static final String POPUP_URL = "api/popup";
    public static final String PUBLISH_URL = "api/publish";
    public static final String PURINE_DETAIL_URL = "api/purine_detail";
    public static final String QUICK_CONSULT_URL = "api/quick_consult";
    public static final String READ_DOCTOR_REPLY = "api/read_doctor_reply";
    public static final String READ_INTERACTION_MESSAGE = "api/read_interaction_message";
    public static final String READ_SYSTEM_MESSAGE = "api/read_system_message";
    public static final String TOGGLE_LIKE_URL = "api/toggle_like";
    public static final String UNREAD_COUNT_URL = "api/unread_count";
    public static final String UPLOAD_PUSH_INFO = "api/upload_push_info";
    public static final String UPLOAD_REGISTRATION_ID = "api/upload_registration_id";
    /**
     * URL_CHECK_VERIFY_CODE and URL_GET_VERIFY_CODE point at different paths from
     * CHECK_VERIFY_CODE and GET_VERIFY_CODE, so choosing one by a similar name sends the request
     * somewhere else.
     */
    public static final String URL_CHECK_VERIFY_CODE = "api/url_check_verify_code";
    public static final String URL_GET_VERIFY_CODE = "api/url_get_verify_code";
    public static final String URL_RESET_PASSWORD = "api/url_reset_password";
    public static final String URL_WECHAT_USER_INFO = "api/url_wechat_user_info";
    public static final String USER_CENTER = "api/user_center";
    public static final String USER_REGISTER = "api/user_register";
    public static final String WECHAT_ACCESS_TOKEN = "api/wechat_access_token";
    public static final String WECHAT_LOGIN = "api/wechat_login";
    public static final String WECHAT_REGISTER = "api/wechat_register";
    public static final String WECHAT_USER_INFO = "api/wechat_user_info";
    public static final String WHOLE_SEARCH = "api/whole_search";
    public static final String purineSearchUrl = "api/purine_search";
}
