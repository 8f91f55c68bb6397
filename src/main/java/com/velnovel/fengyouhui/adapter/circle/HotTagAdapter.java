/*
 * RecyclerView adapter for a list of hot topics. Each row shows a cover image, the name formatted
 * through the topic_hash_tag_text string, and post and follower counts. Tapping a row opens the
 * topic detail screen with the topic's id and reports the tap to analytics.
 */
package com.velnovel.fengyouhui.adapter.circle;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.circle.TopicDetailActivity;
import com.velnovel.fengyouhui.bean.HotTag;
import com.velnovel.fengyouhui.utils.ImageLoader;

import java.util.List;

public class HotTagAdapter extends RecyclerView.Adapter<HotTagAdapter.HotTagViewHolder> {
    private Context context;
    /**
     * Held by reference, so the adapter shows whatever the list contains at bind time. It must be
     * non-null, since getItemCount reads its size.
     */
    private List<HotTag> tags;

    public HotTagAdapter(Context context, List<HotTag> tags) {
        this.context = context;
        this.tags = tags;
    }

    @Override
    public HotTagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HotTagViewHolder(LayoutInflater.from(context).inflate(R.layout.hot_tag_item, parent, false));
    }

    @Override
    public void onBindViewHolder(HotTagViewHolder holder, int position) {
        final HotTag tag = tags.get(position);

        ImageLoader.loadImage(context, tag.img, holder.cover, 3);
        String hashTag = context.getResources().getString(R.string.topic_hash_tag_text);
        // The format string receives only the topic name. The same resource formats the topic rows
        // in CircleHomeAdapter.
        holder.nameText.setText(String.format(hashTag, tag.name));
        holder.articleCountText.setText(tag.article_num + "条动态");
        holder.userCountText.setText(tag.user_num + "人关注");

        // Set on every bind, so recycled holders stay correct. With 5 topics, only position 4
        // hides its divider.
        holder.divider.setVisibility(position == tags.size() - 1 ? View.GONE : View.VISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTagClick(tag, v);
            }
        });
    }

    /**
     * Puts tag.id under "topicId" for TopicDetailActivity, starts it, then reports the tap to the
     * Sensors Data SDK.
     */
    @SensorsDataInstrumented
    private void onTagClick(HotTag tag, View view) {
        Intent intent = new Intent(context, TopicDetailActivity.class);
        intent.putExtra("topicId", tag.id);
        context.startActivity(intent);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    /**
     * Looks up the five child views once per holder, so binding only sets values.
     */
    class HotTagViewHolder extends RecyclerView.ViewHolder {
        private ImageView cover;
        private TextView nameText;
        private TextView articleCountText;
        private TextView userCountText;
        private View divider;

        public HotTagViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.img_cover);
            nameText = itemView.findViewById(R.id.tv_hot_tag_name);
            articleCountText = itemView.findViewById(R.id.tv_article_count);
            userCountText = itemView.findViewById(R.id.tv_user_count);
            divider = itemView.findViewById(R.id.view_divider);
        }
    }
}
