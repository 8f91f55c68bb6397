/*
 * Lists the user's departments in a pull-to-refresh RecyclerView that pages by offset. Views are
 * set up only once rv_my_department exists, either from initData or from onViewCreated when
 * isForceLoad is set. Setup then calls resetList, whose callFresh leads to onRefresh and a load at
 * offset 0. loadDepartments blocks overlapping requests with the loading flag, which
 * DepartmentListCallback clears in onAfter. The callback writes straight into the fragment's
 * departments list and adapter. A LoginEvent from EventBus repeats resetList once setup has
 * happened.
 */
package com.velnovel.fengyouhui.fragment.mydoctor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.liaoinstan.springview.widget.SpringView
import com.velnovel.fengyouhui.R
import com.velnovel.fengyouhui.activity.model.LoginEvent
import com.velnovel.fengyouhui.adapter.homeyouyibang.DepartmentAdapter
import com.velnovel.fengyouhui.base.ImmersiveLazyFragment
import com.velnovel.fengyouhui.bean.BaseResponseBean
import com.velnovel.fengyouhui.bean.department.DepartmentItemBean
import com.velnovel.fengyouhui.netcall.ApiRequester
import com.velnovel.fengyouhui.netcall.BaseResponseCallback
import com.velnovel.fengyouhui.views.FreshFootHeader.AliFooter
import com.velnovel.fengyouhui.views.FreshFootHeader.AliHeader
import kotlinx.android.synthetic.main.fragment_my_department_layout.*
import okhttp3.Call
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MyDepartmentFragment : ImmersiveLazyFragment() {
    /** 是否加载标志 */
    private var loaded = false
    /** 列表加载标志 */
    var loading = false
    /** 数据 */
    var departments: MutableList<DepartmentItemBean> = ArrayList()
    /** 适配器 */
    lateinit var myDepartmentListAdapter: DepartmentAdapter
    /** 科室列表刷新监听 */
    private val refreshListener = DepartmentRefreshListener()
    /** 科室点击事件监听 */
    private var departmentClickListener = DepartmentClickListener()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The loaded check stops a second setup when initData has already run for this view.
        if (isForceLoad && !loaded) {
            initData()
        }
    }

    override fun createView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater?.inflate(R.layout.fragment_my_department_layout, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering in onCreate and unregistering in onDestroy ties the subscription to the
        // fragment's lifetime.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * MAIN delivery is needed because the handler touches views. Before setup the adapter is
     * uninitialised and the listener unset, so the event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginRefresh(loginEvent: LoginEvent) {
        if (loaded && null != rv_my_department) {
            resetList()
        }
    }

    override fun initData() {
        // initData may run before the view exists. loaded becomes true only when setup really
        // happens.
        if (null != rv_my_department) {
            loaded = true
            setupViews()
            resetList()
        }
    }

    private fun setupViews() {
        rv_my_department.setEmptyView(scroll_no_department)
        my_department_list_springview.header = AliHeader(context, true)
        my_department_list_springview.footer = AliFooter(context, true)
        my_department_list_springview.type = SpringView.Type.FOLLOW
        my_department_list_springview.setEnableFooter(false)
        my_department_list_springview.setListener(refreshListener)
        rv_my_department.setLayoutManager(LinearLayoutManager(context))
        // Requests start only through the listener set above, so this lateinit adapter is assigned
        // before any callback uses it.
        myDepartmentListAdapter = DepartmentAdapter(departments, context!!, departmentClickListener)
        rv_my_department.setAdapter(myDepartmentListAdapter)
    }

    /** 重置列表，置顶，刷新 */
    fun resetList() {
        rv_my_department.smoothScrollToPosition(0)
        // callFresh starts the header refresh, which calls onRefresh and reloads from offset 0.
        my_department_list_springview.callFresh()
    }

    /** 加载科室列表 */
    fun loadDepartments(page: Int) {
        // A refresh or load-more that starts while a request is outstanding is dropped, not
        // queued.
        if (loading) {
            return
        }
        loading = true
        ApiRequester.getInstance()
            .queryPackages(activity, page, DepartmentListCallback(page, this))
    }

    /** 科室列表下拉刷新监听 */
    private inner class DepartmentRefreshListener : SpringView.OnFreshListener {
        override fun onRefresh() {
            loadDepartments(0)
        }

        override fun onLoadmore() {
            // The current item count is the offset. With 20 departments shown, the request asks
            // for offset 20, and the callback receives 20 as position, so the items are appended.
            loadDepartments(departments.size)
        }
    }

    /** 科室点击事件 */
    class DepartmentClickListener : DepartmentAdapter.DepartmentClickListener {
        override fun onDepartmentClick(departmentItemBean: DepartmentItemBean) {}
    }

    /** 科室列表请求响应 */
    class DepartmentListCallback(
        private val position: Int,
        private val fragment: MyDepartmentFragment
    ) : BaseResponseCallback<List<DepartmentItemBean>>() {
        override fun onResponse(
            status: BaseResponseBean<List<DepartmentItemBean>>?,
            code: Int
        ) {
            // Only status "200" with a non-null result_info changes the list. Otherwise the
            // current items stay.
            if (status != null) {
                if (status.result_status == "200"
                    && status.result_info != null
                ) {
                    // Position 0 means a refresh, so the old departments are cleared before the
                    // new ones are added.
                    if (position == 0) {
                        fragment.departments.clear()
                    }
                    fragment.departments.addAll(
                        status.jsonStringToList(
                            DepartmentItemBean::class.java
                        )
                    )
                    fragment.myDepartmentListAdapter.notifyDataSetChanged()
                }
            }
        }

        override fun onAfter(id: Int) {
            super.onAfter(id)
            // Safe calls are used because the fragment's view may already be gone. The footer is
            // offered only when at least one department exists.
            fragment.my_department_list_springview?.setEnableFooter(!fragment.departments.isEmpty())
            fragment.my_department_list_springview?.onFinishFreshAndLoad()
            // Clearing the flag here lets the next refresh or load-more go through.
            fragment.loading = false
            // The empty notice is only ever made visible here, and it is not hidden again when
            // items arrive.
            if (fragment.departments.isEmpty()) {
                val emptyView: LinearLayout? =
                    fragment.layout_empty_notice_content
                emptyView?.visibility = View.VISIBLE
            }
        }

        override fun onError(call: Call?, e: java.lang.Exception?, id: Int) {}
    }



    override fun initImmersionBar2() {
        super.initImmersionBar2()
        // Same status-bar setup as the other fragments: dark text with 0.2 as the alpha argument,
        // applied by init().
        immersionBar.statusBarDarkFont(
            true,
            0.2.toFloat()
        ).keyboardMode(3).init()
    }

}
