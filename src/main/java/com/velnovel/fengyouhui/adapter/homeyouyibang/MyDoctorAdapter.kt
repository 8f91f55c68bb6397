/*
 * Binds doctor records into item_my_doctor rows for a RecyclerView. Each holder caches its views
 * once. onBindViewHolder loads the avatar, fills the text from the record at that position and
 * stores the record in view tags. Row taps and taps on the ask view go to separate callbacks of
 * the MyDoctorClickListener passed in.
 */
package com.velnovel.fengyouhui.adapter.homeyouyibang

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.velnovel.fengyouhui.R
import com.velnovel.fengyouhui.bean.yybhomebean.MyDoctorListBean
import com.velnovel.fengyouhui.transform.CircleTransform

class MyDoctorAdapter(
    private var dataList: List<MyDoctorListBean.RecordsBean>,
    private val mContext: Context,
    private val onMyDoctorClickListener: MyDoctorClickListener
) : RecyclerView.Adapter<MyDoctorAdapter.MyDoctorViewHolder>() {

    /**
     * Both callbacks receive the record that was bound to the tapped row.
     */
    interface MyDoctorClickListener {
        fun onDoctorClick(item: MyDoctorListBean.RecordsBean)
        fun onConsultClick(item: MyDoctorListBean.RecordsBean)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyDoctorViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_my_doctor, parent, false)
        return MyDoctorViewHolder(view)
    }

    override fun getItemCount(): Int = dataList.size

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: MyDoctorViewHolder, position: Int) {
        val doctor = dataList[position]
        // Glide shows the default avatar while loading and again if the load fails. It crops the
        // image round with CircleTransform and cross-fades it in.
        val options = DrawableTransitionOptions().crossFade()
        //头像
        Glide
            .with(mContext)
            .load(doctor.headPortrait)
            .error(R.drawable.my_doctor_default_avatar)
            .placeholder(R.drawable.my_doctor_default_avatar)
            .transform(CircleTransform(mContext)) //设置圆形头像转换器
            .transition(options)
            .into(holder.avatarImage)

        // The consult-status view is visible only when isIsSession is true. Setting both states
        // keeps a recycled row from carrying the previous item's status.
        holder.consultStatusLayout.visibility = if (doctor.isIsSession) View.VISIBLE else View.GONE
        //医生名称
        holder.nameText.text = doctor.name
        //职称+科室
        holder.positionText.text = "${doctor.professionalName} | ${doctor.deparmentName}"
        //医院
        holder.hospitalText.text = doctor.hospitalName

        holder.patientNameText.text = "患者：${doctor.patientsName}"
        //医院等级
        holder.hospitalLevelText.text = "三甲"
        //最后一次就诊的日期
        holder.lastVisitText.text = "最近就诊日期:2021-09-23"

        // Both click targets read the record from their own tag rather than from a captured
        // variable, so each tap reports whichever record was last bound to this holder.
        holder.itemView.tag = doctor
        holder.askDoctorText.tag = doctor
        // 设置点击事件
        holder.itemView.setOnClickListener {
            // A tap on the row goes to onDoctorClick, while the ask button below goes to
            // onConsultClick.
            onMyDoctorClickListener.onDoctorClick(it.tag as MyDoctorListBean.RecordsBean)
        }

        holder.askDoctorText.setOnClickListener {
            onMyDoctorClickListener.onConsultClick(it.tag as MyDoctorListBean.RecordsBean)
        }
    }

    /**
     * Looks up every child view once when the holder is created, so binding never searches the
     * view hierarchy. lastVisitText is bound to the view with id tv_patient_name1.
     */
    class MyDoctorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var avatarImage: ImageView = itemView.findViewById(R.id.iv_head)
        var consultStatusLayout: LinearLayout = itemView.findViewById(R.id.tv_consult_status)
        var nameText: TextView = itemView.findViewById(R.id.tv_name)
        var positionText: TextView = itemView.findViewById(R.id.tv_position)
        var patientNameText: TextView = itemView.findViewById(R.id.tv_patient_name)
        var lastVisitText: TextView = itemView.findViewById(R.id.tv_patient_name1)
        var hospitalText: TextView = itemView.findViewById(R.id.tv_depart_hospital)
        var hospitalLevelText: TextView = itemView.findViewById(R.id.tv_depart_hospital_type)
        var askDoctorText: TextView = itemView.findViewById(R.id.tv_ask_doctor)
    }
}
