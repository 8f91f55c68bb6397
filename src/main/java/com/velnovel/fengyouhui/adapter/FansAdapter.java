/*
 * Shows a user's fans as avatar-and-name cells built from item_grid_view. Glide loads each avatar
 * URL into a circular image, using default_head when loading fails and caching all disk data, and
 * the nickname fills the text view. The view tag keeps a holder so recycled cells skip repeated
 * view lookups.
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
import com.velnovel.fengyouhui.bean.My_fans_list;
import com.velnovel.fengyouhui.views.CircleImageView;

import java.util.List;

public class FansAdapter extends BaseAdapter {

    private List<My_fans_list> fans;
    private Context context;

    public FansAdapter(Context context, List<My_fans_list> fans) {
        this.context = context;
        this.fans = fans;
    }

    @Override
    public My_fans_list getItem(int position) {
        return fans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty and shows no cells; getItem still reads the list
        // directly.
        return fans != null ? fans.size() : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Both avatar and name are set on every call, so a reused cell never shows the previous
        // fan's data.
        FansHolder holder = null;
        if (convertView == null) {
            holder = new FansHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_grid_view, null);
            holder.nameView = convertView.findViewById(R.id.txt_grid_view);
            holder.avatarView = convertView.findViewById(R.id.img_grid_view);
            convertView.setTag(holder);
        } else {
            holder = (FansHolder) convertView.getTag();
        }
        Glide.with(context).load(fans.get(position).getUser_headimgurl())
                .error(R.drawable.default_head)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.avatarView);
        holder.nameView.setText(fans.get(position).getUser_nickname());
        return convertView;
    }

    /**
     * Keeps one cell's avatar and name views; stored with setTag and fetched with getTag.
     */
    class FansHolder {
        private CircleImageView avatarView;
        private TextView nameView;
    }
}
