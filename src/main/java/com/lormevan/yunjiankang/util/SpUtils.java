/*
 * Caches one wrapper per preferences file name, so repeated lookups share a single
 * SharedPreferences handle obtained through the context held by Utils. Blank names map to a
 * default file, and string reads return "" when the key is absent.
 */
package com.lormevan.yunjiankang.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SpUtils {
    private SharedPreferences preferences;
    private static final Map<String, SpUtils> instances = new ConcurrentHashMap<>();

    private SpUtils(String spName, int mode){
        preferences = Utils.getContext().getSharedPreferences(spName,mode);
    }

    public static SpUtils getInstance(String spName){
        return getInstance(spName,Context.MODE_PRIVATE);
    }

    private static boolean isBlank(String str){
        if (str == null) return true;
        final int length = str.length();
        for (int i = 0; i < length; i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }


    public static SpUtils getInstance(String spName, int mode) {
        if(isBlank(spName)){
            spName = "spUtils";
        }
        // The first call for a name fixes its mode; later calls with a different mode get the
        // cached instance unchanged.
        SpUtils spUtils = instances.get(spName);
        if (spUtils == null) {
            spUtils = new SpUtils(spName, mode);
            instances.put(spName, spUtils);
        }
        return spUtils;
    }



    public String getString(String key){
        return getString(key,"");
    }

    public String getString(String key, String defaultValue){
        return preferences.getString(key,defaultValue);
    }

    public void putString(String key, String value){
        putString(key,value,false);
    }

    public void putString(String key, String value, boolean isCommit) {
        // commit writes synchronously and blocks the caller, while apply updates memory at once
        // and writes to disk in the background.
        if(isCommit){
            preferences.edit().putString(key,value).commit();
        }else{
            preferences.edit().putString(key,value).apply();
        }
    }
}
