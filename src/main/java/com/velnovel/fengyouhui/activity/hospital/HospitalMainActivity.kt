/*
 * Displays one hospital's detail page as a RecyclerView of doctors. The list header holds the
 * hospital info, the department tabs and the sort and filter tabs. A floating copy of those tabs
 * (ll_second) appears once the header scrolls up under the title bar. onCreate reads the hospital
 * id and builds the adapter and header. loadHospitalDetail then fills the header and picks the
 * first department, setupDepartmentTabs wires both tab sets and fetches the sort and filter
 * settings, and loadDoctors pages doctors into mDoctorList. Sort and filter choices arrive as
 * EventBus events, which reset paging, relabel both tab copies through refreshFilterTabs and
 * reload the list. The scroll offset from getScrollOffset, compared with mScrollGap, drives the
 * floating bar and the title bar's opacity.
 */
package com.velnovel.fengyouhui.activity.hospital

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.flyco.tablayout.SlidingTabLayout
import com.flyco.tablayout.listener.OnTabSelectListener
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.velnovel.fengyouhui.R
import com.velnovel.fengyouhui.activity.doctor.PatientSelectorActivity
import com.velnovel.fengyouhui.activity.model.FilterUpdateEvent
import com.velnovel.fengyouhui.adapter.hospital.HospitalDetailedAdapter
import com.velnovel.fengyouhui.base.BaseActivity
import com.velnovel.fengyouhui.bean.BaseDataResponseBean
import com.velnovel.fengyouhui.bean.doctor.DoctorBean
import com.velnovel.fengyouhui.bean.doctor.DoctorFilterBean
import com.velnovel.fengyouhui.bean.doctor.DoctorNewBean
import com.velnovel.fengyouhui.bean.doctor.GeneralOrDepOptionBean
import com.velnovel.fengyouhui.bean.doctor.NewDoctorTalkBean
import com.velnovel.fengyouhui.bean.doctor.SearchDoctorConditionBean
import com.velnovel.fengyouhui.bean.hospital.DepartmentList
import com.velnovel.fengyouhui.bean.hospital.HospitalDetailedBean
import com.velnovel.fengyouhui.entities.AppConstants
import com.velnovel.fengyouhui.fragment.doctorhomepage.DoctorHomepageFragment
import com.velnovel.fengyouhui.fragment.pager.TabFragmentAdapter
import com.velnovel.fengyouhui.netcall.ApiRequester
import com.velnovel.fengyouhui.utils.DialogFactory
import com.velnovel.fengyouhui.utils.floatwindow.PermissionHelper
import com.velnovel.fengyouhui.utils.PromptUtils
import com.velnovel.fengyouhui.utils.ResultCallback
import com.velnovel.fengyouhui.views.ConsultFilterTabView
import com.velnovel.fengyouhui.views.pop.FilterSortPopupView
import com.velnovel.fengyouhui.views.pop.GeneralOrDepSortPopupView

import kotlinx.android.synthetic.main.activity_hospital_detail_main.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

/**
 * 医院首页
 */
class HospitalMainActivity : BaseActivity(), View.OnClickListener {

    /**
     * Zero means no hospital was passed; onCreate and loadHospitalDetail then skip all loading.
     */
    private var mHospitalId: Int = 0
    /**
     * Page number sent to the server. It is reset to 0 on a department, sort or filter change, and
     * advanced only when a full page comes back.
     */
    private var mPageIndex = 0
    /**
     * A response with at least this many doctors is taken to mean another page may exist.
     */
    private var mPageSize = 20
    fun getAdapter(): HospitalDetailedAdapter {
        return adapter
    }

    fun setAdapter(adapter: HospitalDetailedAdapter) {
        this.adapter = adapter
    }

    //适配器
    private lateinit var adapter: HospitalDetailedAdapter

    private lateinit var mTvHospitalName: TextView
    private lateinit var mTvHospitalLevel: TextView
    private lateinit var mTvHospitalAddress: TextView
    private lateinit var mTvHospitalPhone: TextView
    private lateinit var mIvHospitalPhone: ImageView
    /**
     * Header copies of the sort tab (1) and the filter tab (4); the floating bar has matching
     * tab_filter12 and tab_filter42, and every label, select and expand change is applied to both
     * copies.
     */
    private lateinit var filterTab1: ConsultFilterTabView
    private lateinit var filterTab4: ConsultFilterTabView
    /**
     * Divider inside the header, used as the popup anchor while the floating bar is hidden.
     */
    private lateinit var view_line: View
    /**
     * Header pager, kept on the same position as activity_viewpager by the two tab listeners in
     * setupDepartmentTabs.
     */
    private lateinit var hospitalViewPagerHeader: ViewPager
    private var mHeaderSlidingTabLayout: SlidingTabLayout? = null

