/*
 * Handles the reply to a read-by-message-id request for one list row. On a "200" result status it
 * zeroes that row's unread count and refreshes its position in the activity's list. When the
 * activity has an otherId, it also posts a decrease of one for sickZxinfoId.
 */
package com.velnovel.fengyouhui.activity.message

import com.velnovel.fengyouhui.bean.BaseResponseBean
import com.velnovel.fengyouhui.bean.eventsBean.DecreaseUnreadIMCountEvent
import com.velnovel.fengyouhui.bean.message.MessageBean
import com.velnovel.fengyouhui.netcall.BaseResponseCallback

import okhttp3.Call

import org.greenrobot.eventbus.EventBus

class ReadByMessageIdCallback(private val messageBean: MessageBean.MessagesBean,
                              private val activity: MessageSecondListActivity) :
        BaseResponseCallback<BaseResponseBean<String>>() {
    /**
     * Failures are ignored, so the row keeps its unread count.
     */
    override fun onError(call: Call?, e: Exception?, id: Int) {

    }

    override fun onResponse(response: BaseResponseBean<BaseResponseBean<String>>?, id: Int) {
        // A null response, an empty status or any status other than "200" changes nothing.
        if (!response?.result_status.isNullOrEmpty()) {
            if (response?.result_status == "200") {
                messageBean.messageCount = 0
                activity.adapter?.notifyItemChanged(activity.messages.indexOf(messageBean))
                if(activity.otherId.isNotEmpty()){
                    EventBus.getDefault().post(DecreaseUnreadIMCountEvent(activity.sickZxinfoId.toInt(),1))
                }
            }
        }
    }
}
