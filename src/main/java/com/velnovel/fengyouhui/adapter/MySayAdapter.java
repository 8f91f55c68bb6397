/*
 * Lists the current user's own posts from My_talk_list beans, while the avatar and nickname come
 * from one My_talkBean set through setBean. getView reuses rows through a holder kept in the view
 * tag and binds the text, counts and an optional image. Forward and comment taps go to the
 * CallBack with the row position, and tapping the image opens BrowserViewPagerActivity. setBean
 * must be called before the list first binds rows, because getView reads the bean with no null
 * check.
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
import com.velnovel.fengyouhui.bean.My_talkBean;
import com.velnovel.fengyouhui.bean.My_talk_list;
import com.velnovel.fengyouhui.entities.LocalStr;
import com.velnovel.fengyouhui.interfaces.CallBack;
import com.velnovel.fengyouhui.utils.TimeUtil;
import com.velnovel.fengyouhui.utils.Util;
import com.velnovel.fengyouhui.views.CircleImageView;
import com.velnovel.fengyouhui.views.refreshview.ExtraListView;

import java.util.List;

public class MySayAdapter extends BaseAdapter {
    private Context context;
    private List<My_talk_list> data;
    private CallBack callBack;
    private CommListAdapter adapter;
    private My_talkBean bean;
    /**
     * Supplies the author data shared by every row. This method does not call
     * notifyDataSetChanged, so a new bean only appears on rows bound afterwards.
     */
    public void setBean(My_talkBean bean) {
        this.bean = bean;
    }

    public MySayAdapter(Context context, List<My_talk_list> data, CallBack callBack) {
        this.context = context;
        this.data = data;
        this.callBack = callBack;
    }

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // Returns null for every position, so callers must index their own list to get a row's
        // data.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View contentView, ViewGroup vg) {
        ViewHolder vh;
        if (contentView == null) {
            vh = new ViewHolder();
            contentView = LayoutInflater.from(context).inflate(R.layout.item_say, null);
            vh.head = (CircleImageView) contentView.findViewById(R.id.civ_head);
            vh.content = (TextView) contentView.findViewById(R.id.tv_content);
            vh.name = (TextView) contentView.findViewById(R.id.tv_name);
            vh.time = (TextView) contentView.findViewById(R.id.tv_time);
            vh.forwardN = (TextView) contentView.findViewById(R.id.tv_forward);
            vh.commentN = (TextView) contentView.findViewById(R.id.tv_comment);
            vh.talkImage=(ImageView)contentView.findViewById(R.id.tv_image);
            vh.forward = (LinearLayout) contentView.findViewById(R.id.ll_forward);
            vh.comment = (LinearLayout) contentView.findViewById(R.id.ll_comment);
            vh.ll_list= (LinearLayout) contentView.findViewById(R.id.ll_list);
            vh.listview= (ExtraListView) contentView.findViewById(R.id.elv_comm);
            contentView.setTag(vh);
        } else {
            vh = (ViewHolder) contentView.getTag();
        }
        // The avatar is loaded with both memory and disk caching off, so it is fetched again on
        // each bind. photoh is shown if the load fails.
        Glide.with(context).load(bean.getUser_headimgurl()).skipMemoryCache(true).error(R.drawable.photoh).diskCacheStrategy(DiskCacheStrategy.NONE).into(vh.head);
        // The visibility is set in both branches because a recycled row may still carry the
        // previous row's state.
        if (Util.isNull(data.get(i).getUser_talk_img())) {
            vh.talkImage.setVisibility(View.GONE);
        }else {
            vh.talkImage.setVisibility(View.VISIBLE);
            Glide.with(context).load(data.get(i).getUser_talk_img()).skipMemoryCache(true).error(R.drawable.image_loading).diskCacheStrategy(DiskCacheStrategy.NONE).into(vh.talkImage);
        }
        vh.name.setText(bean.getUser_nickname());
        vh.content.setText(data.get(i).getUser_talk_content());
        String times = TimeUtil.timeStamp2Date(data.get(i).getUser_talk_time(), "");
        vh.time.setText(times);
        // Counts above 1000 collapse to "1000+": 1500 shows "1000+", while 1000 shows "1000".
        if (data.get(i).getUser_transmit_num()>1000){
            vh.forwardN.setText("1000+");
        }else {
            vh.forwardN.setText(""+data.get(i).getUser_transmit_num());
        }
        if (data.get(i).getUser_comment_num()>1000){
            vh.commentN.setText("1000+");
        }else {
            vh.commentN.setText(""+data.get(i).getUser_comment_num());
        }
        // Listeners are replaced on each bind so that a recycled row reports its current position.
        // Code 0 marks forward taps and code 1 marks comment taps.
        final int posi = i;
        vh.forward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callBack.callback(posi, 0, "分享");
            }
        });
        vh.comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callBack.callback(posi, 1, "评论");
            }
        });
        // The path is captured at bind time and passed to the viewer under the LocalStr.PathFile
        // key. Rows without an image have the view hidden, so it cannot be tapped there.
        final String path=data.get(i).getUser_talk_img();
        vh.talkImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, BrowserViewPagerActivity.class)
                        .putExtra(LocalStr.PathFile,path));
            }
        });
        // The nested comment area is hidden on every row.
        vh.ll_list.setVisibility(View.GONE);
        return contentView;
    }

    /**
     * Holds the row views found once at inflate time; the holder is kept in the row's tag.
     */
    class ViewHolder {
        private CircleImageView head;
        private TextView name, time, content, forwardN, commentN;
        private LinearLayout forward, comment,ll_list;
        private ExtraListView listview;
        private ImageView talkImage;
    }
}
