/*
 * Wraps the Sensors Analytics SDK behind one lazily created shared instance. An init method starts
 * the SDK, either from the Application or from the topmost activity on the app's activity stack.
 * It then registers super properties, records an install event tagged with the Walle channel, and
 * turns on fragment page tracking. The event methods build a JSONObject, either from alternating
 * key/value varargs or from a caller's object, and add track_id and track_name. They then route
 * into trackEvent, which adds the GlobalConfig activity and channel ids before calling track.
 * Exceptions are printed in initSensors and silently dropped in the trackEvent* paths.
 */
package com.velnovel.fengyouhui.utils

import android.app.Activity
import com.meituan.android.walle.WalleChannelReader
import com.sensorsdata.analytics.android.sdk.SAConfigOptions
import com.sensorsdata.analytics.android.sdk.SensorsAnalyticsAutoTrackEventType
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.velnovel.fengyouhui.api3.ApiUrls
import com.velnovel.fengyouhui.api3.UrlConfig
import com.velnovel.fengyouhui.app.App
import com.velnovel.fengyouhui.entities.AppConstants
import com.velnovel.fengyouhui.entities.GlobalConfig
import kotlin.jvm.JvmStatic
import org.json.JSONObject

/**
 * 神策统计统一调用的单例类
 *
 */
class SensorsTracker {

    /**
     * Auto-tracks only app start and app end, logs only in debug mode, and enables the JavaScript
     * bridge so H5 pages can report through this SDK instance.
     */
    private fun initSensors(fromApplication: Boolean) {
        try {
            val configOptions = SAConfigOptions(serverUrl)
                    .setAutoTrackEventType(SensorsAnalyticsAutoTrackEventType.APP_START or SensorsAnalyticsAutoTrackEventType.APP_END)
                    .enableLog(ApiUrls.isDebugMode)//根据开关设置环境
                    .enableJavaScriptBridge(true)//允许H5打通

            if (fromApplication) {
                SensorsDataAPI.startWithConfigOptions(App.getInstance(), configOptions)
            } else {
                var currentOldActivity: Activity? = null

                // 取栈顶的Activity初始化，栈为空时不初始化
                val activityStack = App.getInstance().activityStack
                activityStack?.run {
                    if (this.isNotEmpty()) {
                        // The last element is used as the top of the stack; for example, with 3
                        // activities it picks index 2.
                        currentOldActivity = this[this.size - 1]
                    }
                }

                currentOldActivity?.run {
                    SensorsDataAPI.startWithConfigOptions(this, configOptions)
                }

            }

            //设置公共属性
            val superProperties = JSONObject()
            // Super properties are attached by the SDK to every later event from this instance.
            superProperties.put("device_name", "DRATEZO_PATIENT")
            superProperties.put("client_type", "android_native")
            SensorsDataAPI.sharedInstance().registerSuperProperties(superProperties) //设置公共属性

            //添加渠道统计
            val jsonObject = JSONObject()
            // The channel is read from the installed package through Walle and sent with the
            // app-install event.
            jsonObject.put("DownloadChannel", WalleChannelReader.getChannel(App.getInstance()))
            SensorsDataAPI.sharedInstance().trackAppInstall(jsonObject)

            SensorsDataAPI.sharedInstance().trackFragmentAppViewScreen()//开启fragment统计

        } catch (e: Exception) {
            // Failures are only printed, so callers of the init methods cannot tell that
            // initialisation failed.
            e.printStackTrace()
        }
    }

    /**
     * Re-reads UrlConfig on each access, so init uses whatever server URL is configured at that
     * moment.
     */
    private val serverUrl: String
        get() = UrlConfig.getServerUrl()

    /**
     * 在Activity中初始化神策数据统计
     */
    fun initFromActivity() {
        initSensors(false)
    }

    /**
     * 登录跟踪
     *
     * @param patientId
     */
    fun login(patientId: String?) {
        // A null id skips the SDK login call entirely.
        if (patientId != null)
            SensorsDataAPI.sharedInstance().login(patientId)
    }

    /**
     * 注销跟踪
     */
    fun logout() {
        SensorsDataAPI.sharedInstance().logout()
    }

    /**
     * 在Application中初始化神策数据统计
     */
    fun initFromApplication() {
        initSensors(true)
    }

