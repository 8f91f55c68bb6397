/*
 * Shows a department's videos, each row holding a Jiaozi player in list mode. Binding sets up the
 * player with the item's url and title. It also installs a state listener whose onStartClick first
 * passes the item and the current play time, as text, to the VideoItemClickListener, and only then
 * starts the video. The listener is therefore always told before playback of that start begins.
 */
package com.velnovel.fengyouhui.adapter.department;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.bean.department.DepartmentVideoItemBean;
import com.velnovel.fengyouhui.views.customJiaoziPlayer.CustomJZVideoPlayerStandard;
import com.velnovel.fengyouhui.views.customJiaoziPlayer.VideoStateListenerAdapter;

import java.util.List;

import cn.jzvd.JZUtils;
import cn.jzvd.Jzvd;

/**
 * Videos of a department (the detail page's video tab), one player a row with the video's title; a start of
 * play reports the video and the time played so far.
 */
public class DepartmentVideoAdapter extends RecyclerView.Adapter<DepartmentVideoAdapter.VideoHolder> {

    public interface VideoItemClickListener {
        void onVideoClick(DepartmentVideoItemBean bean, String videoPlayTime);
    }

    private final List<DepartmentVideoItemBean> videos;
    private final Context context;
    private final VideoItemClickListener listener;

    public DepartmentVideoAdapter(List<DepartmentVideoItemBean> videos, Context context, VideoItemClickListener listener) {
        this.videos = videos;
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public VideoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VideoHolder(LayoutInflater.from(context).inflate(R.layout.item_department_video, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VideoHolder holder, int position) {
        final DepartmentVideoItemBean bean = videos.get(position);
        final CustomJZVideoPlayerStandard player = holder.player;
        // SCREEN_WINDOW_LIST sets the player up for a scrolling list. Calling setUp on every bind
        // points a recycled player at this row's url and title.
        player.setUp(bean.getUrl(), bean.getTitle(), Jzvd.SCREEN_WINDOW_LIST);
        // The state listener is replaced on each bind, so a recycled player reports the video it
        // now holds.
        player.setVideoStateListener(new VideoStateListenerAdapter() {
            @Override
            public void onStartClick() {
                // getCurrentPositionWhenPlaying returns milliseconds, and stringForTime formats
                // them as minutes and seconds: for example, 65000 gives 01:05.
                listener.onVideoClick(bean, JZUtils.stringForTime(player.getCurrentPositionWhenPlaying()));
                // Runs after the listener call on the same start click, so any work the listener
                // does happens before the video starts.
                player.startVideo();
            }
        });
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    static class VideoHolder extends RecyclerView.ViewHolder {
        final CustomJZVideoPlayerStandard player;

        VideoHolder(View itemView) {
            super(itemView);
            player = itemView.findViewById(R.id.videoPlayer);
        }
    }
}
