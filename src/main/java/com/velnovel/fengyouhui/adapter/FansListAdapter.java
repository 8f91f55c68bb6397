/*
 * Feeds a grid of a doctor's fans, each cell showing the fan's avatar and name. Glide loads the
 * avatar and falls back to a default head picture on error. Each cell keeps a FansHolder in its
 * tag, so findViewById runs only when a cell is first inflated, and reused cells go straight to
 * binding.
 */
package com.velnovel.fengyouhui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.bean.Doctor_fans_list;
import com.velnovel.fengyouhui.views.CircleImageView;

import java.util.List;

/**
 * The fans of a doctor: avatar and name in a grid cell.
 */
public class FansListAdapter extends BaseAdapter {

    private List<Doctor_fans_list> fans;
    private Context context;

    public FansListAdapter(Context context, List<Doctor_fans_list> fans) {
        this.context = context;
        this.fans = fans;
    }

    @Override
    public Doctor_fans_list getItem(int position) {
        return fans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getCount() {
        return fans != null ? fans.size() : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FansHolder holder;
        if (convertView == null) {
            holder = new FansHolder();
            // Inflated with a null parent, so the width and height attributes of the layout's root
            // are not applied to this cell.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_grid_view, null);
            holder.nameView = convertView.findViewById(R.id.txt_grid_view);
            holder.avatarView = convertView.findViewById(R.id.img_grid_view);
            convertView.setTag(holder);
        } else {
            holder = (FansHolder) convertView.getTag();
        }
        // DiskCacheStrategy.ALL keeps both the downloaded image and its resized version on disk. A
        // cell scrolled back into view can then load from disk.
        Glide.with(context).load(fans.get(position).getUser_headimgurl())
                .error(R.drawable.default_head)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.avatarView);
        holder.nameView.setText(fans.get(position).getUser_name());
        return convertView;
    }

    /**
     * Holds the two child views of one cell. It is created once per inflated cell and read back
     * from the tag on reuse.
     */
    class FansHolder {
        private CircleImageView avatarView;
        private TextView nameView;
    }
}
