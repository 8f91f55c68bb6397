package com.velnovel.fengyouhui.utils;

import com.google.gson.Gson;

/**
 * One shared Gson for writing objects as JSON text.
 */
public class GosnUtils {

    private static final GosnUtils INSTANCE = new GosnUtils();

    private final Gson gson = new Gson();

    public static GosnUtils getInstance() {
        return INSTANCE;
    }

    public String objectToString(Object object) {
        return gson.toJson(object);
    }
}
