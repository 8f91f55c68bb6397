/*
 * Lists today's topics from Today_topic_list beans, each row with a title, content, share and
 * comment counts and an icon. getView inflates item_ttopic only when no recycled row is passed in
 * and keeps the views in a ViewTH holder stored as the tag. Every field is rebound on each call,
 * so a recycled row shows no data from its previous position.
 */
package com.velnovel.fengyouhui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.bean.topbean.Today_topic_list;

import java.util.List;

public class TodayTopicAdapter extends BaseAdapter {
    private Context context;
    private List<Today_topic_list> data;

    public TodayTopicAdapter(Context context, List<Today_topic_list> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list shows as empty.
        return data!=null?data.size():0;
    }

    @Override
    public Today_topic_list getItem(int i) {
        // Needs a non-null list and a position below getCount.
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View cview, ViewGroup pertent) {
        ViewTH vh;
        if (cview==null){
            vh=new ViewTH();
            cview= LayoutInflater.from(context).inflate(R.layout.item_ttopic,null);
            vh.image= cview.findViewById(R.id.iv_icon);
            vh.title= cview.findViewById(R.id.tv_title);
            vh.content= cview.findViewById(R.id.tv_content);
            vh.share= cview.findViewById(R.id.tv_share);
            vh.comment= cview.findViewById(R.id.tv_comment);
            cview.setTag(vh);
        }else {
            vh= (ViewTH) cview.getTag();
        }
        vh.title.setText(data.get(i).getTopic_title());
        vh.content.setText(data.get(i).getTopic_content());

        // Counts above 10000 show "10000+": 12345 gives "10000+", while 10000 gives "10000". This
        // threshold is ten times the one used by the post adapters.
        if (data.get(i).getTopic_share_num()>10000){
            vh.share.setText("10000+");
        }else {
            // String concatenation turns the count into text for setText.
            vh.share.setText(""+data.get(i).getTopic_share_num());
        }

        if (data.get(i).getTopic_comment_num()>10000){
            vh.comment.setText("10000+");
        }else {
            vh.comment.setText(""+data.get(i).getTopic_comment_num());
        }

        // Glide caches topic icons on disk; pictop replaces any failed load.
        Glide.with(context).load(data.get(i).getTopic_imgurl()).error(R.drawable.pictop).diskCacheStrategy(DiskCacheStrategy.ALL).into(vh.image);
        return cview;
    }

    /**
     * Holds the row views found once at inflate time and is stored in the row's tag.
     */
    class ViewTH{
        private ImageView image;
        private TextView title,content,share,comment;
    }
}
