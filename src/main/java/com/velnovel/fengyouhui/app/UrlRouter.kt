/*
 * Turns deep-link strings and URIs into Intents and starts the matching screen. routeUrl wraps
 * bare http(s) links in the h5 form and hands everything to routeUri. routeUri sends "/app/h5"
 * paths to navigateToUri; for other paths it reads the JSON "params" query into a map, copies its
 * keys into Intent extras, picks the target activity from the path and may send the user to login
 * first. navigateToUri reads the same JSON as UrlParams, builds a web intent through PageJumper
 * and starts it either directly or with MainActivity beneath it. The shared state is scheme plus
 * the two prefixes built from it, which setScheme rebuilds together.
 */
package com.velnovel.fengyouhui.app

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils

import androidx.core.app.TaskStackBuilder

import com.dratezo.call.utils.VideoCallUtils
import com.dratezo.model_toast.ToastUtils2
import com.geetest.onelogin.OneLoginHelper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velnovel.fengyouhui.activity.MainActivity
import com.velnovel.fengyouhui.activity.doctor.ChatDetailedInfoActivity
import com.velnovel.fengyouhui.activity.doctor.ConsultationListActivity
import com.velnovel.fengyouhui.activity.loginnew.LoginNewActivity
import com.velnovel.fengyouhui.activity.loginnew.LoginViewModel
import com.velnovel.fengyouhui.activity.video.VideoCallingActivity
import com.velnovel.fengyouhui.base.BaseActivity
import com.velnovel.fengyouhui.entities.AppConstants
import com.velnovel.fengyouhui.utils.AppCheckUtils
import com.velnovel.fengyouhui.utils.PageJumper
import com.velnovel.fengyouhui.utils.SpUtils
import com.velnovel.fengyouhui.utils.json.JsonUtils

import app.logging.Logger2

object UrlRouter {

    /**
     * Only setScheme changes this, and it rebuilds h5Prefix and appPrefix in the same call so they
     * always carry the current scheme.
     */
    private var scheme = "dratezo"

    private val host = "dalbevio"

    private var h5Prefix = "$scheme://$host/app/h5"

    private var appPrefix = "$scheme://$host/app/"

    //app主页
    private val mainPath = "main"
    //咨询详情H5地址
    private val consultationDetailPath = "consultationDetail"
    //咨询详情列表地址
    private val consultationOrderDetailPath = "consultationOrderDetail"
    //视频详情页
    private val consultationDetailVideoPath = "consultationDetailvideo"

    @JvmStatic
    private fun parseParams(uri: Uri): HashMap<String, Any?> {
        // Starts empty, so an absent or unparsable "params" value gives an empty map rather than
        // an exception.
        var res: HashMap<String, Any?> = hashMapOf()
        if (uri.queryParameterNames.contains("params")) {
            try {
                // Gson reads this into a map of untyped values, so JSON numbers arrive as Double
                // (3 becomes 3.0). That is why routeUri converts them through Number.toInt().
                val params = Uri.decode(uri.getQueryParameter("params"))
                res = Gson().fromJson(
                    params,
                    object : TypeToken<HashMap<String, Any?>>() {}.type
                )
            } catch (ex: Exception) {
                // Parse errors are only logged, and routing continues with the empty map.
                Logger2.debug(" 参数配置异常 ${uri.getQueryParameter("params")}")
            }
        }
        return res
    }

    /**
     * 统一处理 path 为 http(s) 开头的
     */
    @JvmStatic
    fun routeUrl(context: Context, path: String?, isShowShare: Boolean?): Intent? {
        // A null or empty path returns null without starting anything.
        if (path.isNullOrEmpty()) {
            return null
        }
        val deUrl = path.let { Uri.decode(it) }
        if (deUrl.isNullOrEmpty()) {
            return null
        }
        var url = deUrl
        if (path.startsWith("http://") || path.startsWith("https://")) {
            url = "$h5Prefix?params={\"url\":\"$path\"}"
        }
        val uri = Uri.parse(url)
        return routeUri(context, uri, isShowShare)
    }

