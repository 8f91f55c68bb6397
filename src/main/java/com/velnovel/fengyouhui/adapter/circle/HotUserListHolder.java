/*
 * Builds a row that lists hot users inside one container, each with avatar, name, counts and a
 * follow button, plus a button that opens AllHotUserAct. bindUsers rebuilds the container on each
 * call, inflating one child view per user and handing it to bindUser. A follow click goes through
 * setFollowState of the base holder when SpUtils.isLoginForced is true, and its
 * FollowResultCallback updates the HotUser object and only that child's two text views. initViews
 * must run before bindUsers, since bindUsers uses the container it looks up.
 */
package com.velnovel.fengyouhui.adapter.circle;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.circle.AllHotUserAct;
import com.velnovel.fengyouhui.utils.ClassroomUtils;
import com.velnovel.fengyouhui.bean.HotUser;
import com.velnovel.fengyouhui.utils.ImageLoader;
import com.velnovel.fengyouhui.utils.SpUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HotUserListHolder extends BaseFollowViewHolder<List<HotUser>> {

    /**
     * Filled by initViews; bindUsers clears it and adds one child per user.
     */
    private LinearLayout container;
    private ImageView moreButton;

    public HotUserListHolder(View itemView) {
        super(itemView);
    }

    /**
     * Binds one inflated child; its fans text reads "人关注", and FollowResultCallback rewrites the
     * same text after a toggle.
     */
    private void bindUser(final HotUser user, View view) {
        CircleImageView header = view.findViewById(R.id.circle_item_follow_user_header);
        TextView name = view.findViewById(R.id.circle_item_hot_author_name);
        TextView content = view.findViewById(R.id.circle_item_hot_content_number);
        TextView fans = view.findViewById(R.id.circle_item_hot_fans_number);
        TextView follow = view.findViewById(R.id.circle_item_hot_follow);

        ImageLoader.loadImage(itemView.getContext(), user.portrait, header);
        name.setText(user.user_name);
        content.setText(user.article_num + "精华动态");
        fans.setText(user.fans_num + "人关注");

        updateFollowButton(user, follow);
        // The listener keeps this child's fans and follow views, so a result updates this child
        // only, without rebinding the row.
        follow.setOnClickListener(new FollowClickListener(this, user, fans, follow));

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // When SpUtils.isLoginForced is false the click sends the viewer to login;
                // otherwise the user's name, follow state and counts are put into a JSONObject.
                if (SpUtils.isLoginForced(context)) {
                    try {
                        JSONObject p = new JSONObject();
                        p.put("masterName", user.user_name);
                        p.put("isFollow", user.is_attention == 1);
                        p.put("hotContent", String.valueOf(user.article_num));
                        p.put("followNumber", String.valueOf(user.fans_num));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ClassroomUtils.toLogin(context);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Only is_attention 1 counts as followed here; 0 or any other value shows "+关注" in the theme
     * color.
     */
    final void updateFollowButton(HotUser user, TextView follow) {
        if (user.is_attention == 1) {
            follow.setText("已关注");
            follow.setTextColor(Color.parseColor("#909090"));
        } else {
            follow.setText("+关注");
            follow.setTextColor(itemView.getResources().getColor(R.color.app_theme_color));
        }
    }

    class FollowClickListener implements View.OnClickListener {

        final HotUserListHolder holder;
        final HotUser user;
        final TextView fansView;
        final TextView followButton;

        FollowClickListener(HotUserListHolder holder, HotUser user, TextView fansView, TextView followButton) {
            this.holder = holder;
            this.user = user;
            this.fansView = fansView;
            this.followButton = followButton;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // The requested state is the opposite of the current one: is_attention 0 asks for a
            // follow (true), anything else for an unfollow.
            if (SpUtils.isLoginForced(holder.context)) {
                holder.setFollowState(
                        user.daren_id,
                        user.user_name,
                        user.is_attention == 0,
                        new FollowResultCallback(this)
                );
            } else {
                ClassroomUtils.toLogin(holder.context);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        class FollowResultCallback implements ToggleCallback {

            final FollowClickListener listener;

            FollowResultCallback(FollowClickListener listener) {
                this.listener = listener;
            }

            @Override
            public void onResult(boolean followed) {
                if (followed) {
                    listener.user.is_attention = 1;
                    listener.user.fans_num++;
                } else {
                    listener.user.is_attention = 0;
                    listener.user.fans_num--;
                }
                listener.fansView.setText(listener.user.fans_num + "人关注");
                listener.holder.updateFollowButton(listener.user, listener.followButton);
            }
        }
    }

    @Override
    protected void initViews(View view) {
        moreButton = view.findViewById(R.id.circle_header_moreHotUserButton);
        container = view.findViewById(R.id.circle_item_hot_user_container);

        // Opens the full hot-user screen, AllHotUserAct, from the holder's context.
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                Intent intent = new Intent(context, AllHotUserAct.class);
                context.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

    }

    protected void bindUsers(int position, List<HotUser> data, String title, String moreTitle, ItemChangeListener listener) {
        // Clearing first means a rebound holder never keeps children from its previous list; an
        // empty list leaves the container empty.
        container.removeAllViews();

        for (int i = 0; i < data.size(); i++) {

            final HotUser user = data.get(i);

            final View view = View.inflate(itemView.getContext(), R.layout.circle_item_follow_user, null);
            bindUser(user, view);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );

            Resources res = itemView.getContext().getResources();
            // The first child gets the global_value_60px left margin and each later one
            // global_value_80px, with no top, right or bottom margin.
            if (i == 0) {
                params.setMargins(res.getDimensionPixelSize(R.dimen.global_value_60px), 0, 0, 0);
            } else {
                params.setMargins(res.getDimensionPixelSize(R.dimen.global_value_80px), 0, 0, 0);
            }
            view.setLayoutParams(params);
            container.addView(view);
        }


    }

}
