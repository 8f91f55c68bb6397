/*
 * Shows a paged list of doctors and opens patient selection when one is tapped. onCreate reads the
 * hospital id and source from the extras, attaches the adapter to doctorAllList and starts the
 * first load. loadDoctors then picks the hospital-department query, or for source "skx" the
 * general paged doctor query. Both response handlers share page, loadType and doctorAllList: a
 * full page advances page and keeps load-more on, while a short page ends paging. Load-more sets
 * loadType to 2, so later responses append instead of replacing the list.
 */
package com.velnovel.fengyouhui.activity.hospital

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.velnovel.fengyouhui.R
import com.velnovel.fengyouhui.activity.doctor.PatientSelectorActivity
import com.velnovel.fengyouhui.adapter.hospital.HospitalDetailed2Adapter
import com.velnovel.fengyouhui.base.BaseActivity
import com.velnovel.fengyouhui.bean.BaseDataResponseBean
import com.velnovel.fengyouhui.bean.doctor.DoctorBean
import com.velnovel.fengyouhui.bean.doctor.DoctorNewBean
import com.velnovel.fengyouhui.entities.AppConstants
import com.velnovel.fengyouhui.netcall.ApiRequester
import com.velnovel.fengyouhui.utils.PromptUtils
import com.velnovel.fengyouhui.utils.ResultCallback
import kotlinx.android.synthetic.main.activity_search_hospital_deail.*
import org.json.JSONException
import org.json.JSONObject

class DepartConsumerListActivity : BaseActivity(), View.OnClickListener  {

    /**
     * Read from the "source" extra; "skx" switches the screen to the general doctor list, and any
     * other value, including null, uses the hospital departments.
     */
    private var source: String? = null
    /**
     * Hospital whose departments are queried; stays 0 when the extra is absent.
     */
    private var hospitalId = 0
    /**
     * Next page index sent to the server; starts at 0 and grows by one only after a response
     * returns a full page.
     */
    private var page = 0
    /**
     * Handed to the adapter in onCreate; the handlers clear and append to it in place, then call
     * notifyDataSetChanged.
     */
    private val doctorAllList: ArrayList<DoctorNewBean> = ArrayList()
    /**
     * Page size sent with the hospital query, and the full-page threshold in both handlers.
     */
    private var pageSize = 10

    /**
     * 1 means the next response replaces the list and 2 means it appends; load-more sets it to 2
     * and nothing here sets it back to 1.
     */
    private var loadType = 1

    lateinit var layoutManager: LinearLayoutManager
    lateinit var mAdapter: HospitalDetailed2Adapter


    /**
     * Requests one page of the hospital's department doctors. loadMoreComplete and dismissing the
     * dialog run first, so the footer and spinner reset on every outcome. With pageSize 10, a page
     * of 10 items is appended, page moves from 0 to 1 and load-more stays on. A page of 4 is
     * appended and loadMoreEnd marks the end. An empty or null list turns load-more off.
     */
    private fun loadHospitalDepartments() {
        showLoadingDialog()
        ApiRequester.getInstance().queryHospitalDepartments(hospitalId, page, pageSize,
            object : ResultCallback<BaseDataResponseBean<MutableList<DoctorNewBean>>>() {
                override fun onResponse(bean: BaseDataResponseBean<MutableList<DoctorNewBean>>?, i: Int) {
                    super.onResponse(bean, i)
                    mAdapter.loadMoreComplete()
                    dismissLoadingDialog()
                    // Cleared before the result is checked, so a first load that fails still
                    // empties the list.
                    if (loadType == 1) {
                        doctorAllList.clear()
                    }
                    if (bean != null) {
                        if (bean.isSuccess) {
                            val list = bean.data
                            if (list != null && list.isNotEmpty()) {
                                doctorAllList.addAll(list)
                                if (list.size >= pageSize) {
                                    page++
                                    mAdapter.setEnableLoadMore(true)
                                } else {
                                    mAdapter.loadMoreEnd()
                                }
                            } else {
                                mAdapter.setEnableLoadMore(false)
                            }

                            mAdapter.notifyDataSetChanged()
                        } else {
                            PromptUtils.showToast(this@DepartConsumerListActivity, bean.message)
                        }
                    } else {
                        PromptUtils.showToast(
                            this@DepartConsumerListActivity,
                            "网络不佳"
                        )
                    }


                }
            })
    }

