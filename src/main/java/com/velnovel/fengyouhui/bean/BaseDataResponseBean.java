/*
 * Generic response wrapper that carries its payload in data, with an int status, a message and a
 * trace id. The parse helpers write data back to JSON with Gson and read it again as a given
 * class, a list or a typed list. The success checks look only at status and, for
 * isSuccessAndNotNull, at whether data is null.
 */
package com.velnovel.fengyouhui.bean;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.velnovel.fengyouhui.utils.json.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 返回参数为 data，而非 result_info
 *
 * @param <T>
 */
public class BaseDataResponseBean<T> implements Serializable {

    private String message;
    private String traceId;
    private int status;
    T data;

    public T getData() {
        return data;
    }

    /**
     * 解析成实体 bean 数据
     *
     * @param parseClass
     * @return
     */
    public T getDataParse(Class parseClass) {
        // data is written to JSON and read again as parseClass, turning whatever object is stored
        // there into the requested type; the cast to T is unchecked.
        Gson gson = new Gson();
        String json = gson.toJson(data);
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
        String json = gson.toJson(data);
        return JsonUtils.fromJsonList(json, parseClass);
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusStr() {
        return String.valueOf(status);
    }

    public String getTraceId() {
        return traceId;
    }

    /**
     * 获取结果正确
     *
     * @return 获取结果正确
     */
    public boolean isSuccess() {
        // Both 200 and 0 mean success. status is a primitive int, so a response with no status
        // field keeps 0 and counts as success.
        return status == 200 || status == 0;
    }

    /**
     * 获取结果错误
     *
     * @return 获取结果错误
     */
    public boolean isFailed() {
        // The exact negation of isSuccess, so every status is either success or failure.
        return !isSuccess();
    }

    /**
     * 获取结果正确且 data 有数据
     *
     * @return 获取结果正确且 data 有数据
     */
    public boolean isSuccessAndNotNull() {
        return isSuccess() && data != null;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    /**
     * The method's own T hides the class parameter, so the list type comes from clz, not from the
     * bean's T.
     */
    public <T> List<T> jsonStringToList(Class<T> clz) {

        try {
            //使用Gson
            Gson gson = new Gson();
            List<T> list = new ArrayList<T>();
            // If data is null it serializes to JSON null, and a non-array payload is not an array
            // either; getAsJsonArray then throws and the catch returns null instead of an empty
            // list.
            JsonArray array = new JsonParser().parse(gson.toJson(data)).getAsJsonArray();
            for (final JsonElement elem : array) {
                list.add(gson.fromJson(elem, clz));
            }
            return list;
        } catch (Exception e){
            return null;
        }
    }

}
