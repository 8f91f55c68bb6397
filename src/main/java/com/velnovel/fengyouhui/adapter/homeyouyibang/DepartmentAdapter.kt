/*
 * Binds a list of department items into item_my_department rows for a RecyclerView.
 * onCreateViewHolder inflates each row once and the holder caches its views. onBindViewHolder then
 * fills them from dataList by position and routes row taps to the DepartmentClickListener passed
 * in.
 */
package com.velnovel.fengyouhui.adapter.homeyouyibang

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.velnovel.fengyouhui.R
import com.velnovel.fengyouhui.bean.department.DepartmentItemBean
import com.velnovel.fengyouhui.utils.ImageLoader

class DepartmentAdapter(
    private var dataList: List<DepartmentItemBean>,
    private val mContext: Context,
    private val onMyDoctorClickListener: DepartmentClickListener
) : RecyclerView.Adapter<DepartmentAdapter.DepartmentViewHolder>() {

    /**
     * Callback the host supplies; it receives the exact item bound to the tapped row.
     */
    interface DepartmentClickListener {
        fun onDepartmentClick(item: DepartmentItemBean)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DepartmentViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_my_department, parent, false)
        return DepartmentViewHolder(view)
    }

    override fun getItemCount(): Int = dataList.size

    override fun onBindViewHolder(holder: DepartmentViewHolder, position: Int) {
        val department = dataList[position]
        // Only the first row shows the top view. Both branches set visibility because holders are
        // recycled: a holder that showed position 0 and is reused at position 3 would otherwise
        // keep the view visible.
        if (position == 0) {
            holder.topView.visibility = View.VISIBLE
        } else {
            holder.topView.visibility = View.GONE
        }
        ImageLoader.loadRoundedImage(
            mContext,
            department.departmentIcon,
            holder.departmentImage,
            4
        )
        holder.hospitalText.text = department.hospitalName.toString()
        holder.nameText.text = department.departmentName.toString()
       
        // 设置点击事件
        holder.itemView.setOnClickListener {
            // The lambda captures this bind's department and is replaced on every bind, so a
            // recycled row always reports its current item.
            onMyDoctorClickListener.onDepartmentClick(department)
        }
    }

    class DepartmentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var topView: View = itemView.findViewById(R.id.ll_view_top)
        var departmentImage: ImageView = itemView.findViewById(R.id.iv_department_img)
        var nameText: TextView = itemView.findViewById(R.id.tv_name)
        var hospitalText: TextView = itemView.findViewById(R.id.tv_hospital)
    }
}
