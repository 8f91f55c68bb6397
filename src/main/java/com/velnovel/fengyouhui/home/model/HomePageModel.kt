package com.velnovel.fengyouhui.home.model

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.GsonUtils
import com.dratezo.model_network.BaseDto
import com.dratezo.model_network.BaseViewModel
import com.dratezo.model_network.HttpCallback
import com.dratezo.model_network.HttpEngine
import com.tencent.mmkv.MMKV
import com.velnovel.fengyouhui.api.HomeApi
import com.velnovel.fengyouhui.base.AppConstants
import com.velnovel.fengyouhui.bean.message.MessageCenterData
import com.velnovel.fengyouhui.home.bean.AppConfigSwitchBean
import com.velnovel.fengyouhui.utils.SpUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Home page data of the main screen: the message-centre badge, the app switches (the grey-page
 * setting is kept in MMKV for ViewUtils2), the prescription config, and the once-a-day check of the
 * home visit. Each getter access of messageCenter sends a new request and returns a new holder.
 */
class HomePageModel : BaseViewModel() {

    /** Set by the home page once its data has been asked for; with retryCount it bounds the reloads. */
    var loaded = false
    var retryCount = 3

    //未读消息数
    val messageCenter: LiveData<MessageCenterData?>
        get() {
            val result = MutableLiveData<MessageCenterData?>()
            val engine = HttpEngine.instance
            val disposable = engine.subscribe(engine.createService(HomeApi::class.java)?.getUnreadCount(),
                object : HttpCallback<BaseDto<MessageCenterData>>() {
                    override fun onResponse(bean: BaseDto<MessageCenterData>?) {
                        result.postValue(bean?.data)
                    }

                    override fun onFailed(throwable: Throwable?) {
                        result.postValue(null)
                    }
                })
            addDisposable(disposable)
            return result
        }

    //获取app应用开关配置
    fun fetchAppConfigSwitch(context: Context) {
        val engine = HttpEngine.instance
        val disposable = engine.subscribe(engine.createService(HomeApi::class.java)?.getConfigAndSwitch(HashMap()),
            object : HttpCallback<BaseDto<AppConfigSwitchBean>>() {
                override fun onResponse(bean: BaseDto<AppConfigSwitchBean>?) {
                    val gray = bean?.data?.switchInfoMap?.homePageGray
                    MMKV.defaultMMKV().encode(AppConstants.eboModelKey, if (gray == null) "" else GsonUtils.toJson(gray))
                }

                override fun onFailed(throwable: Throwable?) {
                }
            })
        addDisposable(disposable)
    }

    //处方平台配置
    fun fetchRxConfig() {
        val engine = HttpEngine.instance
        val disposable = engine.subscribe(engine.createService(HomeApi::class.java)?.getGlobalConfig(),
            object : HttpCallback<BaseDto<RXConfigInfo>>() {
                override fun onResponse(bean: BaseDto<RXConfigInfo>?) {
                    bean?.data?.rxComplianceFlag?.let { MMKV.defaultMMKV().encode(RX_COMPLIANCE_FLAG_KEY, it) }
                }

                override fun onFailed(throwable: Throwable?) {
                }
            })
        addDisposable(disposable)
    }

    /**
     * true on the first home visit of the day (the day is stored then), false on later ones.
     */
    fun checkDailyHomeVisit(context: Context): LiveData<Boolean> {
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date())
        val lastVisit = SpUtils.getPreference(context, HOME_VISIT_DAY_KEY, "") as? String
        val firstToday = today != lastVisit
        if (firstToday) {
            SpUtils.putPreference(context, HOME_VISIT_DAY_KEY, today)
        }
        return MutableLiveData(firstToday)
    }

    companion object {
        const val RX_COMPLIANCE_FLAG_KEY = "rxComplianceFlag"
        private const val HOME_VISIT_DAY_KEY = "homeVisitDay"
    }
}
