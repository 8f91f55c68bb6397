/*
 * Shows a list of doctors in a pull-to-refresh list and pages through it from one of two
 * endpoints, chosen by the source argument. Pull-down resets the page to 0 and reloads, while
 * pull-up asks for the next page only after a full page came back. Both request methods edit the
 * shared doctors list in place and then call notifyDataSetChanged. The page counter and
 * doctorListBean are shared with the refresh listener, and a failed request steps the page back. A
 * LoginEvent triggers a fresh reload from the top while the view exists.
 */
package com.velnovel.fengyouhui.fragment.mydoctor

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.liaoinstan.springview.widget.SpringView
import com.velnovel.fengyouhui.R
import com.velnovel.fengyouhui.activity.model.LoginEvent
import com.velnovel.fengyouhui.adapter.homeyouyibang.MyDoctorAdapter
import com.velnovel.fengyouhui.base.ImmersiveLazyFragment
import com.velnovel.fengyouhui.bean.BaseDataResponseBean
import com.velnovel.fengyouhui.bean.yybhomebean.MyDoctorListBean
import com.velnovel.fengyouhui.netcall.ApiRequester
import com.velnovel.fengyouhui.netcall.BaseDataResponseCallback
import com.velnovel.fengyouhui.utils.WhiteListNavigator
import com.velnovel.fengyouhui.utils.WhiteListType
import com.velnovel.fengyouhui.views.FreshFootHeader.AliFooter
import com.velnovel.fengyouhui.views.FreshFootHeader.AliHeader
import kotlinx.android.synthetic.main.fragment_my_doctor_list.*
import okhttp3.Call
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Describe:我的医生列表
 */
class MyDoctorListFragment() : ImmersiveLazyFragment(), View.OnClickListener {
    
    /**
     * The adapter is built with this list, and the request callbacks change it in place with clear
     * and addAll before notifying the adapter.
     */
    var doctors: MutableList<MyDoctorListBean.RecordsBean> = ArrayList()
    private var adapter: MyDoctorAdapter? = null
    /**
     * Holds the most recently parsed response. onLoadmore reads its record count to decide whether
     * another page may exist.
     */
    var doctorListBean: MyDoctorListBean? = null
    /**
     * A zero-based page index. It is set to 0 by refresh, raised by load-more and lowered by a
     * failed request.
     */
    var page = 0
    /**
     * The value "skx" sends loads to requestSkxDoctorList. Any other value, including null, uses
     * requestDoctorList.
     */
    private var source: String? = null
    
    /**
     * The source is set only through this constructor and kept in the arguments, so a recreated
     * list keeps it. Without one it stays null, which gives the default list.
     */
    @SuppressLint("ValidFragment")
    constructor(source: String) : this() {
        this.source = source
        arguments = Bundle().apply { putString("source", source) }
    }

