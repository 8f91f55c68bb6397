/*
 * Feeds a RecyclerView with VideoHomePhoneMessageViewHolder rows, one for each
 * VideoPhoneMessageBean in the current list. The adapter uses a single view type. A null list
 * counts as zero items, and binding checks both the holder type and the index before passing the
 * context and the bean to setListData.
 */
package com.velnovel.fengyouhui.adapter3;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velnovel.fengyouhui.bean.doctor.VideoPhoneMessageBean;
import com.velnovel.fengyouhui.views.holder.BaseViewHolder;
import com.velnovel.fengyouhui.views.holder.VideoHomePhoneMessageViewHolder;

import java.util.List;

public class VideoPhoneMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<VideoPhoneMessageBean> videos;
    private Context context;


    public VideoPhoneMessageAdapter(Context context, List<VideoPhoneMessageBean> videos) {
        this.context = context;
        this.videos = videos;
    }

    /**
     * Replaces the list reference rather than copying it, then redraws every row.
     */
    public void setVideos(List<VideoPhoneMessageBean> videos) {
        this.videos = videos;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return videos != null ? videos.size() : 0;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BaseViewHolder){
            if (holder instanceof VideoHomePhoneMessageViewHolder){
                // The bounds check skips binding if the list has shrunk since the count was taken.
                if (videos != null && position < videos.size()){
                    ((VideoHomePhoneMessageViewHolder) holder).setListData(context, videos.get(position));
                }
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VideoHomePhoneMessageViewHolder(context, parent);
    }
}
