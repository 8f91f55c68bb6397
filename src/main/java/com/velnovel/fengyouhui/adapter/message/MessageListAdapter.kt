/*
 * Binds message-category rows inflated from layout_message_item, showing an avatar loaded through
 * ImageLoader, a title and a BadgeTextView unread count. The adapter works on the caller's mutable
 * list without copying it. It hands taps to an optional OnMessageClickListener; when that listener
 * is null, taps do nothing.
 */
package com.velnovel.fengyouhui.adapter.message

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velnovel.fengyouhui.R
import com.velnovel.fengyouhui.bean.message.MessageBean
import com.velnovel.fengyouhui.utils.ImageLoader
import com.velnovel.fengyouhui.views.chat.BadgeTextView

/**
 * 二级消息列表：头像、标题与未读数，点击交给页面处理
 */
class MessageListAdapter(
    private val context: Context,
    private val messages: MutableList<MessageBean.MessagesBean>,
    private val listener: OnMessageClickListener?
) : RecyclerView.Adapter<MessageListAdapter.MessageViewHolder>() {

    interface OnMessageClickListener {
        fun onMessageClick(messageBean: MessageBean.MessagesBean, position: Int)
    }

    class MessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val avatar: ImageView = itemView.findViewById(R.id.civ_head)
        val title: TextView = itemView.findViewById(R.id.title)
        val count: BadgeTextView = itemView.findViewById(R.id.message_num)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
        // Inflating with parent and false takes the layout parameters from the RecyclerView
        // without attaching the row, which RecyclerView does itself.
        return MessageViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_message_item, parent, false))
    }

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        val bean = messages[position]
        ImageLoader.loadAvatar(context, bean.avatarUrl, holder.avatar)
        holder.title.text = bean.messageTitle
        holder.count.setNum(bean.messageCount, true)
        // The bean is the one bound here, but the position is read when the tap happens. It
        // therefore follows later inserts and removals, and it is RecyclerView.NO_POSITION (-1)
        // once the row has been removed.
        holder.itemView.setOnClickListener { listener?.onMessageClick(bean, holder.adapterPosition) }
    }

    override fun getItemCount(): Int = messages.size
}
