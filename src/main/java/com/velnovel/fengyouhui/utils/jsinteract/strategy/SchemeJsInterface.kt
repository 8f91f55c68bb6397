/*
 * Handles web-page requests whose action is "scheme": handle turns the JSON params into a scheme
 * URL and routes on its path to an option picker, a date-time picker, a toast, a logoff notice, a
 * payment launcher or a video call. Each route reads its own JSON from the parsed URL's params and
 * returns quietly when they are empty or a required field is blank. The request's callback is
 * stored in the inherited callback field before any check. Only the video-call route replies,
 * through respond, while picker selections are shown as toasts by the private listener methods at
 * the end.
 */
package com.velnovel.fengyouhui.utils.jsinteract.strategy

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.dratezo.call.utils.VideoCallUtils
import com.dratezo.model.selector.picker.DateTimePicker
import com.dratezo.model.selector.picker.OptionPicker
import com.dratezo.model.selector.picker.formatter.DefaultDateFormatter
import com.dratezo.model.selector.picker.formatter.DefaultTimeFormatter
import com.dratezo.model.selector.wheelpicker.entity.DatimeEntity
import com.dratezo.model_toast.ToastUtils2
import com.velnovel.fengyouhui.R
import com.velnovel.fengyouhui.activity.model.AvatarChangedEvent
import com.velnovel.fengyouhui.dalbevioPay.DrateZoPayData
import com.velnovel.fengyouhui.dalbevioPay.DalbevioPayLauncher
import com.velnovel.fengyouhui.utils.DateUtils
import com.velnovel.fengyouhui.utils.json.JsonUtils
import com.velnovel.fengyouhui.utils.jsbridge.BridgeWebView
import com.velnovel.fengyouhui.utils.jsbridge.JsCallback
import com.velnovel.fengyouhui.utils.jsdispatch.JsStrategy
import com.velnovel.fengyouhui.utils.jsinteract.bean.AddressDataBean
import com.velnovel.fengyouhui.utils.jsinteract.bean.SchemeParamsData
import com.velnovel.fengyouhui.utils.jsinteract.bean.SchemeUrlBean
import com.velnovel.fengyouhui.utils.jsinteract.bean.SchemeUrlParser
import com.velnovel.fengyouhui.utils.jsinteract.bean.TimePickerDataBean
import com.velnovel.fengyouhui.utils.jsinteract.bean.ToastDataBean
import java.text.SimpleDateFormat
import kotlin.math.abs
import org.greenrobot.eventbus.EventBus

/**
 * 网页调用Native原生Scheme交互操作
 */
class SchemeJsInterface : BaseJsStrategy(), JsStrategy {

    /**
     * Created on the first payment request and then reused by later requests on this instance.
     */
    private val payAction: DalbevioPayLauncher by lazy { DalbevioPayLauncher() }
    /**
     * Created lazily on the first scheme request, then shared by every later one.
     */
    private val praseSchemeTool: SchemeUrlParser by lazy { SchemeUrlParser() }
    /**
     * Only requests whose action equals this text are handled; any other action returns at once
     * and leaves the stored callback as it was.
     */
    private val scheme = "scheme"