    private var mViewLineScroll: View? = null

    //科室id
    private var mDepartmentId = 0
    //滑动
    private var mScrollGap = 0

    //标题栏是否已经实心化,默认透明
    private var mTitleBarSolid = false


    /**
     * The four lists form two parallel tab sets (fragments plus titles); setupDepartmentTabs
     * appends one title and one new fragment per department to each list.
     */
    private var mTabFragmentList = mutableListOf<Fragment>()
    private var mHeaderTabFragmentList = mutableListOf<Fragment>()
    private var mHeaderTabTitle = mutableListOf<String>()
    private var mTabTitleList = mutableListOf<String>()
    private var mCurrentPosition = 0
    private var mDoctorTalkList: List<NewDoctorTalkBean> = mutableListOf()
    private val mDoctorList: ArrayList<DoctorNewBean> = ArrayList()
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * 1 means the next response replaces mDoctorList, 2 means it is appended. loadDoctors sets 1
     * whenever mPageIndex is 0, and the load-more listener sets 2.
     */
    private var currentPage = 1
    private lateinit var tabFragmentAdapter: TabFragmentAdapter
    private lateinit var headerTabFragmentAdapter: TabFragmentAdapter
    /**
     * Indexed by tab position in both tab listeners, so its order must match the order of the tab
     * titles.
     */
    private var mDepartmentList: ArrayList<DepartmentList>? = ArrayList()
    /**
     * Stays null until fetchSettingsList succeeds; both popups return early while it is null.
     */
    private var searchCondition: SearchDoctorConditionBean? = null
    /**
     * The views are built in setupSortPopups; the matching popups below wrap them on first show
     * and are reused after that.
     */
    private var generalSortView: GeneralOrDepSortPopupView? = null
    private var filterSortView: FilterSortPopupView? = null
    private var generalSortPopup: GeneralOrDepSortPopupView? = null
    private var filterSortPopup: FilterSortPopupView? = null
    /**
     * The applied sort option; null means the request uses sort "1" with condition "0".
     */
    private var defaultSortOptions: DoctorFilterBean.OptionBean? = null
    /**
     * Maps a filter parameter_name to the option selected for it; rebuilt on every filter event.
     * An empty map means no filter is applied.
     */
    private var filterOptionName: MutableMap<String, DoctorFilterBean.OptionBean> = HashMap()
    private var generalOrDepOption: GeneralOrDepOptionBean? = null
    /**
     * Anchor for the popups: the activity divider while the floating bar is visible, otherwise the
     * header divider.
     */
    private var view_line_use: View? = null


    /**
     * Returns until the settings have loaded. It first marks every applied filter option selected
     * so the popup shows the current choices. atView and the callbacks are passed only when the
     * popup is first built, and later calls reuse that popup.
     */
    private fun showFilterSortPopup() {
        if (searchCondition == null) return

        //先默认选中 所有
        for (mutableEntry in filterOptionName.entries) {
            mutableEntry.value.isSelect = true
        }
        view_line_use = if (ll_second.visibility == View.VISIBLE)
            view_divider_activity
        else
            view_line
        if (filterSortPopup == null) {
            val bigImage = com.lxj.xpopup.XPopup.Builder(this)
                    .atView(view_line_use)
                    .setPopupCallback(object : com.lxj.xpopup.interfaces.XPopupCallback {
                        override fun beforeShow() {
                        }

                        override fun onCreated() {
                        }

                        override fun onBackPressed(): Boolean {
                            return false
                        }

                        // Each callback checks ll_second at the moment it runs, so the expand
                        // arrow changes on whichever copy of the filter tab is on screen.
                        override fun onDismiss() {
                            if (ll_second.visibility == View.VISIBLE)
                                tab_filter42?.setIsExpand(false)
                            else
                                filterTab4.setIsExpand(false)
                        }

                        override fun onShow() {
                            if (ll_second.visibility == View.VISIBLE)
                                tab_filter42?.setIsExpand(true)
                            else
                                filterTab4.setIsExpand(true)
                        }
                    })
                    .asCustom(filterSortView) as FilterSortPopupView

            filterSortPopup = bigImage
        }
        // updateView runs before toggle so the options marked above are drawn; toggle opens a
        // closed popup and closes an open one.
        filterSortPopup!!.updateView()
        filterSortPopup!!.toggle()
    }


