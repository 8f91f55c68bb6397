/*
 * Lists doctors' posts from Doctor_talk_list beans; each row shows the doctor's avatar, name,
 * text, time, forward and comment counts and an optional image. Rows are recycled through a holder
 * kept in the view tag. Forward and comment taps go to the CallBack with the row position and an
 * action code, and tapping the image opens BrowserViewPagerActivity. Unlike MySayAdapter, the
 * author data comes from each bean instead of from one shared bean.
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
import com.velnovel.fengyouhui.bean.Doctor_talk_list;
import com.velnovel.fengyouhui.entities.LocalStr;
import com.velnovel.fengyouhui.interfaces.CallBack;
import com.velnovel.fengyouhui.utils.TimeUtil;
import com.velnovel.fengyouhui.utils.Util;
import com.velnovel.fengyouhui.views.CircleImageView;
import com.velnovel.fengyouhui.views.refreshview.ExtraListView;

import java.util.List;

public class SayAdapter extends BaseAdapter {
    private Context context;
    private List<Doctor_talk_list> data;
    private CallBack callBack;
    private CommListAdapter adapter;

    public SayAdapter(Context context, List<Doctor_talk_list> data, CallBack callBack) {
        this.context = context;
        this.data = data;
        this.callBack = callBack;
    }

    @Override
    public int getCount() {
        // A null list shows as empty.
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
        // Avatars use Glide's full disk cache; photoh is shown on failure.
        Glide.with(context).load(data.get(i).getDoctor_headimgurl()).error(R.drawable.photoh).diskCacheStrategy(DiskCacheStrategy.ALL).into(vh.head);
        // The image field may hold several paths joined by ";", and only the first one is
        // displayed and opened: "a.jpg;b.jpg" gives image_p[0] = "a.jpg".
        final String[] image_p=data.get(i).getDoctor_talk_img().split(";");
        // The visibility is set in both branches because a recycled row may still carry the
        // previous row's state.
        if (Util.isNull(image_p[0])) {
            vh.talkImage.setVisibility(View.GONE);
        }else {
            vh.talkImage.setVisibility(View.VISIBLE);
            // The post image skips both memory and disk caching, so it is fetched again on each
            // bind.
            Glide.with(context).load(image_p[0]).skipMemoryCache(true).error(R.drawable.image_loading).diskCacheStrategy(DiskCacheStrategy.NONE).into(vh.talkImage);
        }
        vh.content.setText(data.get(i).getDoctor_talk_info());
        vh.name.setText(data.get(i).getDoctor_name());
        String times = TimeUtil.timeStamp2Date(data.get(i).getDoctor_talk_time(), "");
        vh.time.setText(times);
        // Counts above 1000 show "1000+": 1001 gives "1000+", while 1000 gives "1000".
        if (data.get(i).getDoctor_transmit_num()>1000){
            vh.forwardN.setText("1000+");
        }else {
            vh.forwardN.setText(""+data.get(i).getDoctor_transmit_num());
        }

        if (data.get(i).getDoctor_comment_num()>1000){
            vh.commentN.setText("1000+");
        }else {
            vh.commentN.setText(""+data.get(i).getDoctor_comment_num());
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
        // image_p is final so the listener can read it. It holds this bind's split, so the viewer
        // opens the first path of the post the row currently shows.
        vh.talkImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, BrowserViewPagerActivity.class)
                        .putExtra(LocalStr.PathFile,image_p[0]));
            }
        });
        // The nested comment area is hidden on every row.
        vh.ll_list.setVisibility(View.GONE);
        return contentView;
    }

    /**
     * Holds the row views found once at inflate time and is stored in the row's tag.
     */
    class ViewHolder {
        private CircleImageView head;
        private TextView name, time, content, forwardN, commentN;
        private LinearLayout forward, comment,ll_list;
        private ExtraListView listview;
        private ImageView talkImage;
    }
}
