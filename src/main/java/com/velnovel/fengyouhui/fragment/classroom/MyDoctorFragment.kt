/*
 * Shows a pull-to-refresh list of doctors in a RecyclerView inside a SpringView. initViews hands
 * the spring view a RefreshListener, and its refresh and load-more events call loadPage with a
 * zero-based page index, as does initData for the first page. The request callbacks clear or
 * append to the shared doctors list, create the adapter on the first non-empty page and then only
 * notify it, and switch between the list and the empty view. isRequesting stops overlapping
 * requests, and isRefreshing keeps the loading dialog hidden during a pull.
 */
package com.velnovel.fengyouhui.fragment.classroom

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.liaoinstan.springview.widget.SpringView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.velnovel.fengyouhui.R
import com.velnovel.fengyouhui.adapter.homeyouyibang.ExpertDoctorAdapter
import com.velnovel.fengyouhui.app.App
import com.velnovel.fengyouhui.base.ImmersiveLazyFragment
import com.velnovel.fengyouhui.bean.BaseDataResponseBean
import com.velnovel.fengyouhui.bean.expertbean.ExpertMedicalOfficerHomeBean
import com.velnovel.fengyouhui.netcall.ApiRequester
import com.velnovel.fengyouhui.netcall.BaseDataResponseCallback
import com.velnovel.fengyouhui.utils.PromptUtils
import com.velnovel.fengyouhui.views.FreshFootHeader.AliFooter
import com.velnovel.fengyouhui.views.FreshFootHeader.AliHeader
import kotlinx.android.synthetic.main.fragment_my_doctor.*
import okhttp3.Call

class MyDoctorFragment : ImmersiveLazyFragment(), View.OnClickListener {

    /**
     * Set just before a request is sent and cleared in onError and onAfter; while it is true,
     * loadPage returns without sending.
     */
    var isRequesting = false
    var isRefreshing = false
    var adapter: ExpertDoctorAdapter? = null

    private val refreshListener = RefreshListener()
    /**
     * The adapter is built on this same list, so clearing or appending to it and then calling
     * notifyDataSetChanged updates the rows.
     */
    var doctors = mutableListOf<ExpertMedicalOfficerHomeBean.RecordsBean>()

    private fun initViews() {
        rv_my_doctor.setEmptyView(scroll_no_content)
        my_doctor_list_springview.header = AliHeader(context, true)
        my_doctor_list_springview.footer = AliFooter(context, true)
        my_doctor_list_springview.type = SpringView.Type.FOLLOW
        // The footer starts off; the callbacks turn it on only once the list holds at least one
        // doctor.
        my_doctor_list_springview.setEnableFooter(false)
        my_doctor_list_springview.listener = refreshListener
    }

    override fun initData() {
        loadPage(0)
    }

    override fun initImmersionBar2() {
        super.initImmersionBar2()
        immersionBar.statusBarDarkFont(true, 0.2f).keyboardMode(3).init()
    }

    override fun onClick(v: View) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    override fun createView(
        inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater?.inflate(R.layout.fragment_my_doctor, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * c is a page index sent as an offset of c * App.pageCount, so with a page count of 10, c = 2
     * asks from offset 20; c == 0 also marks a reload that replaces the list.
     */
    fun loadPage(c: Int) {
        if (!isRefreshing) showLoading()
        if (isRequesting) return
        isRequesting = true
        ApiRequester.getInstance().queryPagedItems(
            this, (c * App.pageCount).toString(), App.pageCountText, object :
                BaseDataResponseCallback<ExpertMedicalOfficerHomeBean>() {
                override fun onResponse(
                    bean: BaseDataResponseBean<ExpertMedicalOfficerHomeBean>?,
                    i: Int
                ) {
                    // A reply that comes after the view is gone is dropped.
                    if (view == null) return
                    // Ends the pull or load animation whatever the result.
                    my_doctor_list_springview.onFinishFreshAndLoadDelay()
                    if (!isRefreshing) dismissLoading()
                    if (bean!!.isSuccessAndNotNull) {
                        val parse = bean.getDataParse(ExpertMedicalOfficerHomeBean::class.java)
                        if (parse == null || parse.records == null) {
                            PromptUtils.showToast(activity, "数据请求错误")
                        } else {
                            // Page 0 replaces the list, and only after a successful parse, so a
                            // failed refresh keeps the old rows; an empty one empties them.
                            if (c == 0) {
                                doctors.clear()
                                adapter?.notifyDataSetChanged()
                            }
                            if (my_doctor_list_springview != null) {
                                if (parse.records.size > 0) {
                                    // The layout manager is only attached once a page brings rows.
                                    if (rv_my_doctor.layoutManager == null) {
                                        val manager = LinearLayoutManager(activity)
                                        rv_my_doctor.layoutManager = manager
                                    }

                                    doctors.addAll(parse.records)
                                    // The adapter is made once, on the first non-empty page; later
                                    // pages reuse it and only notify it.
                                    if (adapter == null) {
                                        adapter = ExpertDoctorAdapter(
                                            activity!!, doctors, DoctorItemClickListener()
                                        )
                                        rv_my_doctor.adapter = adapter
                                    } else {
                                        adapter!!.notifyDataSetChanged()
                                    }
                                }
                            }
                        }
                    }
                    // The empty view depends on the whole list rather than this page, so an empty
                    // later page leaves the rows already shown.
                    if (doctors.size == 0) {
                        tv_empty.text = "暂无关注医生"
                        scroll_no_content.setVisibility(View.VISIBLE)
                    } else {
                        scroll_no_content.setVisibility(View.GONE)
                    }
                }

                override fun onError(call: Call?, e: Exception?, i: Int) {
                    if (view == null) return
                    if (!isRefreshing) dismissLoading()
                    // The footer follows whether any rows are held, so load-more stays off while
                    // the list is empty.
                    my_doctor_list_springview?.setEnableFooter(doctors.isNotEmpty())
                    my_doctor_list_springview?.onFinishFreshAndLoad()
                    isRequesting = false
                    if (doctors.isEmpty()) {
                        tv_empty.text = "暂无关注医生"
                        scroll_no_content.setVisibility(View.VISIBLE)
                    }
                }


                // isRequesting is cleared before the view check, so a reply that arrives after the
                // view is gone still lets the next loadPage send.
                override fun onAfter(i: Int) {
                    super.onAfter(i)
                    isRequesting = false
                    if (view == null) return
                    my_doctor_list_springview?.setEnableFooter(doctors.isNotEmpty())
                    my_doctor_list_springview?.onFinishFreshAndLoad()

                    if (doctors.isEmpty()) {
                        tv_empty.text = "暂无关注医生"
                        scroll_no_content.setVisibility(View.VISIBLE)
                    }
                }
            }
        )
    }

    internal class DoctorItemClickListener : ExpertDoctorAdapter.ExpertDoctorClickListener {
        override fun onItemClick(itemBean: ExpertMedicalOfficerHomeBean.RecordsBean) {
        }
    }

    inner class RefreshListener : SpringView.OnFreshListener {
        override fun onRefresh() {
            // Marks a pull so loadPage and the callbacks leave the loading dialog alone.
            isRefreshing = true
            loadPage(0)
        }

        // Loads the next page; pages hold 10 doctors each.
        override fun onLoadmore() {
            // A list that ends on a whole page asks for the next index, e.g. 20 doctors gives page
            // 2; a partial last page rounds up, e.g. 23 doctors also gives page 3.
            if (doctors.size % 10 == 0) {
                loadPage(doctors.size / 10)
            } else {
                loadPage(doctors.size / 10 + 1)
            }
        }
    }
}
