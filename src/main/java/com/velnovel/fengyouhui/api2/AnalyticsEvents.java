/*
 * Builds analytics event parameters: each static method copies its arguments into a new JSONObject
 * under fixed keys. A JSONException from put is caught and only its stack trace printed, so none
 * reaches the caller. The methods keep no shared state and each stands alone.
 */
package com.velnovel.fengyouhui.api2;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsEvents {
    /**
     * Android's org.json drops the key when a String value is null instead of storing JSON null.
     * For example, a null name leaves only communityID and communityTarget in the object.
     */
    public static void trackCommunityClick(Context context, String id, String name, String target) {
        try {
            JSONObject rawParameters = new JSONObject();
            rawParameters.put("communityID", id);
            rawParameters.put("communityName", name);
            rawParameters.put("communityTarget", target);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same three-key shape as the community event but with writer keys, and null arguments drop
     * their keys the same way.
     */
    public static void trackWriterClick(Context context, String id, String name, String target) {
        try {
            JSONObject rawParameters = new JSONObject();
            rawParameters.put("writerID", id);
            rawParameters.put("writerName", name);
            rawParameters.put("writerTarget", target);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * functionPosition goes in through the int overload of put, so it is stored as a JSON number
     * rather than text.
     */
    public static void trackFunctionClick(Context context, String functionName, int functionPosition) {
        try {
            JSONObject rawParameters = new JSONObject();
            rawParameters.put("functionName", functionName);
            rawParameters.put("functionPosition", functionPosition);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void trackDoctorContent(Context context, String doctorName, String contentType) {
        try {
            JSONObject rawParameters = new JSONObject();
            rawParameters.put("toDoctorName", doctorName);
            rawParameters.put("contentType", contentType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * voiceTime uses the long overload, so the full long value is kept as a number; its unit is
     * whatever the caller passes.
     */
    public static void trackVoiceTime(Context context, String doctorName, long voiceTime) {
        try {
            JSONObject rawParameters = new JSONObject();
            rawParameters.put("toDoctorName", doctorName);
            rawParameters.put("voiceTime", voiceTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * moneyNumber stays a String, so the amount reaches the JSON as text, unlike the numeric
     * voiceTime above.
     */
    public static void trackMoneyNumber(Context context, String doctorName, String moneyNumber) {
        try {
            JSONObject rawParameters = new JSONObject();
            rawParameters.put("toDoctorName", doctorName);
            rawParameters.put("moneyNumber", moneyNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * The three flags are stored as JSON booleans.
     */
    public static void trackSearch(Context context, String searchLocation, String keyWord, boolean hasResult, boolean isHistory, boolean isRecommend) {
        try {
            JSONObject rawParameters = new JSONObject();
            rawParameters.put("searchLocation", searchLocation);
            rawParameters.put("keyWord", keyWord);
            rawParameters.put("hasResult", hasResult);
            rawParameters.put("isHistory", isHistory);
            rawParameters.put("isRecommend", isRecommend);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Six string keys are stored, with contentId under the upper-case key contentID to match
     * communityID and writerID above.
     */
    public static void trackContentShare(Context context, String contentId, String contentTitle, String contentType, String firstContent, String secondContent, String shareMethod) {
        try {
            JSONObject rawParameters = new JSONObject();
            rawParameters.put("contentID", contentId);
            rawParameters.put("contentTitle", contentTitle);
            rawParameters.put("contentType", contentType);
            rawParameters.put("firstContent", firstContent);
            rawParameters.put("secondContent", secondContent);
            rawParameters.put("shareMethod", shareMethod);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
