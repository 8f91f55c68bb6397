/*
 * Turns a routing request into a navigation action chosen by jumpType. routeByBooth unpacks a
 * HomeBoothsResource for it, and openUrl is a shortcut to openWebUrl. The web, mini-program and
 * key paths each first read the stored login flag through SpUtils. When loginRequired is true and
 * that flag is false, they open login through ClassroomUtils.toLogin instead of navigating. The
 * object keeps no state of its own; only the fastConsultation key writes a shared value,
 * AppConstants.searchKeyword.
 */
package com.velnovel.fengyouhui.jump

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.velnovel.fengyouhui.activity.center.MyCollectionActivity
import com.velnovel.fengyouhui.activity.center.usercallback.FeedbackAvtivity
import com.velnovel.fengyouhui.activity.classroom.IllnessCollectionActivity
import com.velnovel.fengyouhui.activity.model.MessageEvent
import com.velnovel.fengyouhui.activity.doctor.ChatDetailActivity
import com.velnovel.fengyouhui.activity.doctor.ExpertMedicalOfficerActivity
import com.velnovel.fengyouhui.activity.doctor.HomeMyDoctorAct
import com.velnovel.fengyouhui.activity.message.ConsultAct
import com.velnovel.fengyouhui.api2.WechatManager
import com.velnovel.fengyouhui.app.App
import com.velnovel.fengyouhui.bean.homebean.HomeBoothsResource
import com.velnovel.fengyouhui.entities.AppConstants
import com.velnovel.fengyouhui.utils.ClassroomUtils
import com.velnovel.fengyouhui.utils.PageJumper
import com.velnovel.fengyouhui.utils.SpUtils
import com.velnovel.fengyouhui.utils.WhiteListNavigator
import com.velnovel.fengyouhui.utils.WhiteListType
import kotlin.jvm.JvmStatic
import org.greenrobot.eventbus.EventBus

/**
 * 统一路由帮助类，处理运营资源位等的路由跳转。
 *
 * jumpType: 1=Android Key路由, 2=WebView路由, 3=小程序路由。
 */
object RouteHelper {
    /**
     * 核心路由入口，按 jumpType 分发。
     */
    @JvmStatic
    fun routeByJumpType(
        context: Context?,
        jumpType: Int?,
        jumpUrl: String?,
        wxAppId: String?,
        loginRequired: Boolean?,
        nativeHeadRequired: Boolean?
    ) {
        // A null jumpType does nothing, and so does any value other than 1, 2 or 3.
        if (jumpType == null) return
        when (jumpType) {
            2 -> openWebUrl(context, jumpUrl, nativeHeadRequired, loginRequired)
            // wxAppId is passed as the mini program's originalId and jumpUrl as its path.
            3 -> openMiniProgram(context, wxAppId, jumpUrl, loginRequired)
            // Here jumpUrl carries the key: jumpType 1 with jumpUrl "myDoctor" opens
            // HomeMyDoctorAct.
            1 -> routeByKey(context, jumpUrl, loginRequired)
            else -> {
                // 其他类型不处理
            }
        }
    }

    /**
     * 小程序跳转。
     */
    @JvmStatic
    fun openMiniProgram(
        context: Context?,
        originalId: String?,
        path: String?,
        loginRequired: Boolean?
    ) {
        // The id and the path must both be non-empty, so a mini program with an empty path is
        // never launched.
        if (originalId.isNullOrEmpty() || path.isNullOrEmpty() || context == null) return
        // The safe cast yields null for a non-Boolean value, and null never equals false, so such
        // a value skips the login redirect.
        val loginStatus = SpUtils.getPreference(
            context,
            AppConstants.loginStateKey,
            false
        ) as? Boolean
        // A null or false loginRequired skips the check entirely.
        if (loginRequired == true && loginStatus == false) {
            ClassroomUtils.toLogin(context)
            return
        }
        WechatManager.getInstance().launchMiniProgram(context, originalId, path)
    }

