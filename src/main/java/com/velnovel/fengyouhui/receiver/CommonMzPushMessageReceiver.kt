/*
 * Fans Meizu push callbacks out to the Rong, JPush and Tencent receivers so that one Meizu
 * receiver serves all three SDKs. Arrival, click and notification-builder callbacks run the base
 * MzPushMessageReceiver handling first and then forward in the order Rong, JPush, Tencent. A click
 * is also reported to Sensors Analytics before any forwarding. The registration result skips the
 * base handling and is forwarded with Tencent first. Push-switch, alias, tag and unregister
 * statuses are consumed here and reach none of the three receivers.
 */
package com.velnovel.fengyouhui.receiver

import android.content.Context

import cn.jpush.android.service.PluginMeizuPlatformsReceiver

import com.meizu.cloud.pushsdk.MzPushMessageReceiver
import com.meizu.cloud.pushsdk.handler.MzPushMessage
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.tencent.qcloud.tim.tuiofflinepush.OEMPush.MEIZUPushReceiver

import io.rong.push.platform.meizu.MeiZuReceiver

/**
 * 描    述：魅族厂商通道数据回传接收
 */
class CommonMzPushMessageReceiver : MzPushMessageReceiver() {

    //融云推送接收方法
    private val rongMiMessageReceiver = MeiZuReceiver()

    //极光厂商通道接收
    private val jpushMiMessageReceiver = PluginMeizuPlatformsReceiver()

    //腾讯通道接收
    private val tencentMiMessageReceiver = MEIZUPushReceiver()

    override fun onNotificationArrived(context: Context?, message: MzPushMessage?) {
        super.onNotificationArrived(context, message)
        rongMiMessageReceiver.onNotificationArrived(context, message)
        jpushMiMessageReceiver.onNotificationArrived(context, message)
        tencentMiMessageReceiver.onNotificationArrived(context, message)
    }

    /**
     * The analytics call runs before the base class and the receivers, so a click is tracked even
     * if a later forwarding call throws.
     */
    override fun onNotificationClicked(context: Context?, message: MzPushMessage?) {
        // 神策统计事件
        if (context != null && message != null) {
            // Tracking is skipped when either argument is null, but forwarding below still happens
            // with the null values; the last argument is always null here.
            PushAutoTrackHelper.trackMeizuAppOpenNotification(
                message.selfDefineContentString,
                message.title,
                message.content,
                null
            )
        }

        super.onNotificationClicked(context, message)
        rongMiMessageReceiver.onNotificationClicked(context, message)
        jpushMiMessageReceiver.onNotificationClicked(context, message)
        tencentMiMessageReceiver.onNotificationClicked(context, message)
    }

    /**
     * Base handling is not called here, and Tencent is notified before Rong and JPush, unlike the
     * other forwarding methods.
     */
    override fun onRegisterStatus(context: Context?, registerStatus: RegisterStatus?) {
        tencentMiMessageReceiver.onRegisterStatus(context, registerStatus)
        rongMiMessageReceiver.onRegisterStatus(context, registerStatus)
        jpushMiMessageReceiver.onRegisterStatus(context, registerStatus)
    }

    /**
     * Left empty, so push-switch results stop here and are not passed to any of the three
     * receivers; the three methods below work the same way.
     */
    override fun onPushStatus(context: Context?, pushSwitchStatus: PushSwitchStatus?) {

    }

    override fun onSubAliasStatus(context: Context?, subAliasStatus: SubAliasStatus?) {

    }

    override fun onSubTagsStatus(context: Context?, subTagsStatus: SubTagsStatus?) {

    }

    override fun onUnRegisterStatus(context: Context?, unRegisterStatus: UnRegisterStatus?) {

    }

    /**
     * The same builder instance goes to the base class and then to each receiver in turn.
     */
    override fun onUpdateNotificationBuilder(builder: PushNotificationBuilder?) {
        super.onUpdateNotificationBuilder(builder)
        rongMiMessageReceiver.onUpdateNotificationBuilder(builder)
        jpushMiMessageReceiver.onUpdateNotificationBuilder(builder)
        tencentMiMessageReceiver.onUpdateNotificationBuilder(builder)
    }

}
