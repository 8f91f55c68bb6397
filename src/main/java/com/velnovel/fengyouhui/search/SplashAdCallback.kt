/*
 * Turns the first launch ad in the response into an AdvLocalModel and caches it in MMKV under
 * new_adv_data. An ad without both an effective time and an expiry time is dropped. A type-1
 * resource condition with a relation value replaces the default dayEach. It can also keep a cached
 * dayFirst ad that was already shown and has the same bgmUrl; in every other case the new model
 * overwrites the cache.
 */
package com.velnovel.fengyouhui.search

import com.dratezo.model_network.BaseDto
import com.dratezo.model_network.HttpCallback
import com.tencent.mmkv.MMKV
import com.velnovel.fengyouhui.bean.adv.AdvLocalModel
import com.velnovel.fengyouhui.home.bean.AdResourceCondition
import com.velnovel.fengyouhui.home.bean.DalbevioAdListBean
import com.velnovel.fengyouhui.home.bean.DrateZoAdData
import com.velnovel.fengyouhui.utils.DateUtils

/**
 * 启动页广告接口回调
 */
class SplashAdCallback : HttpCallback<BaseDto<DalbevioAdListBean>>() {

    override fun onResponse(response: BaseDto<DalbevioAdListBean>) {
        val bean: DrateZoAdData? =
            response.data?.launchADList?.getOrNull(0)

        bean?.let { item ->
            val effectiveAt = item.effectiveAt
            val expireAt = item.expireAt
            // If either time is missing or empty, the existing cache is left untouched.
            if (effectiveAt.isNullOrEmpty() || expireAt.isNullOrEmpty()) return

            val advLocalModel = AdvLocalModel()
            advLocalModel.start_time = DateUtils.parseWithFormat(effectiveAt, DateUtils.dateTimeFormat)
            advLocalModel.stop_time = DateUtils.parseWithFormat(expireAt, DateUtils.dateTimeFormat)
            advLocalModel.jumpType = item.jumpType ?: 0
            advLocalModel.jumpUrl = item.jumpUrl
            advLocalModel.bgmUrl = item.bgmUrl
            advLocalModel.name = item.name
            advLocalModel.resourceModuleId = item.resourceModuleId
            // The Boolean flags become 0/1 ints, and null or false both give 0.
            advLocalModel.loginRequired = 0
            advLocalModel.navigationHeadRequired = 0
            if (item.loginRequired == true) {
                advLocalModel.loginRequired = 1
            }
            if (item.nativeHeadRequired == true) {
                advLocalModel.navigationHeadRequired = 1
            }
            // This default relation value stays when there is no qualifying condition.
            advLocalModel.relationInstance = "dayEach"
            val resourceCondition: AdResourceCondition? = item.resourceConditionRespList?.getOrNull(0)
            resourceCondition?.let { rc ->
                if (rc.type == 1 && !rc.relationInstance.isNullOrEmpty()) {
                    advLocalModel.relationInstance = rc.relationInstance
                    val savedModel = MMKV.defaultMMKV()
                        .decodeParcelable("new_adv_data", AdvLocalModel::class.java)
                    // With nothing cached, the new model is stored directly.
                    if (savedModel == null) {
                        MMKV.defaultMMKV().encode("new_adv_data", advLocalModel)
                    } else {
                        // 如果有缓存的标识位，并且已经展示过了，并且bgmUrl没变就跳过，否则删除掉展示位，并且重新生成本地缓存
                        if (savedModel.relationInstance == "dayFirst" &&
                            savedModel.dayFirstShow == 1 &&
                            savedModel.bgmUrl == item.bgmUrl
                        ) {
                            // do nothing
                        } else {
                            MMKV.defaultMMKV().encode("new_adv_data", advLocalModel)
                        }
                    }
                    // Returns so that the unconditional save below cannot overwrite a kept cached
                    // model.
                    return
                }
            }
            // 无限制条件，直接存储
            MMKV.defaultMMKV().encode("new_adv_data", advLocalModel)
        }
    }

    override fun onFailed(throwable: Throwable?) {
        // do nothing
    }
}
