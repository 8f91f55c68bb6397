/*
 * Sends account, code, message and family-doctor requests through one shared instance. Each public
 * method pairs its arguments with fixed wire names and calls post. post builds an ordered map,
 * turns it into JSON with Gson and sends it through NetworkClient as a postString request, using
 * the caller's tag and callback. The callback receives the result on NetworkClient's terms, and
 * the tag is what NetworkClient uses to group requests.
 */
package com.velnovel.fengyouhui.net;

import com.dratezo.model_network.http.NetworkClient;
import com.dratezo.model_network.http.callback.Callback;
import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;

/**
 * Account, verification-code, message and family-doctor requests. Each posts its fields as one JSON
 * object to a path on the API host and hands the answer to the caller's callback; the request is
 * tagged with the caller so it can cancel it.
 */
public class ApiService {
    /**
     * Each path is passed to url as written; none holds a host.
     */
    private static final String SEND_VERIFY_CODE = "api/send_verify_code";
    private static final String CHECK_VERIFY_CODE = "api/check_verify_code";
    private static final String SEND_SMS_CODE = "api/send_sms_code";
    private static final String LOGIN_BY_SMS = "api/login_by_sms";
    private static final String LOGIN_BY_PASSWORD = "api/login_by_password";
    private static final String BIND_PHONE_WX_LOGIN = "api/bind_phone_wx_login";
    private static final String SET_LOGIN_PASSWORD = "api/set_login_password";
    private static final String FINISH_LOGIN = "api/finish_login";
    private static final String RESET_PASSWORD = "api/reset_password";
    private static final String INTERROGATION_PEOPLE = "api/interrogation_people";
    private static final String HOME_DOCTOR_FAMILY = "api/home_doctor_family";
    private static final String MESSAGE_SECOND_LIST_PAGE = "api/message_second_list_page";
    private static final String READ_BY_DESTINATION = "api/read_by_destination";
    private static final String READ_BY_MESSAGE_ID = "api/read_by_message_id";

    /**
     * Each request body is declared UTF-8 JSON.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static volatile ApiService mInstance;

    /**
     * Double-checked locking: the volatile field and the second null check inside the lock allow
     * only one instance even when threads race on the first call.
     */
    public static ApiService getInstance() {
        if (mInstance == null) {
            synchronized (ApiService.class) {
                if (mInstance == null) {
                    mInstance = new ApiService();
                }
            }
        }
        return mInstance;
    }

    /**
     * keyValues are name/value pairs; a null value is sent as "".
     */
    private void post(Object tag, String url, Callback callback, String... keyValues) {
        // LinkedHashMap keeps the pairs in argument order; a repeated key takes the later value
        // but keeps its first position.
        Map<String, String> body = new LinkedHashMap<>();
        // The loop reads whole pairs only, so an unpaired last key is dropped: ("phone", "1",
        // "type") sends {"phone":"1"}.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            // A null value becomes "", so a null phone is sent as "phone":"".
            body.put(keyValues[i], keyValues[i + 1] == null ? "" : keyValues[i + 1]);
        }
        NetworkClient.postString()
                .url(url)
                .tag(tag)
                .content(new Gson().toJson(body))
                .mediaType(JSON)
                .build()
                .execute(callback);
    }

    public void sendVerifyCode(Object tag, String phone, String type, Callback callback) {
        post(tag, SEND_VERIFY_CODE, callback, "phone", phone, "type", type);
    }

    public void checkVerifyCode(Object tag, String phone, String code, String type, Callback callback) {
        post(tag, CHECK_VERIFY_CODE, callback, "phone", phone, "code", code, "type", type);
    }

    public void sendSmsCode(Object tag, String phone, String type, Callback callback) {
        post(tag, SEND_SMS_CODE, callback, "phone", phone, "type", type);
    }

    public void loginBySms(Object tag, String phone, String smsCode, String channel, Callback callback) {
        // The SMS code goes under the wire name "code".
        post(tag, LOGIN_BY_SMS, callback, "phone", phone, "code", smsCode, "channel", channel);
    }

    public void loginByPassword(Object tag, String phone, String password, Callback callback) {
        post(tag, LOGIN_BY_PASSWORD, callback, "phone", phone, "password", password);
    }

    public void bindPhoneWxLogin(Object tag, String accessToken, String openId, String refreshToken, String unionId,
                                 String phone, String code, String channel, Callback callback) {
        // The wire names "openid" and "unionid" are lowercase, unlike the parameter names.
        post(tag, BIND_PHONE_WX_LOGIN, callback, "accessToken", accessToken, "openid", openId,
                "refreshToken", refreshToken, "unionid", unionId, "phone", phone, "code", code, "channel", channel);
    }

    public void setLoginPassword(Object tag, String phone, String password, Callback callback) {
        post(tag, SET_LOGIN_PASSWORD, callback, "phone", phone, "password", password);
    }

    public void finishLogin(Object tag, String phone, Callback callback) {
        post(tag, FINISH_LOGIN, callback, "phone", phone);
    }

    public void resetPassword(Object tag, String phone, String code, String type, String password, Callback callback) {
        post(tag, RESET_PASSWORD, callback, "phone", phone, "code", code, "type", type, "password", password);
    }

    public void getInterrogationPeople(Object tag, Callback callback) {
        // No pairs are given, so the body is the empty object {}.
        post(tag, INTERROGATION_PEOPLE, callback);
    }

    public void getHomeDoctorFamily(Object tag, Callback callback) {
        post(tag, HOME_DOCTOR_FAMILY, callback);
    }

    public void requestMessageSecondListPage(Object tag, String otherId, int pageIndex, int pageSize, Callback callback) {
        // The numbers are sent as strings, so page 2 of 20 becomes
        // "pageIndex":"2","pageSize":"20".
        post(tag, MESSAGE_SECOND_LIST_PAGE, callback, "otherId", otherId,
                "pageIndex", String.valueOf(pageIndex), "pageSize", String.valueOf(pageSize));
    }

    public void readByDestination(Object tag, String otherId, String destinationId, Callback callback) {
        post(tag, READ_BY_DESTINATION, callback, "otherId", otherId, "destinationId", destinationId);
    }

    public void readByMessageId(Object tag, String messageId, Callback callback) {
        post(tag, READ_BY_MESSAGE_ID, callback, "messageId", messageId);
    }
}
