/*
 * Keeps a list of search keywords per key in one private SharedPreferences file, stored as a JSON
 * array string. saveHistory reads the list through getHistory, moves the keyword to the front,
 * trims the list to maxCount and writes it back with apply. clearHistory removes the key with
 * commit and returns whether the write succeeded.
 */
package com.velnovel.fengyouhui.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Search history per key (e.g. "indexSearch"), newest first, without repeats.
 */
public class SearchHistoryUtils {

    private static final String PREFS_NAME = "search_history";

    public static List<String> getHistory(Context context, String key) {
        List<String> history = new ArrayList<>();
        String saved = prefs(context).getString(key, "");
        if (TextUtils.isEmpty(saved)) {
            return history;
        }
        try {
            JSONArray array = new JSONArray(saved);
            for (int i = 0; i < array.length(); i++) {
                // If the stored text is not a valid array, the entries read before the failure are
                // kept, which is often none.
                history.add(array.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return history;
    }

    /**
     * Puts the keyword first and keeps at most maxCount entries; an empty keyword is not saved.
     */
    public static void saveHistory(Context context, String key, String keyword, int maxCount) {
        // A keyword of only whitespace is rejected, but an accepted keyword is stored untrimmed,
        // so " a" and "a" are separate entries.
        if (TextUtils.isEmpty(keyword) || TextUtils.isEmpty(keyword.trim())) {
            return;
        }
        List<String> history = getHistory(context, key);
        // Removing the first equal entry before inserting keeps repeats out; for example, [b, a,
        // c] plus a gives [a, b, c].
        history.remove(keyword);
        history.add(0, keyword);
        // A maxCount of 0 or less empties the list, and an empty array is saved.
        while (history.size() > maxCount) {
            history.remove(history.size() - 1);
        }
        prefs(context).edit().putString(key, new JSONArray(history).toString()).apply();
    }

    public static boolean clearHistory(Context context, String key) {
        return prefs(context).edit().remove(key).commit();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
