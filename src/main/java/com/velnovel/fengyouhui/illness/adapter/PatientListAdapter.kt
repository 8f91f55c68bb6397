/*
 * Shows a list of patients followed by one extra trailing row for adding a patient.
 * getItemViewType maps each patient's type and isSelected flag to one of six view-type codes.
 * onCreateViewHolder maps those codes to layouts and holder classes, and onBindViewHolder fills
 * each holder according to its class rather than its code. The code getters let callers interpret
 * the viewType passed to OnPatientClickListener, which fires for every row, including the add row
 * with a null patient.
 */
package com.velnovel.fengyouhui.illness.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velnovel.fengyouhui.R
import com.velnovel.fengyouhui.bean.multiplePatient.PatientItemBean

class PatientListAdapter(
    private var dataList: List<PatientItemBean>,
    private val mContext: Context,
    private val listener: OnPatientClickListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Code 0 also equals RecyclerView's default view type, which matters for the fallback in
     * getItemViewType.
     */
    private val viewTypeSelected = 0
    private val viewTypeUnselected = 1
    private val viewTypeIncompleteSelected = 2
    private val viewTypeIncompleteUnselected = 3
    private val viewTypeComplete = 4
    private val viewTypeAdd = 5
    /**
     * Also compared against packStatus in onBindViewHolder.
     */
    private val verifiedStatus = 1 //实名验证通过

    interface OnPatientClickListener {
        fun onPatientClick(patient: PatientItemBean?, position: Int, viewType: Int)
    }

    fun getViewTypeSelected() = viewTypeSelected
    fun getViewTypeUnselected() = viewTypeUnselected
    fun getViewTypeIncompleteSelected() = viewTypeIncompleteSelected
    fun getViewTypeIncompleteUnselected() = viewTypeIncompleteUnselected
    fun getViewTypeComplete() = viewTypeComplete
    fun getViewTypeAdd() = viewTypeAdd

    /**
     * One row per patient plus the add row, so an empty list still shows one row.
     */
    override fun getItemCount() = dataList.size + 1

    override fun getItemViewType(position: Int): Int {
        // With no patients the only position is 0, which is the add row.
        if (dataList.isEmpty()) {
            return viewTypeAdd
        }
        val size = dataList.size
        val local = if (position < size) dataList[position] else null
        // The row right after the last patient is the add row; with 3 patients that is position 3.
        if (position == dataList.size) {
            return viewTypeAdd
        }
        if (local != null)
            // Type 0 picks an incomplete code and type 2 a regular one, each chosen by isSelected,
            // where 0 means unselected and any other value selected. Type 1 maps to the complete
            // code regardless of selection.
            when (local.type) {
                0 -> {
                    return if (local.isSelected == 0) viewTypeIncompleteUnselected else viewTypeIncompleteSelected
                }
                1 -> return viewTypeComplete
                2 -> {
                    //false代表 未选中 0 true代表选中 1
                    return if (local.isSelected == 0) viewTypeUnselected else viewTypeSelected
                }
            }


        // Reached for a patient whose type is not 0, 1 or 2. RecyclerView.Adapter's default
        // returns 0, which equals viewTypeSelected, so such a patient is laid out as selected.
        return super.getItemViewType(position)
    }

    open class BasePatientViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class SelectedPatientViewHolder(itemView: View) : BasePatientViewHolder(itemView) {
        fun getNameView(): TextView? = itemView.findViewById(R.id.name)
        fun getAgeView(): TextView? = itemView.findViewById(R.id.age)
        fun getPackView(): TextView? = itemView.findViewById(R.id.pack)
        fun getVerifiedView(): TextView? = itemView.findViewById(R.id.verified)
    }

    /**
     * Exposes only the age view, which this adapter fills with name, gender and age on one line.
     */
    class IncompletePatientViewHolder(itemView: View) : BasePatientViewHolder(itemView) {
        fun getInfoView(): TextView? = itemView.findViewById(R.id.age)
    }

    class AddPatientViewHolder(itemView: View) : BasePatientViewHolder(itemView) {
        fun getNameView(): TextView? = itemView.findViewById(R.id.name)
        fun getAgeView(): TextView? = itemView.findViewById(R.id.age)
        fun getPackView(): TextView? = itemView.findViewById(R.id.pack)
        fun getVerifiedView(): TextView? = itemView.findViewById(R.id.verified)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // Null for the trailing add row, so every field read below goes through a safe call.
        val patientItemBean = if (position < dataList.size) dataList[position] else null

        // Kotlin's nullable equals returns false for a null sex or a null patient, so those fall
        // through to 未知; only the exact strings "1" and "0" map to a gender.
        val gender = when {
            patientItemBean?.sex.equals("1") -> "男"
            patientItemBean?.sex.equals("0") -> "女"
            else -> "未知"
        }
        //实名认证状态
        val realNameAuthentication = patientItemBean?.realNameAuthentication
        //套餐状态
        val viewTypePackStatus = patientItemBean?.packStatus
        when (viewHolder) {
            is SelectedPatientViewHolder -> {
                // This visibility is overwritten a few lines down by the real-name check, which
                // runs later and so decides what is shown.
                if (patientItemBean?.type == 2) {
                    viewHolder.getVerifiedView()?.visibility = View.VISIBLE
                } else {
                    viewHolder.getVerifiedView()?.visibility = View.GONE
                }
                viewHolder.getNameView()?.text = patientItemBean?.name
                viewHolder.getAgeView()?.text = "$gender ${patientItemBean?.age}岁"
                if (realNameAuthentication == verifiedStatus) {
                    viewHolder.getVerifiedView()?.visibility = View.VISIBLE
                } else {
                    viewHolder.getVerifiedView()?.visibility = View.GONE
                }
                // The package badge shows only when packStatus equals 1, the same constant used
                // for real-name verification.
                if (viewTypePackStatus == verifiedStatus) {
                    viewHolder.getPackView()?.visibility = View.VISIBLE
                } else {
                    viewHolder.getPackView()?.visibility = View.GONE
                }
            }
            is IncompletePatientViewHolder -> {
                // trim removes a leading space left by an empty name, so "" with 男 and 30 becomes
                // "男 30岁".
                viewHolder.getInfoView()?.text = "${patientItemBean?.name} $gender ${patientItemBean?.age}岁".trim()
            }
            is AddPatientViewHolder -> {
                // For the trailing add row the patient is null, so gender reads 未知 and the
                // verified and package views end up hidden.
                if (patientItemBean?.type == 2) {
                    viewHolder.getVerifiedView()?.visibility = View.VISIBLE
                } else {
                    viewHolder.getVerifiedView()?.visibility = View.GONE
                }
                viewHolder.getNameView()?.text = patientItemBean?.name
                viewHolder.getAgeView()?.text = "$gender ${patientItemBean?.age}岁"
                if (realNameAuthentication == verifiedStatus) {
                    viewHolder.getVerifiedView()?.visibility = View.VISIBLE
                } else {
                    viewHolder.getVerifiedView()?.visibility = View.GONE
                }
                if (viewTypePackStatus == verifiedStatus) {
                    viewHolder.getPackView()?.visibility = View.VISIBLE
                } else {
                    viewHolder.getPackView()?.visibility = View.GONE
                }
            }
        }
        viewHolder.itemView.setOnClickListener {
            // position is the one captured at bind time, while the view type is recomputed from
            // the current list when the row is tapped.
            listener?.onPatientClick(patientItemBean, position, this.getItemViewType(position))
        }
    }

    /**
     * Selected and incomplete-selected share the selected layout, and unselected and
     * incomplete-unselected share the unselected layout. viewTypeComplete uses the incomplete
     * layout, and every other code, viewTypeAdd included, gets the add layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            viewTypeSelected, viewTypeIncompleteSelected -> {
                SelectedPatientViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_patient_selected, parent, false))
            }

            viewTypeUnselected, viewTypeIncompleteUnselected -> {
                SelectedPatientViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_patient_unselected, parent, false))
            }

            viewTypeComplete -> {
                IncompletePatientViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_patient_incomplete, parent, false))
            }

            else -> {
                AddPatientViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_add_patient, parent, false))
            }
        }
    }


}