    /**
     * 通过JSON的方式进行自定义事件的上报
     *
     * @param eventType  事件类型
     * @param trackId    自定义事件id
     * @param trackName  自定义事件名称
     * @param properties 自定义事件属性
     */
    fun trackEventWithObject(eventType: SensorsEventType?, trackId: String?,
                             trackName: String?, properties: JSONObject?) {
        // Both eventType and properties are required, or nothing is sent. The caller's properties
        // object is modified in place, and track_id or track_name overwrite any same-named keys it
        // already has.
        if ((eventType != null) && (properties != null)) {
            try {
                if (trackId != null)
                    properties.put("track_id", trackId)
                if (trackName != null)
                    properties.put("track_name", trackName)

                trackEvent(eventType, properties)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * 参数需要以（key， value，key， value）的方式进行配置，自定义事件的属性
     *
     * @param eventType 事件类型
     * @param trackId   自定义事件id
     * @param trackName 自定义事件名称
     * @param params    属性
     */
    fun trackEventWithParams(eventType: SensorsEventType?, trackId: String?,
                             trackName: String?, vararg params: Any?) {
        try {
            val properties = JSONObject()
            // Pairs are read only when the count is even and nonzero; an odd count drops every
            // param, but the event is still sent. For example, ("page","home","pos",2) gives size
            // 2 and produces {page:home, pos:2}.
            if (params.isNotEmpty() && params.size % 2 == 0) {
                var i = 0
                val size = params.size / 2
                while (i < size) {
                    // A non-String key throws ClassCastException, which is caught below, so the
                    // whole event is dropped.
                    properties.put(params[2 * i] as String, params[2 * i + 1])
                    i++
                }
            }
            // This is added after the params, so it replaces any "track_id" key passed in params.
            if (trackId != null)
                properties.put("track_id", trackId)
            if (trackName != null)
                properties.put("track_name", trackName)

            // With a null eventType, the properties are built and then discarded.
            if (eventType != null)
                trackEvent(eventType, properties)
        } catch (e: Exception) {
        }

    }

    /**
     * 事件上报
     *
     * @param eventType  事件类型
     * @param properties 事件属性
     */
    fun trackEvent(eventType: SensorsEventType?, properties: JSONObject?) {
        if ((eventType != null) && properties != null) {
            try {
                // The ids are read at send time and added only when non-null.
                GlobalConfig.globalActivityId?.run {
                    properties.put("global_activity_id", this)
                }
                GlobalConfig.globalChannelId?.run {
                    properties.put("global_channel_id", this)
                }

                // The SDK event name comes from the type field of the SensorsEventType.
                SensorsDataAPI.sharedInstance().track(eventType.type, properties)
            } catch (e: Exception) {
            }
        }

    }

    companion object {
        private var cachedInstance: SensorsTracker? = null

        /**
         * Creates the tracker on the first call and returns the same object afterwards, so the !!
         * in obtainInstance does not fail.
         */
        private fun createInstance(): SensorsTracker? {
            if (cachedInstance == null) {
                cachedInstance = SensorsTracker()
            }
            return cachedInstance
        }

        @JvmStatic
        fun obtainInstance(): SensorsTracker {
            return createInstance()!!
        }

        @JvmStatic
        fun getInstance(): SensorsTracker = obtainInstance()

        /** 上报关注：被关注的用户和关注来源 */
        @JvmStatic
        fun trackFollow(context: android.content.Context?, userId: String?, userName: String?, source: String?) {
            // Calls the SDK directly instead of going through trackEvent, so the global activity
            // and channel ids are not added. Null arguments are sent as empty strings.
            val properties = JSONObject()
            properties.put("userID", userId ?: "")
            properties.put("userName", userName ?: "")
            properties.put("followSource", source ?: "")
            SensorsDataAPI.sharedInstance().track("follow", properties)
        }

        /**
         * The JvmName is needed because the default getter name would clash on the JVM with the
         * getInstance() function above.
         */
        @get:JvmName("instanceValue")
        val instance: SensorsTracker
            get() = obtainInstance()
    }


    /**
     * 请求接口结果上报
     *
     * @param trackId
     * @param trackName
     * @param params
     */
    fun trackApiResult(trackId: String?, trackName: String?, vararg params: Any?) {
        // Routes through trackEventWithParams, so the same even-count rule for params applies.
        trackEventWithParams(SensorsEventType.GEP_API_RESULT, trackId, trackName, *params)
    }

    /**
     * 上报点击事件
     *
     * @param trackId
     * @param trackName
     * @param params
     */
    fun trackClick(trackId: String?, trackName: String?, vararg params: Any?) {
        trackEventWithParams(SensorsEventType.CLICK, trackId, trackName, *params)
    }

    /**
     * 上报模块曝光
     *
     * @param trackId
     * @param trackName
     * @param params
     */
    fun trackExposure(trackId: String?, trackName: String?, vararg params: Any?) {
        trackEventWithParams(SensorsEventType.EXPOSURE,  trackId, trackName, *params)
    }

    /**
     * 上传登录信息
     * @param trackId
     * @param trackName
     * @param params
     */
    fun trackLogin(trackId: String?, trackName: String?, vararg params: Any?) {
        trackEventWithParams(SensorsEventType.LOGIN, trackId, trackName, *params)
    }

    /**
     * 上报页面浏览起止日志
     *
     * @param tag
     * @param pageSource
     * @param params
     */
    fun trackPageViewStart(tag: String?, pageSource: String?, vararg params: Any?) {
        // The tag is sent as track_id and the pageSource as track_name.
        trackEventWithParams(SensorsEventType.PAGEVIEWSTART, tag, pageSource, *params)
    }
}
