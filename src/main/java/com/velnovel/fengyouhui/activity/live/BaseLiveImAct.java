/*
 * Adds NetEase NIM chat-room entry and exit on top of the live screen base. enterChatRoom(roomId,
 * extension) keeps the built EnterChatRoomData so linkWWImSuccess can enter the same room again. A
 * successful entry calls the onChatRoomEntered hook, and failures and exceptions are ignored.
 */
package com.velnovel.fengyouhui.activity.live;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;

import java.util.Map;

public abstract class BaseLiveImAct extends BaseLiveAct {

    /**
     * The last room data built, which linkWWImSuccess reuses to enter again.
     */
    private EnterChatRoomData chatRoomData;

    private void enterChatRoom(EnterChatRoomData data) {
        NIMClient.getService(ChatRoomService.class)
                .enterChatRoom(data)
                .setCallback(new RequestCallback<EnterChatRoomResultData>() {
                    @Override
                    public void onSuccess(EnterChatRoomResultData result) {
                        onChatRoomEntered();
                    }

                    @Override
                    public void onFailed(int code) {

                    }

                    @Override
                    public void onException(Throwable exception) {

                    }
                });
    }

    protected void enterChatRoom(String roomId, Map<String, Object> extension) {
        chatRoomData = new EnterChatRoomData(roomId);
        chatRoomData.setExtension(extension);
        enterChatRoom(chatRoomData);
    }

    protected void exitChatRoom(String roomId) {
        if (roomId != null) {
            NIMClient.getService(ChatRoomService.class).exitChatRoom(roomId);
        }
    }

    /**
     * Empty hook that runs only after a successful entry.
     */
    protected void onChatRoomEntered() {

    }

    /**
     * Enters again with the data stored by the last enterChatRoom(roomId, extension) call.
     */
    @Override
    protected void linkWWImSuccess() {
        enterChatRoom(chatRoomData);
    }

}
