/*
 * Renders one expert doctor record into item_expert_doctor_card for the adapter that registers it.
 * convert loads the avatar with Glide and fills the name, title, hospital, department and
 * specialty text. It then shows or hides a stats block and its three sub-rows depending on which
 * values the record has. A tap notifies the listener first and then opens the doctor info page by
 * the record's id.
 */
package com.velnovel.fengyouhui.adapter.homeyouyibang

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.velnovel.autoloadmoreadapter.ItemViewDelegate2
import com.velnovel.autoloadmoreadapter.ItemViewHolder
import com.velnovel.fengyouhui.R
import com.velnovel.fengyouhui.bean.expertbean.ExpertMedicalOfficerHomeBean
import com.velnovel.fengyouhui.utils.WhiteListNavigator
import com.velnovel.fengyouhui.utils.WhiteListType

import de.hdodenhof.circleimageview.CircleImageView

class ExpertDoctorDelegate(private var onItemClickListener: ExpertDoctorAdapter.ExpertDoctorClickListener) :
        ItemViewDelegate2<ExpertMedicalOfficerHomeBean.RecordsBean> {

    @SuppressLint("SetTextI18n")
    override fun convert(context: Context, holder: ItemViewHolder, expertMedicalOfficerBean: ExpertMedicalOfficerHomeBean.RecordsBean, position: Int) {
        val itemView = holder.itemView
        Glide.with(context).load(expertMedicalOfficerBean.headPortrait).into(itemView.findViewById<CircleImageView>(R.id.iv_head))//头像
        itemView.findViewById<TextView>(R.id.tv_name).text = expertMedicalOfficerBean.name//名字
        itemView.findViewById<TextView>(R.id.tv_office).text = expertMedicalOfficerBean.professionalName//职务
        itemView.findViewById<TextView>(R.id.tv_depart_hospital).text = expertMedicalOfficerBean.hospitalName//医院
        // An empty department name clears the text so no lone separator is shown; otherwise the
        // text reads "| " followed by the name.
        if (TextUtils.isEmpty(expertMedicalOfficerBean.deparmentName)) {
            itemView.findViewById<TextView>(R.id.tv_depart).text = ""//科室
        } else {
            itemView.findViewById<TextView>(R.id.tv_depart).text = "| " + expertMedicalOfficerBean.deparmentName//科室
        }

        itemView.findViewById<TextView>(R.id.tv_good_at).text = "擅长:  " + expertMedicalOfficerBean.goodAt//擅长

        // The whole stats block hides only when all three values are missing: feedback is empty,
        // serveNum renders as empty or "0", and serveSpeed is empty. With feedback "", serveNum 0
        // and serveSpeed "", the block is GONE; with serveNum 12 it stays visible.
        if (TextUtils.isEmpty(expertMedicalOfficerBean.feedback) &&
                (TextUtils.isEmpty(expertMedicalOfficerBean.serveNum.toString()) || "0" == (expertMedicalOfficerBean.serveNum.toString()))
                && TextUtils.isEmpty(expertMedicalOfficerBean.serveSpeed)) {
            itemView.findViewById<LinearLayout>(R.id.ll_item1).visibility = View.GONE//item1
        } else {
            itemView.findViewById<LinearLayout>(R.id.ll_item1).visibility = View.VISIBLE//item1
        }

        // Each sub-row is toggled on its own, and both branches set visibility because views are
        // recycled. Text is written only when the row is shown.
        if (TextUtils.isEmpty(expertMedicalOfficerBean.feedback)) {
            itemView.findViewById<LinearLayout>(R.id.ll_a0).visibility = View.GONE
        } else {
            itemView.findViewById<LinearLayout>(R.id.ll_a0).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.tv_share).text = expertMedicalOfficerBean.feedback//分享评论
        }
        // Uses the same serveNum test as the block above, so a count of 0 hides this row, while 12
        // shows it with the text "12".
        if (TextUtils.isEmpty(expertMedicalOfficerBean.serveNum.toString()) || "0" == (expertMedicalOfficerBean.serveNum.toString())) {
            itemView.findViewById<LinearLayout>(R.id.ll_a1).visibility = View.GONE//a1  服务人数
        } else {
            itemView.findViewById<LinearLayout>(R.id.ll_a1).visibility = View.VISIBLE//a1  服务人数
            itemView.findViewById<TextView>(R.id.tv_numer).text = expertMedicalOfficerBean.serveNum.toString()//a1  服务人数
        }
        if (TextUtils.isEmpty(expertMedicalOfficerBean.serveSpeed)) {
            itemView.findViewById<LinearLayout>(R.id.ll_a2).visibility = View.GONE//a2
        } else {
            itemView.findViewById<LinearLayout>(R.id.ll_a2).visibility = View.VISIBLE//a2
            itemView.findViewById<TextView>(R.id.tv_reply_speed).text = expertMedicalOfficerBean.serveSpeed//2 医生平均回复
        }

        itemView.setOnClickListener {
            onItemClickListener.onItemClick(expertMedicalOfficerBean)
            WhiteListNavigator.getInstance().navigate(WhiteListType.DOCTORINFO, context, expertMedicalOfficerBean.id)
        }
    }

    override fun getItemViewLayoutId(): Int {
        return R.layout.item_expert_doctor_card
    }

    /**
     * Always true, so as the only registered delegate it is used for every item.
     */
    override fun isForViewType(item: ExpertMedicalOfficerHomeBean.RecordsBean, position: Int): Boolean {
        return true
    }


}
