/*
 * Wraps MultiItemAdapter for recommended famous doctor entries with one RecommendFamousDelegate,
 * created in init from the constructor's listener, so that delegate draws every row and handles
 * its taps.
 */
package com.velnovel.fengyouhui.adapter.homeyouyibang

import android.content.Context

import com.velnovel.autoloadmoreadapter.MultiItemAdapter
import com.velnovel.fengyouhui.bean.expertbean.ExpertMedicalOfficerHomeBean

class RecommendFamousAdapter(mContext: Context, dataList: MutableList<ExpertMedicalOfficerHomeBean.RecommendFamousListBean>, onItemClickListener: RecommendFamousClickListener) : MultiItemAdapter<ExpertMedicalOfficerHomeBean.RecommendFamousListBean>(mContext, dataList) {

    init {

        addItemViewDelegate(RecommendFamousDelegate(onItemClickListener))
    }

    interface RecommendFamousClickListener {
        fun onItemClick(expertMedicalOfficerBean: ExpertMedicalOfficerHomeBean.RecommendFamousListBean)
    }
}