    override fun handle(context: Context?, bridgeWebView: BridgeWebView?, action: String?, params: String?, callback: JsCallback?, completionFlags: BooleanArray?) {
        if (!action.isNullOrEmpty() && action == scheme) {
            // Stored before the params checks, so even a request that ends early replaces the
            // callback kept from the previous request.
            this.callback = callback

            if (params.isNullOrEmpty()) {
                return
            }

            // A null parse result ends handling with no reply to the page.
            val paramsData = GsonUtils.fromJson(params, SchemeParamsData::class.java) ?: return

            val schemeModel = praseSchemeTool.parse(paramsData.scheme) ?: return

            // Paths are matched exactly; an unknown path does nothing and sends no reply.
            when (schemeModel.path) {
                "/app/addresspicker" -> {

                    if (schemeModel.params.isEmpty()) {
                        return
                    }

                    val addressBean = GsonUtils.fromJson(schemeModel.params, AddressDataBean::class.java)

                    // Type and all three tab labels must be non-empty, otherwise no picker is
                    // shown.
                    if (addressBean.type.isEmpty() || addressBean.tab1.isEmpty()|| addressBean.tab2.isEmpty()|| addressBean.tab3.isEmpty()){
                        return
                    }
                    // The tab labels become the picker's options in order, so index 0 is tab1 and
                    // index 2 is tab3.
                    val provinceList = arrayListOf<String>()
                    provinceList.add(addressBean.tab1)
                    provinceList.add(addressBean.tab2)
                    provinceList.add(addressBean.tab3)
                    // The cast requires the handling context to be an Activity.
                    val picker = OptionPicker(context as Activity)
                    picker.setData(provinceList)
                    picker.setOnOptionPickedListener { index, item -> onAddressTabPicked(index,item) }
                    picker.setOnOptionPickedListener { index, item -> logPickedItem(picker, index, item) }
                    picker.getWheelView().setStyle(R.style.wheel_layout_address_picker)
                    picker.show()
                }
                "/app/timepicker" -> {
                    if (schemeModel.params.isEmpty()) {
                        return
                    }

                    val timePickerBean = GsonUtils.fromJson(schemeModel.params, TimePickerDataBean::class.java)

                    // All seven fields are required before any picker is built.
                    if (timePickerBean.type.isEmpty()
                            || timePickerBean.startYear.isEmpty()
                            || timePickerBean.endYear.isEmpty()
                            || timePickerBean.defaultMonth.isEmpty()
                            || timePickerBean.defaultDay.isEmpty()
                            || timePickerBean.defaultHour.isEmpty()
                            || timePickerBean.defaultMinute.isEmpty()){
                        return
                    }

                    val picker = DateTimePicker(context as Activity)
                    val wheelLayout = picker.getWheelLayout()
                    picker.setOnDateTimePickedListener { year, month, day, hour, minute, second ->
                        logDateTime(
                                year,
                                month,
                                day,
                                hour,
                                minute,
                                second
                        )
                    }
                    wheelLayout.setDateFormatter(DefaultDateFormatter())
                    wheelLayout.setTimeFormatter(DefaultTimeFormatter())
                    wheelLayout.setDateMode(0)
                    wheelLayout.setTimeMode(0)

                    // Current year as a four-digit string from the system clock, used as the base
                    // for the year offsets below.
                    val currentTimeStr = DateUtils.formatWith(System.currentTimeMillis(),SimpleDateFormat("yyyy"))

                    val defaultMonth = timePickerBean.defaultMonth
                    val defaultDay = timePickerBean.defaultDay
                    val defaultHour = timePickerBean.defaultHour
                    val defaultMinute = timePickerBean.defaultMinute

                    // Non-numeric year text makes toInt throw, and nothing in handle catches it.
                    val startYear = timePickerBean.startYear.toInt()
                    val endYear = timePickerBean.endYear.toInt()



                    val localYear = if (currentTimeStr.isNotEmpty()) currentTimeStr.toInt() else 0


                    // These fields were already checked non-empty above, so the toInt branch is
                    // the one that runs and the 0 fallback is not reached.
                    val localMonth = if (defaultMonth.isNotEmpty()) defaultMonth.toInt() else 0
                    val localDay = if (defaultDay.isNotEmpty()) defaultDay.toInt() else 0
                    val localHour = if (defaultHour.isNotEmpty()) defaultHour.toInt() else 0
                    val localMinute = if (defaultMinute.isNotEmpty()) defaultMinute.toInt() else 0


                    // Years are passed as offsets from the current year: with startYear 5 below
                    // and endYear 3 above it, the bounds receive -5 and 3. The default moment is
                    // the current year with the requested month, day, hour and minute and zero
                    // seconds.
                    wheelLayout.setRange(
                        DatimeEntity.yearOnFuture(startYear - localYear),
                        DatimeEntity.yearOnFuture(endYear - localYear),
                        DatimeEntity.all(localYear, localMonth, localDay, localHour, localMinute, 0)
                    )

                    picker.show()
                }
                "/app/toast" -> {

                    if (schemeModel.params.isEmpty()) {
                        return
                    }

                    val beanData = GsonUtils.fromJson(schemeModel.params, ToastDataBean::class.java)

                    if (beanData.msg.isEmpty() || beanData.type.isEmpty()) {
                        return
                    }

                    // Types match exact lowercase text; any other type shows no toast.
                    if (beanData.type == "normal") {
                        ToastUtils2.showNormal(beanData.msg)
                    } else if (beanData.type == "success") {
                        ToastUtils2.showSuccess(beanData.msg)
                    } else if (beanData.type == "failed") {
                        ToastUtils2.showFailed(beanData.msg)
                    } else if (beanData.type == "warn") {
                        ToastUtils2.showWarn(beanData.msg)
                    }

                }
                "/app/notify/logoffsuccess" -> {
                    // Finishes the activity hosting the page, then posts the event for other
                    // subscribers.
                    val activity = context as Activity
                    activity.finish()
                    EventBus.getDefault().post(AvatarChangedEvent(null, 3))
                }
                "/app/pay" -> {
                    if (schemeModel.params.isEmpty()) {
                        return
                    }

                    // The safe call below means a null parse result skips payment without a reply.
                    val payData = GsonUtils.fromJson(schemeModel.params, DrateZoPayData::class.java)
                    payData?.run {
                        // handlePattern picks which nested object supplies the arguments; an
                        // unmatched pattern does nothing, and a missing nested object passes null
                        // values to the launcher.
                        if (handlePattern == "nativeJumpUrl") {
                            payAction.openScheme(context, nativeJumpUrl?.url)
                        } else if (handlePattern == "nativeJumpWxMini") {
                            payAction.openWxMiniProgram(context, nativeJumpWxMini?.appId, nativeJumpWxMini?.path)
                        } else if (handlePattern == "kuaiqianSDK") {
                            payAction.pay(context, kuaiqianSDK?.mpayInfoPlatform, kuaiqianSDK?.mpayInfo)
                        }
                    }
                }
                "/app/callvideochat" -> {
                    // Unlike the other Activity routes, this one checks for a null context before
                    // casting.
                    if (context != null) {
                        callVideoChat(context as Activity, schemeModel)
                    }
                }
            }

        }
    }

