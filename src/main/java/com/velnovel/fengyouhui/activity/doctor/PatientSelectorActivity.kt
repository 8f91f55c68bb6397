/*
 * Lets the user choose which patient a doctor consultation is for, then opens an existing chat or
 * starts a new picture consultation. onCreate reads the doctor, consult type, package and free
 * flag from the intent, builds a two-column grid over patientItems and calls loadPatientList. The
 * response fills patientItems and keeps the server result in selectorResult. Tapping a card makes
 * it the only selected item, and refreshConfirmButton relabels the confirm button by checking
 * selectorResult's order list. Confirm then opens the purchase page, binds a package order through
 * bindServicePackage before startConsultation, or calls startConsultation directly; results from
 * PatientInfoActivity reload the list.
 */
package com.velnovel.fengyouhui.activity.doctor

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lzy.imagepicker.util.Utils
import com.lzy.imagepicker.view.GridSpacingItemDecoration
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.velnovel.fengyouhui.R
import com.velnovel.fengyouhui.api2.AreaDataLoader
import com.velnovel.fengyouhui.app.App
import com.velnovel.fengyouhui.base.BaseActivity
import com.velnovel.fengyouhui.bean.BaseDataResponseBean
import com.velnovel.fengyouhui.bean.chat.CheckStateBean
import com.velnovel.fengyouhui.bean.doctor.PatientSelectorRetruanBean
import com.velnovel.fengyouhui.bean.doctor.ServerPackageIdRetureBean
import com.velnovel.fengyouhui.bean.multiplePatient.MultiplePatientBean
import com.velnovel.fengyouhui.bean.multiplePatient.PatientItemBean
import com.velnovel.fengyouhui.bean.multiplePatient.PatientOrderBean
import com.velnovel.fengyouhui.entities.AppConstants
import com.velnovel.fengyouhui.illness.adapter.PatientListAdapter
import com.velnovel.fengyouhui.netcall.ApiRequester
import com.velnovel.fengyouhui.utils.PageJumper
import com.velnovel.fengyouhui.utils.PromptUtils
import com.velnovel.fengyouhui.utils.ResultCallback
import com.velnovel.fengyouhui.views.dialog.BlueConfirmTipDialog
import okhttp3.Call
import org.json.JSONObject

/**
 * 选择患者页面
 */
class PatientSelectorActivity : BaseActivity() {

    //咨询类型
    var consultType: Int? = 0
    //医生ID
    var userId: Int? = 0
    private var consultTime: String? = ""
    var fromPage: String? = null

    /**
     * Taken from the extras with an empty-string default and sent as-is to queryDoctorPackage.
     */
    private var packageId: String? = null

    /**
     * Appended as the mainPic parameter of the purchase URL in onClick.
     */
    private var doctorHeaderUrl: String? = null

    /**
     * Forwarded to PatientInfoActivity from the capped add path and to PictureConsultActivity.
     */
    private var isFree: Boolean = false

    /**
     * This list instance is shared with PatientListAdapter, so loadPatientList clears and refills
     * it in place instead of replacing it. Selection lives in each item's isSelected flag, where 1
     * means selected.
     */
    private val patientItems = mutableListOf<PatientItemBean>()

    private var patientAdapter : PatientListAdapter? = null

    /**
     * When null, the add card opens PatientInfoActivity with no check against a patient limit.
     */
    private var multiplePatientBean: MultiplePatientBean? = null

    private var selectionState : AreaDataLoader? = null

    /**
     * Holds the activity so taps can reach its adapter and patient list.
     */
    private val itemClickListener = ItemActionListener(this)

