/*
 * Binds one doctor to a list card: a circular avatar, name, department, hospital grade and name, a
 * skill line prefixed with "擅长：", and an optional title preceded by a dot. Views are found through
 * findViewById, and the FontManager typeface is applied on every bind before the null check, so
 * even a null item gets the font. A click records a tracking event with department and doctor
 * fields and then opens the doctor info page through WhiteListNavigator with the doctor's id.
 */
package com.velnovel.fengyouhui.home.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.milatro.common.utils.ImageUrlUtils
import com.velnovel.fengyouhui.R
import com.velnovel.fengyouhui.home.bean.ExpertDoctorBean.DoctorDetailBean
import com.velnovel.fengyouhui.home.utils.FontManager
import com.velnovel.fengyouhui.transform.CircleTransform
import com.velnovel.fengyouhui.utils.DensityUtils3
import com.velnovel.fengyouhui.utils.SensorsTracker
import com.velnovel.fengyouhui.utils.WhiteListNavigator
import com.velnovel.fengyouhui.utils.WhiteListType

class HomeExpertDoctorRecyleViewAdapter(data: MutableList<DoctorDetailBean>) : BaseQuickAdapter<DoctorDetailBean, BaseViewHolder>(
    R.layout.item_home_expert_doctor,
    data
) {

    override fun convert(viewHolder: BaseViewHolder, item: DoctorDetailBean?) {

        // Lookups go through itemView.findViewById on each bind; eight views are fetched per row.
        var ivExpertDoctorHeadImage = viewHolder.itemView.findViewById<ImageView>(R.id.iv_expert_doctor_head_image)
        var tvExpertDoctorName = viewHolder.itemView.findViewById<TextView>(R.id.tv_expert_doctor_name)
        var tvExpertDoctorDepartmentName = viewHolder.itemView.findViewById<TextView>(R.id.tv_expert_doctor_department_name)
        var viewDot = viewHolder.itemView.findViewById<View>(R.id.view_dot)
        var tvExpertDoctorRank = viewHolder.itemView.findViewById<TextView>(R.id.tv_expert_doctor_rank)
        var tvExpertDoctorHt = viewHolder.itemView.findViewById<TextView>(R.id.tv_expert_doctor_t)
        var tvExpertDoctorHospitalName = viewHolder.itemView.findViewById<TextView>(R.id.tv_expert_doctor_hospital_name)
        var tvExpertDoctorSkill = viewHolder.itemView.findViewById<TextView>(R.id.tv_doctor_skill)

        tvExpertDoctorName.typeface = FontManager.getInstance().getTypeface()
        tvExpertDoctorDepartmentName.typeface = FontManager.getInstance().getTypeface()
        tvExpertDoctorRank.typeface = FontManager.getInstance().getTypeface()
        tvExpertDoctorSkill.typeface = FontManager.getInstance().getTypeface()

        // A null item leaves every text, the avatar and the click listener as the previous bind
        // left them.
        if (item != null) {
            //加载医生头像
            var roundRequestOptions = DrawableTransitionOptions().crossFade()
            // A non-null avatar URL is resized for 45dp before loading; a null avatar passes null
            // to load, so img_defaultdoctor covers the loading and failure cases, and
            // CircleTransform crops the result.
            Glide.with(viewHolder.itemView.context).load(
                item.avatar?.let { ImageUrlUtils.resizeUrl(it, DensityUtils3.dp2px(45f)) }
            )
                .placeholder(R.drawable.img_defaultdoctor)
                .error(R.drawable.img_defaultdoctor)
                .transition(roundRequestOptions)
                .transform(CircleTransform(viewHolder.itemView.context))
                .into(ivExpertDoctorHeadImage)
            //医生姓名
            tvExpertDoctorName.text = item.name
            //科室
            tvExpertDoctorDepartmentName.text = item.departmentName
            //医院等级
            tvExpertDoctorHt.text = item.getHospitalGradeStr()
            //医院名称
            tvExpertDoctorHospitalName.text = item.hospital
            //医生简介
            tvExpertDoctorSkill.text = "擅长：" + item.desc

            // Only a non-empty identity shows the dot and sets the rank text; otherwise the rank text is cleared.
            if (item.identity.isNullOrEmpty()) {
                //医生职称
                viewDot.visibility = View.GONE
                // Cleared explicitly because the holder is recycled; without it another doctor's
                // title would remain.
                tvExpertDoctorRank.text = ""
            } else {
                //医生职称
                viewDot.visibility = View.VISIBLE
                tvExpertDoctorRank.text = item.identity
            }

            viewHolder.itemView.setOnClickListener {
                // Tracking runs before navigation, and viewHolder.position is read when the click
                // happens, not at bind time.
                SensorsTracker.getInstance().trackClick(
                    "17_001_010_003_01",
                    "患者APP主端_APP首页_专家名医_医生_点击",
                    "department_name",
                    item.departmentName,
                    "department_id",
                    item.departmentId,
                    "doctor_name",
                    item.name,
                    "doctor_id",
                    item.id,
                    "position_num",
                    viewHolder.position
                )
                // DOCTORINFO selects the destination; the doctor id is passed as the argument.
                WhiteListNavigator.getInstance().navigate(WhiteListType.DOCTORINFO, it.context, item.id)
            }

        }
    }

}
