/*
 * Handles a tap on a new-chat-message popup by opening ChatDetailActivity from the top activity.
 * It reads three int ids from the popup's JSON and stores them as strings in a Bundle. That Bundle
 * travels as the single extra "pushBundle", next to a fixed consultingType of 3.
 */
package com.velnovel.fengyouhui.callback;

import android.content.Intent;
import android.os.Bundle;

import com.blankj.utilcode.util.ActivityUtils;
import com.velnovel.fengyouhui.activity.doctor.ChatDetailActivity;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.views.pop.NewChatMsgPop;

import org.json.JSONObject;

public class ChatMsgNavigator implements NewChatMsgPop.OnChatMsgClickedListener {
    @Override
    public void newChatMsgPopClick(JSONObject jsonObject) {
        // A missing key or a non-int value makes getInt throw. The empty catch block swallows it,
        // so no screen opens.
        try {
            Integer chatDetailId = jsonObject.getInt("chatDetailId");
            Integer documentId = jsonObject.getInt("documentId");
            // The value read from catalogId is stored under the "otherId" key.
            Integer otherId = jsonObject.getInt("catalogId");
            Bundle bundle = new Bundle();
            bundle.putString("otherId", otherId.toString());
            bundle.putString(AppConstants.chatIdKey, chatDetailId.toString());
            bundle.putString("documentId", documentId.toString());
            bundle.putString("fromPage", "消息通知");

            Intent intent = new Intent(ActivityUtils.getTopActivity(), ChatDetailActivity.class);
            intent.putExtra("consultingType", 3);
            intent.putExtra("pushBundle", bundle);
            ActivityUtils.getTopActivity().startActivity(intent);
        } catch (Exception e) {

        }
    }
}
