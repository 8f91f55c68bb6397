/*
 * Generic response wrapper that carries its payload in result_info and a string status. The parse
 * helpers write result_info to JSON with Gson and read it back as a given class, a list or a typed
 * list. The status checks compare exact strings, so the success and failure tests do not cover
 * every value.
 */
package com.velnovel.fengyouhui.bean;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.velnovel.fengyouhui.utils.json.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BaseResponseBean<T> implements Serializable {

    private String result_status;
    T result_info = null;

    /**
     * 解析成实体 bean 数据
     *
     * @param parseClass
     * @return
     */
    public T getDataParse(Class parseClass) {
        // The payload is round-tripped through JSON to produce an instance of parseClass; the cast
        // to T is unchecked.
        Gson gson = new Gson();
        String json = gson.toJson(result_info);
        return (T) gson.fromJson(json, parseClass);
    }

    /**
     * 解析成 List 数据
     *
     * @param parseClass
     * @return
     */
    public List getDataParseList(Class parseClass) {
        Gson gson = new Gson();
        String json = gson.toJson(result_info);
        return JsonUtils.fromJsonList(json, parseClass);
    }


    public T getResult_info() {
        return result_info;
    }

    public String getResult_status() {
        return result_status;
    }

    /**
     * 获取结果正确
     *
     * @return 获取结果正确
     */
    public boolean isSuccess() {

        // Only the exact string "200" counts; "0", " 200" or null all make this false.
        return !TextUtils.isEmpty(result_status) && result_status.equals("200");

    }

    /**
     * 获取结果错误
     *
     * @return 获取结果错误
     */
    public boolean isFailed() {
        // Only the exact string "FAIL" counts, so a status such as "500" is neither success nor
        // failed.
        return !TextUtils.isEmpty(result_status)&& result_status.equals("FAIL");

    }

    /**
     * 获取结果正确且 result_info 有数据
     *
     * @return 获取结果正确且 result_info 有数据
     */
    public boolean isSuccessAndNotNull() {
        // Same status test as isSuccess, with the extra rule that result_info must not be null.
        return !TextUtils.isEmpty(result_status) && result_status.equals("200") && result_info != null;
    }

    public void setResult_info(T result_info) {
        this.result_info = result_info;
    }

    public void setResult_status(String result_status) {
        this.result_status = result_status;
    }

    /**
     * The method's own T hides the class parameter, so element types come from clz.
     */
    public <T> List<T> jsonStringToList(Class<T> clz) {

        try {
            //使用Gson
            Gson gson = new Gson();
            List<T> list = new ArrayList<T>();
            // A null or non-array result_info makes getAsJsonArray throw, and the catch returns
            // null.
            JsonArray array = new JsonParser().parse(gson.toJson(result_info)).getAsJsonArray();
            for (final JsonElement elem : array) {
                list.add(gson.fromJson(elem, clz));
            }
            return list;
        } catch (Exception e){
            return null;
        }
    }

}
