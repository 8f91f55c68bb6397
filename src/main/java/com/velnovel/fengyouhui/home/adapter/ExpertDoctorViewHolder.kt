/*
 * Shows a home card with a title, a "more" button and a row of department tabs linked to a
 * ViewPager that holds one ExpertDoctorListView per department. bind hides the card unless the
 * bean wraps a Booth with a tab list, rebuilds pages and tabs when needed, and pushes the booth's
 * doctor list into the selected page once per department. Selecting a tab updates selectedIndex,
 * restyles the tab, moves the pager and schedules a delayed refresh. It also notifies
 * DepartmentSelectListener and tracks the click. selectedIndex, departments and pagers are shared
 * by bind, updateDoctors, reportExposure and the tab listener.
 */
package com.velnovel.fengyouhui.home.adapter

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.SizeUtils
import com.google.android.material.tabs.TabLayout
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.velnovel.fengyouhui.R
import com.velnovel.fengyouhui.activity.doctor.ExpertMedicalOfficerActivity
import com.velnovel.fengyouhui.bean.homebean.Booth
import com.velnovel.fengyouhui.bean.homebean.HomeBoothsResource
import com.velnovel.fengyouhui.bean.homebean.HomeBoothsResourceModule
import com.velnovel.fengyouhui.home.bean.BaseHomeDataBean
import com.velnovel.fengyouhui.home.bean.ExpertDoctorBean
import com.velnovel.fengyouhui.home.bean.HomeDepartmentInfoBean
import com.velnovel.fengyouhui.home.utils.FontManager
import com.velnovel.fengyouhui.home.view.BaseHomePager
import com.velnovel.fengyouhui.home.view.ExpertDoctorListView
import com.velnovel.fengyouhui.jump.RouteHelper
import com.velnovel.fengyouhui.utils.SensorsTracker
import com.velnovel.fengyouhui.utils.ShapeDrawables

/**
 * Expert doctor list ViewHolder.
 */
class ExpertDoctorViewHolder(itemView: View) : HomeBaseViewHolder(itemView) {

    /**
     * Last Booth bound here; the "more" button, the delayed exposure refresh and the doctor update
     * read it.
     */
    private var booth: Booth? = null
    /**
     * Tab list the current pages and tabs were built from, compared by reference in bind to decide
     * whether to rebuild.
     */
    private var departments: List<HomeDepartmentInfoBean>? = null
    /**
     * Position of the selected tab and page, kept equal to the ViewPager's current item and reset
     * to 0 on every rebuild.
     */
    private var selectedIndex: Int = 0
    private var departmentListener: DepartmentSelectListener? = null

    private val moreButton = itemView.findViewById<TextView>(R.id.tv_all_home_expert_doctor)
    private val tabLayout = itemView.findViewById<TabLayout>(R.id.tab_layout_home_expert_docotor)
    private val viewPager = itemView.findViewById<ViewPager>(R.id.view_pager_home_expert_docotor)
    private val titleView = itemView.findViewById<TextView>(R.id.tv_title_home_expert_docotor)

    /**
     * Holds pages in the same order as departments, so a tab position indexes both lists; the
     * ViewPager adapter shares this same list.
     */
    private val pagers = mutableListOf<BaseHomePager>()