    /**
     * Same flow as showFilterSortPopup for the sort tab, but it also needs generalSortView, which
     * exists only after setupSortPopups has run.
     */
    private fun showGeneralSortPopup() {
        view_line_use = if (ll_second.visibility == View.VISIBLE)
            view_divider_activity
        else
            view_line

        if (searchCondition == null) return
        if (generalSortView == null) return
        if (generalSortPopup == null) {
            val bigImage = com.lxj.xpopup.XPopup.Builder(this)
                    .atView(view_line_use)
                    .setPopupCallback(object : com.lxj.xpopup.interfaces.XPopupCallback {
                        override fun beforeShow() {
                        }

                        override fun onCreated() {
                        }

                        override fun onBackPressed(): Boolean {
                            return false
                        }

                        override fun onDismiss() {
                            if (ll_second.visibility == View.VISIBLE)
                                tab_filter12?.setIsExpand(false)
                            else
                                filterTab1.setIsExpand(false)
                        }

                        override fun onShow() {
                            if (ll_second.visibility == View.VISIBLE)
                                tab_filter12?.setIsExpand(true)
                            else
                                filterTab1.setIsExpand(true)
                        }
                    })
                    .asCustom(generalSortView) as GeneralOrDepSortPopupView

            generalSortPopup = bigImage
        }
        generalSortPopup!!.toggle()

    }


    /**
     * Builds the doctor query from the current department, page, sort and filters. With no chosen
     * sort, the request sends "1"/"0". A chosen option with value "3" and sortFlag 2 sends
     * "3"/"2". Only the price, positional_id and hospital_type keys of filterOptionName are sent,
     * and price fills consultType; any other key is left out of the request.
     */
    private fun loadDoctors(departmentId: Int) {
        showLoadingDialog()
        // Starting at page 0 makes the response replace the list instead of appending to it.
        if (mPageIndex == 0) currentPage = 1
        val doctorHomeListFilter_sort: String
        var sort_condition = ""
        if (defaultSortOptions == null) {
            doctorHomeListFilter_sort = "1"//默认
            sort_condition = "0"
        } else {
            doctorHomeListFilter_sort = defaultSortOptions!!.value
            sort_condition = "" + defaultSortOptions!!.sortFlag
        }

        //加入筛选项
        var consultType = ""
        var positionalId = ""
        var hospitalType = ""
        if (filterOptionName.isNotEmpty()) {
            for (s in filterOptionName.keys) {
                if (!TextUtils.isEmpty(s) && s == "price") {
                    consultType = this.filterOptionName[s]?.value ?: ""
                }
                if (!TextUtils.isEmpty(s) && s == "positional_id") {
                    positionalId = this.filterOptionName[s]?.value ?: ""
                }
                if (!TextUtils.isEmpty(s) && s == "hospital_type") {
                    hospitalType = this.filterOptionName[s]?.value ?: ""
                }
            }
        }
        showLoadingDialog()
        ApiRequester.getInstance().queryHospitalDoctors(
                mHospitalId,
                departmentId,
                mPageIndex,
                mPageSize,
                consultType,
                positionalId,
                hospitalType,
                doctorHomeListFilter_sort,
                sort_condition,
                object : ResultCallback<BaseDataResponseBean<List<DoctorNewBean>>>() {
                    // loadMoreComplete runs first to stop the load-more indicator. The list is
                    // cleared on a first-page response even when the request failed, so a failed
                    // first page leaves the list empty.
                    override fun onResponse(bean: BaseDataResponseBean<List<DoctorNewBean>>?, requestId: Int) {
                        super.onResponse(bean, requestId)
                        adapter!!.loadMoreComplete()
                        dismissLoadingDialog()
                        if (currentPage == 1) {
                            mDoctorList.clear()
                        }

                        if (bean != null) {
                            if (bean.isSuccess) {
                                val list = bean.data
                                if (list != null && list.size > 0) {
                                    // With mPageSize 20, 20 doctors advance mPageIndex and keep
                                    // load-more on; 7 doctors end loading more; 0 doctors disable
                                    // load-more.
                                    if (list.size >= mPageSize) {
                                        mPageIndex++
                                        adapter!!.setEnableLoadMore(true)
                                        //显示加载更多
                                    } else {
                                        //显示加载完成
                                        adapter!!.loadMoreEnd()
                                    }
                                    mDoctorList.addAll(list)
                                } else {
                                    //显示加载结束
                                    adapter!!.setEnableLoadMore(false)
                                }
                            } else {
                                PromptUtils.showToast(this@HospitalMainActivity, bean.message)
                            }
                        } else {
                            PromptUtils.showToast(this@HospitalMainActivity, "网络不佳")
                        }
                        // Runs on every outcome, so the cleared or extended list is always
                        // redrawn.
                        adapter!!.notifyDataSetChanged()
                    }
                })
    }

