/*
 * Shows a list of IconItemBean entries as tool rows, each with a name, an icon, a subtitle and a
 * divider. An entry whose skipPage is EcgHealth uses a bundled drawable. Any other entry loads pic
 * through ImageLoader, and that load is skipped once the hosting Activity is destroyed. One
 * optional OnToolsClickListener is called on each click, together with the analytics tracking
 * call.
 */
package com.velnovel.fengyouhui.adapter

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.velnovel.fengyouhui.R
import com.velnovel.fengyouhui.bean.userInfo.IconItemBean
import com.velnovel.fengyouhui.utils.ActivityUtils
import com.velnovel.fengyouhui.utils.ImageLoader
import com.velnovel.fengyouhui.utils.TextLengthUtils

class ToolsAdapter(private var dataList: List<IconItemBean>, private val mContext: Context) : RecyclerView.Adapter<ToolsAdapter.ViewHolder>() {

    /**
     * Holds at most one listener; a later setOnToolsClickListener call replaces it.
     */
    private var listener: OnToolsClickListener? = null

    /**
     * 设置点击监听事件
     */
    fun setOnToolsClickListener(onToolsClickListener: OnToolsClickListener) {
        listener = onToolsClickListener
    }

    /**
     * 绑定数据
     */
    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val bean = dataList[position]
        viewHolder.toolName.text = bean.name
        if ("EcgHealth" == bean.skipPage) {
            viewHolder.toolIcon.setImageResource(R.drawable.tool_icon_ecg_health)
        } else {
            // This requires mContext to be an Activity, because the cast throws otherwise. No
            // image request is made when ActivityUtils reports the Activity as destroyed.
            if (!ActivityUtils.isActivityDestroyed(mContext as Activity?)) ImageLoader.loadImage(mContext, bean.pic, viewHolder.toolIcon)
        }

        // The click passes the bean captured at bind time, together with its position.
        viewHolder.itemView.setOnClickListener { v ->
            listener?.onItemClick(bean, position)
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        //设置分割线
        if (dataList.isNotEmpty()) {
            // Only the last row hides its divider. For example, with 3 items, positions 0 and 1
            // show the line and position 2 hides it.
            if (position == dataList.size - 1) {
                viewHolder.bottomLine.visibility = View.GONE
            } else {
                viewHolder.bottomLine.visibility = View.VISIBLE
            }
        } else {
            viewHolder.bottomLine.visibility = View.VISIBLE
        }
        //展示副标题
        val subName = bean.subName
        // A whitespace-only subtitle also gets empty text, so the view keeps its space but shows
        // nothing. The !! is reached only after isEmpty has ruled out null.
        if (TextUtils.isEmpty(subName) || subName!!.isBlank()) {
            viewHolder.secondName.text = ""
        } else {
            // The limit here is 24 by the TextLengthUtils measure, twice the 12 used for service
            // tiles.
            if (TextLengthUtils.getLength(subName) <= 24) {
                viewHolder.secondName.text = subName
            } else {
                val subNameForShow = TextLengthUtils.ellipsize(subName, 24)
                viewHolder.secondName.text = subNameForShow
            }
        }

    }

    /**
     * 创建holder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(mContext)
        val view = inflater.inflate(R.layout.item_tool, parent, false)
        return ViewHolder(view)
    }

    /**
     * 获取item数量
     */
    override fun getItemCount(): Int = if (dataList.isNotEmpty()) dataList.size else 0


    /**
     * 内部类，持有item布局中的控件
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val toolName: TextView = itemView.findViewById(R.id.tv_tools_name)
        val secondName: TextView = itemView.findViewById(R.id.tv_second_name)
        val toolIcon: ImageView = itemView.findViewById(R.id.iv_tools_icon)
        val bottomLine: TextView = itemView.findViewById(R.id.tv_bottom_line)
    }

    interface OnToolsClickListener {
        fun onItemClick(bean: IconItemBean, position: Int)
    }
}
