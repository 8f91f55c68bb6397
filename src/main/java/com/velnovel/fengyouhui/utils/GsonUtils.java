package com.velnovel.fengyouhui.utils;

import com.google.gson.Gson;

/**
 * The app's one shared Gson.
 */
public class GsonUtils {

    public static Gson getInstance() {
        return GsonUtils2.INSTANCE.getGson();
    }
}
