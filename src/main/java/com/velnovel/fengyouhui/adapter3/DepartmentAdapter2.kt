/*
 * Shows a grid of departments, each row with an icon, a name and a short text picked by name. The
 * list and click listener are fixed at construction. Each bind stores the department in the row's
 * tag, and the click handler reads it back for the listener. Each row also shows or hides a left
 * spacer depending on whether its position is even or odd.
 */
package com.velnovel.fengyouhui.adapter3

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.velnovel.fengyouhui.R
import com.velnovel.fengyouhui.bean.doctor.StandardDepartmentList
import com.velnovel.fengyouhui.utils.ImageLoader

/**
 * 科室适配器
 */
class DepartmentAdapter2(
    private var departments: List<StandardDepartmentList>,
    private val context: Context,
    private val listener: OnDepartmentClickListener
) : RecyclerView.Adapter<DepartmentAdapter2.DepartmentViewHolder>() {

    /**
     * Fixed text keyed by exact department name. A name that differs by even one character, or
     * that is absent, leaves the description blank.
     */
    private val descriptions = mapOf(
        "风湿免疫科" to "痛风、类风湿关节炎、强直性脊柱炎、系统性红斑狼疮",
        "内分泌科" to "糖尿病、甲状腺疾病、骨质疏松、内分泌失调",
        "肾内科" to "肾炎、肾病综合征、尿毒症、尿路感染",
        "心内科" to "高血压、冠心病、心律失常、心衰、高脂血症",
        "肿瘤内科" to "肺癌、乳腺癌、消化道癌、宫颈癌等",
        "呼吸科" to "慢阻肺、肺气肿、肺结核、感冒",
        "神经内科" to "癫痫、帕金森、失眠、抑郁症",
        "骨科" to "颈椎病、腰间盘突出、骨质增生、肩周炎、关节炎",
        "血液科" to "白血病、贫血、淋巴瘤",
        "儿科" to "小儿肺炎、小儿感冒、小儿哮喘、小儿咳嗽、小儿腹泻",
        "消化内科" to "乙肝、胃病、脂肪肝、便秘",
        "皮肤科" to "湿疹、牛皮癣、白癜风、手足癣",
        "耳鼻喉科" to "鼻咽炎、扁桃体炎、中耳炎、外耳道异物",
        "甲乳外科" to "甲状腺炎、甲状腺结节、乳腺炎、乳腺增生",
        "泌尿外科" to "尿路结石、膀胱疾病、前列腺疾病",
        "全科" to "慢病护理、疾病预防、全科室综合健康管理",
        "产科" to "流产、早产、产前检查、产后出血",
        "妇科" to "子宫肌瘤、卵巢囊肿、阴道炎、宫颈炎",
        "内科" to "呼吸系统疾病、消化系统疾病、传染性疾病等"
    )

    /**
     * Every row uses the same item_department layout, since this adapter has a single view type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DepartmentViewHolder {
        return DepartmentViewHolder(
            LayoutInflater.from(context).inflate(R.layout.item_department, parent, false)
        )
    }

    /**
     * The list is read directly by index, so position must be below departments.size, which
     * getItemCount reports.
     */
    override fun onBindViewHolder(holder: DepartmentViewHolder, position: Int) {
        val department = departments[position]
        ImageLoader.loadImage(context, department.image, holder.iconView)
        holder.nameView.text = department.name
        // The click handler takes the department from this tag, so the value it reports follows
        // the latest bind of a recycled row.
        holder.itemView.tag = department

        // descView is cleared first and filled only when the name is non-null and is a key in descriptions.
        holder.descView.text = ""
        department.name?.let { name ->
            if (descriptions.containsKey(name)) {
                holder.descView.text = descriptions[name]
            }
        }

        // Each bind sets a new handler that replaces the old one. The position passed on is the
        // one from this bind.
        holder.itemView.setOnClickListener { v ->
            listener.onItemClick(v.tag as StandardDepartmentList, position)
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

        // 处理 item 间距
        if (position % 2 == 0) {
            holder.spaceLeftView.visibility = View.GONE
        } else {
            holder.spaceLeftView.visibility = View.VISIBLE
        }
    }

    override fun getItemCount(): Int {
        return departments.size
    }

    class DepartmentViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val iconView: ImageView = itemView.findViewById(R.id.iv_illness_icon)
        val nameView: TextView = itemView.findViewById(R.id.tv_illness_name)
        val descView: TextView = itemView.findViewById(R.id.tv_desc)
        val spaceLeftView: TextView = itemView.findViewById(R.id.tv_space_lf)
        private val spaceBottomView: TextView = itemView.findViewById(R.id.tv_space_bt)
    }

    interface OnDepartmentClickListener {
        fun onItemClick(department: StandardDepartmentList, position: Int)
    }
}