    init {
        titleView.typeface = FontManager.getInstance().typeface
        // This default opens ExpertMedicalOfficerActivity; bind replaces it whenever the booth has
        // a resource module.
        moreButton.setOnClickListener { v ->
            ContextCompat.startActivity(v.context, Intent(v.context, ExpertMedicalOfficerActivity::class.java), null)
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    override fun bind(dataBean: BaseHomeDataBean) {
        titleView.text = dataBean.boothsName

        // A null or non-Booth wrapBean collapses the item: GONE plus zero height, so the list
        // leaves no gap for it.
        val boothData = dataBean.wrapBean?.let { it as? Booth } ?: run {
            // Not a Booth — hide this view
            itemView.visibility = View.GONE
            itemView.layoutParams.height = 0
            return
        }
        this.booth = boothData

        val tabList = boothData.tabList
        // Only a null list collapses the card; an empty list shows it with no tabs or pages.
        if (tabList == null) {
            itemView.visibility = View.GONE
            itemView.layoutParams.height = 0
            return
        }

        // Recycled holders may have been collapsed by an earlier bind, so visibility and height
        // are restored here.
        itemView.visibility = View.VISIBLE
        itemView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT

        // First bind for this booth: build the pages and tabs
        if (!dataBean.boothsLoaded || departments !== boothData.tabList) {
            // Pages and tabs are rebuilt while the bean's boothsLoaded is false, or when this
            // holder has not yet built them for this booth's tab list.
            departments = this.booth?.tabList
            selectedIndex = 0
            // setupPagers runs first because setupWithViewPager fills the TabLayout from the
            // adapter titles; buildTabs then clears those and adds styled custom tabs.
            setupPagers()
            buildTabs()
            // Setting the flag lets a later bind of the same bean and tab list keep the existing
            // pages and selection.
            dataBean.boothsLoaded = true
        }

        // Show/hide more button
        this.booth?.resourceModule?.let { moreModule ->
            moreButton.visibility = if (moreModule.showMore == true) View.VISIBLE else View.GONE
            // Overrides the init listener, so "more" routes through the module's own jump fields.
            moreButton.setOnClickListener { v: View ->
                onMoreResourceClick(moreModule, v)
            }
        }

        // Update doctor list for current selected tab
        val currentDept = departments?.getOrNull(selectedIndex)
        // isClicked marks a department whose page already got data, so booth.doctorList is pushed
        // only once and only into the selected page. After a rebuild, index 0 gets the list and
        // its flag turns true; later binds leave that page alone.
        if (currentDept != null && !currentDept.isClicked) {
            updateDoctors(this.booth?.doctorList)
            currentDept.isClicked = true
        }
    }

    /**
     * Refreshes only the visible page; the cast holds because setupPagers adds only
     * ExpertDoctorListView instances.
     */
    override fun reportExposure() {
        if (selectedIndex < pagers.size) {
            (pagers[selectedIndex] as ExpertDoctorListView).refreshDoctorList()
        }
    }

    fun setDepartmentListener(listener: DepartmentSelectListener?) {
        this.departmentListener = listener
    }

    /**
     * Writes to the page at selectedIndex, so callers must pass the doctors of the selected
     * department; a null list is ignored.
     */
    fun updateDoctors(doctors: List<ExpertDoctorBean.DoctorDetailBean>?) {
        if (doctors == null) return
        val pager = pagers.getOrNull(selectedIndex)
        if (pager is ExpertDoctorListView) {
            pager.setData(doctors as MutableList<ExpertDoctorBean.DoctorDetailBean>)
        }
    }

    private fun setupPagers() {
        val deptList = departments
        if (deptList != null) {
            pagers.clear()
            val titles = mutableListOf<String>()
            // Every department gets a page, but a null name adds no title, so titles can be
            // shorter than pagers.
            for (i in deptList.indices) {
                pagers.add(ExpertDoctorListView(itemView.context))
                deptList[i]?.name?.let { titles.add(it) }
            }
            viewPager.adapter = HomePagerAdapter(pagers, titles)
            viewPager.currentItem = 0
            tabLayout.setupWithViewPager(viewPager)
        }
    }

    private fun buildTabs() {
        // The listener is removed and re-added after the tabs are built, so rebuilding never
        // registers it twice.
        tabLayout.removeAllTabs()
        tabLayout.removeOnTabSelectedListener(tabSelectedListener)

        val deptList = departments
        if (deptList != null) {
            for (i in deptList.indices) {
                val tab = tabLayout.newTab()
                val view = LayoutInflater.from(itemView.context)
                    .inflate(R.layout.layout_tab_doctor_sub, tabLayout, false)
                // If the inflated root is not a TextView, the tab gets no custom view and stays
                // unstyled.
                val tvTab = view as? TextView

                tvTab?.text = deptList[i]?.name

                styleUnselectedTab(tvTab, itemView)
                tab.customView = tvTab
                tabLayout.addTab(tab)
            }

            tabLayout.addOnTabSelectedListener(tabSelectedListener)
            // Adding the first tab selects it before the listener is attached, so tab 0 is styled
            // by hand.
            styleSelectedTab(tabLayout.getTabAt(0), itemView)
        }
    }

    private val tabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabReselected(tab: TabLayout.Tab?) {
            // No action
        }

        // Returns the tab to the grey style.
        override fun onTabUnselected(tab: TabLayout.Tab?) {
            val currentTabTxt = tab?.customView as? TextView
            styleUnselectedTab(currentTabTxt, itemView)
        }

        override fun onTabSelected(tab: TabLayout.Tab?) {
            // Reselecting the tab already at selectedIndex only tracks it. Swiping the linked
            // pager also comes through here with the new position.
            if (tab != null && selectedIndex == tab.position) {
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab)
                return
            }

            if (tab != null) {
                selectedIndex = tab.position
                styleSelectedTab(tab, itemView)
                viewPager.currentItem = selectedIndex

                // report exposure of the selected page after a short delay
                Handler(Looper.getMainLooper()).postDelayed(object : Runnable {
                    override fun run() {
                        if (booth == null || booth!!.needExposureBury != false) {
                            if (selectedIndex < pagers.size) {
                                (pagers[selectedIndex] as ExpertDoctorListView).refreshDoctorList()
                                booth?.let { it.needExposureBury = false }
                            }
                        }
                    }
                }, 500)

                // notify listener and track
                val item: HomeDepartmentInfoBean? = departments?.get(selectedIndex)
                if (item != null) {
                    departmentListener?.onDepartmentSelected(item)

                    SensorsTracker.getInstance().trackClick(
                        "17_001_010_002_01",
                        "患者APP主端_APP首页_专家名医_科室_点击",
                        "department_name", item.name,
                        "department_id", item.departmentId,
                        "position_num", tab.position
                    )
                }
            }

            // Every selection other than a reselect ends here, including a null tab.
            SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab)
        }
    }

    /**
     * Copies the module's "more" fields into a new HomeBoothsResource, so RouteHelper.routeByBooth
     * routes it like any booth resource.
     */
    private fun onMoreResourceClick(moreModule: HomeBoothsResourceModule, v: View) {
        val resource = HomeBoothsResource().apply {
            jumpType = moreModule.moreJumpType
            jumpUrl = moreModule.moreUrl
            wxAppId = moreModule.wxAppId
            loginRequired = moreModule.moreLoginRequired
            nativeHeadRequired = moreModule.moreNativeHeadRequired
        }
        RouteHelper.routeByBooth(itemView.context, resource)
        SensorsTracker.getInstance().trackClick(
            "17_001_010_001_01",
            "患者APP主端_APP首页_专家名医_全部_点击"
        )
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    private fun styleSelectedTab(tab: TabLayout.Tab?, itemView: View) {
        (tab?.customView as? TextView)?.run {
            // Selected tabs get a tinted fill with 15dp corners and blue text; styleUnselectedTab
            // sets the grey version.
            ShapeDrawables.createColorDrawable("#1A2173F9", SizeUtils.dp2px(15f)).also { background = it }
            setTextColor(ContextCompat.getColor(itemView.context, com.dratezo.call.R.color.theme_blue))
        }
    }

    private fun styleUnselectedTab(view: TextView?, itemView: View) {
        view?.run {
            ShapeDrawables.createSolidDrawable(R.color.color_f5f6f7, SizeUtils.dp2px(15f)).also { background = it }
            setTextColor(ContextCompat.getColor(itemView.context, R.color.color_666666))
        }
    }

    companion object Factory {
        /**
         * Inflates with attachToRoot false, since RecyclerView attaches the item view itself.
         */
        fun create(parent: ViewGroup): ExpertDoctorViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_home_expert_doctor, parent, false)
            return ExpertDoctorViewHolder(view)
        }
    }

    /**
     * Listener for department selection changes.
     */
    interface DepartmentSelectListener {
        /**
         * Called with the newly selected department's bean, before the click is tracked.
         */
        fun onDepartmentSelected(item: HomeDepartmentInfoBean)
    }
}
