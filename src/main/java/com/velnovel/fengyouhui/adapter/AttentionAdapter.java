/*
 * Shows the users being followed as a list of avatar-and-name cells. Each cell inflates
 * item_grid_view and loads the avatar URL with Glide into a circular image, falling back to
 * default_head on error and caching all disk data. It then sets the nickname. A holder stored in
 * the view tag spares repeated findViewById calls when cells are recycled.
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
import com.velnovel.fengyouhui.bean.My_attention_list;
import com.velnovel.fengyouhui.views.CircleImageView;

import java.util.List;

public class AttentionAdapter extends BaseAdapter {

    private List<My_attention_list> attentions;
    private Context context;


    public AttentionAdapter(Context context, List<My_attention_list> attentions) {
        this.context = context;
        this.attentions = attentions;
    }

    @Override
    public My_attention_list getItem(int position) {
        return attentions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so nothing is shown instead of failing; getItem still
        // indexes the list directly.
        return attentions != null ? attentions.size() : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every call rebinds both avatar and name, so a recycled cell never keeps the previous
        // user's picture or text.
        AttentionHolder holder = null;
        if (convertView == null) {
            holder = new AttentionHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_grid_view, null);
            holder.nameView = convertView.findViewById(R.id.txt_grid_view);
            holder.avatarView = convertView.findViewById(R.id.img_grid_view);
            convertView.setTag(holder);
        } else {
            holder = (AttentionHolder) convertView.getTag();
        }
        Glide.with(context).load(attentions.get(position).getAttention_headimgurl())
                .error(R.drawable.default_head)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.avatarView);
        holder.nameView.setText(attentions.get(position).getAttention_nickname());
        return convertView;
    }

    /**
     * Caches one cell's two child views; it is attached with setTag and read back with getTag.
     */
    class AttentionHolder {
        private CircleImageView avatarView;
        private TextView nameView;
    }
}
