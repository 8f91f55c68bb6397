/*
 * RecyclerView adapter for the circle home page that shows up to three sections, each a title, a
 * tappable header and an inner list. The constructor fixes the section order as topics, then
 * recommended posts, then users, keeping only lists that are non-empty at that moment.
 * onBindViewHolder finds which list a position holds by reference comparison and gives the row's
 * MyListView a SectionListAdapter over that same list. That adapter in turn compares its list by
 * reference to choose size, layout and click handling. Header taps open the matching full listing
 * screen.
 */
package com.velnovel.fengyouhui.adapter.circle;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.circle.AllHotUserAct;
import com.velnovel.fengyouhui.activity.circle.AllJIanDuAct;
import com.velnovel.fengyouhui.activity.circle.AllTopicAct;
import com.velnovel.fengyouhui.activity.circle.TopicDetailActivity;
import com.velnovel.fengyouhui.bean.HotTag;
import com.velnovel.fengyouhui.bean.HotUser;
import com.velnovel.fengyouhui.bean.Ugc;
import com.velnovel.fengyouhui.utils.ImageLoader;
import com.velnovel.fengyouhui.views.MyListView;

import java.util.ArrayList;
import java.util.List;

public class CircleHomeAdapter extends RecyclerView.Adapter<CircleHomeAdapter.SectionViewHolder> {

    private Context context;
    private List<Ugc> ugcList;
    private List<HotTag> tagList;
    private List<HotUser> userList;
    private final LayoutInflater inflater;
    /**
     * Holds the very list objects passed in, so sections are told apart with == and later edits to
     * a list's items show up on rebind. Whether a section exists at all is decided once, in the
     * constructor.
     */
    private List<List> sections = new ArrayList<>();

