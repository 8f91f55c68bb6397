/*
 * SDK-level listener that TencentManager registers with V2TIMManager. Every override only calls
 * the base implementation, so connecting, connection success or failure, being kicked offline,
 * signature expiry, and profile or status changes cause no app behaviour here.
 */
package com.dratezo.call.listener

import com.tencent.imsdk.v2.V2TIMSDKListener
import com.tencent.imsdk.v2.V2TIMUserFullInfo
import com.tencent.imsdk.v2.V2TIMUserStatus

class FHV2TIMSDKListener : V2TIMSDKListener() {
    override fun onConnecting() {
        super.onConnecting()
    }

    override fun onConnectSuccess() {
        super.onConnectSuccess()
    }

    override fun onConnectFailed(code: Int, error: String?) {
        super.onConnectFailed(code, error)
    }

    override fun onKickedOffline() {
        super.onKickedOffline()
    }

    override fun onUserSigExpired() {
        super.onUserSigExpired()
    }

    override fun onSelfInfoUpdated(info: V2TIMUserFullInfo?) {
        super.onSelfInfoUpdated(info)
    }

    override fun onUserStatusChanged(userStatusList: MutableList<V2TIMUserStatus>?) {
        super.onUserStatusChanged(userStatusList)
    }
}
