/*
 * Binds each doctor entry into an item_expert_doctor row of a BaseQuickAdapter list. convert gives
 * the text views the FontManager typeface and rounded ShapeDrawables backgrounds, and fills in the
 * doctor's text fields. It hides the hospital grade label when there is no grade, and loads the
 * avatar through Glide with CircleTransform. The divider is hidden only on the row whose
 * bindingAdapterPosition equals data.size - 1. A tap calls the companion's onDoctorClick, which
 * starts DoctorIndexActivity and then sends a doctorClick event through Analytics.
 */
package com.velnovel.fengyouhui.home.adapter

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.velnovel.fengyouhui.R
import com.velnovel.fengyouhui.activity.doctor.DoctorIndexActivity
import com.velnovel.fengyouhui.common.manager.Analytics
import com.velnovel.fengyouhui.home.utils.FontManager
import com.velnovel.fengyouhui.entities.AppConstants
import com.velnovel.fengyouhui.home.bean.ExpertDoctorBean
import com.velnovel.fengyouhui.transform.CircleTransform
import com.velnovel.fengyouhui.utils.DensityUtils
import com.velnovel.fengyouhui.utils.ShapeDrawables
import org.json.JSONObject

/**
 * The list passed in becomes the adapter's data, and its size decides which row is treated as the
 * last one.
 */
class ExpertDoctorListAdapter(data: MutableList<ExpertDoctorBean.DoctorDetailBean>) :
    BaseQuickAdapter<ExpertDoctorBean.DoctorDetailBean, BaseViewHolder>(R.layout.item_expert_doctor, data) {

    /**
     * A null entry skips the whole bind, so a recycled row keeps the text, image and click
     * listener from its earlier bind.
     */
    override fun convert(holder: BaseViewHolder, doctorInfo: ExpertDoctorBean.DoctorDetailBean?) {
        if (doctorInfo != null) {
            val doctorNameView = holder.getView<TextView>(R.id.tvDoctorName)
            val doctorLevelView = holder.getView<TextView>(R.id.tvDoctorLevel)

            val doctorDescView = holder.getView<TextView>(R.id.tvDoctorDesc)
            val hospitalGradeView = holder.getView<TextView>(R.id.tvHospitalGrade)

            // Only these four views take the singleton's typeface; the department and hospital
            // views keep the font set by the layout.
            FontManager.getInstance().let {
                doctorNameView.typeface = it.typeface
                doctorLevelView.typeface = it.typeface
                doctorDescView.typeface = it.typeface
                hospitalGradeView.typeface = it.typeface
            }

            // Corner radii of 8dp and 10dp are converted to pixels by DensityUtils.dp2px, and new
            // drawables are built on every bind.
            doctorDescView.background = ShapeDrawables.createSolidDrawable(R.color.blue_eff6ff, DensityUtils.dp2px(8f))
            hospitalGradeView.background = ShapeDrawables.createSolidDrawable(R.color.blue_bfdbfe, DensityUtils.dp2px(10f))

            holder.setText(R.id.tvDoctorName, doctorInfo.name)
            holder.setText(R.id.tvDoctorLevel, doctorInfo.identity)
            holder.setText(R.id.tvDoctorDept, doctorInfo.departmentName)
            holder.setText(R.id.tvDoctorHospital, doctorInfo.hospital)
            holder.setText(R.id.tvDoctorDesc, "擅长: ${doctorInfo.desc}")

            //医院等级如果为空，则不显示
            if (TextUtils.isEmpty(doctorInfo.getHospitalGradeStr())) {
                hospitalGradeView.visibility = View.GONE
            } else {
                // VISIBLE is set again here because a recycled row may have hidden this label for
                // an earlier doctor.
                hospitalGradeView.visibility = View.VISIBLE
                hospitalGradeView.text = doctorInfo.getHospitalGradeStr()
            }

            val splitLine = holder.getView<View>(R.id.splitLine)
            // With 5 doctors, only position 4 hides the divider, so the last row has no line under
            // it.
            splitLine.visibility = if (holder.bindingAdapterPosition == data.size - 1) {
                View.GONE
            } else {
                View.VISIBLE
            }

            val imgView = holder.getView<AppCompatImageView>(R.id.imgView)
            val options = Glide.with(imgView.context)
                .load(doctorInfo.avatar)
            // CircleTransform is added to the request before into() starts the load.
            options.transform(CircleTransform(imgView.context))

            options.into(imgView)

            // The listener is replaced on every bind, so it always captures the doctor currently
            // bound to this row.
            holder.itemView.setOnClickListener {
                onDoctorClick(doctorInfo, doctorInfo, it)
            }
        }
    }

    companion object {

        /**
         * Navigation starts before tracking, so the event is sent even as the new screen opens.
         * The DOCTORID extra takes the id from doctorInfo, while the event fields come from bean.
         */
        private fun onDoctorClick(doctorInfo: ExpertDoctorBean.DoctorDetailBean, bean: ExpertDoctorBean.DoctorDetailBean, view: View) {
            val intent = Intent(view.context, DoctorIndexActivity::class.java)
            intent.putExtra(AppConstants.DOCTORID, doctorInfo.id)
            ContextCompat.startActivity(view.context, intent, null)

            // Fields are doctorId, doctorName, departmentId, departmentName and a fixed
            // pageSection label, sent under the event name doctorClick.
            val json = JSONObject()
            json.put("pageSection", "专家名医")
            json.put("doctorId", bean.id)
            json.put("doctorName", bean.name)
            json.put("departmentId", bean.departmentId)
            json.put("departmentName", bean.departmentName)
            Analytics.trackEvent("doctorClick", json)
        }
    }
}