    /**
     * Fills the header from the hospital info. An empty address or phone is shown as "--", and the
     * level code is turned into a name by getHospitalLevelName.
     */
    private fun loadHospitalDetail() {
        if (mHospitalId == 0) return
        ApiRequester.getInstance().queryHospitalInfo(mHospitalId, object : ResultCallback<BaseDataResponseBean<HospitalDetailedBean>>() {
            override fun onResponse(baseDataResponseBean: BaseDataResponseBean<HospitalDetailedBean>?, requestId: Int) {
                super.onResponse(baseDataResponseBean, requestId)
                if (baseDataResponseBean != null) {
                    if (baseDataResponseBean.isSuccess) {
                        val hospitalDetailedBean = baseDataResponseBean.data
                        val hospitalVO = hospitalDetailedBean?.hospitalVO

                        mTvHospitalName.text = hospitalVO?.hospitalName
                        mTvHospitalLevel.text = if (hospitalVO != null) getHospitalLevelName(hospitalVO.hospitalLevel) else null

                        val address = hospitalVO?.address
                        if (!TextUtils.isEmpty(address)) {
                            mTvHospitalAddress.text = address
                        } else {
                            mTvHospitalAddress.text = "--"
                        }
                        val phone = hospitalVO?.phone
                        if (!TextUtils.isEmpty(phone)) {
                            mTvHospitalPhone.text = phone
                        } else {
                            mTvHospitalPhone.text = "--"
                        }
                        mHospitalPhone = hospitalVO?.phone.toString()
                        // The department list drives everything after it. If the list is empty or
                        // missing, no tabs are built, no settings are fetched and no doctors are
                        // loaded.
                        mDepartmentList = hospitalDetailedBean?.departmentList as ArrayList<DepartmentList>?
                        if (mDepartmentList != null && mDepartmentList!!.size > 0) {
                            setupDepartmentTabs(mDepartmentList!!)
                            // The first department is selected by default, which matches the tabs
                            // starting at mCurrentPosition 0.
                            mDepartmentId = mDepartmentList!![0].id!!
                            loadDoctors(mDepartmentId)
                        }
                    } else {
                        // The exit button closes the activity; the cancel button only records the
                        // click.
                        DialogFactory.showTwoButtonDialog(
                                this@HospitalMainActivity,
                                "code=" + baseDataResponseBean.status + " :" + baseDataResponseBean.message,
                                "退出",
                                FinishClickListener(this@HospitalMainActivity),
                                "取消",
                                EmptyClickListener(),
                                true,
                                0.75f)
                    }
                } else {
                    PromptUtils.showToast(this@HospitalMainActivity, "网络不佳")
                }
            }
        })
    }


    /**
     * Requires searchCondition to be set; it is called only from the settings callback. It builds
     * both popup views from the fetched sort and filter data and then labels the tabs.
     */
    private fun setupSortPopups() {
        val generalSort = searchCondition!!.general_sort
        val filter = searchCondition!!.filter
        generalSortView = GeneralOrDepSortPopupView(this, generalSort, 1)
        filterSortView = FilterSortPopupView(this, filter)
        refreshFilterTabs()
    }

