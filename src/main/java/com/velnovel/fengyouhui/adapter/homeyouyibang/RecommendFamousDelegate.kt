/*
 * Renders one recommended famous doctor entry into item_recommend_famous. convert loads the avatar
 * with a placeholder shown until Glide finishes, then fills the title, name, hospital and
 * specialty text. A tap records a tracking event, notifies the listener and opens the doctor info
 * page by id, in that order.
 */
package com.velnovel.fengyouhui.adapter.homeyouyibang

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView

import com.bumptech.glide.Glide
import com.velnovel.autoloadmoreadapter.ItemViewDelegate2
import com.velnovel.autoloadmoreadapter.ItemViewHolder
import com.velnovel.fengyouhui.R
import com.velnovel.fengyouhui.bean.expertbean.ExpertMedicalOfficerHomeBean
import com.velnovel.fengyouhui.utils.SensorsTracker
import com.velnovel.fengyouhui.utils.WhiteListNavigator
import com.velnovel.fengyouhui.utils.WhiteListType

import de.hdodenhof.circleimageview.CircleImageView

/**
 * 优医帮首页 推荐名医     item 条目
 */
class RecommendFamousDelegate(private var onItemClickListener: RecommendFamousAdapter.RecommendFamousClickListener) :
        ItemViewDelegate2<ExpertMedicalOfficerHomeBean.RecommendFamousListBean> {

    @SuppressLint("SetTextI18n")
    override fun convert(context: Context, holder: ItemViewHolder, expertMedicalOfficerBean: ExpertMedicalOfficerHomeBean.RecommendFamousListBean, position: Int) {
        val itemView = holder.itemView
        //头像
        Glide.with(context)
                .load(expertMedicalOfficerBean.headPortrait)
                .placeholder(R.drawable.famous_doctor_avatar_placeholder)
                .into(itemView.findViewById<CircleImageView>(R.id.iv_image))
        //职称
        itemView.findViewById<TextView>(R.id.tv_title).text = expertMedicalOfficerBean.professionalName
        //名字
        itemView.findViewById<TextView>(R.id.tv_name).text = expertMedicalOfficerBean.name
        //医院
        itemView.findViewById<TextView>(R.id.tv_depart_hospital).text = expertMedicalOfficerBean.hospitalName
        //擅长
        itemView.findViewById<TextView>(R.id.tv_good_at).text = "擅长:  " + expertMedicalOfficerBean.goodAt

        itemView.setOnClickListener {
            // The tracking call sends the doctor id, turned to text with toString(), together with
            // a page name. It runs before the listener and the navigation on every tap.
            SensorsTracker.obtainInstance().trackClick("17_012_003_000_01", "患者APP主端_专家名医_专家名医医生_无点位_点击", "doctor_id", expertMedicalOfficerBean.id.toString(), "pageName", "专家名医")
            onItemClickListener.onItemClick(expertMedicalOfficerBean)
            WhiteListNavigator.getInstance().navigate(WhiteListType.DOCTORINFO, context, expertMedicalOfficerBean.id)
        }
    }

    override fun getItemViewLayoutId(): Int {
        return R.layout.item_recommend_famous

    }

    /**
     * Always true, so as the only delegate in its adapter it handles every item.
     */
    override fun isForViewType(item: ExpertMedicalOfficerHomeBean.RecommendFamousListBean, position: Int): Boolean {
        return true
    }
}
