/*
 * Hosts two tabs, doctors and departments, each a child fragment in a non-swiping view pager kept
 * in step with a tab strip. The children and the pager adapter are created only on lazy load,
 * after which selecting a tab moves the pager and a page change updates the tab.
 * `refreshCurrentTab` uses the tab strip's current index to refresh whichever child is showing.
 * The order in `tabTitles` must match the order in which fragments are added.
 */
package com.velnovel.fengyouhui.fragment.homedoctor

import android.os.Bundle
import androidx.fragment.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import com.gyf.immersionbar.ImmersionBar
import com.velnovel.fengyouhui.R
import com.velnovel.fengyouhui.adapter.TabPagerAdapter
import com.velnovel.fengyouhui.base.BaseLazyFragment
import com.velnovel.fengyouhui.entities.TabEntity
import com.velnovel.fengyouhui.fragment.mydoctor.MyDoctorListFragment
import kotlinx.android.synthetic.main.fragment_my_doctor_department_container.*

class MyDoctorAndDepartmentContainerFragment : BaseLazyFragment() {
    // Stays null until `onLazyLoad` runs, which is what `refreshCurrentTab` checks for.
    private var fragments: ArrayList<Fragment>? = null
    lateinit var myFragmentPagerAdapter: TabPagerAdapter

    // Index 0 is the doctor list and index 1 the department list, the same order as `fragments`.
    val tabTitles: Array<String> = arrayOf("医生", "科室")

    override fun createContentView(inflater: LayoutInflater?, group: ViewGroup?, bundle: Bundle?): View? {
        return inflater?.inflate(R.layout.fragment_my_doctor_department_container, group, false)
    }

    override fun onLazyLoad() {
        initViews()
    }

    private fun initViews() {
        fragments = arrayListOf<Fragment>()
        fragments?.add(MyDoctorListFragment())
        fragments?.add(MyDepartmentListFragment())
        //设置tabLayout数据
        val tabEntities: ArrayList<CustomTabEntity> = arrayListOf<CustomTabEntity>()
        for (item in tabTitles.indices)
            tabEntities.add(TabEntity(tabTitles[item], 0, 0))
        my_doctor_department_tab_layout.setTabData(tabEntities)
        // Both listener properties are built when the object is constructed, so they are already
        // non-null here even though they are declared further down.
        my_doctor_department_tab_layout.setOnTabSelectListener(tabSelectListener)
        vp_my_doctor_department_container.setNoScroll(true)
        // The child fragment manager ties the two list fragments to this fragment's lifecycle.
        myFragmentPagerAdapter = TabPagerAdapter(childFragmentManager, fragments, tabTitles)
        vp_my_doctor_department_container.adapter = myFragmentPagerAdapter
        vp_my_doctor_department_container.addOnPageChangeListener(pageChangeListener)
        my_doctor_department_tab_layout.currentTab = 0
    }

    /**
     * 设置当前选中的那个
     */
    fun setCurrentTab(index: Int) {
        // Posted to the pager's message queue so the change is applied after any pending layout
        // pass.
        vp_my_doctor_department_container.post(object : Runnable {
            override fun run() {
                vp_my_doctor_department_container.currentItem = index
            }
        })
    }

    /**
     * 刷新当前选中的tab
     */
    fun refreshCurrentTab() {
        // Returns early until both children exist, e.g. when called before the lazy load.
        if (fragments == null || fragments!!.size != 2)
            return
        if (my_doctor_department_tab_layout.currentTab == 0) {
            //刷新我的医生
            (fragments?.get(0) as MyDoctorListFragment).scrollToTopAndRefresh()
        } else if (my_doctor_department_tab_layout.currentTab == 1) {
            //刷新我的科室
            (fragments?.get(1) as MyDepartmentListFragment).refreshData()
        }
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        mImmersionBar.statusBarDarkFont(true, 0.2f)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
                .init()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Moves the toolbar down by the status bar's height so it does not sit under the status
        // bar.
        ImmersionBar.setTitleBar(activity, toolBar)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * 设置viewpager切换的监听
     */
    private val pageChangeListener = object: ViewPager.OnPageChangeListener{
        override fun onPageScrollStateChanged(state: Int) {
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        override fun onPageSelected(position: Int) {
            // Page changes from code, such as `setCurrentTab`, update the tab strip here, so the
            // tab and the pager stay in step.
            my_doctor_department_tab_layout.currentTab = position
        }

    }

    /**
     * 设置tab格选择监听事件
     */
    private val tabSelectListener = object : OnTabSelectListener {
        override fun onTabReselect(position: Int) {
        }

        override fun onTabSelect(position: Int) {
            trackEvent("tabClick",
                    "pageName", "我的医生",
                    "tabName", tabTitles[position])
            // Selecting a tab moves the pager, which then calls `onPageSelected` with the same
            // position.
            vp_my_doctor_department_container.currentItem = position
        }

    }
}
