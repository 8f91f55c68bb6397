/*
 * Shows a horizontal list of expert doctors, or a centered message when there are none, with both
 * views stacked in one frame. setData swaps the held list and toggles the message.
 * refreshDoctorList hands that held list to DoctorListHelper, which is bound to the same
 * RecyclerView, for exposure reporting.
 */
package com.velnovel.fengyouhui.home.view

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.velnovel.fengyouhui.home.adapter.HomeExpertDoctorRecyleViewAdapter
import com.velnovel.fengyouhui.home.bean.ExpertDoctorBean
import com.velnovel.fengyouhui.home.utils.DoctorListHelper
import com.velnovel.fengyouhui.home.view.widget.HorizontalRecycleView
import com.velnovel.fengyouhui.utils.DensityUtils3

class ExpertDoctorListView(context: Context) : BaseHomePager(context) {
    private val mRecyclerView : HorizontalRecycleView by lazy { HorizontalRecycleView(context) }
    private val mEmptyTextView: TextView by lazy { TextView(context) }
    /**
     * The lazy adapter is first read inside init, after mDoctorList has been initialized, so it
     * starts on that initially empty list.
     */
    private val mDoctorListAdapter : HomeExpertDoctorRecyleViewAdapter by lazy { HomeExpertDoctorRecyleViewAdapter(mDoctorList) }

    private var mDoctorList = mutableListOf<ExpertDoctorBean.DoctorDetailBean>()
    private var doctorListHelper : DoctorListHelper?  = null

    init {
        // The same MATCH_PARENT params make both children fill the frame, so the message is drawn
        // over the list area when it is visible.
        val layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT)
        mRecyclerView.minimumHeight = DensityUtils3.dp(154F)

        mRecyclerView.layoutManager = LinearLayoutManager(context).also { it.orientation = LinearLayoutManager.HORIZONTAL }
        mRecyclerView.adapter = this.mDoctorListAdapter
        addView(mRecyclerView, layoutParams)

        mEmptyTextView.text = "该标签暂无名医，请查看其他标签"
        mEmptyTextView.gravity = Gravity.CENTER
        mEmptyTextView.setTextSize(14F);
        mEmptyTextView.setTextColor(Color.parseColor("#999999"))
        mEmptyTextView.setLayoutParams(layoutParams)
        mEmptyTextView.setVisibility(View.GONE)
        addView(mEmptyTextView)

        doctorListHelper = DoctorListHelper(mRecyclerView)
    }

    fun refreshDoctorList(){
        // Reports whatever list setData stored last. After a null or empty call, this is a fresh
        // empty list.
        doctorListHelper?.reportExposure(2,mDoctorList as List<Any>)
    }

    fun setData(doctorList: MutableList<ExpertDoctorBean.DoctorDetailBean>?){
        // Null or empty input clears the held list and adapter data, then shows the message.
        if (doctorList == null || doctorList!!.isEmpty()) {
            mDoctorList = mutableListOf()
            mDoctorListAdapter.setNewData(mDoctorList)
            mEmptyTextView.setVisibility(View.VISIBLE);
            return;
        }
        // The field keeps the caller's list instance, so refreshDoctorList sees any later changes
        // the caller makes to it.
        mDoctorList = doctorList
        mEmptyTextView.setVisibility(View.GONE)
        mDoctorListAdapter.setNewData(doctorList)
    }
}
