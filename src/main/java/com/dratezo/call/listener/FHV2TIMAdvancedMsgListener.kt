/*
 * Forwards newly received IM messages to MessageManager. Every message goes to
 * receiveGroupMessage, and messages that carry a user ID also go to receiveMessage as one-to-one
 * messages. The other overrides only call the base implementation.
 */
package com.dratezo.call.listener

import com.dratezo.call.common.MessageManager
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMMessageReceipt

class FHV2TIMAdvancedMsgListener : V2TIMAdvancedMsgListener() {
    override fun onRecvNewMessage(msg: V2TIMMessage?) {
        super.onRecvNewMessage(msg)
        msg?.groupID
        val userId :String?=msg?.userID
        // Runs before the user ID check, so one-to-one messages and a null msg reach it as well.
        MessageManager.get().receiveGroupMessage(msg)
        if(userId != null){
            //c2c
            MessageManager.get().receiveMessage(msg)

        }
    }

    override fun onRecvC2CReadReceipt(receiptList: MutableList<V2TIMMessageReceipt>?) {
        super.onRecvC2CReadReceipt(receiptList)
    }

    override fun onRecvMessageModified(msg: V2TIMMessage?) {
        super.onRecvMessageModified(msg)
    }

    override fun onRecvMessageReadReceipts(receiptList: MutableList<V2TIMMessageReceipt>?) {
        super.onRecvMessageReadReceipts(receiptList)
    }

    override fun onRecvMessageRevoked(msgID: String?) {
        super.onRecvMessageRevoked(msgID)
    }
}