    /**
     * Android Key路由。
     */
    @JvmStatic
    fun routeByKey(context: Context?, key: String?, loginRequired: Boolean?) {
        // Applies the same login gate as the other targets before any key is matched, so even keys
        // that only post an event require login when asked.
        if (context == null || key.isNullOrEmpty()) return
        val loginStatus = SpUtils.getPreference(
            context,
            AppConstants.loginStateKey,
            false
        ) as? Boolean
        if (loginRequired == true && loginStatus == false) {
            ClassroomUtils.toLogin(context)
            return
        }

        // Keys match exactly, and several share a target: pecommendedPrize, welcomeScore and
        // welcome all open the app market. The EventBus keys only post a MessageEvent, so their
        // effect depends on its subscribers.
        when (key) {
            "famousDoctorConsultation" -> // 专家诊室-名医会诊
                context.startActivity(Intent(context, ExpertMedicalOfficerActivity::class.java)
                )

            "problemFeedback" -> // 问题反馈
                context.startActivity(Intent(context, FeedbackAvtivity::class.java))

            "expertsLectureHall" -> // 专家讲堂
                EventBus.getDefault().post(MessageEvent(-1, 2))

            "myConsultation" -> // 我的会诊
                context.startActivity(Intent(context, ConsultAct::class.java))

            "myCollection" -> // 我的收藏
                context.startActivity(Intent(context, MyCollectionActivity::class.java))

            "myDoctor" -> // 我的医生
                context.startActivity(Intent(context, HomeMyDoctorAct::class.java))

            "pecommendedPrize" -> // 推荐有奖
                App.openAppMarket(context)

            "onlineBuyMedicine" -> // 在线购药
                EventBus.getDefault().post(MessageEvent(-1, 1))

            "expertConsultation" -> // 专家会诊
                WhiteListNavigator.getInstance()
                    .navigate(WhiteListType.EXPERTFAMOUSDOCTOR, context, 0)

            "diseasesEncyclopedia" -> // 疾病百科
                context.startActivity(Intent(context, IllnessCollectionActivity::class.java))

            "welcomeScore" -> // 欢迎评分
                App.openAppMarket(context)

            "secondsKill" -> // 限时秒杀
                EventBus.getDefault().post(MessageEvent(-1, 1))

            "friendsShare" -> // 邀请有礼
                EventBus.getDefault().post(MessageEvent(19, null))

            "fastConsultation" -> {
                // 快速会诊
                AppConstants.searchKeyword = "fastConsult"
                // Unlike the rest of this method, these reads go through App.getInstance() and the
                // keys of base.AppConstants rather than the passed context and
                // entities.AppConstants.
                val whiteListState: Boolean =
                    SpUtils.getPreference(
                        App.getInstance(),
                        com.velnovel.fengyouhui.base.AppConstants.whiteListKey,
                        false
                    ) as Boolean
                val entranceDetail: String =
                    SpUtils.getPreference(
                        App.getInstance(),
                        com.velnovel.fengyouhui.base.AppConstants.entranceDetailKey,
                        ""
                    ) as String

                // The web consultation needs both the whitelist flag and a non-empty
                // entranceDetail; otherwise the chat screen opens instead.
                if (whiteListState && !TextUtils.isEmpty(entranceDetail)) {
                    val uid =
                        SpUtils.getPreference(
                            App.getInstance(),
                            "primaryUserId",
                            ""
                        ) as String

                    // uid is appended as it is, so an empty stored primaryUserId leaves
                    // patientUserId with no value.
                    val url = ("$entranceDetail?appType=APP_ANDROID&masterCode=DALBEVIO_HEALTH"
                            + "&entranceSource=DALBEVIO_HEALTH&consultSource=ec0000&patientUserId=" + uid)

                    // The login check for this key already ran above, so openWeb is called
                    // directly.
                    PageJumper.openWeb(context, "", url, 1, null, false)
                } else {
                    val intent = Intent(context, ChatDetailActivity::class.java)
                    intent.putExtra("consultingType", 1)
                    context.startActivity(intent)
                }
            }

            "welcome" -> // 欢迎好评
                App.openAppMarket(context)

            "sickClass" -> // 疾病课堂
                context.startActivity(Intent(context, IllnessCollectionActivity::class.java))

            else -> {
                // 未知的 key 不处理
            }
        }
    }

    /**
     * H5/常规链接跳转。
     */
    @JvmStatic
    fun openUrl(context: Context?, url: String?) {
        if (url.isNullOrEmpty() || context == null) return
        // Always asks for the native header and passes loginRequired false, so no login check
        // applies.
        openWebUrl(context, url, true, false)
    }

    /**
     * 网页跳转，根据 nativeHeadRequired 选择打开方式。
     */
    @JvmStatic
    fun openWebUrl(
        context: Context?,
        url: String?,
        nativeHeadRequired: Boolean?,
        loginRequired: Boolean?
    ) {
        if (url.isNullOrEmpty() || context == null) return
        val loginStatus = SpUtils.getPreference(
            context,
            AppConstants.loginStateKey,
            false
        ) as? Boolean
        if (loginRequired == true && loginStatus == false) {
            ClassroomUtils.toLogin(context)
            return
        }

        // A null or false nativeHeadRequired takes the plain openWeb path.
        if (nativeHeadRequired == true) {
            PageJumper.openNativeHeadWeb(context, null, url)
        } else {
            PageJumper.openWeb(context, null, url, 5, null, false)
        }
    }

    /**
     * 直接传入 [HomeBoothsResource] 的便捷入口。
     */
    @JvmStatic
    fun routeByBooth(context: Context?, resource: HomeBoothsResource?) {
        // Only a null resource stops here; a null context is passed on, and each target method
        // returns on it.
        if (resource == null) return
        routeByJumpType(
            context,
            resource.jumpType,
            resource.jumpUrl,
            resource.wxAppId,
            resource.loginRequired,
            resource.nativeHeadRequired
        )
    }
}
