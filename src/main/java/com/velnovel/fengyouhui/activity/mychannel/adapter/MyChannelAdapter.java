/*
 * Adapts the grouped channel map to ChannelView and styles each tile for its state. getChannelData
 * exposes the groups and createStyleView builds a tile from its title. Each style setter then sets
 * the icon visibility, text color and background. setOtherChannelStyle puts editPrefix in front of
 * the title and the other setters strip it. The remaining setters also color the tile whose title
 * equals selectedName while the static ChannelView.editState is false.
 */
package com.velnovel.fengyouhui.activity.mychannel.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cheng.channel.ChannelView;
import com.cheng.channel.ViewHolder;
import com.velnovel.fengyouhui.R;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * describe :   自定义adapter
 */

public class MyChannelAdapter extends com.cheng.channel.adapter.BaseStyleAdapter<MyChannelAdapter.ViewHolder2> {

    private LinkedHashMap<String, List<com.cheng.channel.Channel>> groups;
    private Context context;
    private String selectedName;
    /**
     * The setOtherChannelStyle binding adds this prefix and the other bindings strip it. Every occurrence is
     * removed, not only a leading one.
     */
    private String editPrefix = "+ ";


    /**
     * selectedName may be null, in which case no title matches and nothing is highlighted.
     */
    public MyChannelAdapter(Context context, LinkedHashMap<String, List<com.cheng.channel.Channel>> groups, String selectedName) {
        this.groups = groups;
        this.context = context;
        this.selectedName = selectedName;
    }


    @Override
    public LinkedHashMap<String, List<com.cheng.channel.Channel>> getChannelData() {
        // Returns the activity's map itself, so later changes made to it are visible here.
        return groups;
    }

    @Override
    public MyChannelAdapter.ViewHolder2 createStyleView(ViewGroup parent, String title) {
        // Inflated without a parent, so layout parameters from the root element of the layout are
        // not applied.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_common_grid, null);
        MyChannelAdapter.ViewHolder2 viewHolder = new MyChannelAdapter.ViewHolder2(itemView);
        viewHolder.titleView.setText(title);
        return viewHolder;
    }

    @Override
    public void setEditStyle(ViewHolder2 viewHolder) {
        viewHolder.editIcon.setVisibility(View.VISIBLE);
        viewHolder.titleView.setTextColor(Color.parseColor("#303030"));
        viewHolder.titleView.setBackgroundResource(R.drawable.channel_item_common_text_bg_sel);

        String title = (String) viewHolder.titleView.getText();
        if (!TextUtils.isEmpty(title)) {
            title = title.replace(editPrefix, "");
        }
        viewHolder.titleView.setText(title);


        // The highlight applies only while ChannelView.editState is false. The activity sets that from its
        // editing flag after each save. The comparison uses the title without the prefix.
        if (!ChannelView.editState && TextUtils.equals(selectedName, title)) {
            viewHolder.titleView.setTextColor(Color.parseColor("#FF6232"));
        }
    }

    @Override
    public void setFixedStyle(ViewHolder2 viewHolder) {
        viewHolder.editIcon.setVisibility(View.INVISIBLE);
        viewHolder.titleView.setTextColor(Color.parseColor("#909090"));
        viewHolder.titleView.setBackgroundResource(R.drawable.channel_item_common_text_bg_sel);

        String title = (String) viewHolder.titleView.getText();
        if (!TextUtils.isEmpty(title)) {
            title = title.replace(editPrefix, "");
        }
        viewHolder.titleView.setText(title);

        if (!ChannelView.editState && TextUtils.equals(selectedName, title)) {
            viewHolder.titleView.setTextColor(Color.parseColor("#FF6232"));
        }
    }

    @Override
    public void setFocusedStyle(ViewHolder2 viewHolder) {
        viewHolder.editIcon.setVisibility(View.VISIBLE);
        viewHolder.titleView.setTextColor(Color.parseColor("#303030"));
        viewHolder.titleView.setBackgroundResource(R.drawable.channel_item_common_text_bg_sel);

        String title = (String) viewHolder.titleView.getText();
        if (!TextUtils.isEmpty(title)) {
            title = title.replace(editPrefix, "");
        }
        if (!ChannelView.editState && TextUtils.equals(selectedName, title)) {
            viewHolder.titleView.setTextColor(Color.parseColor("#FF6232"));
        }
    }

    @Override
    public void setOtherChannelStyle(ViewHolder2 viewHolder) {
        viewHolder.titleView.setBackgroundResource(R.drawable.channel_item_common_text_bg_sel_disable);
        viewHolder.titleView.setTextColor(Color.parseColor("#303030"));
        viewHolder.editIcon.setVisibility(View.INVISIBLE);
        viewHolder.titleView.setText(editPrefix + viewHolder.titleView.getText());
    }

    @Override
    public void setNormalStyle(ViewHolder2 viewHolder) {
        viewHolder.editIcon.setVisibility(View.INVISIBLE);
        viewHolder.titleView.setTextColor(Color.parseColor("#303030"));
        viewHolder.titleView.setBackgroundResource(R.drawable.channel_item_common_text_bg_sel);

        String title = (String) viewHolder.titleView.getText();
        if (!TextUtils.isEmpty(title)) {
            title = title.replace(editPrefix, "");
        }
        viewHolder.titleView.setText(title);

        if (!ChannelView.editState && TextUtils.equals(selectedName, title)) {
            viewHolder.titleView.setTextColor(Color.parseColor("#FF6232"));
        }
    }

    /**
     * Holds the title and edit icon views, looked up once for each inflated tile.
     */
    class ViewHolder2 extends ViewHolder {
        TextView titleView;
        ImageView editIcon;

        public ViewHolder2(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.channel_item_common_text);
            editIcon = itemView.findViewById(R.id.channel_item_editable_icon);
        }
    }
}
