/*
 * Holds one lazily created default Gson that every call shares, for object-to-JSON and
 * JSON-to-object conversion.
 */
package com.velnovel.fengyouhui.utils

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException

object GsonUtils2 {

    private var gson: Gson? = null

    /**
     * 将对象转为JSON格式字符串
     * @param object 可以是对象，可以是List、Set、Map
     * @return String
     */
    @JvmStatic
    fun <T> toJson2(`object`: T?): String {
        return getGson().toJson(`object`)
    }


    /**
     * 将JSON格式字符串转为实体对象，使用方法如下：<br></br>
     * 1.JavaBean：  User user = fromJson2(jsonData,User.class)；<br></br>
     * @param json 源字符串
     * @param classOfT 对象类型
     */
    @JvmStatic
    @Throws(JsonSyntaxException::class)
    fun <T> fromJson2(json: String?, classOfT: Class<T>): T {
        // Malformed JSON throws JsonSyntaxException to the caller; a null json string makes Gson
        // return null.
        return getGson().fromJson(json, classOfT)
    }


    fun getGson(): Gson {
        if (null == gson) {
            // Built on the first call of any method here and reused afterwards.
            gson = GsonBuilder().create()
        }
        return gson!!
    }

    fun toJsonString(`object`: Any?): String? {
        return getGson().toJson(`object`)
    }
}
