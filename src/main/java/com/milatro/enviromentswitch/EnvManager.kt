/*
 * Works out which server environment the app runs against from the text saved under the "env" key
 * in the default MMKV store, and hands out one shared instance. resolveEnvType reads the store on
 * each call, so a new value written elsewhere is picked up on the next call.
 */
package com.milatro.enviromentswitch

import com.tencent.mmkv.MMKV
import kotlin.LazyThreadSafetyMode

/**
 * 用来做环境判断的
 */
class EnvManager {

    /**
     * 环境配置
     */
    var envType: EnvType = EnvType.ENV_PRD

    /**
     * 是否为调试环境
     */
    @get:JvmName("isDebugMode")
    val debugMode = false

    /**
     * 获取环境配置
     */
    fun resolveEnvType(): EnvType {
        val mode = MMKV.defaultMMKV().decodeString("env")

        // With debugMode set and no value stored yet, "test" is written back so later calls take
        // the else branch and read it.
        return if (debugMode && (mode.isNullOrEmpty())) { // 如果是调试环境, 且环境值还没有设置过, 直接配置为test环境
            MMKV.defaultMMKV().encode("env", "test")
            EnvType.ENV_TEST
        } else {
            if (mode == null) {
                EnvType.ENV_PRD
            } else if (mode.contains("dev")) {
                EnvType.ENV_DEV
            } else if (mode.contains("ptest")) {
                EnvType.ENV_PTEST
            } else if (mode.contains("test")) {
                EnvType.ENV_TEST
            } else if (mode.contains("pre")) {
                EnvType.ENV_PRE
            } else {
                EnvType.ENV_PRD
            }
        }
    }

    companion object {

        /**
         * Built on the first getInstance call, under a lock, so every thread receives the same
         * object.
         */
        private val sharedInstance: EnvManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { EnvManager() }

        @JvmStatic
        fun getInstance(): EnvManager {
            return sharedInstance
        }

    }
}
