/*
 * Shows a ranked list of hot users in a RecyclerView and lets the viewer follow or unfollow them.
 * Row 0 is a single header showing the first three users side by side, and every later row shows
 * one user from index 3 on, labelled with its rank. Each follow button calls toggleFollow, which
 * checks for a stored token, posts the toggle to the server and, on success, edits the shared
 * HotUser object and redraws the whole list. The adapter keeps the caller's list itself, so the
 * follow state and fan counts it writes are visible to whoever owns that list.
 */
package com.velnovel.fengyouhui.adapter.circle;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dratezo.model_network.http.NetworkClient;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.loginnew.LoginNewActivity;
import com.velnovel.fengyouhui.api2.AnalyticsEvents;
import com.velnovel.fengyouhui.api3.ApiUrls;
import com.velnovel.fengyouhui.bean.GetVerifyCodeBean;
import com.velnovel.fengyouhui.bean.HotUser;
import com.velnovel.fengyouhui.bean.RootBean;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.AppUtils;
import com.velnovel.fengyouhui.utils.ImageLoader;
import com.velnovel.fengyouhui.utils.SpUtils;
import com.velnovel.fengyouhui.utils.PromptUtils;
import com.velnovel.fengyouhui.utils.ResultCallback;
import com.velnovel.fengyouhui.views.CircleImageView;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class HotUserAdapter extends RecyclerView.Adapter {
    /**
     * Used for inflating rows, reading preferences, showing toasts and starting activities; the
     * login prompt's delayed runnable holds it for a further second.
     */
    private Context context;
    /**
     * The caller's list in display order; getItemCount and onBindViewHolder derive row positions
     * from it, and toggleFollow mutates its elements.
     */
    private List<HotUser> users;

    public HotUserAdapter(Context context, List<HotUser> users) {
        this.context = context;
        this.users = users;
    }

    /**
     * Shows the not-logged-in toast at once and opens LoginNewActivity 1000 ms later, so the toast
     * is seen before the screen changes. The Handler binds to the calling thread's looper, so this
     * must run on a looper thread such as the click handlers that reach it here.
     */
    protected void showLoginPrompt() {
        PromptUtils.showToastReplacing(context, context.getResources().getString(R.string.app_not_login));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(context, LoginNewActivity.class);
                context.startActivity(intent);
            }
        }, 1000);
    }

    /**
     * Follow state is read from is_attention: 0 means not followed, so the request asks to follow
     * with toggle 1; any other value asks to unfollow with toggle 2. Without a stored token no
     * request is sent and the login prompt runs instead. The user object and the list change only
     * when the server reports status "200".
     */
    protected void toggleFollow(final HotUser user) {
        String token = (String) SpUtils.getPreference(context, AppConstants.tokenKey, "");
        if (AppUtils.isEmpty(token)) {
            showLoginPrompt();
            return;
        }

        // For example, is_attention 0 gives follow true and toggle "1"; is_attention 1 gives
        // follow false and toggle "2".
        final boolean follow = user.is_attention == 0;
        int toggle = follow ? 1 : 2;
        if (follow) {
            // The analytics event is sent only for a follow; an unfollow sends none.
            AnalyticsEvents.trackWriterClick(context, user.daren_id, user.user_name, "");
        }
        final boolean followed = follow;

        NetworkClient.getInstance().post(ApiUrls.FOLLOW_TOGGLE)
                .addParam("user_id", user.daren_id)
                .addParam("qrcode", "")
                .addParam("toggle", toggle + "")
                .addParam("token", token)
                .tag(context)
                .build()
                .execute(new ResultCallback<RootBean<GetVerifyCodeBean>>() {
                    @Override
                    public void onResponse(boolean success, RootBean<GetVerifyCodeBean> bean, Request request, Response response) {
                        // A null bean ends the callback silently: no toast, and the follow state
                        // and counts stay as they were.
                        if (bean == null) {
                            return;
                        }

                        // Only status "200" counts as success. The local state is flipped here
                        // rather than reloaded, so fans_num moves by exactly one, e.g. 41 becomes
                        // 42 after a follow and back to 41 after an unfollow.
                        if ("200".equals(bean.getResult_status())) {

                            if (followed) {
                                user.is_attention = 1;
                                user.fans_num++;
                            } else {
                                user.is_attention = 0;
                                user.fans_num--;
                            }

                            // A full refresh is used because the user may sit in the header row,
                            // which draws three users at once rather than having a position of its
                            // own.
                            notifyDataSetChanged();

                        } else {

                            // Any other status leaves the user unchanged and shows the server's
                            // error_msg as a toast.
                            PromptUtils.showToast(context, bean.getResult_info().getError_msg() + " ");

                            // An error code of "FAIL" also hands the context to
                            // SpUtils.checkLoginState.
                            if ("FAIL".equals(bean.getResult_info().getError_code())) {
                                SpUtils.checkLoginState(context);
                            }
                        }
                    }
                });
    }

    @Override
    public int getItemCount() {
        if (users.isEmpty()) {
            return 0;
        } else if (users.size() < 3) {
            return 1;
        } else {
            return users.size() - 2;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Position 0 is the header and gets the whole list. Row p otherwise shows users.get(p + 2)
        // with rank p + 3, so row 1 shows index 3 as No.4, the first user not already in the
        // header.
        if (position == 0) {
            ((TopUsersViewHolder) holder).bind(users);
        } else {
            ((UserViewHolder) holder).bind(users.get(position + 2), position + 3);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType: 100 builds a single-user row, any other value (1000
        // for position 0) builds the three-user header. Both methods must stay in step with the
        // casts in onBindViewHolder.
        if (viewType == 100) {
            View view = LayoutInflater.from(context).inflate(R.layout.circle_item_hot_user, parent, false);
            return new UserViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.circle_item_hot_user_top, parent, false);
            return new TopUsersViewHolder(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 1000;
        } else {
            return 100;
        }
    }

    /**
     * Header row holding three user cards for list indexes 0, 1 and 2, each with avatar, name,
     * article count, fan count and follow button.
     */
    class TopUsersViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout topCard;
        private CircleImageView topAvatar;
        private TextView topName;
        private TextView topFans;
        private TextView topArticles;
        private TextView topFollowButton;

        private LinearLayout secondCard;
        private CircleImageView secondAvatar;
        private TextView secondName;
        private TextView secondFans;
        private TextView secondArticles;
        private TextView secondFollowButton;

        private LinearLayout thirdCard;
        private CircleImageView thirdAvatar;
        private TextView thirdName;
        private TextView thirdFans;
        private TextView thirdArticles;
        private TextView thirdFollowButton;

        public TopUsersViewHolder(View itemView) {
            super(itemView);
            topCard = itemView.findViewById(R.id.top_card);
            secondAvatar = itemView.findViewById(R.id.second_user_avatar);
            secondName = itemView.findViewById(R.id.second_user_name);
            secondArticles = itemView.findViewById(R.id.second_user_articles);
            secondFans = itemView.findViewById(R.id.second_user_fans);
            secondFollowButton = itemView.findViewById(R.id.second_user_follow);

            secondCard = itemView.findViewById(R.id.second_card);
            topAvatar = itemView.findViewById(R.id.top_user_avatar);
            topName = itemView.findViewById(R.id.top_user_name);
            topArticles = itemView.findViewById(R.id.top_user_articles);
            topFans = itemView.findViewById(R.id.top_user_fans);
            topFollowButton = itemView.findViewById(R.id.top_user_follow);

            thirdCard = itemView.findViewById(R.id.third_card);
            thirdAvatar = itemView.findViewById(R.id.third_user_avatar);
            thirdName = itemView.findViewById(R.id.third_user_name);
            thirdArticles = itemView.findViewById(R.id.third_user_articles);
            thirdFans = itemView.findViewById(R.id.third_user_fans);
            thirdFollowButton = itemView.findViewById(R.id.third_user_follow);
        }

        /**
         * Needs at least one user, since users.get(0) is read unchecked; getItemCount ensures this
         * by giving an empty list no rows. The second and third cards are filled only when the
         * list holds that user; otherwise their views are left as they were.
         */
        public void bind(final List<HotUser> users) {

            HotUser top = users.get(0);
            ImageLoader.loadImage(context, top.portrait, topAvatar);
            topName.setText(top.user_name);
            topArticles.setText(top.article_num + "精华动态");
            topFans.setText(top.fans_num + "粉丝");
            // A card click only reports the click to the analytics helper.
            topCard.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // Button style follows is_attention: 0 shows "+关注" in #3F54D4 on the white background,
            // any other value shows "已关注" in #999999 on the f2f2f2 background.
            topFollowButton.setText(top.is_attention == 0 ? "+关注" : "已关注");
            topFollowButton.setTextColor(Color.parseColor(top.is_attention == 0 ? "#3F54D4" : "#999999"));
            topFollowButton.setBackgroundResource(top.is_attention == 0 ? R.drawable.shape_rectangle_white_4dp : R.drawable.shape_rectangle_5dp_f2f2f2);
            topFollowButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The listener captures this HotUser object; toggleFollow edits it in place
                    // and the full refresh redraws it.
                    toggleFollow(top);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            if (users.size() >= 2) {
                final HotUser second = users.get(1);
                ImageLoader.loadImage(context, second.portrait, secondAvatar);
                secondName.setText(second.user_name);
                secondArticles.setText(second.article_num + "精华动态");
                secondFans.setText(second.fans_num + "粉丝");
                secondCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                secondFollowButton.setText(second.is_attention == 0 ? "+关注" : "已关注");
                secondFollowButton.setTextColor(Color.parseColor(second.is_attention == 0 ? "#3F54D4" : "#999999"));
                secondFollowButton.setBackgroundResource(second.is_attention == 0 ? R.drawable.shape_rectangle_white_4dp : R.drawable.shape_rectangle_5dp_f2f2f2);
                secondFollowButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        toggleFollow(second);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }

            if (users.size() >= 3) {

                final HotUser third = users.get(2);
                ImageLoader.loadImage(context, third.portrait, thirdAvatar);
                thirdName.setText(third.user_name);
                thirdArticles.setText(third.article_num + "精华动态");
                thirdFans.setText(third.fans_num + "粉丝");
                thirdCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                thirdFollowButton.setText(third.is_attention == 0 ? "+关注" : "已关注");
                thirdFollowButton.setTextColor(Color.parseColor(third.is_attention == 0 ? "#3F54D4" : "#999999"));
                thirdFollowButton.setBackgroundResource(third.is_attention == 0 ? R.drawable.shape_rectangle_white_4dp : R.drawable.shape_rectangle_5dp_f2f2f2);
                thirdFollowButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        toggleFollow(third);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

            }

        }
    }

    /**
     * Row for one user ranked 4 or lower: name with rank, one line combining article and fan
     * counts, and a follow button.
     */
    class UserViewHolder extends RecyclerView.ViewHolder {

        private CircleImageView avatar;
        private TextView name;
        private TextView articles;
        private TextView followButton;

        public UserViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.hot_user_avatar);
            name = itemView.findViewById(R.id.hot_user_name);
            articles = itemView.findViewById(R.id.hot_user_articles);
            followButton = itemView.findViewById(R.id.hot_user_follow);
        }

        /**
         * position is the display rank passed by onBindViewHolder, not the adapter position; e.g.
         * adapter row 2 arrives as 5 and the name reads "name  No.5".
         */
        public void bind(final HotUser user, int position) {
            ImageLoader.loadImage(context, user.portrait, avatar);
            name.setText(user.user_name + "  No." + position);
            articles.setText(user.article_num + "精华动态" + "  " + user.fans_num + "粉丝");
            followButton.setText(user.is_attention == 0 ? "+关注" : "已关注");
            followButton.setTextColor(Color.parseColor(user.is_attention == 0 ? "#3F54D4" : "#999999"));
            followButton.setBackgroundResource(user.is_attention == 0 ? R.drawable.shape_rectangle_white_4dp : R.drawable.shape_rectangle_5dp_f2f2f2);

            // Listeners are set again on every bind, so a recycled row always toggles the user it
            // currently shows.
            followButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    toggleFollow(user);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // A row click only reports the click to the analytics helper.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }
}
