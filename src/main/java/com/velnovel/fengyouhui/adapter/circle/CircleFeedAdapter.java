/*
 * Adapter for a ListView feed that mixes user posts (Ugc) with at most one hot-topic row and one
 * hot-user row. getCount adds one row for each non-empty topic or user list and records which of
 * them are present in two flags. getItemViewType reads those flags to decide where the extra rows
 * go, and getView maps a position back to a post index by subtracting any extra rows above it.
 * Each row type is inflated and bound by its own holder, with tabKey and tabValue passed through.
 */
package com.velnovel.fengyouhui.adapter.circle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.bean.HotTag;
import com.velnovel.fengyouhui.bean.HotUser;
import com.velnovel.fengyouhui.bean.Ugc;

import java.util.List;

public class CircleFeedAdapter extends BaseAdapter {
    private Context context;
    private String tabKey;
    private String tabValue;
    private List<Ugc> ugcList;
    private List<HotTag> tagList;
    private List<HotUser> userList;

    /**
     * Set as a side effect of getCount and read by getItemViewType and getView, so they reflect
     * the lists as they stood at the last getCount call.
     */
    private boolean hasHotTags;
    private boolean hasHotUsers;

    public CircleFeedAdapter(Context context, String tabKey, String tabValue, List<Ugc> ugcList, List<HotTag> tagList, List<HotUser> userList) {
        this.context = context;
        this.tabKey = tabKey;
        this.tabValue = tabValue;
        this.ugcList = ugcList;
        this.tagList = tagList;
        this.userList = userList;
    }

    /**
     * Changes the tab values passed to every holder, then redraws all rows.
     */
    public void updateTabKeys(String tabKey, String tabValue) {
        this.tabKey = tabKey;
        this.tabValue = tabValue;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        int count = 0;
        if (tagList != null && tagList.isEmpty() == false) {
            hasHotTags = true;
            count += 1;
        } else {
            hasHotTags = false;
        }
        if (userList != null && userList.isEmpty() == false) {
            hasHotUsers = true;
            count += 1;
        } else {
            hasHotUsers = false;
        }
        if (ugcList != null) {
            // A null post list still yields the topic and user rows.
            return ugcList.size() + count;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    // 100: 热门话题, 1000: 热门达人, 10: 动态；话题和达人条目按动态数量插入在固定位置
    @Override
    public int getItemViewType(int position) {
        // Unlike getCount, this reads ugcList directly, so the list must be non-null here.
        int size = ugcList.size();
        int typeTag = 100;
        int typeUgc = 10;
        int typeUser = 1000;
        // With 10 or fewer posts both extra rows go after all posts. For 8 posts, positions 0-7
        // are posts, 8 is the topic row and 9 is the user row (getCount 10).
        if (size <= 10) {

            if (hasHotTags == false) {
                if (hasHotUsers) {
                    if (position == getCount() - 1) {
                        return typeUser;
                    }
                }
                return typeUgc;
            }
            if (position != size) {
                typeTag = typeUgc;
            }

            if (hasHotUsers) {
                if (position == getCount() - 1) {
                    return typeUser;
                }
            }
            return typeTag;
        } else if ( size > 10 & (size < 15)) {

            if (hasHotTags == false) {
                if (hasHotUsers) {
                    if (position == getCount() - 1) {
                        return typeUser;
                    }
                }
                return typeUgc;
            }
            if (position != 10) {
                typeTag = typeUgc;
            }

            if (hasHotUsers) {
                if (position == getCount() - 1) {
                    return typeUser;
                }
            }
            return typeTag;
        } else {

            // With 15 or more posts the user row is fixed at position 16 when topics exist, and at
            // 15 otherwise. For 20 posts with both lists, 10 is topics, 16 is users, and posts
            // fill 0-9, 11-15 and 17-21.
            if (hasHotTags == false) {
                if (hasHotUsers) {
                    if (position == 15) {
                        return typeUser;
                    }
                }
                return typeUgc;
            }
            if (position != 10) {
                typeTag = typeUgc;
            }

            if (hasHotUsers) {
                if (position == 16) {
                    return typeUser;
                }
            }
            return typeTag;
        }
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        if (type == 100) {
            convertView = LayoutInflater.from(context).inflate(R.layout.hot_topic_list_layout, parent, false);
            TopicViewHolder holder = new TopicViewHolder(convertView);
            holder.bindTags(position, tagList, tabKey, tabValue, null);
            return convertView;
        } else if (type == 1000) {
            convertView = LayoutInflater.from(context).inflate(R.layout.hot_user_list_layout, parent, false);
            HotUserListHolder holder = new HotUserListHolder(convertView);
            holder.bindUsers(position, userList, tabKey, tabValue, null);
            return convertView;
        } else if (type == 10) {
            int newPosition = position;
            convertView = LayoutInflater.from(context).inflate(R.layout.circle_feed_layout, parent, false);
            final UgcViewHolder holder = new UgcViewHolder(convertView);
            // 扣除排在当前动态之前的话题/达人条目
            if (newPosition <= 10) {

            } else if (newPosition <= 10 || newPosition > 15) {

                if (hasHotTags) {
                    newPosition --;
                }
                if (hasHotUsers) {
                    newPosition --;
                }
            } else {

                if (hasHotTags) {
                    newPosition -= 1;
                }
            }
            final Ugc ugc = ugcList.get(newPosition);
            holder.bind(position, ugc, tabKey, tabValue, new BaseFollowViewHolder.ItemChangeListener() {
                @Override
                public void onDataChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRemoved() {
                    // Removes the post by equals from the list the caller passed in, which the
                    // adapter holds by reference, so the caller's list shrinks too.
                    ugcList.remove(ugc);
                    notifyDataSetChanged();
                }
            });

            return convertView;
        }
        return null;
    }

}
