/*
 * Shows a list of video or phone consultation messages in a RecyclerView with a single view type.
 * onCreateViewHolder always builds a VideoPhoneMessageViewHolder, and onBindViewHolder gives it
 * the context and the message at its position. The message list is held by reference, so changes
 * to it show after the adapter is notified.
 */
package com.velnovel.fengyouhui.adapter3;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velnovel.fengyouhui.bean.doctor.VideoPhoneMessageBean;
import com.velnovel.fengyouhui.views.holder.BaseViewHolder;
import com.velnovel.fengyouhui.views.holder.VideoPhoneMessageViewHolder;

import java.util.List;

public class VideoPhoneMessageAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<VideoPhoneMessageBean.MessageListBean> messages;

    public VideoPhoneMessageAdapter2(Context context, List<VideoPhoneMessageBean.MessageListBean> messages) {
        this.context = context;
        this.messages = messages;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of failing.
        return messages != null ? messages.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only VideoPhoneMessageViewHolder instances receive data, and the bounds check skips
        // positions beyond the list.
        if (holder instanceof BaseViewHolder) {
            if (holder instanceof VideoPhoneMessageViewHolder) {
                if (messages != null && position < messages.size()) {
                    ((VideoPhoneMessageViewHolder) holder).setListData(context, messages.get(position));
                }
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored, because every row uses the same holder.
        return new VideoPhoneMessageViewHolder(context, parent);
    }
}
