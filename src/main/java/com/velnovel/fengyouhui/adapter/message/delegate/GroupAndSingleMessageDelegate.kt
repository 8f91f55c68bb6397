/*
 * Binds the shared item_message_list row for three kinds of items: system messages
 * (MessageBean.MessagesBean other than types 61 and 62) and SINGLE or GROUP chats
 * (MessageNewResultBean). convert dispatches on the bean's class and then on chatType to one bind
 * method. Each bind method loads the avatar, picks the row background and divider from the row's
 * position measured against the shared messages list, and fills title, content, time and patient
 * name. It also sets an unread marker or count badge, wires a click handler and collapses the row
 * when doctorId is -1. Click handlers pass the bean and position to the MessageAdapter listener
 * and then notify the analytics helper.
 */
package com.velnovel.fengyouhui.adapter.message.delegate

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.velnovel.autoloadmoreadapter.ItemViewDelegate2
import com.velnovel.autoloadmoreadapter.ItemViewHolder
import com.velnovel.fengyouhui.R
import com.velnovel.fengyouhui.adapter.message.MessageAdapter
import com.velnovel.fengyouhui.base.AppConstants
import com.velnovel.fengyouhui.bean.homebean.MessageNewResultBean
import com.velnovel.fengyouhui.bean.message.MessageBean
import com.velnovel.fengyouhui.utils.DateUtils2
import com.velnovel.fengyouhui.utils.ImageLoader
import com.velnovel.fengyouhui.views.chat.BadgeTextView
import java.util.Date

