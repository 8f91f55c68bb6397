/*
 * Shows the signed-in user's department list in a pull-to-refresh list and opens a department's
 * introduction screen when one is tapped. Loading starts lazily once the view exists and the
 * fragment is visible, then `refreshData` triggers the spring view's refresh, whose listener calls
 * `loadDepartments`. Each request either replaces the shared `departments` list (offset 0) or
 * appends to it, and the adapter reads that same list. A `loading` flag, set before each request
 * and cleared in `onAfter`, keeps only one request in flight; login events from EventBus restart
 * the refresh.
 */
package com.velnovel.fengyouhui.fragment.homedoctor

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.liaoinstan.springview.widget.SpringView
import com.velnovel.fengyouhui.R
import com.velnovel.fengyouhui.activity.model.LoginEvent
import com.velnovel.fengyouhui.activity.department.DepartmentIntroductionActivity
import com.velnovel.fengyouhui.adapter.homeyouyibang.DepartmentAdapter
import com.velnovel.fengyouhui.base.BaseLazyFragment
import com.velnovel.fengyouhui.bean.BaseResponseBean
import com.velnovel.fengyouhui.bean.department.DepartmentItemBean
import com.velnovel.fengyouhui.netcall.ApiRequester
import com.velnovel.fengyouhui.netcall.BaseResponseCallback
import com.velnovel.fengyouhui.views.FreshFootHeader.AliFooter
import com.velnovel.fengyouhui.views.FreshFootHeader.AliHeader
import kotlinx.android.synthetic.main.fragment_my_department.*
import okhttp3.Call
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MyDepartmentListFragment : BaseLazyFragment() {

    /**
     * Set only once the list view exists, so `onViewCreated` does not run the lazy load a second
     * time.
     */
    private var lazyLoaded = false
    private var loading = false

    lateinit var myDepartmentListAdapter: DepartmentAdapter
    /**
     * The adapter holds this same list instance, so it must be mutated in place and followed by
     * `notifyDataSetChanged`, never reassigned.
     */
    val departments: MutableList<DepartmentItemBean> = mutableListOf()

    /**
     * 点击科室事件
     */
    private var departmentClickListener = object : DepartmentAdapter.DepartmentClickListener {
        override fun onDepartmentClick(departmentItemBean: DepartmentItemBean) {
            // Arguments after the event name are key/value pairs.
            trackEvent("classClick",
                    "pageName", "我的科室",
                    "className", departmentItemBean.departmentName,
                    "hospitalName", departmentItemBean.hospitalName)

            val intent = Intent(activity, DepartmentIntroductionActivity::class.java)
            intent.putExtra("commonId", departmentItemBean.commonId)
            openActivity(intent)
        }
    }

    private val springListener = object : SpringView.OnFreshListener {
        override fun onLoadmore() {
            // Passes the number of items already loaded as the offset, e.g. 20 shown items request
            // from 20; this is not a page index.
            loadDepartments(departments.size)
        }

        override fun onRefresh() {
            // Offset 0 makes a successful response replace the list instead of appending.
            loadDepartments(0)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered for the fragment's whole lifetime, not just its view's, so `loginRefresh` can
        // arrive while no view exists.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun createContentView(inflater: LayoutInflater?, group: ViewGroup?, bundle: Bundle?): View? {
        return inflater?.inflate(R.layout.fragment_my_department, group, false)
    }

    override fun onLazyLoad() {
        // Skips everything while the view is not yet inflated; `lazyLoaded` stays false so a later
        // call can retry.
        if (rv_my_department != null) {
            lazyLoaded = true
            initViews()
            refreshData()
        }
    }

    /**
     * 更新登录事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginRefresh(loginEvent: LoginEvent) {
        refreshData()
    }

    private fun initViews() {
        //设置没有科室布局
        rv_my_department.setEmptyView(scroll_no_department)
        //初始化springView属性
        my_department_list_springview.setHeader(AliHeader(context, true))
        my_department_list_springview.setFooter(AliFooter(context, true))
        my_department_list_springview.type = SpringView.Type.FOLLOW
        // Load-more stays off until a response leaves at least one department in the list.
        my_department_list_springview.setEnableFooter(false)
        my_department_list_springview.setListener(springListener)

        //设置科室列表的适配器
        rv_my_department.layoutManager = LinearLayoutManager(context)
        // Throws if the fragment is not attached to a context.
        myDepartmentListAdapter = DepartmentAdapter(departments, context!!, departmentClickListener)
        rv_my_department.adapter = myDepartmentListAdapter

    }

    /**
     * 重刷新数据
     */
    fun refreshData() {
        // Safe calls because a login event can arrive when the views are gone; with no view this
        // does nothing.
        rv_my_department?.smoothScrollToPosition(0)
        my_department_list_springview?.callFresh()
    }

    /**
     * 设置加载状态
     * true  加载中
     */
    fun setLoading(state: Boolean){
        loading = state
    }

    /**
     * 加载我的科室列表
     */
    fun loadDepartments(page: Int) {
        // Drops any call made while an earlier request is still pending; only `onAfter` clears the
        // flag.
        if (loading) return
        loading = true

        ApiRequester.getInstance().queryPackages(activity, page, object : BaseResponseCallback<List<DepartmentItemBean>>() {

            override fun onResponse(response: BaseResponseBean<List<DepartmentItemBean>>?, id: Int) {
                if (response != null && response.result_status == "SUCCESS" && response.result_info != null) {
                    // The list is cleared only on a successful response, so a failed refresh
                    // leaves the old items on screen.
                    if (page == 0) {
                        departments.clear()
                    }
                    departments.addAll(response.jsonStringToList(DepartmentItemBean::class.java))
                    myDepartmentListAdapter.notifyDataSetChanged()
                }

            }

            override fun onAfter(id: Int) {
                super.onAfter(id)
                /**有数据时才允许上拉加载*/
                my_department_list_springview?.setEnableFooter(!departments.isNullOrEmpty())
                my_department_list_springview?.onFinishFreshAndLoad()
                setLoading(false)

                if (departments.isNullOrEmpty())
                    layout_empty_notice_content?.visibility = View.VISIBLE
            }

            override fun onError(call: Call?, e: Exception?, id: Int) {
            }

        })
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        mImmersionBar.statusBarDarkFont(true, 0.2f)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
                .init()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (isUserVisible() && !lazyLoaded) {
            onLazyLoad()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
