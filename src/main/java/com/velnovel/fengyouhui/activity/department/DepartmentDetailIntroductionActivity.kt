/*
 * Shows a department's detail screen as five tabbed pages, fed by one network request. onCreate
 * reads the commonId and depDetailId extras, sets up the layout and status bar, wires the back
 * button and then calls initData. On a successful reply, initData builds the pager fragments,
 * passes each its text and department id, and binds the tab strip to the pager. Selecting a pager
 * page stops every playing video, and onDestroy cancels the requests made for this activity.
 */
package com.velnovel.fengyouhui.activity.department

import android.os.Bundle
import android.view.View
import com.dratezo.call.R
import com.dratezo.model_network.http.NetworkClient
import com.google.gson.Gson
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.velnovel.fengyouhui.base.BaseActivity
import com.velnovel.fengyouhui.bean.BaseResponseBean
import com.velnovel.fengyouhui.bean.department.DepartmentIntroductionBean
import com.velnovel.fengyouhui.netcall.ApiRequester
import com.velnovel.fengyouhui.netcall.BaseResponseCallback
import com.velnovel.fengyouhui.utils.PromptUtils
import com.velnovel.fengyouhui.utils.json.JsonUtils
import cn.jzvd.Jzvd
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.listener.OnTabSelectListener
import kotlinx.android.synthetic.main.activity_dept_detail_introduction.iv_back
import kotlinx.android.synthetic.main.activity_dept_detail_introduction.tab_layout
import kotlinx.android.synthetic.main.activity_dept_detail_introduction.view_pager
import androidx.fragment.app.Fragment
import com.velnovel.fengyouhui.fragment.department.DepartmentDetailNewsFragment
import com.velnovel.fengyouhui.fragment.department.DepartmentDetailShowFragment
import com.velnovel.fengyouhui.fragment.department.DepartmentDetailTextFragment
import com.velnovel.fengyouhui.fragment.department.DepartmentDetailVideoFragment
import okhttp3.Call
import org.json.JSONException
import org.json.JSONObject

/**
 * 描述：科室详情-->科室介绍
 */
open class DepartmentDetailIntroductionActivity : BaseActivity() {
    /**
     * Id sent to queryCommonItem; stays 0 when the launching intent has no "commonId" extra.
     */
    private var commonId = 0
    /**
     * Forwarded unchanged to every page fragment as "depDetailId"; 0 if the extra is absent.
     */
    private var depDetailId = 0
    /**
     * Both listeners are created once but only attached after a successful response in initData.
     */
    private val tabListener = TabSelectListener()
    private val pageListener = PageChangeListener()

    /**
     * Order must match the pages list in initData, because setViewPager pairs titles[i] with
     * pages[i].
     */
    private val titles = arrayOf("科室介绍", "科室荣誉", "科室风采", "科室视频", "科室新闻")

    /**
     * 简单Tab监听器
     */
    class TabSelectListener : OnTabSelectListener {
        // Tab selection adds no behaviour of its own here.
        override fun onTabSelect(position: Int) {
        }

        override fun onTabReselect(position: Int) {}
    }

    /**
     * 简单ViewPager页面切换监听器
     */
    class PageChangeListener : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
        /**
         * Each page change releases all videos, so playback from the video page does not continue
         * behind another tab.
         */
        override fun onPageSelected(position: Int) {
            // 页面切换停止播放视频
            Jzvd.releaseAllVideos()
        }

        override fun onPageScrollStateChanged(state: Int) {}
    }

    @SensorsDataInstrumented
    private fun onBackClick(view: View) {
        finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject {
        val jsonObject = JSONObject()
        jsonObject.put("\$screen_name", "科室介绍页")
        jsonObject.put("\$title", "科室介绍页")
        jsonObject.put("belongTo", "问诊模块")
        return jsonObject
    }

    fun initData() {
        // The answer is parsed as a plain BaseResponseBean, so result_info is a map until it is parsed again below.
        ApiRequester.getInstance().queryCommonItem(this, commonId, object : BaseResponseCallback<Any?>(progressDialog) {
            override fun onResponse(response: BaseResponseBean<Any?>?, requestCode: Int) {
                // Both the "SUCCESS" status string and a non-null payload are required; anything else
                // shows "服务器忙", while transport failures go to onError and show "网络错误".
                if (response?.getResult_status() == "SUCCESS" && response?.getResult_info() != null) {
                    // result_info is turned back into JSON text and parsed again into the typed
                    // bean.
                    val introductionBean: DepartmentIntroductionBean = JsonUtils.fromJson3(Gson().toJson(response.getResult_info()), DepartmentIntroductionBean::class.java)
                    // Tabs: the introduction and the honours as text, then the pictures, videos and news of the department.
                    val texts = arrayOf(introductionBean.department?.introduce, introductionBean.department?.honor)
                    val pages = arrayListOf<Fragment>(DepartmentDetailTextFragment(), DepartmentDetailTextFragment(), DepartmentDetailShowFragment(), DepartmentDetailVideoFragment(), DepartmentDetailNewsFragment())
                    // texts has two entries, so getOrNull gives introduce for i=0, honor for i=1
                    // and null for i=2..4. For example, the video page at index 3 gets
                    // textContent=null plus depDetailId.
                    pages.forEachIndexed { i, page -> page.arguments = Bundle().apply { putString("textContent", texts.getOrNull(i)); putInt("depDetailId", depDetailId) } }
                    tab_layout.setViewPager(view_pager, titles, this@DepartmentDetailIntroductionActivity, pages)
                    tab_layout.setOnTabSelectListener(tabListener)
                    view_pager.addOnPageChangeListener(pageListener)
                } else {
                    PromptUtils.showTipToast(this@DepartmentDetailIntroductionActivity, "服务器忙")
                }
            }

            override fun onError(call: Call?, e: java.lang.Exception?, requestCode: Int) {
                PromptUtils.showTipToast(this@DepartmentDetailIntroductionActivity, "网络错误")
            }
        })
    }

    fun initView() {
        // The back arrow routes through onBackClick so that the click is tracked.
        iv_back.setOnClickListener { view -> onBackClick(view) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initView and initData touch iv_back, tab_layout and
        // view_pager.
        setContentView(R.layout.activity_dept_detail_introduction)
        val intent = intent
        commonId = intent.getIntExtra("commonId", 0)
        depDetailId = intent.getIntExtra("depDetailId", 0)
        if (isImmersionBarEnabled()) {
            initImmersionBar()
        }
        setImmersionBar()
        initView()
        // Runs last, after the views exist, because the success callback fills the tab layout and
        // pager.
        initData()
    }

    override fun onDestroy() {
        // Requests made for this activity are cancelled before the base teardown.
        NetworkClient.getInstance().cancelRequests(this)
        super.onDestroy()
    }

    override fun setImmersionBar() {
        // Keeps the rl_title_bar clear of the theme-blue status bar, uses light status-bar icons
        // and enables keyboard handling.
        mImmersionBar.titleBar(R.id.rl_title_bar).statusBarColor(R.color.theme_blue).keyboardEnable(true).statusBarDarkFont(false).init()
    }

}