    /**
     * Reads the source back under the same "source" key that the constructor writes into the
     * arguments.
     */
    override fun readArguments(bundle: Bundle?) {
        super.readArguments(bundle)
        source = bundle?.getString("source")
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration lasts from onCreate to onDestroy, which outlives the view. This is why
        // loginRefresh checks view before touching it.
        EventBus.getDefault().register(this)
    }
    
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        // The first load goes through callFresh, so it takes the same onRefresh path as a manual
        // pull-down and starts at page 0.
        scrollToTopAndRefresh()
    }
    
    override fun initData() {
    
    }
    
    private fun initViews() {
        
        //设置没有数据时显示的视图
        rv_my_doctor.setEmptyView(scroll_no_doctor)
        
        //刷新时显示的头和脚
        my_doctor_list_springview.header = AliHeader(context, true)
        my_doctor_list_springview.footer = AliFooter(context, true)
        my_doctor_list_springview.type = SpringView.Type.FOLLOW
        // The footer stays off until a request returns; onAfter then turns it on only when doctors
        // is not empty.
        my_doctor_list_springview.isEnableFooter = false
        my_doctor_list_springview.setListener(refreshListener)
        
        rv_my_doctor.layoutManager = LinearLayoutManager(context)
        // The adapter gets the shared doctors list and clickListener, so row taps go to the
        // navigation callbacks below.
        adapter = MyDoctorAdapter(doctors, context!!, clickListener)
        (rv_my_doctor.itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(false)
        rv_my_doctor.adapter = adapter
        
        //去选医生
        tv_go_for_doctor.setOnClickListener(this)
    }
    
    /**
     * Only the exact value "skx" picks the second endpoint. A null or empty source falls through
     * to requestDoctorList.
     */
    fun loadPage(pageNum: Int) {
        if (!TextUtils.isEmpty(source) && "skx" == source)
        {
            requestSkxDoctorList(pageNum)
        } else {
            requestDoctorList(pageNum)
        }
    }
    
    //请求医生数据
    fun requestDoctorList(pageNum: Int) {
        // Every request shows the loading indicator. Both onResponse and onError dismiss it.
        showLoading()
        ApiRequester.getInstance().queryNews(this, pageNum, object : BaseDataResponseCallback<MyDoctorListBean?>() {
            override fun onResponse(bean: BaseDataResponseBean<MyDoctorListBean?>?, code: Int) {
                // This ends the spring view's refresh or load animation after a delay. onAfter
                // later ends it again without the delay.
                my_doctor_list_springview?.onFinishFreshAndLoadDelay()
                dismissLoading()
                if (null != bean && bean.isSuccessAndNotNull) {
                    // The result is kept in the field even when the view is gone, so onLoadmore's
                    // next check sees the latest page size.
                    doctorListBean = bean.getDataParse(MyDoctorListBean::class.java)
                    if (null != doctorListBean) {
                        rv_my_doctor?.let {
                            
                            // A later page with no records leaves the current rows as they are; a
                            // refresh of page 0 with none, or with no record list, empties them.
                            if ((pageNum == 0 || (doctorListBean?.records?.size ?: 0) > 0) && rv_my_doctor != null) {
                                if (pageNum == 0) {
                                    doctors.clear()
                                }
                                // If records is null, orEmpty turns it into an empty list. On page
                                // 0 that leaves the list cleared and empty rather than failing.
                                doctors.addAll(doctorListBean?.records.orEmpty())
                                rv_my_doctor?.adapter?.notifyDataSetChanged()
                            }
                        }
                    }
                }
            }
            
            // Turns the footer on only when rows exist and shows the empty notice when there are
            // none. The try block catches an exception here, such as touching a view that is
            // already gone, so it stays inside the callback.
            override fun onAfter(code: Int) {
                super.onAfter(code)
                try {
                    if (null != my_doctor_list_springview) {
                        my_doctor_list_springview.isEnableFooter = doctors.size > 0
                    }
                    my_doctor_list_springview?.onFinishFreshAndLoad()
                    if (doctors.isEmpty()) {
                        layout_empty_notice_content.visibility = View.VISIBLE
                    }
                } catch (e: Exception) {
                    Log.e("错误", e.toString())
                }
                
                
            }
            
            override fun onError(call: Call?, e: Exception?, code: Int) {
                showToast("网络异常")
                // On an error the list stays as it was and the page number steps back, so the next
                // load asks for the same page again.
                if (page > 0) page--
                dismissLoading()
            }
        })
    }
    
    /**
     * Follows the same flow as requestDoctorList, with the same clear-on-page-0, append-otherwise
     * and step-back-on-error rules. It uses queryPageList, which is called without the fragment
     * argument.
     */
    fun requestSkxDoctorList(pageNum: Int) {
        showLoading()
        ApiRequester.getInstance().queryPageList(pageNum, object : BaseDataResponseCallback<MyDoctorListBean>() {
            override fun onResponse(bean: BaseDataResponseBean<MyDoctorListBean>?, code: Int) {
                my_doctor_list_springview?.onFinishFreshAndLoadDelay()
                dismissLoading()
                if (null != bean && bean.isSuccessAndNotNull) {
                    doctorListBean = bean.getDataParse(MyDoctorListBean::class.java)
                    if (null != doctorListBean) {
                        rv_my_doctor?.let {
                            // For example, page 2 with zero records leaves the rows unchanged.
                            // Page 0 with zero records clears them.
                            if ((pageNum == 0 || (doctorListBean?.records?.size ?: 0) > 0) && rv_my_doctor != null) {
                                if (pageNum == 0) {
                                    doctors.clear()
                                }
                                doctors.addAll(doctorListBean?.records.orEmpty())
                                rv_my_doctor?.adapter?.notifyDataSetChanged()
                            }
                        }
                    }
                }
            }
            
            override fun onAfter(code: Int) {
                super.onAfter(code)
                try {
                    if (null != my_doctor_list_springview) {
                        my_doctor_list_springview.isEnableFooter = doctors.size > 0
                    }
                    my_doctor_list_springview?.onFinishFreshAndLoad()
                    if (doctors.isEmpty()) {
                        layout_empty_notice_content.visibility = View.VISIBLE
                    }
                } catch (e: Exception) {
                    Log.e("错误", e.toString())
                }
            }
            
            override fun onError(call: Call?, e: Exception?, code: Int) {
                showToast("网络异常")
                // Undoes the increment from onLoadmore, so a retry asks for the same page again.
                if (page > 0) page--
                dismissLoading()
            }
        })
    }
    
    /**
     * 滚动到顶部，并最新刷新
     */
    fun scrollToTopAndRefresh() {
        // The list scrolls to the first row before the refresh runs, so reloaded page-0 rows
        // appear from the top.
        rv_my_doctor.smoothScrollToPosition(0)
        my_doctor_list_springview.callFresh()
    }
    
    /*重新登录后刷新*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginRefresh(loginEvent: LoginEvent) {
        // After a new login the list is loaded again from page 0 through the refresh listener. A
        // list without its view is loaded when the view is created again.
        if (view == null) return
        scrollToTopAndRefresh()
    }
    
    /**
     * Both callbacks open the DOCTORINFO screen with the record's id. The activity?.let skips
     * navigation when the fragment has no activity.
     */
    private var clickListener: MyDoctorAdapter.MyDoctorClickListener = object : MyDoctorAdapter.MyDoctorClickListener {
        override fun onDoctorClick(doctorBean: MyDoctorListBean.RecordsBean) {
            activity?.let {
                WhiteListNavigator
                    .getInstance()
                    .navigate(WhiteListType.DOCTORINFO, it, doctorBean.id)
            }
        }
        
        override fun onConsultClick(doctorBean: MyDoctorListBean.RecordsBean) {
            activity?.let {
                WhiteListNavigator
                    .getInstance()
                    .navigate(WhiteListType.DOCTORINFO, it, doctorBean.id)
            }
        }
    }
    
    
    /**
     * 刷新监听
     */
    private val refreshListener: SpringView.OnFreshListener = object : SpringView.OnFreshListener {
        override fun onRefresh() {
            // Resetting to 0 makes the request callbacks clear the old rows before adding the new
            // ones.
            page = 0
            loadPage(page)
        }
        
        // 加载更多：仅在当前条数是整页（20 条）时请求下一页
        override fun onLoadmore() {
            // With 40 rows this asks for the next page; with 35 rows, or when the last page came
            // back with fewer than 20 or none, no request is sent. An empty list also passes, but
            // the footer is turned off then.
            if (doctors.size % 20 == 0 && (doctorListBean?.records?.size ?: 0) >= 20) {
                // The page index is raised before the request. If the request fails, onError
                // lowers it again.
                page++
                loadPage(page)
            } else {
                // If no request is made, the load-more animation still has to be ended here, or
                // the footer would stay in its loading state.
                my_doctor_list_springview.onFinishFreshAndLoad()
            }
        }
        
    }
    
    
    override fun initImmersionBar2() {
        super.initImmersionBar2()
        // Sets dark status-bar text on top of the base class's immersion setup, and passes the
        // remaining arguments through as given.
        immersionBar.statusBarDarkFont(true, 0.2f).keyboardMode(3).init()
    }
    
    
    override fun createView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates without attaching to the container. If no inflater is given, it returns null.
        return inflater?.inflate(R.layout.fragment_my_doctor_list, container, false)
    }
    
    override fun onClick(v: View) {
        when (v.id) {
            // Opens the EXPERTFAMOUSDOCTOR screen, with 0 in the id position, so the user can
            // choose a doctor. It is skipped when the fragment has no context.
            R.id.tv_go_for_doctor -> {
                context?.let {
                    WhiteListNavigator
                        .getInstance()
                        .navigate(WhiteListType.EXPERTFAMOUSDOCTOR, it, 0)
                }
            }
        }
    }
    
    override fun onDestroyView() {
        super.onDestroyView()
    }
    
    
}