class GroupAndSingleMessageDelegate(
    private val listener: MessageAdapter.OnMessageItemClickListener,
    private val messages: List<Any>
) : ItemViewDelegate2<Any> {

    /**
     * Group rows take everything except the click-time imUrl from groupConsultResDTO.
     */
    private fun bindGroupMessage(
        holder: ItemViewHolder,
        bean: MessageNewResultBean,
        context: Context,
        position: Int
    ) {
        // Returns without binding anything if the holder has no item view.
        val itemView = holder.itemView ?: return
        val groupConsultResDTO = bean.groupConsultResDTO
        ImageLoader.loadCircleImageWithPlaceholder(
            context,
            groupConsultResDTO.groupAvatar,
            itemView.findViewById(R.id.civ_head),
            100,
            R.drawable.msg_small_team_bg
        )
        // Position styling assumes the first message sits at adapter position 2 and the last at
        // messages.size + 1. Example with 5 messages: position 2 gets the first-row background, 3
        // to 5 the middle one, and 6 the last one with its divider hidden. Positions outside 2..6
        // match no branch and keep the recycled view's background.
        if (position == 2) {//位于第一个的时候
            itemView.findViewById<View>(R.id.view_divider).visibility = View.VISIBLE
            itemView.findViewById<LinearLayout>(R.id.ll_msg_root).background =
                context.resources.getDrawable(R.drawable.item_bg_eceeff_to_white)
        } else if (position > 2 && position <= messages.size + 2 - 2) {//位于中间的时候
            itemView.findViewById<View>(R.id.view_divider).visibility = View.VISIBLE
            itemView.findViewById<LinearLayout>(R.id.ll_msg_root).background =
                context.resources.getDrawable(R.drawable.item_bg_eceeff_to_eceeff)
        } else if (position == messages.size + 2 - 1) {//位于最后一个的时候
            itemView.findViewById<View>(R.id.view_divider).visibility = View.INVISIBLE
            itemView.findViewById<LinearLayout>(R.id.ll_msg_root).background =
                context.resources.getDrawable(R.drawable.item_bg_white_to_white)
        }
        // This runs after the branches above, so for position messages.size − 1 (4 in the example)
        // it overrides the divider they made visible.
        if (position == messages.size + 2 - 3) {
            itemView.findViewById<View>(R.id.view_divider)?.visibility = View.INVISIBLE
        }
        itemView.findViewById<TextView>(R.id.title).text = groupConsultResDTO.groupName
        itemView.findViewById<TextView>(R.id.content)
            .text = groupConsultResDTO.msgShowContent
        // msgTimestamp is turned into a Long and passed to Date as milliseconds; when it is null
        // the time view keeps its previous text.
        groupConsultResDTO.msgTimestamp?.let { msgTimestamp ->
            itemView.findViewById<TextView>(R.id.time)
                .text = DateUtils2.formatTime(Date(msgTimestamp.toLong()))
        }
        // With isDefaultOn, the count badge is hidden and the red dot shows only when readFlag
        // equals "UNREAD". Otherwise the badge is reset to 0 and hidden, and the red dot is left
        // as it was.
        if (AppConstants.isDefaultOn) {
            itemView.findViewById<BadgeTextView>(R.id.message_num)?.visibility = View.INVISIBLE
            val tvRedCircle = itemView.findViewById<TextView>(R.id.tv_red_circle)
            if ("UNREAD" == groupConsultResDTO.readFlag) {
                tvRedCircle?.visibility = View.VISIBLE
            } else {
                tvRedCircle?.visibility = View.GONE
            }
        } else {
            val messageNum = itemView.findViewById<BadgeTextView>(R.id.message_num)
            messageNum?.setNum(0, true)
            messageNum?.visibility = View.INVISIBLE
        }
        itemView.findViewById<TextView>(R.id.tvPatientName)?.visibility = View.VISIBLE
        val tvPatientName = itemView.findViewById<TextView>(R.id.tvPatientName)
        // When userInfoResDTO is null, the safe call yields null and string concatenation renders
        // it as the text "null" after the label.
        tvPatientName?.text = "患者: " + groupConsultResDTO.userInfoResDTO
            ?.patientName
        // The handler captures this bean and position at bind time.
        itemView.setOnClickListener { v -> onGroupItemClick(bean, this, position, v) }
        // A doctorId of "-1" hides the row and gives it zero height. Any other value restores
        // wrap-content height and visibility, which a recycled row needs after it has been
        // collapsed.
        if (bean.doctorId == "-1") {
            itemView.findViewById<LinearLayout>(R.id.ll_msg_root).visibility = View.GONE
            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                0
            )
            itemView.findViewById<LinearLayout>(R.id.ll_msg_root).layoutParams = layoutParams
        } else {
            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            itemView.findViewById<LinearLayout>(R.id.ll_msg_root).layoutParams = layoutParams
            itemView.findViewById<LinearLayout>(R.id.ll_msg_root).visibility = View.VISIBLE
        }
    }

    /**
     * Copies the group's imUrl onto the bean before calling the listener, so the receiver can read
     * imUrl from the bean itself; analytics is notified only after the listener returns.
     */
    @SensorsDataInstrumented
    private fun onGroupItemClick(
        messageBean: MessageNewResultBean,
        delegate: GroupAndSingleMessageDelegate,
        position: Int,
        v: View?
    ) {
        val groupDTO = messageBean.groupConsultResDTO
        messageBean.imUrl = groupDTO?.imUrl
        delegate.listener.onMessageItemClick(messageBean, position)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    private fun bindMessage(
        holder: ItemViewHolder,
        bean: MessageNewResultBean,
        context: Context,
        position: Int
    ) {
        // A chatType other than GROUP or SINGLE binds nothing; isForViewType already rejects such
        // items.
        when (bean.chatType) {
            "GROUP" -> bindGroupMessage(holder, bean, context, position)
            "SINGLE" -> bindSingleMessage(holder, bean, context, position)
        }
    }

    private fun bindSystemMessage(
        holder: ItemViewHolder,
        bean: MessageBean.MessagesBean,
        context: Context,
        position: Int
    ) {
        // Returns without binding anything if the holder has no item view.
        val itemView = holder.itemView ?: return
        ImageLoader.loadImage(
            context,
            bean.avatarUrl,
            itemView.findViewById(R.id.civ_head)
        )
        if (position == 2) {//位于第一个的时候
            itemView.findViewById<View>(R.id.view_divider).visibility = View.VISIBLE
            itemView.findViewById<LinearLayout>(R.id.ll_msg_root).background =
                context.resources.getDrawable(R.drawable.item_bg_eceeff_to_white)
        } else if (position > 2 && position <= messages.size + 2 - 2) {//位于中间的时候
            itemView.findViewById<View>(R.id.view_divider).visibility = View.VISIBLE
            itemView.findViewById<LinearLayout>(R.id.ll_msg_root).background =
                context.resources.getDrawable(R.drawable.item_bg_eceeff_to_eceeff)
        } else if (position == messages.size + 2 - 1) {//位于最后一个的时候
            itemView.findViewById<View>(R.id.view_divider).visibility = View.INVISIBLE
            itemView.findViewById<LinearLayout>(R.id.ll_msg_root).background =
                context.resources.getDrawable(R.drawable.item_bg_white_to_white)
        }
        // For system rows the divider at messages.size − 1 is set to GONE rather than INVISIBLE as
        // in chat rows, so it gives up its layout space.
        if (position == messages.size + 2 - 3) {
            itemView.findViewById<View>(R.id.view_divider)?.visibility = View.GONE
        }
        itemView.findViewById<TextView>(R.id.title).text = bean.messageTitle
        itemView.findViewById<TextView>(R.id.content).text = bean.messageContent
        // updateTime is in seconds and is scaled to milliseconds for Date; for example, 1700000000
        // becomes 1700000000000.
        itemView.findViewById<TextView>(R.id.time)
            .text = DateUtils2.formatTimestamp(Date(bean.updateTime * 1000L))
        // System rows never show the red dot; unread state appears only as the numeric badge,
        // which is zeroed and hidden when messageCount is 0.
        itemView.findViewById<TextView>(R.id.tv_red_circle)?.visibility = View.GONE
        if (bean.messageCount == 0) {
            itemView.findViewById<BadgeTextView>(R.id.message_num).setNum(0, true)
            itemView.findViewById<BadgeTextView>(R.id.message_num).visibility = View.INVISIBLE
        } else {
            itemView.findViewById<BadgeTextView>(R.id.message_num)
                .setNum(bean.messageCount, true)
            itemView.findViewById<BadgeTextView>(R.id.message_num).visibility = View.VISIBLE
        }
        // Only messageType 0 shows the inquirer's name; every other type hides the patient line.
        if (bean.messageType == 0) {
            itemView.findViewById<TextView>(R.id.tvPatientName).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.tvPatientName).text = "患者: " + bean.inquirerName
        } else {
            itemView.findViewById<TextView>(R.id.tvPatientName).visibility = View.GONE
        }
        itemView.setOnClickListener { v -> onSystemItemClick(this, bean, position, v) }
        // doctorId is compared as the number -1 here, while chat rows compare the string "-1".
        if (bean.doctorId == -1) {
            itemView.findViewById<LinearLayout>(R.id.ll_msg_root).visibility = View.GONE
            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                0
            )
            itemView.findViewById<LinearLayout>(R.id.ll_msg_root).layoutParams = layoutParams
        } else {
            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            itemView.findViewById<LinearLayout>(R.id.ll_msg_root).layoutParams = layoutParams
            itemView.findViewById<LinearLayout>(R.id.ll_msg_root).visibility = View.VISIBLE
        }
    }

    /**
     * Passes the bean unchanged to the listener and then records the click for analytics.
     */
    @SensorsDataInstrumented
    private fun onSystemItemClick(
        delegate: GroupAndSingleMessageDelegate,
        messageBean: MessageBean.MessagesBean,
        position: Int,
        v: View?
    ) {
        delegate.listener.onMessageItemClick(messageBean, position)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * One-to-one chat rows read avatar, doctor name, last consultation text and date, read flag
     * and patient name directly from MessageNewResultBean.
     */
    private fun bindSingleMessage(
        holder: ItemViewHolder,
        bean: MessageNewResultBean,
        context: Context,
        position: Int
    ) {
        // Returns without binding anything if the holder has no item view.
        val itemView = holder.itemView ?: return
        ImageLoader.loadCircleImage(
            context,
            bean.doctorAvatar,
            itemView.findViewById(R.id.civ_head),
            100
        )
        if (position == 2) {//位于第一个的时候
            itemView.findViewById<View>(R.id.view_divider).visibility = View.VISIBLE
            itemView.findViewById<LinearLayout>(R.id.ll_msg_root).background =
                context.resources.getDrawable(R.drawable.item_bg_eceeff_to_white)
        } else if (position > 2 && position <= messages.size + 2 - 2) {//位于中间的时候
            itemView.findViewById<View>(R.id.view_divider).visibility = View.VISIBLE
            itemView.findViewById<LinearLayout>(R.id.ll_msg_root).background =
                context.resources.getDrawable(R.drawable.item_bg_eceeff_to_eceeff)
        } else if (position == messages.size + 2 - 1) {//位于最后一个的时候
            itemView.findViewById<View>(R.id.view_divider).visibility = View.INVISIBLE
            itemView.findViewById<LinearLayout>(R.id.ll_msg_root).background =
                context.resources.getDrawable(R.drawable.item_bg_white_to_white)
        }
        if (position == messages.size + 2 - 3) {
            itemView.findViewById<View>(R.id.view_divider)?.visibility = View.INVISIBLE
        }
        itemView.findViewById<TextView>(R.id.title).text = bean.doctorName
        itemView.findViewById<TextView>(R.id.content)
            .text = bean.lastConsultDetailContent
        itemView.findViewById<TextView>(R.id.time)
            .text = DateUtils2.formatTime(Date(bean.lastConsultDetailDate))
        // Same unread rule as group rows, but it reads readFlag from the bean itself.
        if (AppConstants.isDefaultOn) {
            itemView.findViewById<BadgeTextView>(R.id.message_num)?.visibility = View.INVISIBLE
            val tvRedCircle = itemView.findViewById<TextView>(R.id.tv_red_circle)
            if ("UNREAD" == bean.readFlag) {
                tvRedCircle?.visibility = View.VISIBLE
            } else {
                tvRedCircle?.visibility = View.GONE
            }
        } else {
            val messageNum = itemView.findViewById<BadgeTextView>(R.id.message_num)
            messageNum?.setNum(0, true)
            messageNum?.visibility = View.INVISIBLE
        }
        itemView.findViewById<TextView>(R.id.tvPatientName)?.visibility = View.VISIBLE
        val tvPatientName = itemView.findViewById<TextView>(R.id.tvPatientName)
        tvPatientName?.text = "患者: " + bean.patientName
        itemView.setOnClickListener { v -> onSingleItemClick(this, bean, position, v) }
        if (bean.doctorId == "-1") {
            itemView.findViewById<LinearLayout>(R.id.ll_msg_root).visibility = View.GONE
            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                0
            )
            itemView.findViewById<LinearLayout>(R.id.ll_msg_root).layoutParams = layoutParams
        } else {
            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            itemView.findViewById<LinearLayout>(R.id.ll_msg_root).layoutParams = layoutParams
            itemView.findViewById<LinearLayout>(R.id.ll_msg_root).visibility = View.VISIBLE
        }
    }

    /**
     * Unlike group clicks, no imUrl is copied onto the bean before the listener is called.
     */
    @SensorsDataInstrumented
    private fun onSingleItemClick(
        delegate: GroupAndSingleMessageDelegate,
        messageBean: MessageNewResultBean,
        position: Int,
        v: View?
    ) {
        delegate.listener.onMessageItemClick(messageBean, position)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Dispatches on the runtime class of the item; any other item type binds nothing.
     */
    override fun convert(context: Context, holder: ItemViewHolder, messageBean: Any, position: Int) {
        if (messageBean is MessageBean.MessagesBean) {
            bindSystemMessage(holder, messageBean, context, position)
        } else if (messageBean is MessageNewResultBean) {
            bindMessage(holder, messageBean, context, position)
        }
    }

    /**
     * Accepts system messages except types 61 and 62, and chats whose chatType is SINGLE or GROUP;
     * returns false for everything else.
     */
    override fun isForViewType(item: Any, position: Int): Boolean {
        if (item is MessageBean.MessagesBean) {
            return item.messageType != 61 && item.messageType != 62
        } else if (item is MessageNewResultBean) {
            return item.chatType == "SINGLE" || item.chatType == "GROUP"
        }
        return false
    }

    /**
     * All three kinds share this layout, so each bind method sets every view state it relies on
     * for recycled rows.
     */
    override fun getItemViewLayoutId(): Int {
        return R.layout.item_message_list
    }
}
