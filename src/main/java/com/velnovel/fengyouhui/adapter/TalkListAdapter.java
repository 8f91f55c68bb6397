/*
 * Shows a user's posted talks in a ListView, all under one author whose avatar and nickname come
 * from the UserBean given through setUser. Each row shows the content, an optional image, the
 * formatted time and capped forward and comment counts. Taps on the forward and comment areas go
 * to the ResultCallback2 with the row position and an action code, and a tap on the image opens
 * BrowserViewPagerActivity with the image path. Rows are recycled through a TalkViewHolder kept as
 * the view's tag. setUser must be called before the list shows, because getView dereferences user
 * on every bind.
 */
package com.velnovel.fengyouhui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.doctor.BrowserViewPagerActivity;
import com.velnovel.fengyouhui.bean.userbean.My_talk_list;
import com.velnovel.fengyouhui.bean.userbean.UserBean;
import com.velnovel.fengyouhui.callback.ResultCallback2;
import com.velnovel.fengyouhui.entities.AppConstants;
import com.velnovel.fengyouhui.utils.AppUtils;
import com.velnovel.fengyouhui.utils.DateUtils;
import com.velnovel.fengyouhui.views.CircleImageView;
import com.velnovel.fengyouhui.views.refreshview.ExtraListView;

import java.util.List;

public class TalkListAdapter extends BaseAdapter {

    private Context context;
    private List<My_talk_list> talks;
    /**
     * The one author shared by every row; it is null until setUser is called.
     */
    private UserBean user;
    /**
     * Receives onResult(position, code, label), with code 0 for forward and 1 for comment.
     */
    private ResultCallback2 actionListener;

    public void setUser(UserBean user) {
        this.user = user;
    }

    public TalkListAdapter(Context context, List<My_talk_list> talks, ResultCallback2 actionListener) {
        this.context = context;
        this.talks = talks;
        this.actionListener = actionListener;
    }

    @Override
    public int getCount() {
        return talks != null ? talks.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        TalkViewHolder holder;

        // Child views are looked up only when a new row is inflated; recycled rows get them back
        // from the tag.
        if (convertView == null) {
            holder = new TalkViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_talk_list, null);
            holder.avatarView = convertView.findViewById(R.id.civ_user_avatar);
            holder.contentView = convertView.findViewById(R.id.tv_content);
            holder.nicknameView = convertView.findViewById(R.id.tv_user_nickname);
            holder.timeView = convertView.findViewById(R.id.tv_post_time);
            holder.forwardCountView = convertView.findViewById(R.id.tv_forward_count);
            holder.commentCountView = convertView.findViewById(R.id.tv_comment_count);
            holder.talkImageView = convertView.findViewById(R.id.iv_talk);
            holder.forwardLayout = convertView.findViewById(R.id.ll_talk_forward);
            holder.commentLayout = convertView.findViewById(R.id.ll_talk_comment);
            holder.footerLayout = convertView.findViewById(R.id.ll_talk_footer);
            holder.commentListView = convertView.findViewById(R.id.extraListView);
            convertView.setTag(holder);
        } else {
            holder = (TalkViewHolder) convertView.getTag();
        }

        // The avatar is cached on disk with DiskCacheStrategy.ALL and falls back to the default
        // head image on error.
        Glide.with(context)
                .load(user.getUser_headimgurl())
                .error(R.drawable.defalut_headimg)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.avatarView);

        // Rows without an image hide the view with GONE, so a recycled row does not keep showing
        // the previous row's picture. Talk images skip both the memory cache and the disk cache,
        // so they are fetched again on every bind.
        if (AppUtils.isEmpty(talks.get(position).getUser_talk_img())) {
            holder.talkImageView.setVisibility(View.GONE);
        } else {
            holder.talkImageView.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(talks.get(position).getUser_talk_img())
                    .skipMemoryCache(true)
                    .error(R.drawable.defalut_headimg)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(holder.talkImageView);
        }

        holder.nicknameView.setText(user.getUser_nickname());
        holder.contentView.setText(talks.get(position).getUser_talk_content());

        // Concatenating with "" turns the timestamp into the string form that formatTimestamp
        // takes.
        String temp = DateUtils.formatTimestamp(talks.get(position).getUser_talk_time() + "", "");
        holder.timeView.setText("" + temp);

        // Counts above 1000 are capped for display: 1000 shows as "1000" and 1001 as "1000+".
        if (talks.get(position).getUser_transmit_num() > 1000) {
            holder.forwardCountView.setText("1000+");
        } else {
            holder.forwardCountView.setText("" + talks.get(position).getUser_transmit_num());
        }
        // The same cap applies to the comment count.
        if (talks.get(position).getUser_comment_num() > 1000) {
            holder.commentCountView.setText("1000+");
        } else {
            holder.commentCountView.setText("" + talks.get(position).getUser_comment_num());
        }

        // Listeners are set on every bind, so a recycled row reports its current position.
        holder.forwardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                actionListener.onResult(position, 0, "分享");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        holder.commentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                actionListener.onResult(position, 1, "评论");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Captured at bind time. The click can only happen while the image view is visible, which
        // means the path was non-empty.
        final String userTalkImg = talks.get(position).getUser_talk_img();
        holder.talkImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                context.startActivity(new Intent(context, BrowserViewPagerActivity.class).putExtra(AppConstants.pathFileKey, userTalkImg));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The footer is hidden on every row, whatever the data.
        holder.footerLayout.setVisibility(View.GONE);

        return convertView;
    }

    class TalkViewHolder {
        private CircleImageView avatarView;
        private TextView nicknameView;
        private ImageView talkImageView;
        private TextView timeView;
        private TextView forwardCountView;
        private LinearLayout commentLayout;
        private LinearLayout forwardLayout;
        private TextView commentCountView;
        private TextView contentView;
        private LinearLayout footerLayout;
        private ExtraListView commentListView;
    }


}
