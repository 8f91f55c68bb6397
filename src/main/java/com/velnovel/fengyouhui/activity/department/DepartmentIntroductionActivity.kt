/*
 * Shows one department's introduction page. onCreate reads commonId from the launching intent,
 * sets up the status bar and click handlers, then requests the department via ApiRequester. A
 * SUCCESS response is stored in departmentBean, and fillViews fills the header and doctor list
 * from it. The title click and each doctor click send an analytics event through sendSensorsData
 * before opening another activity. onDestroy cancels any OkHttp calls tagged with this activity.
 */
package com.velnovel.fengyouhui.activity.department

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import android.view.View

import com.velnovel.fengyouhui.R
import com.velnovel.fengyouhui.activity.doctor.DoctorIndexActivity
import com.velnovel.fengyouhui.adapter.department.DepartmentDoctorAdapter
import com.velnovel.fengyouhui.base.BaseActivity
import com.velnovel.fengyouhui.bean.BaseResponseBean
import com.velnovel.fengyouhui.bean.department.DepartmentIntroductionBean
import com.velnovel.fengyouhui.bean.doctor.DoctorBean
import com.velnovel.fengyouhui.netcall.ApiRequester
import com.velnovel.fengyouhui.netcall.BaseResponseCallback
import com.velnovel.fengyouhui.entities.PrefKeys
import com.velnovel.fengyouhui.utils.ToastUtils
import com.velnovel.fengyouhui.utils.ImageLoader
import com.zhy.http.okhttp.OkHttpUtils

import java.io.Serializable

import kotlinx.android.synthetic.main.ac_department_introduction.*

import okhttp3.Call

import org.json.JSONException
import org.json.JSONObject

class DepartmentIntroductionActivity : BaseActivity() {

    /**
     * Sent as the query id and forwarded to the detail page; stays 0 when the intent has no extra.
     */
    var commonId: Int = 0
        private set
    /**
     * Null until a SUCCESS response is parsed, so every read uses safe calls.
     */
    var departmentBean: DepartmentIntroductionBean? = null

    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject {
        return JSONObject().apply {
            put("\$screen_name", "科室信息页")
            put("\$title", "科室信息页")
            put("belongTo", "问诊模块")
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ac_department_introduction)

        commonId = intent.getIntExtra("commonId", 0)

        if (isImmersionBarEnabled) {
            initImmersionBar()
        }
        setupImmersionBar()

        bindClickListeners()
        requestDepartmentData()
    }

    fun bindClickListeners() {
        iv_back.setOnClickListener {
            finish()
        }
        // Clicks before the data arrives do nothing, because the guard needs departmentBean to be
        // loaded.
        cl_department_introduction_title.setOnClickListener {
            if (departmentBean != null) {
                sendSensorsData("classIntroduceClick", "pageName", "科室信息页", "className", "${departmentBean?.department?.name}", "hospitalName", "${departmentBean?.department?.hospitalName}")
                val intent = Intent(this, DepartmentDetailIntroductionActivity::class.java)
                intent.putExtra("commonId", commonId)
                // The cast selects the Serializable overload of putExtra, so a null depDetailId is
                // still accepted.
                intent.putExtra("depDetailId", departmentBean?.department?.depDetailId as Serializable?)
                startActivity(intent)
            }
        }
    }

    fun requestDepartmentData() {

        // The progressDialog is handed to the callback, which ties the dialog to the request.
        ApiRequester.getInstance().queryCommonItem(this, commonId, object : BaseResponseCallback<DepartmentIntroductionBean>(progressDialog) {
            override fun onError(call: Call?, e: Exception?, id: Int) {
                ToastUtils.show(this@DepartmentIntroductionActivity, "网络错误")
            }

            override fun onResponse(baseBean: BaseResponseBean<DepartmentIntroductionBean>?, id: Int) {
                // The literal comes first, so a null baseBean or a null result_status fails the
                // check and shows the busy toast instead of throwing.
                if ("SUCCESS" == baseBean?.result_status) {
                    departmentBean = baseBean.getDataParse(DepartmentIntroductionBean::class.java)
                    fillViews()
                } else {
                    ToastUtils.show(this@DepartmentIntroductionActivity, "服务器正忙")
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        OkHttpUtils.getInstance().cancelTag(this)
    }

    fun fillViews() {
        val context = this
        ImageLoader.loadImage(context, departmentBean?.department?.headImage, iv_department_img)
        // Adding "" turns the nullable name into a non-null String, so a missing value appears as
        // the text null.
        tv_department_bar_title.text = departmentBean?.department?.name + ""
        tv_department_introduction_name.text = departmentBean?.department?.name + ""
        tv_department_introduction_hospital.text = departmentBean?.department?.hospitalName + ""
        tv_department_introduction.text = departmentBean?.department?.introduce + ""

        val doctorList = departmentBean?.doctorList
        // isNullOrEmpty covers both a missing bean and an empty list; in either case the divider,
        // the section title and the list are all hidden.
        if (doctorList.isNullOrEmpty()) {
            line_space_gray.visibility = View.GONE
            tv_department_introduction_doctor_list_title.visibility = View.GONE
            rv_department_introduction_doctor_list.visibility = View.GONE
        } else {
            rv_department_introduction_doctor_list.layoutManager = LinearLayoutManager(context)
            // Turning off nested scrolling keeps the RecyclerView from handling nested scroll
            // events itself.
            rv_department_introduction_doctor_list.isNestedScrollingEnabled = false
            rv_department_introduction_doctor_list.adapter = DepartmentDoctorAdapter(doctorList, context, doctorClickListener)
        }
    }

    /**
     * This property initializer runs during construction, before onCreate, so the listener is
     * already set when fillViews passes it to the adapter.
     */
    private val doctorClickListener = object : DepartmentDoctorAdapter.OnDoctorClickListener {
        override fun onDoctorClick(doctorBean: DoctorBean) {
            // isOutPatientDoctor is true only when doctor_source_type equals 1.
            sendSensorsData("doctorConsultClick", "pageName", "科室信息页", "doctorName", doctorBean.doctor_name, "doctorTitle", doctorBean.doctor_positional, "doctorClass", doctorBean.doctor_office, "doctorHospital", doctorBean.doctor_hospital, "isOutPatientDoctor", doctorBean.doctor_source_type == 1)
            startActivity(Intent(getContext(), DoctorIndexActivity::class.java).putExtra(PrefKeys.DOCTOR_ID, doctorBean.doctor_id))
        }
    }

    /**
     * Uses mImmersionBar from BaseActivity and is called after initImmersionBar. It offsets the
     * view_status_height view, colours the bar theme_blue with dark icons, and enables keyboard
     * handling, and init applies all of it.
     */
    protected fun setupImmersionBar() {
        mImmersionBar.titleBarMarginTop(R.id.view_status_height)
                .statusBarColor(R.color.theme_blue)
                .keyboardEnable(true)
                .statusBarDarkFont(true).init()
    }
}