    /**
     * Builds two tab sets over the same departments: the header one and the floating-bar one
     * (activity_tab with activity_viewpager). Selecting a tab in either set moves the other set's
     * pager to the same position. It also resets mPageIndex, so loadDoctors restarts at page 1 and
     * replaces the list for the new department.
     */
    private fun setupDepartmentTabs(list: List<DepartmentList>) {
        for (i in list.indices) {
            mTabTitleList.add(list[i].name!!)
            mHeaderTabTitle.add(list[i].name!!)
            mTabFragmentList.add(DoctorHomepageFragment())
            mHeaderTabFragmentList.add(DoctorHomepageFragment())
        }
        tabFragmentAdapter = TabFragmentAdapter(
                supportFragmentManager,
                mTabFragmentList,
                mTabTitleList)

        headerTabFragmentAdapter = TabFragmentAdapter(
                supportFragmentManager,
                mHeaderTabFragmentList,
                mHeaderTabTitle)
        activity_viewpager?.adapter = tabFragmentAdapter
        hospitalViewPagerHeader.adapter = headerTabFragmentAdapter
        mHeaderSlidingTabLayout?.setViewPager(hospitalViewPagerHeader)
        activity_tab?.setViewPager(activity_viewpager)
        mHeaderSlidingTabLayout?.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                mDepartmentId = mDepartmentList?.get(position)?.id!!
                mPageIndex = 0
                loadDoctors(mDepartmentId)
                activity_viewpager.currentItem = position

            }

