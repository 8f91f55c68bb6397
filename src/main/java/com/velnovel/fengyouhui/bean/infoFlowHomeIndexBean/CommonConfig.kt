/*
 * Gives subclasses Gson JSON conversion: toJson serializes the object's runtime class, and
 * fromJson parses into the given class.
 */
package com.velnovel.fengyouhui.bean.infoFlowHomeIndexBean

import com.google.gson.Gson

open class CommonConfig() {

    fun toJson(): String = Gson().toJson(this)

    companion object {
        fun <T> fromJson(json: String, clazz: Class<T>): T = Gson().fromJson(json, clazz)
    }
}
