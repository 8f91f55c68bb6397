/*
 * Wraps MultiItemAdapter for expert doctor records with a single ExpertDoctorDelegate, built in
 * init from the constructor's listener, so that delegate draws every row and handles its taps.
 */
package com.velnovel.fengyouhui.adapter.homeyouyibang

import android.content.Context

import com.velnovel.autoloadmoreadapter.MultiItemAdapter
import com.velnovel.fengyouhui.bean.expertbean.ExpertMedicalOfficerHomeBean

class ExpertDoctorAdapter(
        mContext: Context,
        dataList: MutableList<ExpertMedicalOfficerHomeBean.RecordsBean>,
        onItemClickListener: ExpertDoctorClickListener
) : MultiItemAdapter<ExpertMedicalOfficerHomeBean.RecordsBean>(mContext, dataList) {

    init {
        addItemViewDelegate(ExpertDoctorDelegate(onItemClickListener))
    }

    interface ExpertDoctorClickListener {
        fun onItemClick(expertMedicalOfficerBean: ExpertMedicalOfficerHomeBean.RecordsBean)
    }
}
