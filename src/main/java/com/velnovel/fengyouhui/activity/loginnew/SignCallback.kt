/*
 * Receives the sign-agreement response but does nothing on either success or failure.
 */
package com.velnovel.fengyouhui.activity.loginnew

import com.dratezo.model_network.BaseDto
import com.dratezo.model_network.HttpCallback

class SignCallback : HttpCallback<BaseDto<Boolean>>() {
    override fun onResponse(dto: BaseDto<Boolean>?) {
    }

    override fun onFailed(throwable: Throwable?) {
    }
}
