/*
 * Binds video and live entries in a BaseAdapter2 list. Each item shows a rounded cover, a title
 * and a status badge chosen from getLiveStatus. Status -1 swaps the normal badge for a separate
 * one, and tapping that item opens MovementActivity with the adapter-wide url. Any other status
 * opens MovementActivity with the item's own live detail url. The url comes from the constructor
 * and can be replaced through setUrl, and each click reads the field at the moment it fires.
 */
package com.velnovel.fengyouhui.adapter2;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratezo.call.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.activity.movement.MovementActivity;
import com.velnovel.fengyouhui.adapter.base.BaseAdapter2;
import com.velnovel.fengyouhui.adapter.base.BaseViewHolder2;
import com.velnovel.fengyouhui.bean.live.LiveIndexNewBean;
import com.velnovel.fengyouhui.utils.ImageLoader;

import java.util.List;

public class LiveVideoAdapter extends BaseAdapter2<LiveIndexNewBean.DataBean.VideoListBean> {
    
    private Context context;
    /**
     * This is the target for items with status -1. While it is null or empty, tapping such an item
     * does nothing except the analytics call.
     */
    private String url;
    
    public LiveVideoAdapter(Context context, int layoutResId, List<LiveIndexNewBean.DataBean.VideoListBean> datas, String url) {
        super(layoutResId, datas);
        this.context = context;
        this.url = url;
    }
    
    @Override
    protected void bindItem(BaseViewHolder2 holder, final int position) {
        final LiveIndexNewBean.DataBean.VideoListBean bean = getData(position);
        
        ImageView item_img_media_cover = (ImageView) holder.getView(R.id.item_img_media_cover);
        TextView item_tv_title = (TextView) holder.getView(R.id.tv_title);
        TextView item_tv_media_status = (TextView) holder.getView(R.id.item_tv_live_status);
        TextView item_tv_media_status_tk = (TextView) holder.getView(R.id.item_tv_media_status_tk);
        // Exactly one of the two badges is visible per item. Both are set on every bind because
        // the view may be recycled from an item with the other status.
        if (getData(position).getLiveStatus() == -1) {
            item_tv_media_status.setVisibility(View.GONE);
            item_tv_media_status_tk.setVisibility(View.VISIBLE);
        } else {
            item_tv_media_status_tk.setVisibility(View.GONE);
            item_tv_media_status.setVisibility(View.VISIBLE);
        }
        
        // Statuses 5, 2, 1, 3 and 6 each set a background and a label, and 3 and 6 share the same
        // background. A status outside these values changes neither the background nor the text of
        // the visible badge.
        if (getData(position).getLiveStatus() == 5) {
            item_tv_media_status.setBackgroundResource(R.drawable.media_status_2);
            item_tv_media_status.setText("即将开播");
        } else if (getData(position).getLiveStatus() == 2) {
            item_tv_media_status.setBackgroundResource(R.drawable.media_status_1);
            item_tv_media_status.setText("直播中");
        } else if (getData(position).getLiveStatus() == 1) {
            item_tv_media_status.setBackgroundResource(R.drawable.media_status_4);
            item_tv_media_status.setText("预 告");
        } else if (getData(position).getLiveStatus() == 3) {
            item_tv_media_status.setBackgroundResource(R.drawable.media_status_3);
            item_tv_media_status.setText("已结束");
        } else if (getData(position).getLiveStatus() == 6) {
            item_tv_media_status.setBackgroundResource(R.drawable.media_status_3);
            item_tv_media_status.setText("可回放");
        } else if (getData(position).getLiveStatus() == -1) {
            item_tv_media_status.setVisibility(View.GONE);
            item_tv_media_status_tk.setVisibility(View.VISIBLE);
        }
        
        //封面
        ImageLoader.loadRoundImage(context, getData(position).getImgOfList(), item_img_media_cover, 4);
        
        //标题
        item_tv_title.setText(bean.getTitle());
        
        // The click handler captures position and calls getData(position) only when tapped, so it
        // opens whatever item sits at that position at that moment.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (getData(position).getLiveStatus() == -1) {
                    
                    if (url != null && !url.equals("")) {
                        Intent goToPresentClassIntent = new Intent(context, MovementActivity.class);
                        goToPresentClassIntent.putExtra("url", url);
                        goToPresentClassIntent.putExtra("urlFlag", true);
                        goToPresentClassIntent.putExtra("isShare", false);
                        goToPresentClassIntent.putExtra("isShowClose", false);
                        context.startActivity(goToPresentClassIntent);
                    }
                } else {
                    // The four extras match those of the status -1 branch; only the url differs.
                    Intent goToLiveDetailIntent = new Intent(context, MovementActivity.class);
                    goToLiveDetailIntent.putExtra("url", getData(position).getLiveDetailUrl());
                    goToLiveDetailIntent.putExtra("urlFlag", true);
                    goToLiveDetailIntent.putExtra("isShare", false);
                    goToLiveDetailIntent.putExtra("isShowClose", false);
                    context.startActivity(goToLiveDetailIntent);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        
    }
    
    public void setUrl(String url) {
        this.url = url;
    }
}
