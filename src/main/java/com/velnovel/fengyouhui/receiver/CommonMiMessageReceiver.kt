/*
 * Fans every Xiaomi push callback out to three push SDK receivers so that one registered Xiaomi
 * receiver can serve all of them. Each override first runs the base PushMessageReceiver handling
 * and then passes the same context and message, unchanged, to the Rong, JPush and Tencent
 * receivers in that fixed order. The three receivers are created once per instance of this class
 * and hold no state shared with it. Nothing is filtered, so every receiver sees every callback,
 * including messages meant for another SDK.
 */
package com.velnovel.fengyouhui.receiver

import android.content.Context

import cn.jpush.android.service.PluginXiaomiPlatformsReceiver

import com.tencent.qcloud.tim.tuiofflinepush.OEMPush.XiaomiMsgReceiver
import com.xiaomi.mipush.sdk.MiPushCommandMessage
import com.xiaomi.mipush.sdk.MiPushMessage
import com.xiaomi.mipush.sdk.PushMessageReceiver

import io.rong.push.platform.mi.MiMessageReceiver

/**
 * 描述：处理多个推送平台的Receiver
 */
class CommonMiMessageReceiver : PushMessageReceiver() {

    //融云推送接收方法
    private val rongMiMessageReceiver = MiMessageReceiver()

    //极光厂商通道接收
    private val jpushMiMessageReceiver = PluginXiaomiPlatformsReceiver()

    //腾讯通道接收
    private val tencentMiMessageReceiver = XiaomiMsgReceiver()

    /**
     * Within each forwarding method an exception from one receiver ends the method, so the
     * receivers after it in the order never get that callback.
     */
    override fun onCommandResult(context: Context?, miPushCommandMessage: MiPushCommandMessage?) {
        super.onCommandResult(context, miPushCommandMessage)
        rongMiMessageReceiver.onCommandResult(context, miPushCommandMessage)
        jpushMiMessageReceiver.onCommandResult(context, miPushCommandMessage)
        tencentMiMessageReceiver.onCommandResult(context, miPushCommandMessage)
    }

    /**
     * Arrival of a notification shown by the system; the message object is passed as is, and may
     * be null, to all three receivers.
     */
    override fun onNotificationMessageArrived(context: Context?, miPushMessage: MiPushMessage?) {
        super.onNotificationMessageArrived(context, miPushMessage)
        rongMiMessageReceiver.onNotificationMessageArrived(context, miPushMessage)
        jpushMiMessageReceiver.onNotificationMessageArrived(context, miPushMessage)
        tencentMiMessageReceiver.onNotificationMessageArrived(context, miPushMessage)
    }

    override fun onNotificationMessageClicked(context: Context?, miPushMessage: MiPushMessage?) {
        super.onNotificationMessageClicked(context, miPushMessage)
        rongMiMessageReceiver.onNotificationMessageClicked(context, miPushMessage)
        jpushMiMessageReceiver.onNotificationMessageClicked(context, miPushMessage)
        tencentMiMessageReceiver.onNotificationMessageClicked(context, miPushMessage)
    }

    /**
     * onReceiveMessage and onReceivePassThroughMessage are forwarded separately, so each receiver
     * gets whichever of the two callbacks the base class dispatches.
     */
    override fun onReceiveMessage(context: Context?, miPushMessage: MiPushMessage?) {
        super.onReceiveMessage(context, miPushMessage)
        rongMiMessageReceiver.onReceiveMessage(context, miPushMessage)
        jpushMiMessageReceiver.onReceiveMessage(context, miPushMessage)
        tencentMiMessageReceiver.onReceiveMessage(context, miPushMessage)

    }

    override fun onReceivePassThroughMessage(context: Context?, miPushMessage: MiPushMessage?) {
        super.onReceivePassThroughMessage(context, miPushMessage)
        rongMiMessageReceiver.onReceivePassThroughMessage(context, miPushMessage)
        jpushMiMessageReceiver.onReceivePassThroughMessage(context, miPushMessage)
        tencentMiMessageReceiver.onReceivePassThroughMessage(context, miPushMessage)

    }

    /**
     * One Xiaomi registration result is shared: the same command message reaches all three
     * receivers, so none of them needs its own Xiaomi registration callback.
     */
    override fun onReceiveRegisterResult(context: Context?, miPushCommandMessage: MiPushCommandMessage?) {
        super.onReceiveRegisterResult(context, miPushCommandMessage)
        rongMiMessageReceiver.onReceiveRegisterResult(context, miPushCommandMessage)
        jpushMiMessageReceiver.onReceiveRegisterResult(context, miPushCommandMessage)
        tencentMiMessageReceiver.onReceiveRegisterResult(context, miPushCommandMessage)

    }

    /**
     * The permission names array is forwarded as received, even when it is null or empty.
     */
    override fun onRequirePermissions(context: Context?, permissions: Array<out String>?) {
        super.onRequirePermissions(context, permissions)
        rongMiMessageReceiver.onRequirePermissions(context, permissions)
        jpushMiMessageReceiver.onRequirePermissions(context, permissions)
        tencentMiMessageReceiver.onRequirePermissions(context, permissions)

    }
}