    /**
     * The last successful queryDoctorPackage result. Its patientItemRes order list decides the
     * confirm button label and the confirm path, and its orderUrl is the purchase page.
     */
    var selectorResult : PatientSelectorRetruanBean? = null;
    fun isFreeConsult(): Boolean {
        return isFree
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_patient_selector)
        consultType = intent?.getIntExtra("consultType", 0)
        userId = intent?.getIntExtra(AppConstants.doctorIdKey, 0)
        consultTime = intent?.getStringExtra("consultTime")
        fromPage = intent?.getStringExtra("fromPage")
        val extras = intent?.getExtras()
        packageId = extras?.getString("packageId", "")
        doctorHeaderUrl = extras?.getString("doctorHeaderUrl")
        // The activity must be started with an extras bundle, because the !! throws when extras is
        // null.
        isFree = extras?.getBoolean("isFree", false)!!
        selectionState = AreaDataLoader()
        if (isImmersionBarEnabled()) {
            initImmersionBar()
        }
        App.getInstance().addActivity(this)
        setImmersionBar()
        initView()
        // The first load passes -1L, the same value onActivityResult treats as having no updated
        // patient id.
        loadPatientList(-1L)
    }

    /**
     * Dispatches card taps by the view type the adapter reports. Already-selected cards ignore
     * taps, unselected cards become the only selection, incomplete cards ask the user to complete
     * the record, and the add card opens PatientInfoActivity.
     */
    private class ItemActionListener(private val activity: PatientSelectorActivity
                                     ) : PatientListAdapter.OnPatientClickListener {

        override fun onPatientClick(
            bean: PatientItemBean?,
            position: Int,
            viewType: Int
        ) {
            // Taps are ignored until initView has created the adapter.
            val adaps = activity.patientAdapter ?: return
            if (viewType == adaps.getViewTypeSelected() || viewType == adaps.getViewTypeIncompleteSelected()){
                //选中后点击

            } else if (viewType == adaps.getViewTypeUnselected() || viewType == adaps.getViewTypeIncompleteUnselected()){
                //未选中后点击
                val data = activity.patientItems
                // Clears every other selection so at most one item has isSelected == 1, which
                // onClick relies on when it takes the first selected item.
                for(item in data){
                    if(item.isSelected == 1){
                        item.isSelected = 0
                    }
                }
                bean?.isSelected = 1
                adaps.notifyDataSetChanged()
                val relationNo = bean?.relationship

                // The label depends on which patient is picked, so it is recomputed on every new
                // selection.
                activity.refreshConfirmButton(bean)
            } else if (viewType == adaps.getViewTypeComplete()){
                //未完善信息时 点击
                BlueConfirmTipDialog(activity,CompleteInfoListener(activity,bean),"","请补充完善信息\n完善的信息有助于医生判断病情","取消","完善信息").show()

            } else if (viewType == adaps.getViewTypeAdd()) {
                // With a non-null bean, largestNumber caps the list. For example, with
                // largestNumber 3 and three patients already listed, the limit toast is shown
                // instead of the form.
                if (activity.multiplePatientBean != null) {
                    val number = activity.multiplePatientBean?.largestNumber?.toInt()
                    if (number != null) {
                        if(activity.patientItems.size >= number){
                            PromptUtils.showTipToast(activity, "您的患者已达上限${number}人\n请联系客服4000000000")
                        }else{
                            val intent = Intent(
                                activity,
                                PatientInfoActivity::class.java
                            )
                            intent.putExtra("fromPage", "1")
                            intent.putExtra(
                                "isshowillness",
                                "show"
                            )
                            intent.putExtra("isFree",activity.isFreeConsult())
                            // The result returns through onActivityResult, which reloads the list
                            // when the result code is 100.
                            activity.startActivityForResult(
                                intent,
                                100
                            ) //修改资料返回时需要
                        }
                    }
                } else {
                    // This path sends no isFree extra, unlike the capped path above.
                    val intent = Intent(
                        activity,
                        PatientInfoActivity::class.java
                    )
                    intent.putExtra("fromPage", "1")
                    intent.putExtra("isshowillness", "show")
                    activity.startActivityForResult(intent, 100) //修改资料返回时需要
                }
            }

        }

        /**
         * Confirm handler for the complete-info dialog. It opens PatientInfoActivity with the
         * tapped patient's id as a string, so that patient's record is edited rather than a new
         * one created.
         */
        class CompleteInfoListener:BlueConfirmTipDialog.OnButtonClickListener{
            private var activity: PatientSelectorActivity? = null
            private var bean: PatientItemBean? = null
            constructor(activity: PatientSelectorActivity, bean: PatientItemBean?){
                this.activity = activity
                this.bean = bean
            }
            override fun onConfirm() {
                val intent = Intent(activity, PatientInfoActivity::class.java)
                intent.putExtra("fromPage", "1")
                intent.putExtra("isshowillness","show")
                intent.putExtra("id",bean?.id.toString())
                // This is started with a request code, so returning from it reaches
                // onActivityResult and the list can be reloaded.
                activity?.startActivityForResult(intent, 100) //修改资料返回时需要
            }

            override fun onCancel() {

            }

        }
    }

    /**
     * Resets the label to 确定, then sets 去购买 only when the order list is non-empty, no order
     * belongs to this patient and no order has patientId 0. For example, with orders for patients
     * 5 and 7, tapping 9 shows 去购买 and tapping 5 shows 确定. An empty or null order list leaves 确定.
     */
    private fun refreshConfirmButton(bean: PatientItemBean?) {
        findViewById<TextView>(R.id.tv_confirm).setText("确定")
        if (bean == null) return

        val patientItemRes = selectorResult?.patientItemRes
        if (patientItemRes == null || patientItemRes.size <= 0) {
            return
        }
        var hadBuy = false
        val size = patientItemRes.size
        for (i in 0 until size) {
            val patientOrderBean = patientItemRes[i]
            val patientid = patientOrderBean.patientId
            val itemId = patientOrderBean.itemId
            // Ids are compared as text, so the match works whatever numeric types the two fields
            // use.
            if (patientid.toString() == bean?.id.toString()) {
                hadBuy = true
                break
            }
        }
        if (hadBuy) {

        } else {
            var hasOrder = false
            var i = 0
            val size = patientItemRes.size
            while (i < size) {
                val patientOrderBean = patientItemRes[i]
                val uid = patientOrderBean?.patientId
                // patientId 0 marks a purchased order not yet bound to any patient; such an order
                // keeps the label at 确定.
                if (uid.toString() == "0") {
                    hasOrder = true
                    break
                }
                i++
            }
            if (!hasOrder) {
                //去购买
                findViewById<TextView>(R.id.tv_confirm).setText("去购买")
            }
        }
    }



    /**
     * Asks queryDoctorEntrance whether this doctor and patient already have a session. A catalogId
     * other than empty or "0" opens ChatDetailActivity and closes this screen; otherwise
     * PictureConsultActivity opens and this screen stays on the back stack.
     */
    private fun startConsultation(
        patientId: Int,
        patient: PatientItemBean,
        serverPackId: Int
    ) {
        showLoadingDialog()
        //判断有用户服务的时候是否需要跳转聊天会话界面
        ApiRequester.getInstance().queryDoctorEntrance(
            userId.toString(),
            patientId.toString(),
            "",
            object : ResultCallback<BaseDataResponseBean<CheckStateBean>>() {
                override fun onResponse(
                    response: BaseDataResponseBean<CheckStateBean>,
                    id: Int
                ) {
                    super.onResponse(response, id)
                    dismissLoadingDialog()
                    if (!response.isSuccess) {
                        PromptUtils.showToast(
                            this@PatientSelectorActivity,
                            "" + response.message
                        )
                        return
                    }
                    if (response.data == null) {
                        PromptUtils.showToast(
                            this@PatientSelectorActivity,
                            "查询状态失败"
                        )
                        return
                    }
                    // catalogId is handled as text, so the check below compares strings, not
                    // numbers.
                    val catalogId: String = response.data?.catalogId.toString() + ""
                    if (!TextUtils.isEmpty(catalogId) && catalogId != "0") {
                        val intent =
                            Intent(
                                this@PatientSelectorActivity,
                                ChatDetailActivity::class.java
                            )
                        // The chat screen receives the doctor, session and patient ids in a nested
                        // bundle under pushBundle.
                        val bundle = Bundle()
                        bundle.putString(AppConstants.doctorIdKey, userId.toString())
                        bundle.putString("otherId", catalogId)
                        bundle.putString(
                            "documentId",
                            patientId.toString()
                        )
                        intent.putExtra("consultingType", 3)
                        intent.putExtra("pushBundle", bundle)
                        startActivity(intent)
                        // Finishing here means leaving the chat does not return to the selector.
                        finish()
                    } else {
                        val intent =
                            Intent(context, PictureConsultActivity::class.java)
                        intent.putExtra(AppConstants.doctorIdKey, userId.toString())
                        intent.putExtra("consultType", consultType)
                        intent.putExtra(
                            "fromPage",
                            fromPage
                        )
                        intent.putExtra("isFree", isFreeConsult())
                        intent.putExtra("PatientItemBean", patient)
                        // serverPackId 0 means no package, so the extra is left out rather than
                        // sent as "0".
                        if (serverPackId != 0) {
                            intent.putExtra("serverPackId", serverPackId.toString())
                        }
                        context.startActivity(intent)
                    }
                }

                override fun onError(call: Call, e: Exception, id: Int) {
                    super.onError(call, e, id)
                    dismissLoadingDialog()
                }
            })
    }

    /**
     * Fetches the doctor's package data for packageId and rebuilds patientItems from its archives.
     */
    private fun loadPatientList(updateUserId: Long) {
        showLoadingDialog()
        ApiRequester.getInstance().queryDoctorPackage(
            this, userId.toString(), packageId,
            object : ResultCallback<BaseDataResponseBean<PatientSelectorRetruanBean?>?>() {
                override fun onResponse(
                    response: BaseDataResponseBean<PatientSelectorRetruanBean?>?,
                    id: Int
                ) {
                    super.onResponse(response, id)
                    dismissLoadingDialog()
                    // The list is cleared before the response is checked, so a null or failed
                    // response leaves the grid empty.
                    patientItems.clear()
                    patientAdapter?.notifyDataSetChanged()
                    if (response == null) {
                        return
                    }
                    if (response.isSuccess) {
                        // Stored before the archives check, so order data is kept even when there
                        // are no patients to show.
                        selectorResult = response.data
                        // A local val copy of the mutable property lets the null checks below
                        // smart-cast.
                        val selectorResult = selectorResult
                        val archives = selectorResult?.archives
                        if(archives == null || archives.isEmpty()) {
                            return
                        }
                        patientItems.addAll(archives)
                        patientAdapter?.notifyDataSetChanged()
                    } else {
                        PromptUtils.showToast(
                            this@PatientSelectorActivity,
                            "获取患者数据失败"
                        )
                    }
                }

                override fun onError(call: Call?, e: Exception?, id: Int) {
                    dismissLoadingDialog()
                    PromptUtils.showToast(this@PatientSelectorActivity, "网络不佳")
                }
            })
    }


    /**
     * Calls createPackageOrder to bind the given package to the patient for this doctor. On
     * success, the returned itemId becomes the serverPackId for startConsultation.
     */
    private fun bindServicePackage(packageId: String?, patientId: Int,patient: PatientItemBean) {
        showLoadingDialog()
        ApiRequester.getInstance().createPackageOrder(
            this, packageId, patient.id.toString(), userId?.toString(),
            object : ResultCallback<BaseDataResponseBean<ServerPackageIdRetureBean?>?>() {
                override fun onResponse(
                    response: BaseDataResponseBean<ServerPackageIdRetureBean?>?,
                    id: Int
                ) {
                    super.onResponse(response, id)
                    dismissLoadingDialog()
                    if (response == null) {
                        return
                    }
                    if (response.isSuccess) {
                        val serverPackageIdRetureBean = response.data
                        val itemId = serverPackageIdRetureBean?.itemId
                        // A negative itemId is reported as a patient mismatch. Any value of zero
                        // or more is forwarded, and 0 then means startConsultation sends no
                        // serverPackId extra.
                        if (itemId!! < 0) {
                            PromptUtils.showToast(
                                this@PatientSelectorActivity,
                                "选择服务包绑定的患者不一致"
                            )
                        } else {
                            startConsultation(patient.id,patient,itemId)
                        }
                    } else {
                        PromptUtils.showToast(this@PatientSelectorActivity, "获取服务包权益项id失败")
                    }
                }

                override fun onError(call: Call?, e: Exception?, id: Int) {
                    dismissLoadingDialog()
                    PromptUtils.showToast(this@PatientSelectorActivity, "网络不佳")
                }
            })
    }

    /**
     * Screen properties reported to Sensors Data analytics for this page.
     */
    override fun getTrackProperties(): JSONObject {
        val properties = JSONObject()
        properties.put("\$screen_name", "病人姓名")
        properties.put("belongTo", "找医生")
        return properties
    }

    fun initView() {
        // The adapter wraps patientItems directly, so notifyDataSetChanged after in-place edits is
        // enough to refresh the grid.
        patientAdapter = PatientListAdapter(patientItems, this, itemClickListener)
        findViewById<RecyclerView>(R.id.rv_patient).setLayoutManager(
            GridLayoutManager(
                this,
                2
            )
        )
        // The 12dp gap is converted to pixels for the two-column grid.
        findViewById<RecyclerView>(R.id.rv_patient).addItemDecoration(
            GridSpacingItemDecoration(
                2,
                Utils.dp2px(this, 12f), false
            )
        )
        findViewById<RecyclerView>(R.id.rv_patient).setAdapter(patientAdapter)
    }

    /**
     * Reloads the list only when the result code is 100. With data, the extras must hold an
     * updateUserId that parses to a long other than -1: "42" reloads, while "abc" becomes -1 and
     * nothing happens. With no data at all, the list always reloads.
     */
    protected override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == 100) {
            if (data != null) {
                val bundle = data.extras
                if (bundle != null) {
                    if (bundle.containsKey("updateUserId")) {
                        val updateUserId = bundle.getString("updateUserId")?.toLongOrNull() ?: -1L
                        if (updateUserId != -1L) {
                            loadPatientList(updateUserId)
                        }
                    }
                }
            } else {
                loadPatientList(-1)
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun setImmersionBar() {
        // Title view and white status bar with dark icons, set up through the immersion bar
        // builder.
        mImmersionBar!!.titleBar(R.id.title)
            .statusBarColor(com.dratezo.call.R.color.white)
            .keyboardEnable(false)
            .keyboardMode(3)
            .statusBarDarkFont(true)
            .init()
    }

    /**
     * Handles the back button and the confirm button. Confirm first checks whether the button
     * reads 去购买. Otherwise it finds the selected patient and picks a path: with no order list, it
     * consults directly; if an order belongs to the patient, it binds that order; if only a free
     * order exists, it confirms through a dialog and binds; if no order applies, it relabels the
     * button for purchase.
     */
    @SensorsDataInstrumented
    fun onClick(v: View?) {
        when (v?.id) {
            R.id.img_back -> finish()
            R.id.tv_confirm -> {
                val patientState: String? =
                    findViewById<TextView>(R.id.tv_confirm).text?.toString()
                // The button text carries the state; refreshConfirmButton and the no-order branch
                // below set it.
                if (!TextUtils.isEmpty(patientState) && patientState?.contains("去购买") == true) {
                    val serviceUrl = selectorResult?.orderUrl
                    if (!serviceUrl.isNullOrEmpty()) {
                        // Joining with & assumes orderUrl already carries a query string.
                        val url = "$serviceUrl&mainPic=$doctorHeaderUrl"
                        PageJumper.openWebPage(this, "", url)
                    } else {
                        PromptUtils.showToast(this, "orderUrl为空")
                    }
                    // The early return skips the tracking call at the end, so the click is tracked
                    // here as well.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                var infoBean: PatientItemBean? = null
                var hasSelectedItem = false
                for (patientItemBean in patientItems) {
                    if (patientItemBean.isSelected == 1) {
                        infoBean = patientItemBean
                        hasSelectedItem = true
                        break
                    }
                }
                if (!hasSelectedItem) {
                    PromptUtils.showTipToast(this, "请您选择为谁咨询")
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                var orderBean: PatientOrderBean? = null
                val patientItemRes = selectorResult?.patientItemRes
                // A non-empty order list means the consultation must go through a purchased
                // package.
                if(patientItemRes != null&&patientItemRes.size > 0) {
                    var hasSelected = false
                    val size = patientItemRes.size
                    for (i in 0 until size) {
                        val patientOrderBean = patientItemRes[i]
                        val uid = patientOrderBean.patientId
                        // Matches the order bound to the selected patient, comparing ids as text
                        // as refreshConfirmButton does.
                        if (uid.toString() == infoBean?.id.toString()) {
                            orderBean = patientOrderBean
                            hasSelected = true
                            break
                        }
                    }

                if (hasSelected) {
                    if (infoBean == null) {
                        PromptUtils.showToast(this, "患者信息为空")
                    } else if (orderBean == null) {
                        PromptUtils.showToast(this, "服务包信息为空")
                    }
                    else {
                        // The bound order's packageId is sent as text; startConsultation follows
                        // only after the order call succeeds.
                        bindServicePackage(
                            orderBean?.packageId.toString(),
                            0,
                            infoBean!!
                        )
                    }
                }else{
                    //获取free态的订单，即还没有选择患者的
                    val size1 = patientItemRes.size
                    // Takes the first free order, the one whose patientId is "0".
                    for (j in 0 until size1) {
                        val patientOrderBean = patientItemRes[j]
                        val uid = patientOrderBean?.patientId
                        if (uid.toString() == "0") {
                            orderBean = patientOrderBean
                            hasSelected = true
                            break
                        }
                    }
                    if (hasSelected) {
                        // Binding a free order to a patient happens only in the dialog's callback,
                        // after the user has seen the warning.
                        PromptUtils.showTwoButtonDialog(
                            this,
                            { _, _, _ ->
                                if (infoBean == null) {
                                } else if (orderBean == null) {
                                } else {
                                    bindServicePackage(
                                        orderBean?.packageId.toString(),
                                        0,
                                        infoBean!!
                                    )
                                }
                            },
                            "首次选择就诊人会绑定已购买的服务包，请谨慎选择。",
                            "知道了"
                        )
                    } else {
                        // No order fits, so the label changes and the next tap takes the purchase
                        // branch above.
                        findViewById<TextView>(R.id.tv_confirm).setText("去购买")
                    }
                }

                } else {
                    if (infoBean == null) {
                        PromptUtils.showToast(this, "患者信息为空")
                    } else {
                        // With no package orders, the consultation starts at once with
                        // serverPackId 0.
                        startConsultation(infoBean.id,infoBean,0)
                    }
                }
            }
        }
        // Tracks the click on every path that reaches the end of the method.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
