/*
 * Lists recommended doctors from Recommend_expert_list beans, showing avatar, name, title and
 * hospital. Rows are recycled through a ViewTH holder kept in the view tag. Each bind sets the
 * three texts and loads the avatar with Glide.
 */
package com.velnovel.fengyouhui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.bean.topbean.Recommend_expert_list;
import com.velnovel.fengyouhui.views.CircleImageView;

import java.util.List;

public class ReExpertAdapter extends BaseAdapter {
    private Context context;
    private List<Recommend_expert_list> data;

    public ReExpertAdapter(Context context, List<Recommend_expert_list> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list shows as empty.
        return data != null ? data.size() : 0;
    }

    @Override
    public Recommend_expert_list getItem(int i) {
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
        if (cview == null) {
            vh = new ViewTH();
            cview = LayoutInflater.from(context).inflate(R.layout.item_reexpert, null);
            vh.headImage = cview.findViewById(R.id.civ_head);
            vh.name = cview.findViewById(R.id.tv_name);
            vh.title = cview.findViewById(R.id.tv_title);
            vh.hospital = cview.findViewById(R.id.tv_hospital);
            // The hospital is kept to one line with a trailing ellipsis. Setting this only when
            // the row is inflated is enough, because recycled rows keep these settings.
            vh.hospital.setSingleLine(true);
            vh.hospital.setEllipsize(TextUtils.TruncateAt.END);
            cview.setTag(vh);
        } else {
            vh = (ViewTH) cview.getTag();
        }
        vh.name.setText(data.get(i).getDoctor_name());
        vh.title.setText(data.get(i).getDoctor_positional());
        vh.hospital.setText(data.get(i).getDoctor_hospital());
        // Glide caches avatars on disk; photoh replaces any failed load.
        Glide.with(context).load(data.get(i).getDoctor_headimgurl()).error(R.drawable.photoh).diskCacheStrategy(DiskCacheStrategy.ALL).into(vh.headImage);
        return cview;
    }

    /**
     * Holds the row views found once at inflate time and is stored in the row's tag, so rebinding
     * skips the lookups.
     */
    class ViewTH {
        private CircleImageView headImage;
        private TextView name, title, hospital;
    }
}
