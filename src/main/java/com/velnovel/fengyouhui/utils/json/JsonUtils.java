/*
 * Static helpers that convert between JSON text and Java objects with Gson, building a new Gson on
 * each call. Most use default settings. fromJsonToStringMap and changeGsonToMaps read through
 * createMapGson, which routes Map<String, Object> through MapTypeAdapter.
 */
package com.velnovel.fengyouhui.utils.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

public class JsonUtils {

    public static <T> T fromJson3(String json, Class<T> classOfT) {
        return new Gson().fromJson(json, classOfT);
    }

    /**
     * json to List
     */
    public static <T> List<T> fromJsonList(String json, Class<T> cls) {
        // getParameterized builds List<cls> at run time so Gson reads each element as cls.
        return new Gson().fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
    }

    /**
     * json to Map
     */
    public static <T> Map<String, T> fromJsonMap(String json) {
        // T is erased here, so Gson reads values with its default types, such as Double for
        // numbers, whatever T the caller names.
        return new Gson().fromJson(json, new TypeToken<Map<String, T>>() {
        }.getType());
    }

    /**
     * json to Map<String, Object>
     */
    public static Map<String, Object> fromJsonToStringMap(String json) {
        return createMapGson().fromJson(json, new TypeToken<Map<String, Object>>() {
        }.getType());
    }

    /**
     * object to json
     */
    public static String toJson3(Object object) {
        return new Gson().toJson(object);
    }

    public static Gson createMapGson() {
        return new GsonBuilder()
                .registerTypeAdapter(new TypeToken<Map<String, Object>>() {
                }.getType(), new MapTypeAdapter())
                .create();
    }

    /**
     * 创建支持NULL
     */
    public static String toJsonWithNulls(Object object) {
        // serializeNulls makes null fields appear as JSON null instead of being left out.
        return new GsonBuilder().serializeNulls().create().toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> classOfT) {
        return new Gson().fromJson(json, classOfT);
    }

    public static <T> T parse(String json, Class<T> classOfT) {
        return new Gson().fromJson(json, classOfT);
    }

    public static String toJson(Object object) {
        return new Gson().toJson(object);
    }

    public static String createGsonString(Object object) {
        return new Gson().toJson(object);
    }

    /**
     * json to Map, read by the Gson from createMapGson.
     */
    public static <T> Map<String, T> changeGsonToMaps(String json) {
        // Reads a Map<String, Object> through MapTypeAdapter and hands it back typed as
        // Map<String, T>.
        return createMapGson().fromJson(json, new TypeToken<Map<String, Object>>() {
        }.getType());
    }
}