            override fun onTabReselect(position: Int) {

            }

        })
        activity_tab?.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                mPageIndex = 0
                hospitalViewPagerHeader.currentItem = position
                mDepartmentId = mDepartmentList?.get(position)?.id!!
                loadDoctors(mDepartmentId)
            }

            override fun onTabReselect(position: Int) {

            }

        })
        // Both pagers and tab layouts start at position 0, the department loadHospitalDetail
        // already loaded.
        activity_viewpager?.currentItem = mCurrentPosition
        mHeaderSlidingTabLayout?.currentTab = mCurrentPosition
        activity_tab?.currentTab = mCurrentPosition

        //查询筛选栏数据
        ApiRequester.getInstance()
                .fetchSettingsList(object : ResultCallback<BaseDataResponseBean<SearchDoctorConditionBean>>() {
                    override fun onResponse(response: BaseDataResponseBean<SearchDoctorConditionBean>, requestId: Int) {
                        super.onResponse(response, requestId)
                        if (response.isSuccess) {
                            val data = response.data
                            if (null != data) {
                                this@HospitalMainActivity.searchCondition = data
                                setupSortPopups()
                            }
                        }
                    }
                })
    }

    /**
     * Set by loadHospitalDetail and dialled by requestCallPermission.
     */
    private var mHospitalPhone = ""
    @SuppressLint("CheckResult")
    private fun requestCallPermission() {
        val permissionHelper = PermissionHelper.getInstance()
        permissionHelper.requestPermissions(
                this,
                { success ->
                    if (success) {
                        val intent = Intent()
                        intent.action = Intent.ACTION_CALL
                        intent.data = Uri.parse("tel:$mHospitalPhone")
                        startActivity(intent)
                    }
                },
                Manifest.permission.CALL_PHONE)
    }

    /**
     * Relabels both copies of the sort and filter tabs from the current state; it requires
     * searchCondition. If a sort is chosen and no fetched option has the same value, the tabs keep
     * their current labels.
     */
    private fun refreshFilterTabs() {
        val option = searchCondition!!.general_sort.option
        //        下面的条件筛选
        if (defaultSortOptions != null) {
            // When a sort has been chosen, the option whose value matches the chosen option is
            // marked selected on both filter tabs, and its sort flag is restored from the chosen
            // option for options that allow a choice.
            val temp = option.firstOrNull { it.value == defaultSortOptions!!.value }
            if (temp != null) {
                filterTab1.setTabName(temp.name)
                tab_filter12?.setTabName(temp.name)
                filterTab1.setIsSelect(true)
                tab_filter12?.setIsSelect(true)
                temp.isSelect = true
                if (temp.isChoice_sort)
                    temp.sortFlag = defaultSortOptions!!.sortFlag
                // Replacing the chosen option with the fetched instance means later loadDoctors
                // calls read that instance. For an option with isChoice_sort, it keeps the
                // sortFlag picked in the popup: chosen value "2" with flag 1 becomes the fetched
                // "2" option with flag 1 and isSelect true.
                defaultSortOptions = temp
            }
        } else {
            if (option != null && option.size > 0) {
                // With no chosen sort, the first option's name labels the tab, shown unselected.
                val s = option[0]?.name
                if (!TextUtils.isEmpty(s)) {
                    filterTab1.setTabName(s)
                    tab_filter12?.setTabName(s)
                    filterTab1.setIsSelect(false)
                    tab_filter12?.setIsSelect(false)
                }
            }
        }


        filterTab4.setTabName("筛选")
        tab_filter42?.setTabName("筛选")
        filterTab4.setIsSelect(false)
        tab_filter42?.setIsSelect(false)

        // The filter tab keeps the fixed label and is shown selected only while at least one
        // filter option is applied.
        if (filterOptionName.isNotEmpty()) {
            filterTab4.setIsSelect(true)
            tab_filter42?.setIsSelect(true)
        } else {
            filterTab4.setIsSelect(false)
            tab_filter42?.setIsSelect(false)
        }

    }


    /**
     * Removes itself first so the gap is measured only once, after the header's first layout. A
     * 600 px header, a 150 px title bar and a 100 px tab layout give mScrollGap 350.
     */
    class HeaderLayoutListener(private val view: View, private val context: HospitalMainActivity) : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            view.viewTreeObserver.removeOnGlobalLayoutListener(this)

            //头部高度减去标题栏和标签栏的高度
            val gap = view.height - context.findViewById<RelativeLayout>(R.id.rl_title_bar_hospital).height - context.getHeaderTabLayout()?.height!!
            context.mScrollGap = gap
        }

    }

    //SetTitleBarSolid
    fun setTitleBarSolid(flag: Boolean) {
        mTitleBarSolid = flag
    }

    //IsTitleBarSolid
    fun isTitleBarSolid(): Boolean {
        return mTitleBarSolid
    }

    /**
     * 第一个可见item的顶部到RecyclerView顶部的距离
     */
    fun getScrollOffset(): Int {
        val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
        if (firstVisibleItem != 0) {
            //当第一个可见item不在顶部的时候就返回-1,不再计算距离
            return -1
        }
        val firstVisibleItemView = layoutManager.findViewByPosition(firstVisibleItem)
        //Header_view高高度减去布局Top就是滑动距离
        return -firstVisibleItemView!!.top
    }

    /**
     * Exit button of the error dialog in loadHospitalDetail; it closes the activity and records
     * the click.
     */
    private class FinishClickListener(private val activity: HospitalMainActivity) : View.OnClickListener {
        @SensorsDataInstrumented
        override fun onClick(v: View?) {
            activity.finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    /**
     * Cancel button of the same dialog; it only records the click.
     */
    private class EmptyClickListener : View.OnClickListener {
        @SensorsDataInstrumented
        override fun onClick(v: View?) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    /**
     * Fixed screen properties reported for this page by the analytics SDK.
     */
    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject {
        val `object` = JSONObject()
        `object`.put("\$screen_name", "找医生页")
        `object`.put("\$title", "找医生页")
        `object`.put("belongTo", "问诊模块")
        return `object`
    }

    /**
     * Makes the status bar transparent and hands the title bar to the immersion bar, so the header
     * can show through until the scroll listener fills the title bar in.
     */
    override fun initImmersionBar() {
        super.initImmersionBar()
        mImmersionBar.statusBarColor(R.color.transparent)
                .titleBar(findViewById<RelativeLayout>(R.id.rl_title_bar_hospital))
                .keyboardEnable(true)
                .init()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hospital_detail_main)
        EventBus.getDefault().register(this)
        // The activity must be started with extras; a missing "mHospitalId" key gives 0, which
        // turns off all loading.
        mHospitalId = intent.extras!!.getInt("mHospitalId", 0)
        if (isImmersionBarEnabled())
            initImmersionBar()

        layoutManager = LinearLayoutManager(getContext())
        rv_hospital_main.layoutManager = layoutManager

        /*设置适配器*/
        adapter = HospitalDetailedAdapter(mDoctorList, this)
        // The RecyclerView's parent is passed only to resolve layout params; the header is
        // attached through addHeaderView, which puts it at position 0 for getScrollOffset.
        val headerView = LayoutInflater.from(this).inflate(R.layout.layout_header_hos_detailed, (rv_hospital_main.parent as ViewGroup), false)
        adapter!!.addHeaderView(headerView)
        rv_hospital_main?.adapter = adapter

        mTvHospitalName = headerView.findViewById(R.id.tv_hospital_name)
        mTvHospitalLevel = headerView.findViewById(R.id.tv_hospital_level)
        mTvHospitalAddress = headerView.findViewById(R.id.tv_address)
        mTvHospitalPhone = headerView.findViewById(R.id.tv_phone)
        mIvHospitalPhone = headerView.findViewById(R.id.iv_hospital_call_phone)
        mHeaderSlidingTabLayout = headerView.findViewById(R.id.activity_tab)
        mViewLineScroll = headerView.findViewById(R.id.view_line)
        filterTab1 = headerView.findViewById(R.id.tab_filter1)
        filterTab4 = headerView.findViewById(R.id.tab_filter4)
        view_line = headerView.findViewById(R.id.view_divider_head)
        hospitalViewPagerHeader = headerView.findViewById(R.id.vp_header)
        iv_back?.setOnClickListener(this)
        mIvHospitalPhone.setOnClickListener(this)
        filterTab1.setOnClickListener(this)
        filterTab4.setOnClickListener(this)
        // The floating-bar copies share this activity's click handler, so both copies of a tab
        // open the same popup.
        tab_filter12?.setOnClickListener(this)
        tab_filter42?.setOnClickListener(this)


        // Opens PatientSelectorActivity for the tapped doctor. The id is passed both as a raw
        // extra and inside a DoctorBean that has only doctor_id set.
        adapter!!.setOnItemClickListener { _, _, position ->
            val mbean = mDoctorList[position]
            val mBean = DoctorBean()
            mBean.doctor_id = mbean.id.toString()
            val intent = Intent(this, PatientSelectorActivity::class.java)
            intent.putExtra(AppConstants.doctorIdKey, mbean.id)
            intent.putExtra("consultType", 1)
            intent.putExtra("fromPage", "医生首页")
            intent.putExtra("doctorBean", mBean)
            startActivity(intent)
        }

        // mPageIndex was already advanced by the last full page. currentPage 2 makes loadDoctors
        // append instead of replace.
        adapter!!.setOnLoadMoreListener({
            currentPage = 2
            loadDoctors(mDepartmentId)
        }, rv_hospital_main)

        //这里在onCreate方法中是获取不到View的高度的,所以添加了下面这一步
        //在View树变换为可观察的,添加OnGlobalLayoutListener这个观察者,他会在View树改变的时候得到回调
        headerView.viewTreeObserver.addOnGlobalLayoutListener((HeaderLayoutListener(headerView, this)))

        // Maps the scroll offset to the title bar's alpha and the floating bar. With mScrollGap
        // 350: an offset of 175 gives alpha 127.5, which is past 100, so the title bar turns solid
        // with dark icons. An offset of 400 shows ll_second and is clamped to 350, giving alpha
        // 255. An offset of 0 gives alpha 0 and restores the white icons. When the header is off
        // screen, the offset is -1 and nothing changes.
        rv_hospital_main.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                var scrollOffset = getScrollOffset()

                if (scrollOffset < 0) {
                    return
                }
                //滑动距离超过头部间距时显示悬浮栏
                if (scrollOffset > mScrollGap) {
                    ll_second.visibility = View.VISIBLE
                    scrollOffset = mScrollGap
                } else {
                    ll_second.visibility = View.GONE
                }

                val alpha = 255 * (scrollOffset * 1.0f / mScrollGap)

                if (alpha > 100 && !isTitleBarSolid()) {
                    iv_back?.setImageResource(R.mipmap.icon_back)
                    tv_hs_title?.setTextColor(resources.getColor(R.color.black))
                    mImmersionBar.statusBarDarkFont(true).init()
                    setTitleBarSolid(true)
                }
                if (alpha == 0f) {
                    iv_back?.setImageResource(R.drawable.ic_back_black)
                    tv_hs_title?.setTextColor(resources.getColor(R.color.white))
                    mImmersionBar.statusBarDarkFont(false).init()
                    setTitleBarSolid(false)
                }
                findViewById<RelativeLayout>(R.id.rl_title_bar_hospital)!!.setBackgroundColor(Color.argb(alpha.toInt(), 255, 255, 255))
            }
        })
        // Everything else loads from this call through its callback chain.
        if (mHospitalId != 0) {
            loadHospitalDetail()
        }

    }


    /**
     * Read by HeaderLayoutListener to subtract the tab layout's height from the header height.
     */
    fun getHeaderTabLayout(): SlidingTabLayout? {
        return mHeaderSlidingTabLayout
    }

    /**
     * Each pair of tab ids (header and floating copy) opens the same popup; every click is then
     * reported to the analytics SDK.
     */
    @SensorsDataInstrumented
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.iv_back -> {
                finish()
            }
            R.id.iv_hospital_call_phone -> {
                requestCallPermission()
            }
            R.id.tab_filter1,R.id.tab_filter12 -> {
                showGeneralSortPopup()
            }
            R.id.tab_filter4,R.id.tab_filter42 -> {
                showFilterSortPopup()
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    fun setViewLineUse(mViewLine: View?) {
        this.view_line_use = mViewLine
    }

    fun setView_line_scroll(m: View?) {
        this.mViewLineScroll = m
    }

    fun getLayoutManager(): LinearLayoutManager {
        return layoutManager
    }

    fun setLayoutManager3(linearLayoutManager: LinearLayoutManager) {
        this.layoutManager = linearLayoutManager
    }

    fun getDepartmentList(): ArrayList<DepartmentList>? {
        return mDepartmentList
    }

    fun setDepartmentList(departmentList: ArrayList<DepartmentList>?) {
        mDepartmentList = departmentList
    }

    /**
     * Pairs with the EventBus registration in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    //更新排序选项
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateGeneralOrDepEvent(eventBus: GeneralOrDepOptionBean?) {
        if (null != eventBus) {

            if (eventBus.position == 1) {
                defaultSortOptions = eventBus.optionBean
                if (defaultSortOptions != null) {
                    val name = defaultSortOptions!!.name
                    filterTab1.setTabName(name)
                    tab_filter12?.setTabName(name)
                    filterTab1.setIsSelect(true)
                    tab_filter12?.setIsSelect(true)
                    val isDismiss = generalSortPopup?.isDismiss()
                    if (isDismiss != null) {
                        filterTab1.setIsExpand(isDismiss)
                        tab_filter12?.setIsExpand(isDismiss)
                    }
                }
                generalOrDepOption = eventBus
            }
            mPageIndex = 0
            rv_hospital_main.scrollToPosition(0)
            refreshFilterTabs()
            if (mDepartmentId != 0) {
                loadDoctors(mDepartmentId)
            }
        }

    }

    //设置条件筛选
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateFilterEvent(updateFilterEvent: FilterUpdateEvent?) {
        val filter = searchCondition!!.filter
        filterOptionName.clear()
        if (filter!!.size > 0) {
            for (doctorFilter in filter) {//第一层
                if (doctorFilter == null) continue
                val option = doctorFilter.option
                if (option == null || option.size <= 0) continue
                for (mOption in option) {//第二层
                    if (null == mOption || !mOption.isSelect) continue
                    filterOptionName[doctorFilter.parameter_name] = mOption
                }
            }
        }
        filterSortPopup?.resetData()
        mPageIndex = 0
        rv_hospital_main.scrollToPosition(0)

        val name1 = filterOptionName["consult_type"]?.name.toString()
        val name2 = filterOptionName["price"]?.name.toString()
        val name3 = filterOptionName["positional_id"]?.name.toString()
        val name4 = filterOptionName["hospital_type"]?.name.toString()

        refreshFilterTabs()
        if (mDepartmentId != 0) {
            loadDoctors(mDepartmentId)
        }
    }

    /**
     * Maps level codes 1 to 8 to fixed level names; any other code gives an empty string.
     */
    private fun getHospitalLevelName(level: Int): String {
        return when (level) {
            1 -> "三级甲等"
            2 -> "三级乙等"
            3 -> "三级丙等"
            4 -> "二级甲等"
            5 -> "二级乙等"
            6 -> "二级丙等"
            7 -> "一级医院"
            8 -> "专科医院"
            else -> ""
        }
    }

}