    public CircleHomeAdapter(Context context, List<Ugc> ugcList, List<HotTag> tagList, List<HotUser> userList) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.ugcList = ugcList;
        this.tagList = tagList;
        this.userList = userList;
        if (tagList != null && tagList.isEmpty() == false) {
            sections.add(this.tagList);
        }
        if (this.ugcList != null && this.ugcList.isEmpty() == false) {
            sections.add(this.ugcList);
        }
        if (this.userList != null && this.userList.isEmpty() == false) {
            sections.add(this.userList);
        }
    }


    @Override
    public CircleHomeAdapter.SectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SectionViewHolder(inflater.inflate(R.layout.section_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(CircleHomeAdapter.SectionViewHolder holder, int position) {
        // Each bind attaches new click listeners and a new SectionListAdapter, replacing whatever
        // a recycled holder carried.
        if (sections.get(position) == ugcList) {
            holder.titleView.setText("荐读");
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRecommendMoreClick(v);
                }
            });
            holder.sectionList.setAdapter(new SectionListAdapter(ugcList));
        } else if (sections.get(position) == tagList) {
            holder.titleView.setText("话题");
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTopicMoreClick(v);
                }
            });
            holder.sectionList.setAdapter(new SectionListAdapter(tagList));
        } else if (sections.get(position) == userList) {
            holder.titleView.setText("达人");
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onUserMoreClick(v);
                }
            });
            holder.sectionList.setAdapter(new SectionListAdapter(userList));
        }
    }

    /**
     * The SensorsDataInstrumented annotation and the trackViewOnClick call report the tap to the
     * Sensors Data analytics SDK after the screen is started.
     */
    @SensorsDataInstrumented
    private void onRecommendMoreClick(View view) {
        Intent intent = new Intent(context, AllJIanDuAct.class);
        context.startActivity(intent);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onTopicMoreClick(View view) {
        Intent intent = new Intent(context, AllTopicAct.class);
        context.startActivity(intent);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onUserMoreClick(View view) {
        Intent intent = new Intent(context, AllHotUserAct.class);
        context.startActivity(intent);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Equals the number of non-empty lists seen at construction, so it ranges from 0 to 3.
     */
    @Override
    public int getItemCount() {
        return sections.size();
    }

    class SectionViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout container;
        private TextView titleView;
        private MyListView sectionList;

        public SectionViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.ll_section_container);
            titleView = itemView.findViewById(R.id.tv_section_title);
            sectionList = itemView.findViewById(R.id.lv_section_item);
        }
    }

    /**
     * Inner ListView adapter for one section. items must be one of the three outer list fields,
     * because getCount and getView match it by reference and show no rows for any other list.
     */
    class SectionListAdapter extends BaseAdapter {
        private List items;

        public SectionListAdapter(List items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            // For 4 topics this returns 4. A list that is not one of the three fields gives 0
            // rows.
            if (items == tagList) {
                return tagList.size();
            } else if (items == ugcList) {
                return ugcList.size();
            } else if (items == userList) {
                return userList.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Rows are recycled through the view tag. A new row is inflated and its views looked
            // up once, and later calls reuse that holder.
            SectionItemViewHolder holder = null;
            if (convertView != null) {
                holder = (SectionItemViewHolder) convertView.getTag();
            } else {
                convertView = inflater.inflate(R.layout.section_list_layout, parent, false);
                holder = new SectionItemViewHolder();
                convertView.setTag(holder);
                holder.cover = convertView.findViewById(R.id.img_cover);
                holder.titleText = convertView.findViewById(R.id.text_title);
                holder.subtitleText = convertView.findViewById(R.id.text_subtitle);
                holder.divider = convertView.findViewById(R.id.view_divider);

                // The divider is decided only when a row is first inflated, so a recycled row
                // keeps the visibility set for the position it was built at. In a 3-item list, the
                // row first built at position 2 hides its divider.
                if (position == getCount() - 1) {
                    holder.divider.setVisibility(View.GONE);
                } else {
                    holder.divider.setVisibility(View.VISIBLE);
                }
            }


            if (items == tagList) {
                final HotTag tag = tagList.get(position);
                // Topic rows show a formatted hashtag title of up to two lines and a subtitle with
                // post and follower counts. Tapping one opens the topic's detail screen.
                ImageLoader.loadImage(context, tag.img, holder.cover, 3);
                holder.titleText.setMaxLines(2);
                String result = context.getResources().getString(R.string.topic_hash_tag_text);
                holder.titleText.setText(String.format(result, tag.name));
                holder.subtitleText.setVisibility(View.VISIBLE);
                holder.subtitleText.setText(tag.article_num + "条动态    " + tag.user_num + "人关注");
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onTagClick(tag, v);
                    }
                });
            } else if (items == ugcList) {
                // Post rows hide the subtitle and only report the tap to analytics; no screen is
                // opened.
                final Ugc ugc = ugcList.get(position);
                holder.titleText.setMaxLines(2);
                ImageLoader.loadImage(context, ugc.dynamic_img, holder.cover, 3);
                holder.titleText.setText(ugc.dynamic_title);
                holder.subtitleText.setVisibility(View.GONE);
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else if (items == userList) {
                // User rows load the portrait with a default avatar placeholder and keep the name
                // to one line. Taps are only reported to analytics.
                final HotUser user = userList.get(position);
                ImageLoader.loadImageWithPlaceholder(context, user.portrait, holder.cover, R.drawable.default_avatar);
                holder.titleText.setText(user.user_name);
                holder.subtitleText.setText(user.article_num + "精华动态    " + user.fans_num + "人关注");
                holder.titleText.setMaxLines(1);
                holder.subtitleText.setVisibility(View.VISIBLE);
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
            return convertView;
        }

        /**
         * Passes the topic id under the "topicId" extra, then reports the tap.
         */
        @SensorsDataInstrumented
        private void onTagClick(HotTag tag, View view) {
            Intent intent = new Intent(context, TopicDetailActivity.class);
            intent.putExtra("topicId", tag.id);
            context.startActivity(intent);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }

    /**
     * Plain holder stored as the row view's tag, so recycled rows skip findViewById.
     */
    class SectionItemViewHolder {
        private ImageView cover;
        private TextView titleText;
        private TextView subtitleText;
        private View divider;
    }
}
