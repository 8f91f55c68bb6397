/*
 * Discards both the response and any failure of a request typed as BaseDto of a nullable String,
 * doing nothing in either case.
 */
package com.velnovel.fengyouhui.activity.loginnew

import com.dratezo.model_network.BaseDto
import com.dratezo.model_network.HttpCallback

/**
 * 简单的HttpCallback实现，用于忽略响应
 */
internal class EmptyStringCallback : HttpCallback<BaseDto<String?>>() {
    override fun onResponse(dto: BaseDto<String?>?) {
        // 不需要处理响应
    }

    override fun onFailed(throwable: Throwable?) {
        // 不需要处理失败
    }
}
