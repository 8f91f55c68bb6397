/*
 * Shows a confirmation screen for a specialist consultation order and leads the user into payment.
 * onCreate reads the order id from the "id" extra, and initData loads the order with queryPayment.
 * A successful reply stores the order and its nested consultation, then showContent reveals the
 * layouts and fills them in. The pay button calls requestPayInfo, which opens
 * ConsultationPaymentActivity only when the returned state is 2 and a price is known. When a
 * CodeHolder or WeChatPayEvent is delivered, the screen opens ConsultationOrderActivity for the
 * same id and closes; onDestroy cancels network calls tagged with this activity.
 */
package com.velnovel.fengyouhui.activity.consultation

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.dratezo.call.R
import com.dratezo.model_network.http.NetworkClient
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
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
import com.velnovel.fengyouhui.utils.PromptUtils
import com.velnovel.fengyouhui.R as AppR

import okhttp3.Call

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class ConsultationOrderConfirmActivity : BaseActivity() {
    /**
     * Taken from the "id" extra and parsed with orderId!!.toInt() in both initData and onPayClick,
     * so a missing or non-numeric id throws there.
     */
    private var orderId: String? = null
    /**
     * Set only from consultationOrder?.consultation when the order loads; the bind methods and the
     * price check in requestPayInfo read it.
     */
    private var consultation: ConsultationBean? = null
    private var consultationOrder: ConsultationOrderBean? = null

    /**
     * Screen name, title and module are reported to the analytics SDK for this page.
     */
    override fun getTrackProperties(): JSONObject {
        val properties = JSONObject()
        properties.put("\$screen_name", "确认会诊页")
        properties.put("\$title", "确认会诊页")
        properties.put("belongTo", "问诊模块")
        return properties
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_consultation_order_confirm)

        // Must be read before initData, which parses it at once.
        orderId = intent.getStringExtra("id")

        if (isImmersionBarEnabled()) {
            initImmersionBar()
        }
        setImmersionBar()

        // Listeners are attached before the request starts, so a tap can arrive while consultation
        // is still null; requestPayInfo handles that through its price check.
        initView()
        initData()
    }

    /**
     * Runs only from the success branch of initData, after consultationOrder and consultation have
     * been assigned, so the binders see the loaded data.
     */
    fun showContent() {
        findViewById<ConstraintLayout>(AppR.id.layout_content).visibility = View.VISIBLE
        findViewById<ConstraintLayout>(AppR.id.layout_pay_bottom).visibility = View.VISIBLE

        bindPayStatus()
        bindPatientInfo()
        bindSpecialistInfo()
        bindApplicantInfo()
    }

    fun getConsultation(): ConsultationBean? {
        return consultation
    }

    fun getConsultationOrder(): ConsultationOrderBean? {
        return consultationOrder
    }

    fun setConsultation(consultation: ConsultationBean?) {
        this.consultation = consultation
    }

    fun setConsultationOrder(consultationOrder: ConsultationOrderBean?) {
        this.consultationOrder = consultationOrder
    }

    /**
     * Receives the parsed orderId and asks the server for the current consultation state before
     * payment is allowed.
     */
    fun requestPayInfo(consultationId: Int) {
        ApiRequester.getInstance().queryItemById(context, consultationId,
            object : BaseResponseCallback<ConsultationStateBean>(progressDialog) {
                override fun onError(call: Call?, e: Exception?, id: Int) {
                    PromptUtils.showTipToast(context, e.toString())
                }

                override fun onResponse(response: BaseResponseBean<ConsultationStateBean>, id: Int) {
                    if (response.isSuccessAndNotNull()) {
                        val consultationState = response.getDataParse(ConsultationStateBean::class.java)
                        if (consultationState != null) {
                            // Only state 2 leads to payment; a null or any other state shows a
                            // toast with the server's msg instead.
                            if (consultationState.state != null && consultationState.state == 2) {
                                // The price comes from the consultation loaded by initData, not
                                // from this reply, so tapping pay before the order has loaded
                                // stops here with a toast.
                                val price = getConsultation()?.consultationPrice
                                if (price == null) {
                                    PromptUtils.showTipToast(context, "服务器忙")
                                    return
                                }
                                val intent = Intent(context, ConsultationPaymentActivity::class.java)
                                intent.putExtra("isFromSpecialistConsultation", true)
                                    .putExtra("order_id", "${consultationState.id}")
                                // For example, a price of 120.5 is sent as "120.50".
                                intent.putExtra(
                                    "order_amount",
                                    String.format("%.2f", price)
                                )
                                startActivity(intent)
                            } else {
                                PromptUtils.showTipToast(context, "可以支付${consultationState.msg}")
                            }
                        } else {
                            PromptUtils.showTipToast(context, "服务器忙")
                        }
                    } else {
                        PromptUtils.showTipToast(context, "服务器繁忙")
                    }
                }
            })
    }

    /**
     * Head and bottom tips come from the order object rather than the consultation.
     */
    private fun bindPayStatus() {
        findViewById<TextView>(AppR.id.tv_pay_status).visibility = View.VISIBLE
        findViewById<TextView>(AppR.id.tv_pay_status).text = consultationOrder?.headTip.toString()
        findViewById<TextView>(AppR.id.tv_refuse_notice).text = consultationOrder?.bottomTip.toString()
    }

    private fun bindPatientInfo() {
        findViewById<TextView>(AppR.id.tv_item_patient_name).text = consultation?.name.toString()
        findViewById<TextView>(AppR.id.tv_item_consultation_time).text =
            consultation?.time.toString()
    }

    private fun bindSpecialistInfo() {
        findViewById<TextView>(AppR.id.tv_item_specialist_name).text =
            "${consultation?.expertsName} ${consultation?.positional}"
        findViewById<TextView>(AppR.id.tv_item_specialist_hospital).text =
            consultation?.hospital.toString()

        // A null goodAt and an empty one are handled the same way: its title, its text and
        // view_line_3 are hidden.
        if (consultation?.goodAt?.length == null || consultation?.goodAt?.length == 0) {
            findViewById<TextView>(AppR.id.tv_specialist_good_at_title).visibility = View.GONE
            findViewById<TextView>(AppR.id.tv_specialist_good_at).visibility = View.GONE
            findViewById<View>(AppR.id.view_line_3).visibility = View.GONE
        } else {
            findViewById<TextView>(AppR.id.tv_specialist_good_at_title).visibility = View.VISIBLE
            findViewById<TextView>(AppR.id.tv_specialist_good_at).visibility = View.VISIBLE
            findViewById<TextView>(AppR.id.tv_specialist_good_at).text =
                consultation?.goodAt.toString()
        }

        // The introduction block follows the same rule, and it also hides view_line_3, so either
        // empty section hides that divider.
        if (consultation?.detailInfo?.length == null || consultation?.detailInfo?.length == 0) {
            findViewById<TextView>(AppR.id.tv_specialist_introduction_title).visibility = View.GONE
            findViewById<TextView>(AppR.id.tv_specialist_introduction).visibility = View.GONE
            findViewById<View>(AppR.id.view_line_3).visibility = View.GONE
        } else {
            findViewById<TextView>(AppR.id.tv_specialist_introduction_title).visibility = View.VISIBLE
            findViewById<TextView>(AppR.id.tv_specialist_introduction).visibility = View.VISIBLE
            findViewById<TextView>(AppR.id.tv_specialist_introduction).text =
                consultation?.detailInfo.toString()
        }

        // view_line_2 is hidden only when both sections are empty.
        if ((consultation?.goodAt?.length == null || consultation?.goodAt?.length == 0) && (consultation?.detailInfo?.length == null || consultation?.detailInfo?.length == 0)) {
            findViewById<View>(AppR.id.view_line_2).visibility = View.GONE
        }

        // view_line_3 comes back only when both sections have text. For example, goodAt "surgery"
        // with an empty detailInfo leaves view_line_3 hidden by the previous block and view_line_2
        // visible.
        if (consultation?.goodAt?.length != null && consultation?.goodAt?.length != 0 && consultation?.detailInfo?.length != null && consultation?.detailInfo?.length != 0) {
            findViewById<View>(AppR.id.view_line_3).visibility = View.VISIBLE
        }
        findViewById<TextView>(AppR.id.tv_item_specialist_hospital).text =
            consultation?.hospital.toString()
        // The price is inserted as is after the currency sign, without the two-decimal formatting
        // used for the payment extra.
        findViewById<TextView>(AppR.id.tv_consultation_money).text =
            "￥${consultation?.consultationPrice}"
    }

    private fun bindApplicantInfo() {
        findViewById<TextView>(AppR.id.tv_item_applicant_name).text =
            consultation?.doctorName.toString()
        findViewById<TextView>(AppR.id.tv_item_applicant_time).text =
            consultation?.documentApplyTime.toString()
    }

    /**
     * The result_status value of the reply decides whether the screen fills in or only shows a
     * busy toast.
     */
    fun initData() {
        ApiRequester.getInstance().queryPayment(this, orderId!!.toInt(),
            object : BaseResponseCallback<ConsultationOrderBean>(progressDialog) {
                override fun onError(call: Call?, e: Exception?, id: Int) {
                    PromptUtils.showTipToast(this@ConsultationOrderConfirmActivity, "网络错误")
                }

                override fun onResponse(
                    response: BaseResponseBean<ConsultationOrderBean>?,
                    id: Int
                ) {
                    // Success is the text "200"; a null response falls through to the busy toast
                    // because of the safe call.
                    if (response?.result_status == "200") {
                        consultationOrder =
                            response.getDataParse(ConsultationOrderBean::class.java)
                        // The consultation is read from inside the order, so both fields are
                        // updated together before showContent runs.
                        consultation = consultationOrder?.consultation
                        showContent()
                    } else {
                        PromptUtils.showTipToast(this@ConsultationOrderConfirmActivity, "服务器正忙")
                    }
                }
            })
    }

    fun initView() {
        // Clicks go through the private handlers so that each one also reports the tap to
        // analytics.
        findViewById<ImageView>(AppR.id.iv_back).setOnClickListener { onBackClick(it) }

        findViewById<TextView>(AppR.id.tv_go_pay).setOnClickListener {
            onPayClick(it)
        }
    }


    /**
     * The status bar is white with dark icons, and the header layout is used as the title bar.
     */
    override fun setImmersionBar() {
        mImmersionBar
            .titleBar(R.id.layout_header)
            .statusBarColor(R.color.white)
            .keyboardEnable(true).statusBarDarkFont(true).init()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The queryPayment request is tagged with this activity, so pending calls are dropped when
        // the screen is destroyed.
        NetworkClient.getInstance().cancelTag(this)
    }

    /**
     * Runs on the main thread because it starts an activity and finishes this one. After payment
     * it shows the order screen for the same id instead of returning here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAliPayEvent(event: CodeHolder) {
        val i = Intent(context, ConsultationOrderActivity::class.java)
        i.putExtra("id", orderId)
        startActivity(i)
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWeChatPayEvent(event: WeChatPayEvent) {
        val i = Intent(context, ConsultationOrderActivity::class.java)
        i.putExtra("id", orderId)
        startActivity(i)
        finish()
    }

    override fun onResume() {
        super.onResume()
        // A value of 1 makes this screen close as it resumes, and the value is reset to -1 first
        // so it does not trigger again.
        if (AppConstants.currentPosition == 1) {
            AppConstants.currentPosition = -1
            finish()
        }
    }

    @SensorsDataInstrumented
    private fun onPayClick(view: View) {
        // An id that cannot be parsed throws inside this try and is caught, so the tap starts no
        // request, but it is still tracked below.
        try {
            requestPayInfo(orderId!!.toInt())
        } catch (e: Exception){

        }
        // Tracking runs after the action, whatever the request outcome.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
    @SensorsDataInstrumented
    private fun onBackClick(view: View) {
        // Finishing first, then tracking, matches the order used in onPayClick.
        finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
