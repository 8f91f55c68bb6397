/*
 * Keeps one PrefsStore per preference-file name in instances. The name "default" maps to the
 * default shared preferences, and any other name maps to a private file of that name. Each
 * instance creates one editor at construction and reuses it for every put, which writes and then
 * commits through commitChanges. Objects are stored as Gson JSON strings and read back by
 * getObject.
 */
package com.velnovel.fengyouhui.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import android.text.TextUtils
import com.velnovel.fengyouhui.app.App

/**
 *SharedPreferences存储Utils.kt(简洁版)
 */
@SuppressLint("CommitPrefEdits")
class PrefsStore private constructor(name: String) {
    private var prefs: SharedPreferences? = null
    private var editor: SharedPreferences.Editor? = null
    //是否使用apply提交
    private var applyMode: Boolean = false


    init {
        // Only the literal "default" takes the default preferences; the default argument of
        // getPrefs is "doctor", so a bare getPrefs() opens a separate file.
        prefs = if (defaultName == name) {
            PreferenceManager.getDefaultSharedPreferences(App.getInstance())
        } else
            App.getInstance()
                .getSharedPreferences(name, Context.MODE_PRIVATE)

        // Created once and shared by every put on this instance.
        editor = prefs?.edit()
    }

    /**
     * 提交改变，commit() 同步提交，每次提交都要等待提交完成，除非特殊要求，不推荐使用
     */
    private fun commitChanges() {
        // apply writes asynchronously and commit blocks until written; applyMode is only ever set
        // to false here, so puts commit.
        if (applyMode) {
            editor?.apply()
        } else {
            editor?.commit()
        }
    }

    /**
     * A missing or empty value returns null, and a parse failure is caught and also returns null.
     */
    fun <T> getObject(key: String, clazz: Class<T>): T? {

        val json = getString(key, "")
        if (TextUtils.isEmpty(json)) {
            return null
        }
        try {
            return GsonUtils2.fromJson2(json, clazz)
        } catch (e: Exception) {
            return null
        }

    }

    /**
     *     通过Key-Value 返回 String值
     * @param key
     * @param defaultValue
     */
    @JvmOverloads
    fun getString(key: String, defaultValue: String? = null): String? {
        return prefs?.getString(key, defaultValue)
    }


    /**
     *     存储Object对象
     * @param key
     * @param object
     */
    fun putObject(key: String, `object`: Any?): PrefsStore {
        // A null object is stored as the string "null", which getObject later parses back to null.
        editor?.putString(key, GsonUtils2.toJson2(`object`))
        commitChanges()
        return this
    }

    /**
     *     存储String值
     * @param key key值
     * @param value key对应的值
     */
    fun putString(key: String, value: String?): PrefsStore {
        editor?.putString(key, value)
        commitChanges()
        return this
    }


    companion object {
        private const val defaultName = "default"
        val instances = HashMap<String, PrefsStore>()

        /**
         * 获取PrefsStore
         * @param name 名称
         * @return PrefsStore
         */
        @JvmStatic
        @JvmOverloads
        fun getPrefs(name: String = "doctor"): PrefsStore {
            // Lookup and creation run under the class lock, so concurrent callers get the same
            // instance for a name.
            return synchronized(PrefsStore::class.java) {
            if (instances[name] == null) {
                synchronized(PrefsStore::class.java) {
                    if (instances[name] == null) {
                        instances[name] = PrefsStore(name)
                    }
                }
            }
            // Reset on every lookup, so each caller starts with synchronous commits.
            instances[name]?.apply {
                applyMode = false
            }
            instances[name]!!
            }
        }
    }
}
