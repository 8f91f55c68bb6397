/*
 * Shows Purine_list search results, each row an image with a name and a value. getView inflates
 * item_query only when no recycled row is given and keeps the views in a holder stored as the tag.
 * Each bind sets the two texts and loads the picture with Glide.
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
import com.velnovel.fengyouhui.bean.Purine_list;

import java.util.ArrayList;

public class QueryAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Purine_list> data;

    public QueryAdapter(Context context, ArrayList<Purine_list> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list shows as empty.
        return data!=null?data.size():0;
    }

    @Override
    public Purine_list getItem(int i) {
        // Needs a non-null list and a position below getCount; returns the caller's own bean for
        // that position.
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View conview, ViewGroup perent) {
        viewHolder vh;
        if (conview==null){
            vh=new viewHolder();
            conview= LayoutInflater.from(context).inflate(R.layout.item_query,null);
            vh.ivpic= conview.findViewById(R.id.iv_pic);
            vh.title= conview.findViewById(R.id.tv_name);
            vh.value= conview.findViewById(R.id.tv_value);
            conview.setTag(vh);
        }else {
            vh= (viewHolder) conview.getTag();
        }
        // Glide caches these pictures on disk, so scrolling back to a row reuses the stored file.
        // picserch is shown when loading fails.
        Glide.with(context).load(data.get(i).getPurine_img_url()).error(R.drawable.picserch).diskCacheStrategy(DiskCacheStrategy.ALL).into(vh.ivpic);
        vh.title.setText(data.get(i).getPurine_name());
        vh.value.setText(data.get(i).getPurine_value());
        return conview;
    }

    /**
     * Holds the row views found once at inflate time and is stored in the row's tag.
     */
    class viewHolder {
        private ImageView ivpic;
        private TextView title, value;

    }
}
