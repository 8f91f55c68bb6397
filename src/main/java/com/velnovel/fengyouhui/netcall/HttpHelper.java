/*
 * Static helpers that send GET, form POST and JSON POST requests through NetworkClient's builders
 * and hand the callback to execute. get and post replace a null map with an empty one and route
 * through execute. execute blanks null values and picks the builder by a method code: 1 for form
 * POST, anything else for GET. postSigned does the same null handling, serializes the map with
 * JsonUtils and delegates to postJson.
 */
package com.velnovel.fengyouhui.netcall;

import androidx.annotation.NonNull;

import com.dratezo.model_network.http.NetworkClient;
import com.dratezo.model_network.http.callback.Callback;
import com.velnovel.fengyouhui.utils.json.JsonUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;

/**
 * 网络请求
 */
@Deprecated
public class HttpHelper {
    /**
     * Rewrites null values to empty strings in place through Entry.setValue, so the caller's own
     * map is changed. The map itself must not be null.
     */
    private static void trimNullValues(@NonNull Map<String, String> params) {
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() == null) {
                entry.setValue("");
            }
        }
    }

    public static void get(String url, Map<String, String> params, Callback<?> callback) {
        if (null == params) {
            params = new HashMap<>();
        }
        // GET passes a null header map to execute.
        execute(0, url, params, null, callback);
    }

    //post请求
    public static void postJson(String url, String json, Map<String, String> header, Callback<?> callback) {
        // Sends the string unchanged with a fixed UTF-8 JSON media type. No null-value handling
        // applies on this path.
        NetworkClient.postString().url(url)
                .headers(header)
                .content(json)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(callback);
    }

    public static void postSigned(String url, Map<String, String> params, Map<String, String> header, Callback<?> callback) {
        if (null == params) {
            params = new HashMap<>();
        } else trimNullValues(params);
        String strJson = JsonUtils.toJson3(params);
        postJson(url, strJson, header, callback);
    }

    public static void post(String url, Map<String, String> params, Map<String, String> header, Callback<?> callback) {
        if (null == params) {
            params = new HashMap<>();
        }
        execute(1, url, params, header, callback);
    }

    private static void execute(int method, String url, Map<String, String> params, Map<String, String> header, Callback<?> callback) {
        // Runs before either builder, so both form and query parameters carry empty strings in
        // place of nulls.
        trimNullValues(params);
        if (1 == method) {
            NetworkClient.postForm()
                    .url(url)
                    .params(params)
                    .headers(header)
                    .build()
                    .execute(callback);
        } else {
            NetworkClient.get()
                    .url(url)
                    .params(params)
                    .headers(header)
                    .build()
                    .execute(callback);
        }
    }
}
