/*
 * Renders chat-room messages as white lines of text for the list drawn over the live picture. The
 * row text is built the same way as in ChatListAdapter. The adapter reads the caller's list
 * directly, so new messages show after notifyDataSetChanged.
 */
package com.velnovel.fengyouhui.adapter.live;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import java.util.List;
import java.util.Map;

/**
 * The message list floating over the live picture: sender name, then the text or the gift sent.
 */
public class MessageListAdapter extends BaseAdapter {

    private final Context context;
    private final List<ChatRoomMessage> messages;

    public MessageListAdapter(Context context, List<ChatRoomMessage> messages) {
        this.context = context;
        this.messages = messages;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public ChatRoomMessage getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Any convertView that is not a TextView is dropped and a new one is made; the color is
        // set again on every bind because the view may have been recycled.
        TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        textView.setTextColor(Color.WHITE);
        ChatRoomMessage message = getItem(position);
        Map<String, Object> extension = message.getRemoteExtension();
        // A missing extension map or user_name leaves the name empty, so a text message hello
        // shows as ：hello.
        Object userName = extension == null ? null : extension.get("user_name");
        String content;
        if (message.getMsgType() == MsgTypeEnum.custom) {
            Object giftName = extension == null ? null : extension.get("gift_name");
            content = "送出   " + (giftName == null ? "" : giftName);
        } else {
            content = message.getContent();
        }
        textView.setText((userName == null ? "" : userName) + "：" + content);
        return textView;
    }
}
