/*
 * Shows recent consultations as doctor cards in a RecyclerView. setConsults swaps in the whole
 * list and triggers a full rebind. onBindViewHolder fills each card from its Consult and stores
 * that Consult in the row's tag. The click handler reads the tag back to pass the item to the
 * optional listener. With no list set, the adapter reports zero rows.
 */
package com.velnovel.fengyouhui.adapter3

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.velnovel.fengyouhui.R
import com.velnovel.fengyouhui.bean.Consult

/**
 * 最近问诊适配器
 */
class ConsultAdapter(private val context: Context) :
    RecyclerView.Adapter<ConsultAdapter.ConsultViewHolder>() {

    /**
     * Stays null until setConsults is called. While it is null, getItemCount returns 0, so no rows
     * are bound.
     */
    private var consults: List<Consult>? = null
    private var listener: OnConsultClickListener? = null


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConsultViewHolder {
        return ConsultViewHolder(
            LayoutInflater.from(context).inflate(R.layout.layout_card_consult_doctor, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ConsultViewHolder, position: Int) {
        // If the list is null, binding stops here and the views keep whatever they showed before.
        val consult = consults?.get(position) ?: return
        Glide.with(context).load(consult.doctorHeadimgurl).placeholder(R.drawable.img_default_head)
            .error(R.drawable.img_default_head).dontAnimate().into(holder.avatarView)
        holder.nameView.text = consult.doctorName
        // The click handler at the bottom of this method reads the item back from this tag rather
        // than capturing it. Rebinding a recycled row therefore updates what a tap reports.
        holder.itemView.tag = consult
        holder.titleView.text = consult.doctorPositional
        holder.hospitalView.text = consult.doctorHospital


        val doctorDepartment = consult.doctorDepartment

        // A null, empty or whitespace-only department hides the separator line. The department
        // text is cleared when the line is hidden.
        if (doctorDepartment.isNullOrBlank()) {
            holder.lineView.visibility = View.GONE
            holder.departmentView.text = ""
        } else {
            holder.lineView.visibility = View.VISIBLE
            holder.departmentView.text = consult.doctorDepartment
        }


        // The position is the one passed to this bind call. With no listener set, only the
        // analytics click is recorded.
        holder.itemView.setOnClickListener { v ->
            listener?.onItemClick(v.tag as Consult, position)
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    override fun getItemCount(): Int {
        return consults?.size ?: 0
    }

    class ConsultViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val avatarView: ImageView = itemView.findViewById(R.id.iv_doctor_icon)
        val nameView: TextView = itemView.findViewById(R.id.tv_doctor_name)
        val titleView: TextView = itemView.findViewById(R.id.tv_doctor_title)
        val departmentView: TextView = itemView.findViewById(R.id.tv_doctor_department)
        val hospitalView: TextView = itemView.findViewById(R.id.tv_doctor_hospital_name)
        val lineView: View = itemView.findViewById(R.id.recent_consult_line_view)

    }

    /**
     * The adapter keeps the caller's list as given, so later changes to it show only after another
     * notify. notifyDataSetChanged rebinds every visible row.
     */
    fun setConsults(dataList: List<Consult>) {
        consults = dataList
        notifyDataSetChanged()
    }

    fun setListener(listener: OnConsultClickListener) {
        this.listener = listener
    }

    interface OnConsultClickListener {
        fun onItemClick(consult: Consult, position: Int)
    }
}
