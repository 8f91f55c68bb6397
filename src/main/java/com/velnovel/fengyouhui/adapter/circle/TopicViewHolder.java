/*
 * Fills a feed item with a set of hot topic tags, each shown as "#name#" over a rounded image, and
 * opens topic screens when tapped. initViews finds the more button and the tag container and makes
 * the more button open the all-topics screen, while bindTags rebuilds the container from the given
 * list. Both use the context field inherited from BaseFollowViewHolder to load images and start
 * activities.
 */
package com.velnovel.fengyouhui.adapter.circle;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.dratezo.call.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.activity.circle.AllTopicAct;
import com.velnovel.fengyouhui.activity.circle.TopicDetailActivity;
import com.velnovel.fengyouhui.bean.HotTag;
import com.velnovel.fengyouhui.transform.RoundedCornersTransform;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TopicViewHolder extends BaseFollowViewHolder<List<HotTag>> {

    private ImageView moreButton;
    private LinearLayout tagContainer;

    public TopicViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void initViews(View itemView) {
        moreButton = itemView.findViewById(R.id.iv_more_topic);
        tagContainer = itemView.findViewById(R.id.rl_topic_container);
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                Intent intent = new Intent(context, AllTopicAct.class);
                context.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Clears the container first so a recycled holder does not keep earlier tags, then adds one
     * inflated view per tag in list order; an empty list leaves the container empty.
     */
    protected void bindTags(int position, final List<HotTag> hotTags, String pageSource, String pageName, ItemChangeListener listener) {
        tagContainer.removeAllViews();
        for (int i = 0; i < hotTags.size(); i++) {
            View hotTagView = View.inflate(itemView.getContext(), R.layout.item_hot_tag, null);
            TextView textView = hotTagView.findViewById(R.id.tv_hot_text);
            final HotTag tag = hotTags.get(i);
            textView.setText("#" + tag.name + "#");
            // Glide loads tag.img centre-cropped with corners rounded by 3, fades it in and keeps
            // all variants in the disk cache.
            ImageView imageView = hotTagView.findViewById(R.id.iv_hot_bk);
            //set photo
            Glide.with(context)
                    .load(tag.img)
                    .centerCrop()
                    .transform(new RoundedCornersTransform(context, 3))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // The left margin is 15dp for the first tag and 20dp for each later tag, e.g. three
            // tags get 15, 20 and 20.
            layoutParams.setMargins(itemView.getContext().getResources().getDimensionPixelSize(i == 0 ? R.dimen.dimen_15dp : R.dimen.dimen_20dp), 0, 0, 0);
            hotTagView.setLayoutParams(layoutParams);
            tagContainer.addView(hotTagView);
            // topicPosition counts from 1: the third tag holds 3. It is final so the click
            // listener can capture it.
            final int topicPosition = i + 1;
            hotTagView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {

                    // Puts the topic name and position into a JSON object; a JSONException is only
                    // printed and does not stop the topic from opening.
                    try {
                        JSONObject json = new JSONObject();
                        json.put("topicText", tag.name);
                        json.put("topicPosition", String.valueOf(topicPosition));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Opens the topic detail screen, passing the tag's id as the "topicId" extra.
                    Intent intent = new Intent(context, TopicDetailActivity.class);
                    intent.putExtra("topicId", tag.id);
                    context.startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }

}
