/*
 * Hosts a find-doctor screen with one doctor-list page in a tabbed pager, and reads the launch
 * intent to decide whether the screen is filtered by disease (type 2) or by department (type 3).
 * onCreate sets the layout and status bar, then builds the single FindDoctorFragment from the
 * intent extras plus operateType 1. It wires the pager to the tab layout and finally calls
 * initData. initData fills the tab titles, stores the chosen id, name and filter option, and shows
 * the name in the centre title; in this code those fields stay on the activity and are not handed
 * to the fragment.
 */
package com.velnovel.fengyouhui.activity.doctor

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velnovel.fengyouhui.R
import com.velnovel.fengyouhui.adapter.TabPagerAdapter
import com.velnovel.fengyouhui.base.BaseActivity
import com.velnovel.fengyouhui.bean.doctor.DoctorFilterBean
import com.velnovel.fengyouhui.bean.doctor.DoctorFilterCacheBean
import com.velnovel.fengyouhui.entities.AppConstants
import kotlinx.android.synthetic.main.activity_find_doctor_by_condition_new.*
import org.json.JSONException
import org.json.JSONObject

class FindDoctorByConditionNewActivity : BaseActivity(), View.OnClickListener {

    /**
     * 页面类型：2 按疾病筛选，3 按科室筛选
     */
    private var pageType: Int = 0

    private var intentExtras: Bundle? = null

    /**
     * These three are filled only by initData for page types 2 and 3; for any other type they stay
     * null.
     */
    private var selectedOption: DoctorFilterBean.OptionBean? = null
    private var selectedId : Int? = null
    private var selectedName : String? = null

    /**
     * The array is sized 4 so that index 2 or 3 can take the name chosen for that page type, while
     * indices 0 and 1 hold the fixed filter labels.
     */
    private val tabTitles = arrayOfNulls<String>(4)

    private val fragments = ArrayList<Fragment>()

    /**
     * One title for the one fragment given to the pager adapter.
     */
    private val defaultTitles = arrayOf("医生")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_find_doctor_by_condition_new)

        // 初始化沉浸式
        if (isImmersionBarEnabled()) {
            initImmersionBar()
        }
        setImmersionBar()

        //初始化人员列表
        val extras = this.intent.extras ?: Bundle()
        val extras2 = this.intent.extras ?: Bundle()
        val fragment1 = FindDoctorFragment()
        // The fragment receives every launch extra plus operateType 1, so keys such as illId,
        // depId and the type key also reach it through its arguments.
        extras.putInt("operateType", 1)
        fragment1.arguments = extras
        fragments.add(fragment1)

        val pagerAdapter = TabPagerAdapter(supportFragmentManager, fragments, defaultTitles)
        vp.adapter = pagerAdapter
        tab_layout?.setViewPager(vp)

        ib_back.setOnClickListener(this)

        // initData runs after the pager is attached because it sets the current item back to 0.
        initData()
    }

    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject {
        val jsonObject = JSONObject()
        // The backslash escapes Kotlin's string template, so the key is sent with a literal dollar
        // sign.
        jsonObject.put("\$screen_name", "找医生页")
        jsonObject.put("\$title", "找医生页")
        jsonObject.put("belongTo", "问诊模块")
        return jsonObject
    }

    /**
     * 初始化筛选缓存数据
     */
    private fun initData() {

        tabTitles[0] = resources.getString(R.string.text_filter_doctor)
        tabTitles[1] = resources.getString(R.string.text_filter_hospital)

        val filterCacheJson = ""

        if (!TextUtils.isEmpty(filterCacheJson)) {

            val type = object : TypeToken<DoctorFilterCacheBean?>() {}.type
            val filterCacheBean = Gson().fromJson<Any>(filterCacheJson, type) as DoctorFilterCacheBean

            filterCacheBean.getmCurrentGeneral()
            filterCacheBean.getmCurrentDep()
            filterCacheBean.getsSelectMap()
        }

        intentExtras = intent.extras

        // pageType stays 0 when the key is missing, and no when branch matches 0. A present key
        // whose value is not an int makes getInt return -1, so the when is skipped.
        if (intentExtras?.containsKey(AppConstants.typeKey) == true) {
            pageType = intentExtras!!.getInt(AppConstants.typeKey, -1)
        }

        if (pageType != -1) {

            when (pageType) {
                2 -> {      //接收疾病库的id
                    // Reading with get() and then toString() accepts the id whether it was put as
                    // a number or as a string: 12 or "12" both give 12, while a missing or
                    // non-numeric value gives 0.
                    selectedId = intentExtras?.get("illId")?.toString()?.toIntOrNull() ?: 0
                    selectedName = intentExtras?.getString("illName", "")

                    selectedOption = DoctorFilterBean.OptionBean()
                    // For diseases the option value is fixed to "0" and left unselected, unlike
                    // the department branch.
                    selectedOption?.setValue("0")

                    // pageType is 2 or 3 here, and both fit in the four-slot tabTitles array.
                    tabTitles[pageType] = selectedName
                    tv_center_jp!!.text = selectedName
                }
                3 -> {      //接收科室的id
                    selectedId = intentExtras?.get("depId")?.toString()?.toIntOrNull() ?: 0
                    selectedName = intentExtras?.getString("depName")

                    selectedOption = DoctorFilterBean.OptionBean()
                    // The department option carries the id as text, e.g. depId 15 gives value
                    // "15", and it is marked selected.
                    selectedOption?.setValue(selectedId.toString())
                    selectedOption?.setSelect(true)
                    tabTitles[pageType] = selectedName
                    tv_center_jp!!.text = selectedName

                }
            }
        }

        vp.currentItem = 0

    }

    /**
     * 设置沉浸式
     */
    override fun setImmersionBar() {

        mImmersionBar.titleBar(R.id.toolbar_top)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init()
    }

    /**
     * Reads the tab layout's current tab; with one page in the adapter, the only index is 0.
     */
    fun getCurrentTabIndex(): Int {
        return tab_layout!!.currentTab
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ib_back -> finish()
        }
    }
}