    /**
     * Replies through respond: fail with a message when diagnoseId is absent or empty, success
     * just before starting the call, and a bare fail when anything throws, such as a non-String
     * diagnoseId failing the cast.
     */
    private fun callVideoChat(activity: Activity, model: SchemeUrlBean?){
        try {
            val params = model?.params?:return
            val jsonMap = JsonUtils.changeGsonToMaps<Any>(params)

            // LinkedHashMap keeps insertion order for the data object sent back in the reply.
            val map: MutableMap<String, Any> = LinkedHashMap()

            if (jsonMap.containsKey("diagnoseId")){
                val diagnoseId = jsonMap["diagnoseId"] as String?
                if (TextUtils.isEmpty(diagnoseId)){
                    map["message"] = "diagnoseId为空"
                    respond("result", "fail", "data", map)
                    return
                }

                // The success reply is sent before callEvent runs, so it reports that the request
                // was accepted rather than how the call turned out.
                respond("result", "success")
                VideoCallUtils.get().callEvent(activity, diagnoseId)

            }else{
                // The raw params text is echoed so the page can see what it sent.
                map["message"] = "参数异常，params：${model.params}"
                respond("result", "fail", "data", map)
            }
        } catch (e: Exception) {
            respond("result", "fail")
        }
     }

    private fun onAddressTabPicked(index: Int, item: Any?) {
        //省市区数据
    }

    /**
     * Reads the display text of the chosen index from the picker's wheel view and shows it as a
     * toast.
     */
    private fun logPickedItem(picker: OptionPicker, index: Int, item: Any?) {
       //三级联动数据
        val formatProvince: String = picker.getWheelView().formatItem(index)
        ToastUtils2.showNormal(formatProvince)
    }

    /**
     * Seconds are dropped and numbers are not padded, so month 7 and day 4 print as "-7-4".
     */
    private fun logDateTime(year: Int, month: Int, day: Int, hour: Int, minute: Int, second: Int) {
       //日期数据
        ToastUtils2.showNormal("$year-$month-$day $hour:$minute")
    }
}
