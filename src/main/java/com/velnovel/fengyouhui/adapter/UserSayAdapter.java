/*
 * Renders a user's list of talk posts, one row per My_talk_list entry, where every row shares the
 * avatar and nickname of the single UserBean given through setBean. getView inflates or recycles a
 * row with its ViewHolder, then binds text, images and capped counters. It then wires the clicks:
 * forward and comment taps go to the CallBack with the row position, and a tap on the post image
 * opens BrowserViewPagerActivity with that image path. setBean has to be called before the list is
 * drawn, since each row reads the bean.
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
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.activity.doctor.BrowserViewPagerActivity;
import com.velnovel.fengyouhui.bean.userbean.My_talk_list;
import com.velnovel.fengyouhui.bean.userbean.UserBean;
import com.velnovel.fengyouhui.entities.LocalStr;
import com.velnovel.fengyouhui.interfaces.CallBack;
import com.velnovel.fengyouhui.utils.TimeUtil;
import com.velnovel.fengyouhui.utils.Util;
import com.velnovel.fengyouhui.views.CircleImageView;
import com.velnovel.fengyouhui.views.refreshview.ExtraListView;

import java.util.List;

public class UserSayAdapter extends BaseAdapter {

    /**
     * Owner of every post in the list; getView reads its head image URL and nickname for each row,
     * so it must be set before rows are bound.
     */
    private UserBean bean;

    public void setBean(UserBean bean) {
        this.bean = bean;
    }

    private Context context;
    private List<My_talk_list> data;
    private CommListAdapter adapter;
    private CallBack callBack;

    public UserSayAdapter(Context context, List<My_talk_list> data, CallBack callBack) {
        this.context = context;
        this.data = data;
        this.callBack = callBack;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return data != null ? data.size() : 0;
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
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder vh;
        // Inflates item_say once per new row and caches its child views in the tag; recycled rows
        // reuse the holder, so every view below is rebound on each call.
        if (view == null) {
            vh = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_say, null);
            vh.head = (CircleImageView) view.findViewById(R.id.civ_head);
            vh.content = (TextView) view.findViewById(R.id.tv_content);
            vh.name = (TextView) view.findViewById(R.id.tv_name);
            vh.time = (TextView) view.findViewById(R.id.tv_time);
            vh.forwardN = (TextView) view.findViewById(R.id.tv_forward);
            vh.commentN = (TextView) view.findViewById(R.id.tv_comment);
            vh.talkImage = (ImageView) view.findViewById(R.id.tv_image);

            vh.forward = (LinearLayout) view.findViewById(R.id.ll_forward);
            vh.comment = (LinearLayout) view.findViewById(R.id.ll_comment);

            vh.ll_list = (LinearLayout) view.findViewById(R.id.ll_list);
            vh.listview = (ExtraListView) view.findViewById(R.id.elv_comm);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }

        // The avatar is cached in memory and on disk; a failed load shows photoh.
        Glide.with(context).load(bean.getUser_headimgurl()).error(R.drawable.photoh).diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(vh.head);

        // A recycled row may have shown an image before, so visibility is set both ways: hidden
        // for posts without an image, shown otherwise.
        if (Util.isNull(data.get(i).getUser_talk_img())) {
            vh.talkImage.setVisibility(View.GONE);
        } else {
            vh.talkImage.setVisibility(View.VISIBLE);
            // Post images skip both the memory and the disk cache, so each bind fetches them
            // again; a failed load shows image_loading.
            Glide.with(context).load(data.get(i).getUser_talk_img()).
                    skipMemoryCache(true).error(R.drawable.image_loading).
                    diskCacheStrategy(DiskCacheStrategy.NONE).into(vh.talkImage);
        }
        vh.name.setText(bean.getUser_nickname());
        vh.content.setText(data.get(i).getUser_talk_content());
        String time = TimeUtil.timeStamp2Date(data.get(i).getUser_talk_time() + "", "");
        vh.time.setText(time + "");
        // Counts above 1000 collapse to "1000+", e.g. 1001 shows "1000+" while exactly 1000 still
        // shows "1000"; the comment count below follows the same rule.
        if (data.get(i).getUser_transmit_num() > 1000) {
            vh.forwardN.setText("1000+");
        } else {
            vh.forwardN.setText(data.get(i).getUser_transmit_num() + "");
        }
        if (data.get(i).getUser_comment_num() > 1000) {
            vh.commentN.setText("1000+");
        } else {
            vh.commentN.setText(data.get(i).getUser_comment_num() + "");
        }
        // Listeners are replaced on every bind so a recycled row reports its current position, not
        // the one it was first built for.
        final int posi = i;
        vh.forward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Action code 0 marks forward and 1 marks comment; the CallBack tells the two
                // apart by this code together with the position.
                callBack.callback(posi, 0, "分享");
            }
        });
        vh.comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callBack.callback(posi, 1, "评论");
            }
        });
        // Captured for the image click; when the post has no image the view is GONE, so this
        // listener gets no taps.
        final String path = data.get(i).getUser_talk_img();
        vh.talkImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, BrowserViewPagerActivity.class).putExtra(LocalStr.PathFile, path));
            }
        });
        // The nested comment list is hidden on every row this adapter binds.
        vh.ll_list.setVisibility(View.GONE);
        return view;
    }

    class ViewHolder {
        private CircleImageView head;
        private ImageView talkImage;
        private TextView content;
        private TextView name;
        private TextView time;
        private TextView forwardN;
        private TextView commentN;
        private LinearLayout forward, comment, ll_list;
        private ExtraListView listview;
    }
}