    //加载全部医生
    private fun loadDoctors() {
        // Also retitles the screen before loading, since this branch lists doctors rather than
        // departments.
        if ("skx" == source) {
            tv_center_jp.text = "医生列表"
            loadDepartmentDoctors()
        } else {
            loadHospitalDepartments()
        }

    }

    /**
     * 分页加载全部医生
     */
    private fun loadDepartmentDoctors() {
        // Same response handling as loadHospitalDepartments, but the request carries only the page
        // index; pageSize still decides whether another page is expected.
        showLoadingDialog()
        ApiRequester.getInstance().queryPageList(page,
            object : ResultCallback<BaseDataResponseBean<MutableList<DoctorNewBean>>>() {
                override fun onResponse(bean: BaseDataResponseBean<MutableList<DoctorNewBean>>?, i: Int) {
                    super.onResponse(bean, i)
                    mAdapter.loadMoreComplete()
                    dismissLoadingDialog()
                    if (loadType == 1) {
                        doctorAllList.clear()
                    }
                    if (bean != null) {
                        if (bean.isSuccess) {
                            val list = bean.data
                            if (list != null && list.isNotEmpty()) {
                                doctorAllList.addAll(list)
                                if (list.size >= pageSize) {
                                    page++
                                    mAdapter.setEnableLoadMore(true)
                                } else {
                                    mAdapter.loadMoreEnd()
                                }
                            } else {
                                mAdapter.setEnableLoadMore(false)
                            }
                            mAdapter.notifyDataSetChanged()
                        } else {
                            PromptUtils.showToast(this@DepartConsumerListActivity, bean.message)
                        }
                    } else {
                        PromptUtils.showToast(
                            this@DepartConsumerListActivity,
                            "网络不佳"
                        )
                    }

                }
            })
    }

    /**
     * White status bar with dark icons, padded under the ll_head title bar.
     */
    override fun setImmersionBar(){
        mImmersionBar.titleBar(R.id.ll_head).statusBarColor(com.dratezo.call.R.color.white).statusBarDarkFont(true).init()
    }

    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject {
        // Tracking properties for this screen; JSONObject.put can throw JSONException, which the
        // method declares.
        val properties = JSONObject()
        properties.put("\$screen_name", "科室咨询")
        properties.put("\$title", "科室咨询页")
        properties.put("belongTo","问诊模块")
        return properties
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_hospital_deail)

        // Both extras are optional, and missing keys keep the defaults: hospitalId 0 and source
        // null.
        val bundle = intent?.extras
        if (bundle != null) {
            if (bundle.containsKey("mHospitalId")) {
                hospitalId = bundle.getInt("mHospitalId")
            }
            if (bundle.containsKey("source")) {
                source = bundle.getString("source")
            }
        }
        if (isImmersionBarEnabled()){
            initImmersionBar()
        }
        setImmersionBar()
        layoutManager = LinearLayoutManager(getContext())
        rv_hospital_main.layoutManager = layoutManager
        mAdapter = HospitalDetailed2Adapter(doctorAllList,this)
        rv_hospital_main?.adapter = mAdapter
        // Reaching the list footer marks later responses as appends and reloads with the current
        // page, which the last full page already advanced.
        mAdapter.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() {
                loadType = 2
                loadDoctors()
            }
        }, rv_hospital_main)
        ib_back.setOnClickListener(this)
        mAdapter.setOnItemClickListener(object: BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
               // Looks up the tapped doctor in the shared list by adapter position.
               val mDoctorBean : DoctorNewBean = doctorAllList[position]
                // The doctor id travels twice: as the raw id under AppConstants.doctorIdKey and as
                // a string inside a DoctorBean, along with consultType 1 and a fromPage label.
                var doctorBean: DoctorBean = DoctorBean()
                doctorBean.setDoctor_id(mDoctorBean.id.toString() + "")
                val intent = Intent(this@DepartConsumerListActivity, PatientSelectorActivity::class.java)
                intent.putExtra(AppConstants.doctorIdKey, mDoctorBean.id)
                intent.putExtra("consultType", 1)
                intent.putExtra("fromPage", "医生首页")
                intent.putExtra("doctorBean", doctorBean)
                this@DepartConsumerListActivity.startActivity(intent)
            }

        })
        // First load runs with loadType 1 and page 0.
        loadDoctors()
    }

    override fun onClick(v: View?) {
        when (v) {
            // The back button closes the screen; clicks on any other view are ignored.
            ib_back -> finish()
        }
    }

}
