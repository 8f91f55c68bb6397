/*
 * Holds one bridge message and converts it to and from JSON. toJson writes a single object for the
 * app to send to the page. toArrayList reads the page's queue, a JSON array of such objects, into
 * a list. Both use the same six key constants, so a new field needs a constant plus a line in each
 * method. The fields that are set tell a call from an answer: an answer carries responseId, and a
 * call carries handlerName and, if it wants an answer, callbackId.
 */
package com.velnovel.fengyouhui.utils.jsbridge;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One message between the page and the app: a call (handlerName, functionName, data, callbackId) or the
 * answer to one (responseId, responseData).
 */
public class BridgeMessage {

    /**
     * Key names used by both toJson and toArrayList, so what the app writes and what it reads use
     * the same names.
     */
    private static final String CALLBACK_ID_STR = "callbackId";
    private static final String RESPONSE_ID_STR = "responseId";
    private static final String RESPONSE_DATA_STR = "responseData";
    private static final String DATA_STR = "data";
    private static final String HANDLER_NAME_STR = "handlerName";
    private static final String FUNCTION_NAME_STR = "functionName";

    /**
     * A call that expects an answer carries callbackId; the answer comes back as a message whose
     * responseId is that value.
     */
    private String callbackId;
    private String responseId;
    private String responseData;
    private String data;
    private String handlerName;
    private String functionName;

    public String getCallbackId() {
        return callbackId;
    }

    public void setCallbackId(String callbackId) {
        this.callbackId = callbackId;
    }

    public String getResponseId() {
        return responseId;
    }

    public void setResponseId(String responseId) {
        this.responseId = responseId;
    }

    public String getResponseData() {
        return responseData;
    }

    public void setResponseData(String responseData) {
        this.responseData = responseData;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getHandlerName() {
        return handlerName;
    }

    public void setHandlerName(String handlerName) {
        this.handlerName = handlerName;
    }

    public String getFunctionName() {
        return functionName;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }

    /**
     * JSONObject.put with a null value removes the key, so unset fields are left out instead of
     * written as null. For example, a message with only responseId cb_1 and responseData ok gives
     * {"responseId":"cb_1","responseData":"ok"}.
     */
    public String toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(CALLBACK_ID_STR, callbackId);
            jsonObject.put(DATA_STR, data);
            jsonObject.put(HANDLER_NAME_STR, handlerName);
            jsonObject.put(FUNCTION_NAME_STR, functionName);
            jsonObject.put(RESPONSE_ID_STR, responseId);
            jsonObject.put(RESPONSE_DATA_STR, responseData);
        } catch (JSONException e) {
            // put throws only on a null key or a non-finite number. Neither can happen with
            // constant keys and String values, so this path is not expected to run.
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Reads the queue the page hands over; a data object is kept as its JSON text.
     */
    public static List<BridgeMessage> toArrayList(String jsonStr) {
        // The list is made before parsing, so bad input returns the messages read so far, or an
        // empty list, and never null.
        List<BridgeMessage> list = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(jsonStr);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                BridgeMessage m = new BridgeMessage();
                // With a null fallback, a key that is absent stays null, which the dispatcher
                // tests with TextUtils.isEmpty.
                m.setHandlerName(jsonObject.optString(HANDLER_NAME_STR, null));
                m.setFunctionName(jsonObject.optString(FUNCTION_NAME_STR, null));
                m.setCallbackId(jsonObject.optString(CALLBACK_ID_STR, null));
                m.setResponseData(jsonObject.optString(RESPONSE_DATA_STR, null));
                m.setResponseId(jsonObject.optString(RESPONSE_ID_STR, null));
                // An explicit JSON null must be caught with isNull, because optString would turn
                // it into the text "null". An object or array value is kept as its JSON text, so
                // {"id":3} arrives as the string {"id":3}.
                m.setData(jsonObject.isNull(DATA_STR) ? null : jsonObject.optString(DATA_STR, null));
                list.add(m);
            }
        } catch (JSONException e) {
            // A malformed array, or an entry that is not an object, stops reading at that point.
            e.printStackTrace();
        }
        return list;
    }
}