    /**********
     * path 为 /app/h5 先跳转到 MainActivity ，再跳转到 h5 界面进行嵌套
     * path 为 跳转的路由地址时，参数以 json 的 key-value 形式传递
     */
    @JvmStatic
    fun routeUri(context: Context, uri: Uri?, isShowShare: Boolean?): Intent? {
        if (uri == null) {
            return null
        }

        //path 为 /app/h5 时交给 navigateToUri 处理
        if (uri.path == "/app/h5") {
            // h5 links skip the extras and activity selection below, because navigateToUri builds
            // and starts its own intent.
            return UrlRouter.navigateToUri(context, uri = uri, isShowShare = isShowShare)
        }

        val query = parseParams(uri) //解析参数
        val intent = Intent()
        try {
            // This writes to AppConstants whenever these keys are present, before any navigation
            // or login check happens.
            if (query.isNotEmpty()) {
                if (query.containsKey("global_activity_id")) {
                    AppConstants.pendingTitle = query["global_activity_id"]?.toString()
                }
                if (query.containsKey("global_channel_id")) {
                    AppConstants.pendingImagePath = query["global_channel_id"]?.toString()
                }
            }
        } catch (ex: Exception) {

        }

        // Only "/app/toast" does work here, and it needs both msg and type. Any type other than
        // the three named ones shows a normal toast. Because nothing returns here, a toast path
        // still goes on to start an activity: its name "toast" falls through to MainActivity.
        when (uri.path) {
            "/app/toast" -> {
                val msg = query["msg"] as? String
                val type = query["type"] as? String
                if (!msg.isNullOrEmpty() && !type.isNullOrEmpty()) {
                    if (type == "success") {
                        ToastUtils2.showSuccess(msg)
                    } else if (type == "warn") {
                        ToastUtils2.showWarn(msg)
                    } else if (type == "failed") {
                        ToastUtils2.showFailed(msg)
                    } else if (type == "normal") {
                        ToastUtils2.showNormal(msg)
                    } else {
                        ToastUtils2.showNormal(msg)
                    }
                }
            }
            "/app/consultationDetail" -> {
            }
            "/app/consultationOrderDetail" -> {
            }
            "/app/consultationDetailvideo" -> {
            }
            "/app/main" -> {
            }
        }

        if (query.isNotEmpty()) {
            // Each key becomes an extra. Numeric keys are cut to Int, for example 2.0 becomes 2.
            // doctorId also accepts a numeric string, so "12" becomes 12. Flag keys must be real
            // JSON booleans. Any unlisted key is put as a String, so a non-string value under such
            // a key gives a null extra.
            for (key in query.keys) {
                when (key) {
                    "goMall" -> intent.putExtra(key, (query[key] as? Number)?.toInt())
                    "goHome" -> intent.putExtra(key, (query[key] as? Number)?.toInt())
                    "goMy" -> intent.putExtra(key, (query[key] as? Number)?.toInt())
                    "doctorId" -> intent.putExtra(key, (query[key] as? Number)?.toInt() ?: (query[key] as? String)?.toIntOrNull())
                    "messageType" -> intent.putExtra(key, (query[key] as? Number)?.toInt())
                    "urlFlag" -> intent.putExtra(key, query[key] as? Boolean)
                    "videoStatus" -> intent.putExtra(key, (query[key] as? Number)?.toInt())
                    "isShare" -> intent.putExtra(key, query[key] as? Boolean)
                    "catalogId" -> intent.putExtra(key, (query[key] as? Number)?.toInt())
                    "skipType" -> intent.putExtra(key, (query[key] as? Number)?.toInt())
                    "goUgc" -> intent.putExtra(key, (query[key] as? Number)?.toInt())
                    "isShowAnswer" -> intent.putExtra(key, query[key] as? Boolean)
                    "directAnswer" -> intent.putExtra(key, query[key] as? Boolean)
                    "taskId" -> intent.putExtra(key, (query[key] as? Number)?.toInt()) //H5 的任务ID
                    else -> {
                        intent.putExtra(key, query[key] as? String)
                    }
                }
            }
        }

        // For example, "/app/consultationDetail" gives "consultationDetail". A null path or an
        // unknown name falls back to MainActivity.
        val t = uri.path?.replace("/app/", "")

        val clazz = when (t) {
            mainPath -> MainActivity::class.java  //跳转到MainActivity
            consultationDetailPath -> ChatDetailedInfoActivity::class.java  //跳转到咨询详情活动
            consultationDetailVideoPath -> VideoCallingActivity::class.java
            consultationOrderDetailPath -> ConsultationListActivity::class.java //跳转到我的咨询列表页
            else -> MainActivity::class.java  //跳转到MainActivity
        }

        // The clear-top and new-task flags are set only when this process check passes.
        if (AppCheckUtils.isProcessRunning(context, "com.velnovel.fengyouhui")) {
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
        }

        // The login detour applies only when needLogin is the boolean true and the stored login
        // state is false. In both branches the original target activity is not started.
        if (query.containsKey("needLogin") && query["needLogin"] as? Boolean == true) {
            val loginState = SpUtils.getPreference(context, AppConstants.loginStateKey, false) as? Boolean
            if (loginState == false) {
                Logger2.debug("schema:需要登录")
                intent.setClass(context, LoginNewActivity::class.java)
                // With a valid pre-fetched one-key-login token, the flow goes through the
                // LoginViewModel, but only when context is a BaseActivity. The intent is returned
                // without being started.
                if (OneLoginHelper.with().isPreGetTokenResultValidate) {
                    (context as? BaseActivity)?.getModel(LoginViewModel::class.java)?.startOneKeyLogin(context)
                    return intent
                } else {
                    context.startActivity(intent)
                    return intent
                }
            }
        }
        // This is reached only when no login detour happened.
        intent.setClass(context, clazz)
        context.startActivity(intent)
        return intent
    }

