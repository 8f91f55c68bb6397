/*
 * Shows feedback types as a list of selectable text rows, keeping each row's selected state in its
 * bean's isSelect flag, which is changed in place. A click first reports the type's dictCode to
 * the OnTypeSelectListener. It then flips the clicked bean's flag, clears the previously clicked
 * bean's flag when a different row is clicked, asks RecyclerView to rebind the affected rows and
 * records the click for analytics. onBindViewHolder later styles each row from that flag alone.
 */
package com.velnovel.fengyouhui.adapter.feedback

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dratezo.call.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.velnovel.fengyouhui.bean.usercallback.UserCallBackType
import com.velnovel.fengyouhui.utils.SensorsTracker

class FeedbackTypeAdapter(
    private val context: Context,
    private val types: ArrayList<UserCallBackType>?,
    private val listener: OnTypeSelectListener
) : RecyclerView.Adapter<FeedbackTypeAdapter.TypeViewHolder>() {
    //当前选中的位置
    private var selectedPosition = -1
    /**
     * Created once from the constructor context and reused by onCreateViewHolder for every row.
     */
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * Receives the dictCode of each clicked type before the selection flags change; a type with a
     * null dictCode is not reported.
     */
    interface OnTypeSelectListener {
        fun onDictSelected(dictCode: String)
    }

    inner class TypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView? = itemView.findViewById(R.id.tv_text)
    }

    override fun onBindViewHolder(
        holder: TypeViewHolder,
        @SuppressLint("RecyclerView") position: Int
    ) {
        val type: UserCallBackType? = types?.get(position)
        holder.textView?.text = type?.dictText
        // The handler reads the bean at the position captured at bind time, which the
        // @SuppressLint on the parameter allows, so it relies on the list order not shifting
        // between bind and click.
        holder.textView?.setOnClickListener { view: View? ->
            holder.textView!!.isEnabled = false
            val clickedType: UserCallBackType? = types?.get(position)
            clickedType?.dictCode?.let { listener.onDictSelected(it) }
            if (clickedType != null) {
                // This toggles rather than sets, so clicking the selected row again deselects it
                // while selectedPosition keeps pointing at that row.
                clickedType.isSelect = !clickedType.isSelect
                types?.set(position, clickedType)
                notifyItemChanged(position)
            }
            // -1 means no row has been clicked yet. Example: row 1 is selected and row 3 is
            // clicked, so bean 1 is cleared and rebound and selectedPosition becomes 3; clicking
            // row 3 again leaves selectedPosition at 3.
            if (selectedPosition != -1) {
                if (selectedPosition != position) {
                    //点击新的bean，将旧的bean选中状态取消
                    val oldType: UserCallBackType? = types?.get(selectedPosition)
                    if (oldType != null) {
                        oldType.isSelect = false
                        types?.set(selectedPosition, oldType)
                    }
                    notifyItemChanged(selectedPosition)
                    //将点击的bean的下标重新赋值给selectedPosition
                    selectedPosition = position
                }
            } else {
                selectedPosition = position
            }
            holder.textView.isEnabled = true
            SensorsTracker.getInstance().trackPageViewStart(
                "17_017_001_000_01",
                "患者APP主端_用户反馈填写页_意见类型_无点位_点击",
                "position_name", clickedType?.dictText, "position_num", position
            )
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        // Each branch sets background, text colour and typeface, so a recycled view never keeps
        // the other state's styling.
        if (type != null) {
            if (type.isSelect) {
                holder.textView?.setBackgroundResource(R.drawable.item_bg_selected)
                holder.textView?.setTextColor(context.resources.getColor(R.color.theme_blue))
                holder.textView?.typeface = Typeface.DEFAULT_BOLD
            } else {
                holder.textView?.setBackgroundResource(R.drawable.item_bg_unselected)
                holder.textView?.setTextColor(context.resources.getColor(R.color.text_black_level_1))
                holder.textView?.typeface = Typeface.DEFAULT
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TypeViewHolder {
        val view = inflater.inflate(R.layout.item_feedback_type, parent, false)
        return TypeViewHolder(view)
    }

    override fun getItemCount(): Int {
        // Requires types to be non-null; a null list throws here.
        return types!!.size
    }
}
