// Stand-in for Tencent IM (com.tencent.imsdk.v2, served but resting on native libraries and Tencent's servers): members the app calls, no server.
package com.tencent.imsdk.v2;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Messages are built here; sendMessage answers at once (success when logged in, else an error),
 * since there is no server. Messages from the other side come in through dispatchReceived.
 */
public class V2TIMMessageManager {
    private final List<V2TIMAdvancedMsgListener> listeners = new CopyOnWriteArrayList<>();
    private final V2TIMManager manager;

    V2TIMMessageManager(V2TIMManager manager) {
        this.manager = manager;
    }

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        listeners.remove(listener);
    }

    public V2TIMMessage createCustomMessage(byte[] data) {
        V2TIMMessage message = new V2TIMMessage();
        message.elemType = V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM;
        message.customElem = new V2TIMCustomElem(data);
        return message;
    }

    public String sendMessage(V2TIMMessage message, String receiver, String groupID, int priority, boolean onlineUserOnly,
                              V2TIMOfflinePushInfo offlinePushInfo, V2TIMSendCallback<V2TIMMessage> callback) {
        message.msgID = UUID.randomUUID().toString();
        message.userID = receiver;
        message.groupID = groupID;
        message.sender = manager.getLoginUser();
        if (callback != null) {
            if (manager.getLoginStatus() != V2TIMManager.V2TIM_STATUS_LOGINED) {
                callback.onError(6014, "not logged in");
            } else {
                callback.onProgress(100);
                callback.onSuccess(message);
            }
        }
        return message.msgID;
    }

    /** A one-to-one message from userID arriving: handed to every registered listener. */
    public void dispatchReceived(String userID, V2TIMMessage message) {
        message.userID = userID;
        message.sender = userID;
        if (message.msgID == null) message.msgID = UUID.randomUUID().toString();
        for (V2TIMAdvancedMsgListener listener : listeners) {
            listener.onRecvNewMessage(message);
        }
    }
}
