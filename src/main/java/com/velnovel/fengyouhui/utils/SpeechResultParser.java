package com.velnovel.fengyouhui.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The text of one speech recognition result: its JSON lists the words under "ws", each with its
 * candidates under "cw"; the first candidate's "w" of every word, joined, is the text. Text that
 * is no such JSON gives "".
 */
public class SpeechResultParser {

    public static String parse(String json) {
        StringBuilder text = new StringBuilder();
        try {
            JSONArray words = new JSONObject(json).getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                JSONArray candidates = words.getJSONObject(i).getJSONArray("cw");
                if (candidates.length() > 0) {
                    text.append(candidates.getJSONObject(0).optString("w"));
                }
            }
        } catch (JSONException | NullPointerException e) {
            return text.toString();
        }
        return text.toString();
    }
}
