package com.velnovel.fengyouhui.fragment.messagecenter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velnovel.fengyouhui.R
import com.velnovel.fengyouhui.utils.DateUtils2
import com.velnovel.fengyouhui.utils.ImageLoader
import com.velnovel.fengyouhui.views.chat.BadgeTextView
import java.util.Date

class ToolsAdapter(dataList: List<MessageCenterType>, mContext: Context) : RecyclerView.Adapter<ToolsAdapter.ToolsViewHolder>() {

    private var items: List<MessageCenterType> = dataList
    private val context: Context = mContext;

    private var toolsClickListener: OnToolsClickListener? = null

    private var hideLastDivider: Boolean = false

    class ToolsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleText: TextView? = view.findViewById<TextView>(R.id.tv_title)
        val iconImage: ImageView? = view.findViewById<ImageView>(R.id.icon_image)
        val subtitleText: TextView? = view.findViewById<TextView>(R.id.tv_subtitle)
        val dateText: TextView? = view.findViewById<TextView>(R.id.tv_date)
        val statusText: TextView? = view.findViewById<TextView>(R.id.tv_status)
        val badgeView: BadgeTextView? = view.findViewById<BadgeTextView>(R.id.badge_view)
        val dividerView: TextView? = view.findViewById<TextView>(R.id.divider_view)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ToolsViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_message_center_type, parent, false)
        return ToolsViewHolder(view)
    }

    override fun onBindViewHolder(holder: ToolsViewHolder, @SuppressLint("RecyclerView") position: Int) {

        val tools = items[position]
        // Only a non-empty value that is not the literal string "null" is shown. Anything else
        // writes an empty string, so a recycled row never keeps the previous item's title.
        holder.titleText?.text = if (!tools.name.isNullOrEmpty() && "null" != tools.name) tools.name else ""
        holder.subtitleText?.text = if (!tools.title.isNullOrEmpty() && "null" != tools.title) tools.title else ""

        tools.let { tim ->
            tim.pushTime.let it@{
                if (holder.dateText != null) {
                    var time: String = ""
                    // A null pushTime stringifies to "null", so it skips formatting and the date
                    // text is cleared to "". Otherwise pushTime is read as epoch milliseconds.
                    if (!it.toString().isNullOrEmpty() && "null" != it.toString()) {
                        var date: Date? = null

                        if (it != null) {
                            date = Date(it!!.toLong())
                        }
                        time = DateUtils2.formatDate(date)
                    }
                    holder.dateText?.text = time
                }
            }
        }

        ImageLoader.loadImage(context, tools.icon, holder.iconImage, 100, R.drawable.ic_im_apply_pil_doc)

        //跳转详情
        holder.itemView.setOnClickListener {
            // Reads the item at the position captured when this row was bound, not the holder's
            // current adapter position.
            toolsClickListener?.onToolsClick(items[position], position)
        }

        //设置未读消息
        if (tools.type != null && (tools.type == 5 || tools.type == 6)) {
            holder.statusText?.visibility = View.VISIBLE
            holder.badgeView?.visibility = View.GONE
            holder.statusText?.visibility = if (tools.newMsg == true) View.VISIBLE else View.GONE
        } else {
            holder.statusText?.visibility = View.GONE
            holder.badgeView?.visibility = View.VISIBLE
            tools.unreadCount.let { unreadCount ->
                if (null != unreadCount) {
                    // The badge number is set only when unreadCount is non-null.
                    holder.badgeView?.setNum(unreadCount.toInt())
                }
            }
        }

        // When hideLastDivider is true, every row shows its divider. Otherwise the last row's
        // divider is INVISIBLE, so it still takes up space.
        if (hideLastDivider || position != items.size - 1) {
            holder.dividerView?.visibility = View.VISIBLE
        } else {
            holder.dividerView?.visibility = View.INVISIBLE
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Only the given position is rebound, so callers pass the last index for the divider change to
     * show.
     */
    fun setHideLastDivider(hide: Boolean, position: Int) {
        hideLastDivider = hide
        notifyItemChanged(position)
    }


    fun setOnToolsClickListener(onToolsClickListener: OnToolsClickListener) {
        this.toolsClickListener = onToolsClickListener
    }

    fun interface OnToolsClickListener {
        fun onToolsClick(toolsBean: MessageCenterType, position: Int)
    }
}
