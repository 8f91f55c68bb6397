/*
 * Single page of small core booths, laid out as a five-column grid inside BaseHomePager, with
 * exposure reported through DoctorListHelper bound to the same RecyclerView. setSmallCoreData
 * feeds both the adapter and the list that reportExposure sends, so reportExposure has nothing to
 * send until data is set.
 */
package com.velnovel.fengyouhui.home.view

import android.content.Context
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velnovel.fengyouhui.bean.homebean.HomeBoothsResource
import com.velnovel.fengyouhui.home.adapter.HomeSmallCorePagerAdapter
import com.velnovel.fengyouhui.home.utils.DoctorListHelper

/**
 * 首页小核心位分页
 */
class HomeSmallCorePager(context: Context) : BaseHomePager(context) {
    private val mSmallCorePagerAdapter by lazy { HomeSmallCorePagerAdapter(null) }
    var currentCoreList: List<HomeBoothsResource>? = null

    private val mRecyclerView by lazy { RecyclerView(context) }
    private var exposureHelper: DoctorListHelper? = null

    init {
        val lp = FrameLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        mRecyclerView.layoutManager = GridLayoutManager(context, 5, RecyclerView.VERTICAL, false)
        // Keeps the grid from dispatching nested scrolls to its parent.
        mRecyclerView.isNestedScrollingEnabled = false
        mRecyclerView.adapter = mSmallCorePagerAdapter
        addView(mRecyclerView, lp)

        // Created after the adapter is attached, on the same RecyclerView instance.
        exposureHelper = DoctorListHelper(mRecyclerView)
    }

    /**
     * 设置显示数据
     */
    fun setSmallCoreData(mCoreList: List<HomeBoothsResource>?) {
        currentCoreList = mCoreList
        // A null list clears currentCoreList but leaves the adapter's earlier rows on screen, so
        // reportExposure then passes null while old items stay visible.
        if (mCoreList != null) mSmallCorePagerAdapter.setNewData(mCoreList)
    }

    /**
     * 上报小核心位曝光
     */
    fun reportExposure(){
        exposureHelper?.reportExposure(3, currentCoreList)
    }
}