    @JvmStatic
    fun navigateToUri(
        context: Context,
        path: String? = "",
        uri: Uri,
        isShowShare: Boolean? = true
    ): Intent {
        // This parses the whole URI string as text instead of reading query parameters.
        val query = uri.toString()

        var params: String? = null
        // For example, the prefix followed by ?params=%7B...%7D becomes %7B...%7D and then decodes
        // to {...}. A link whose scheme differs from the current prefix leaves params null, so the
        // defaults below are used.
        if (query.contains(h5Prefix)) {
            val stripped = query.replaceFirst("$h5Prefix?", "")
            if (!TextUtils.isEmpty(stripped) && stripped.contains("params=")) {
                params = stripped.replaceFirst("params=", "")
            }
        }
        if (!TextUtils.isEmpty(params)) {
            params = Uri.decode(params)
        }
        // These are the defaults when no params are found: navType 1, an empty url, and the path
        // argument as title. If params exist but fail to parse, url and title become null and type
        // falls back to 1 at the intent build.
        var type: Int? = 1 //navType
        var url: String? = ""
        var title: String? = path
        var pageParams: String? = null
        if (params != null) {
            var urlParams: UrlParams? = null
            try {
                urlParams = Gson().fromJson(params, UrlParams::class.java)
            } catch (ex: Exception) {
                Logger2.error("url 参数配置异常 ${uri.getQueryParameter("params")}")
            }
            url = urlParams?.url
            title = urlParams?.title
            type = urlParams?.navType

            // The free-form pageParams object is turned back into a JSON string for the web
            // intent.
            pageParams = urlParams?.let {
                val pageParamsValue = it.pageParams
                if (pageParamsValue != null) {
                    JsonUtils.toJson3(pageParamsValue)
                } else {
                    null
                }
            }

            val isLogin = SpUtils.getPreference(
                    App.getInstance(),
                    AppConstants.loginStateKey,
                    false
                ) as Boolean
            //已登录且 diagnoseId 不为空时，查询直播间
            if (isLogin && urlParams != null && !urlParams.diagnoseId.isNullOrEmpty()){
                val diagnoseId = urlParams.diagnoseId
                //刷新直播间列表
                VideoCallUtils.get().queryCallingList(context, diagnoseId)
            }

        }

        val intent =
            PageJumper.createWebIntent(
                context,
                title,
                url,
                type ?: 1,
                pageParams,
                isShowShare ?: true
            )
        // If MainActivity is the base of a running task, the web page starts directly. Otherwise a
        // back stack puts MainActivity under it, so going back lands in the main screen.
        if (isActivityRunning(context, MainActivity::class.java)) {
            context.startActivity(intent)
        } else {
            val mainIntent = Intent(context, MainActivity::class.java) //启动 MainActivity
            val store = TaskStackBuilder.create(context)
            store.addParentStack(mainIntent.component)
            store.addNextIntent(mainIntent)
            store.addParentStack(intent.component)
            store.addNextIntent(intent)
            store.startActivities()
        }

        return intent
    }


    @JvmStatic
    fun isActivityRunning(context: Context?, activity: Class<*>): Boolean {
        if (context == null) return false
        var isRunning = false
        val activityIntent = Intent(context, activity)
        val activityComp = activityIntent.resolveActivity(context.packageManager)
        if (activityComp != null) {
            val am =
                context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val taskList = am.getRunningTasks(10)
            for (taskInfo in taskList) {
                taskInfo.baseActivity?.let {
                    if (it == activityComp) {
                        isRunning = true
                    }
                }
            }
        }
        return isRunning
    }

    /**
     * Only the scheme changes here; host stays fixed. Call this before routing so navigateToUri's
     * prefix matching fits the incoming links.
     */
    fun setScheme(scheme: String) {
        this.scheme = scheme
        h5Prefix = "$scheme://$host/app/h5"
        appPrefix = "$scheme://$host/app/"
    }

}
