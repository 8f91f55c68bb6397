/*
 * Loads one consultation order by the id passed in the intent, shows its status, specialist,
 * patient and applicant details, and starts payment while the order is unpaid. onCreate registers
 * with EventBus, wires the buttons in initView and calls initData. On success initData stores the
 * order in consultation and calls renderOrder, which colours and labels the status and fills each
 * section. The pay button goes through requestPayInfo to ConsultationPaymentActivity. Alipay and
 * WeChat result events reload the order through initData. pageTitle is set for each status and
 * read by getTrackProperties.
 */
package com.velnovel.fengyouhui.activity.consultation

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dratezo.model_network.http.NetworkClient
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.velnovel.fengyouhui.R
import com.velnovel.fengyouhui.activity.doctor.DoctorIndexActivity
import com.velnovel.fengyouhui.activity.mall.ConsultationPaymentActivity
import com.velnovel.fengyouhui.activity.model.CodeHolder
import com.velnovel.fengyouhui.activity.model.WeChatPayEvent
import com.velnovel.fengyouhui.base.BaseActivity
import com.velnovel.fengyouhui.bean.BaseResponseBean
import com.velnovel.fengyouhui.bean.consultation.ConsultationBean
import com.velnovel.fengyouhui.bean.consultation.ConsultationOrderBean
import com.velnovel.fengyouhui.bean.consultation.ConsultationStateBean
import com.velnovel.fengyouhui.entities.AppConstants
import com.velnovel.fengyouhui.netcall.ApiRequester
import com.velnovel.fengyouhui.netcall.BaseResponseCallback
import com.velnovel.fengyouhui.utils.ImageLoader
import com.velnovel.fengyouhui.utils.PromptUtils
import de.hdodenhof.circleimageview.CircleImageView
import okhttp3.Call
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class ConsultationOrderActivity : BaseActivity() {
    /**
     * Taken from the "id" extra; it is sent as a string for the detail query and parsed to an Int
     * only when paying.
     */
    private var orderId: String? = null
    /**
     * Null until the detail response arrives or setConsultation is called; every bind method reads
     * it through safe calls, and consultation2 exposes it.
     */
    private var consultation: ConsultationBean? = null
    /**
     * The default matches status 2; applyStatusStyle overwrites it and getTrackProperties reports
     * it.
     */
    private var pageTitle = "会诊订单页-待付款"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_consultation_order)
        // Registered before any request so payment result events can reach the subscriber methods
        // below; unregistered in onDestroy.
        EventBus.getDefault().register(this)
        orderId = intent.getStringExtra("id")
        if (isImmersionBarEnabled) {
            initImmersionBar()
        }
        setImmersionBar()
        initView()
        initData()
    }

    override fun setImmersionBar() {
        mImmersionBar.titleBar(R.id.view_head).statusBarColor(R.color.white).keyboardEnable(true).statusBarDarkFont(true).init()
    }

    override fun onDestroy() {
        // Unregistering first stops payment events from triggering initData on an activity that is
        // being torn down.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
        NetworkClient.getInstance().cancelTag(this)
    }

    /**
     * Called only after a successful detail response; it reveals the status and content layouts
     * and shows the pay button only for status 2.
     */
    fun renderOrder() {
        findViewById<View>(R.id.layout_consultation_status).visibility = View.VISIBLE
        findViewById<View>(R.id.layout_content).visibility = View.VISIBLE
        val tvGoPay = findViewById<TextView>(R.id.tv_go_pay)
        tvGoPay.visibility = if (consultation == null || consultation?.consultationStatus != 2) View.GONE else View.VISIBLE
        val status: Int? = consultation?.consultationStatus
        // A null order or null status makes the !! throw NullPointerException before any section
        // is bound.
        applyStatusStyle(status!!)
        bindSpecialistInfo()
        bindPatientInfo()
        bindApplicantInfo()
    }

    /**
     * Colour is chosen first and text second: 2, 3, 4, 6, 7 and 9 are orange and all other values
     * blue. For example, status 6 gives orange, "会诊失败" and the refund notice, with the countdown
     * hidden. A status outside 2 to 9 gets blue colours but no text change, so tv_pay_status keeps
     * whatever it showed before.
     */
    private fun applyStatusStyle(status: Int) {
        // Failed or awaiting states are shown in orange, the others in blue
        if (status == 2 || status == 3 || status == 4 || status == 6 || status == 7 || status == 9) {
            findViewById<View>(R.id.layout_consultation_status).setBackgroundColor(Color.parseColor("#FFECE6"))
            findViewById<TextView>(R.id.tv_pay_status).setTextColor(Color.parseColor("#FF6232"))
            findViewById<TextView>(R.id.tv_cancel_time).setTextColor(Color.parseColor("#FF6232"))
            findViewById<TextView>(R.id.tv_cancellation_warn).setTextColor(Color.parseColor("#FF6232"))
        } else {
            findViewById<View>(R.id.layout_consultation_status).setBackgroundColor(Color.parseColor("#D6E9FF"))
            findViewById<TextView>(R.id.tv_pay_status).setTextColor(Color.parseColor("#007AFF"))
            findViewById<TextView>(R.id.tv_cancel_time).setTextColor(Color.parseColor("#007AFF"))
            findViewById<TextView>(R.id.tv_cancellation_warn).setTextColor(Color.parseColor("#007AFF"))
        }
        when (status) {
            2 -> {
                pageTitle = "会诊订单页-待付款"
                // Reading trackProperties calls getTrackProperties, which builds its JSON from the
                // pageTitle assigned on the line above.
                trackProperties
                findViewById<TextView>(
                    R.id.tv_pay_status
                ).text = "待付款"
                // A null countdownTime is shown as the text "null", because Kotlin's toString on a
                // null receiver returns "null".
                findViewById<TextView>(
                    R.id.tv_cancel_time
                ).text = consultation?.countdownTime.toString()
                findViewById<TextView>(
                    R.id.tv_cancellation_warn
                ).text = "若24小时内未付款，会诊申请自动取消"
                findViewById<TextView>(
                    R.id.tv_cancel_time
                ).visibility = View.VISIBLE
                findViewById<TextView>(
                    R.id.tv_cancellation_warn
                ).visibility = View.VISIBLE
            }
            3 -> {
                pageTitle = "会诊订单页-会诊失败"
                trackProperties
                findViewById<TextView>(
                    R.id.tv_pay_status
                ).text = "会诊失败"
                findViewById<TextView>(
                    R.id.tv_cancel_time
                ).visibility = View.GONE
                findViewById<TextView>(
                    R.id.tv_cancellation_warn
                ).visibility = View.GONE
            }
            4 -> {
                pageTitle = "会诊订单页-待专家确认"
                trackProperties
                findViewById<TextView>(
                    R.id.tv_pay_status
                ).text = "待专家确认"
                findViewById<TextView>(
                    R.id.tv_cancel_time
                ).visibility = View.GONE
                findViewById<TextView>(
                    R.id.tv_cancellation_warn
                ).visibility = View.GONE
            }
            5 -> {
                pageTitle = "会诊订单页-专家已确认"
                trackProperties
                findViewById<TextView>(
                    R.id.tv_pay_status
                ).text = "专家已确认"
                findViewById<TextView>(
                    R.id.tv_cancel_time
                ).visibility = View.GONE
                findViewById<TextView>(
                    R.id.tv_cancellation_warn
                ).visibility = View.GONE
            }
            // These statuses share the failure title with 3, but unlike 3 they replace the warning
            // text with the refund notice and keep it visible.
            6, 7, 9 -> {
                pageTitle = "会诊订单页-会诊失败"
                trackProperties
                findViewById<TextView>(
                    R.id.tv_pay_status
                ).text = "会诊失败"
                findViewById<TextView>(
                    R.id.tv_cancellation_warn
                ).text = "会诊金额3个工作日内原路返回"
                findViewById<TextView>(
                    R.id.tv_cancel_time
                ).visibility = View.GONE
                findViewById<TextView>(
                    R.id.tv_cancellation_warn
                ).visibility = View.VISIBLE
            }
            8 -> {
                pageTitle = "会诊订单页-会诊成功"
                trackProperties
                findViewById<TextView>(
                    R.id.tv_pay_status
                ).text = "会诊成功"
                findViewById<TextView>(
                    R.id.tv_cancel_time
                ).visibility = View.GONE
                findViewById<TextView>(
                    R.id.tv_cancellation_warn
                ).visibility = View.GONE
            }
        }
        // The refuse notice is visible only while the order is unpaid (2) or waiting for the
        // expert (4).
        findViewById<TextView>(R.id.tv_refuse_notice).visibility =
            if (status == 2 || status == 4) View.VISIBLE else View.GONE
    }

    private fun bindSpecialistInfo() {
        // Opens the specialist's page with doctorOpenId under AppConstants.doctorIdKey; a null id
        // is sent as "null", and the appended empty string does not change the value.
        findViewById<TextView>(R.id.tv_check_specialist).setOnClickListener { v: View ->
            startActivity(
                Intent(context, DoctorIndexActivity::class.java).putExtra(
                    AppConstants.doctorIdKey,
                    consultation?.doctorOpenId.toString() + ""
                )
            )
            SensorsDataAutoTrackHelper.trackViewOnClick(
                v
            )
        }
        ImageLoader.loadImage(
            this,
            consultation?.headimgurl,
            findViewById<CircleImageView>(
                R.id.civ_specialist_head
            )
        )
        // Name and position are joined with one space; either one prints as "null" when missing,
        // e.g. "Li null".
        findViewById<TextView>(
            R.id.tv_specialist_name_position
        ).text = consultation?.expertsName.toString() + " " + consultation?.positional
        findViewById<TextView>(
            R.id.tv_specialist_hospital
        ).text = consultation?.hospital.toString()
    }

    private fun bindPatientInfo() {
        findViewById<TextView>(
            R.id.tv_item_patient_name
        ).text = consultation?.name.toString()
        findViewById<TextView>(
            R.id.tv_item_consultation_time
        ).text = consultation?.time.toString()
        findViewById<TextView>(
            R.id.tv_item_consultation_money
        ).text = consultation?.consultationPrice.toString()
    }

    private fun bindApplicantInfo() {
        findViewById<TextView>(
            R.id.tv_item_applicant_name
        ).text = consultation?.doctorName.toString()
        findViewById<TextView>(
            R.id.tv_item_applicant_time
        ).text = consultation?.documentApplyTime.toString()
        val status = consultation?.consultationStatus
        // The confirm-time row and its divider view_line_5 appear only for status 5 or 8, the two
        // states where the expert has confirmed.
        if (status == 5 || status == 8) {
            findViewById<TextView>(
                R.id.tv_item_applicant_confirm_time
            ).text = consultation?.confirmTime.toString()
            findViewById<View>(R.id.view_line_5).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_item_applicant_confirm_time_title).visibility =
                View.VISIBLE
            findViewById<TextView>(R.id.tv_item_applicant_confirm_time).visibility = View.VISIBLE
        } else {
            findViewById<View>(R.id.view_line_5).visibility = View.GONE
            findViewById<TextView>(R.id.tv_item_applicant_confirm_time_title).visibility = View.GONE
            findViewById<TextView>(R.id.tv_item_applicant_confirm_time).visibility = View.GONE
        }
        // stauts picks the time label: 0 gives a tentative time label and 1 a fixed one. Any other
        // value leaves the label unchanged.
        val state = consultation?.stauts
        if (state == 0) {
            findViewById<TextView>(R.id.tv_item_consultation_time_title).text = "暂定会诊时间"
        } else if (state == 1) {
            findViewById<TextView>(R.id.tv_item_consultation_time_title).text = "会诊时间"
        }
    }

    /**
     * Runs from onCreate and again after each successful payment event. A response counts as
     * successful only when result_status equals the string "200". Its consultation is then stored
     * and rendered; any other response only shows a toast.
     */
    fun initData() {
        ApiRequester.getInstance().queryOrderDetail(
            this, orderId,
            object : BaseResponseCallback<ConsultationOrderBean>(
                progressDialog
            ) {
                // On a network error only a toast is shown; the layouts stay as they were.
                override fun onError(call: Call?, e: Exception?, requestId: Int) {
                    PromptUtils.showTipToast(this@ConsultationOrderActivity, "网络错误")
                }

                override fun onResponse(bean: BaseResponseBean<ConsultationOrderBean>?, requestId: Int) {
                    if (bean != null && bean.result_status == "200") {
                        consultation = bean.getDataParse(ConsultationOrderBean::class.java).consultation
                        renderOrder()
                    } else {
                        PromptUtils.showTipToast(this@ConsultationOrderActivity, "服务器正忙")
                    }
                }
            })
    }

    fun initView() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { v: View? ->
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        findViewById<View>(R.id.tv_contact).setOnClickListener { v: View? ->
            PromptUtils.showToast(
                context,
                "联系客服"
            )
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        // A null orderId makes the !! throw, and a non-numeric one makes parseInt throw; both are
        // caught and discarded, so the tap does nothing except the click tracking.
        findViewById<View>(R.id.tv_go_pay).setOnClickListener { v: View? ->
            // 跳转支付
            try {
                val id = orderId?.let { Integer.parseInt(it) }
                requestPayInfo(id!!)
            } catch (e: Exception) {
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    /**
     * Queries the order's current state before paying, so a stale page cannot start payment for an
     * order that is no longer state 2. Any other state shows a toast with the server's msg.
     */
    fun requestPayInfo(id: Int) {
        ApiRequester.getInstance().queryItemById(
            context, id,
            object : BaseResponseCallback<ConsultationStateBean>(
                progressDialog
            ) {
                override fun onError(call: Call?, e: Exception?, requestId: Int) {
                    PromptUtils.showTipToast(context, e.toString())
                }

                override fun onResponse(response: BaseResponseBean<ConsultationStateBean>, requestId: Int) {
                    if (response.isSuccessAndNotNull) {
                        // This local shadows the consultation field, so the amount below is read
                        // through consultation2, i.e. the order loaded by initData.
                        val consultation = response.getDataParse(ConsultationStateBean::class.java)
                        if (consultation != null) {
                            when (consultation.state) {
                                // The amount is formatted to two decimals, e.g. 120.5 becomes
                                // "120.50", and is passed with the id from the state response. If
                                // no order has been loaded, consultation2!! throws.
                                2 -> startActivity(
                                    Intent(
                                        context,
                                        ConsultationPaymentActivity::class.java
                                    ).putExtra(
                                        "order_id", consultation.id.toString()
                                    ).putExtra(
                                        "order_amount",
                                        String.format("%.2f", consultation2!!.consultationPrice)
                                    )
                                )
                                else -> PromptUtils.showTipToast(context, "获取支付信息失败" + consultation.msg)
                            }
                        } else {
                            // A success response without a payload shows "服务器忙"; a failed response
                            // shows "服务器繁忙" below.
                            PromptUtils.showTipToast(context, "服务器忙")
                        }
                    } else {
                        PromptUtils.showTipToast(context, "服务器繁忙")
                    }
                }
            })
    }

    /**
     * Screen name and title both carry the status-specific pageTitle, so each order state is
     * reported as a separate page in the Sensors Data SDK.
     */
    override fun getTrackProperties(): JSONObject {
        val jsonObject = JSONObject()
        jsonObject.put("\$screen_name", pageTitle)
        jsonObject.put("\$title", pageTitle)
        jsonObject.put("belongTo", "问诊模块")
        return jsonObject
    }

    /**
     * 支付宝支付结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAliPayEvent(aliPayEvent: CodeHolder) {
        // A code of 1 reloads the order so the page shows the status the server now returns; any
        // other code only shows a toast.
        if (aliPayEvent.code == 1) { //支付成功
            initData()
        } else {
            PromptUtils.showTipToast(this, "支付失败")
        }
    }

    /**
     * 微信支付结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWeChatPayEvent(weChatPayEvent: WeChatPayEvent) {
        // Handled the same way as the Alipay result: a code of 1 reloads the order and any other
        // code shows a toast.
        if (weChatPayEvent.code == 1) { //支付成功
            initData()
        } else {
            PromptUtils.showTipToast(this, "支付失败")
        }
    }

    /**
     * A read-only alias of consultation that stays reachable inside callbacks where a local
     * variable hides the field.
     */
    val consultation2: ConsultationBean?
        get() = consultation

    /**
     * Only replaces the field; nothing is redrawn until renderOrder runs again.
     */
    fun setConsultation(consultation: ConsultationBean?) {
        this.consultation = consultation
    }
}
