/*
 * Binds video rows with a cover, title, host line, length, play count, price and live tag. The
 * mode passed to the constructor stays fixed for the adapter's life. Mode 1 hides the price and
 * shows the live tag for items that have a live id. Any other mode shows the price and never the
 * live tag. Tapping a row only reports the tap to the Sensors Data tracker.
 */
package com.velnovel.fengyouhui.adapter2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratezo.call.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.bean.live.VideoBean;
import com.velnovel.fengyouhui.utils.ImageLoader;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class VideoAdapter extends CommonAdapter<VideoBean> {
    
    private int mode;
    
    public VideoAdapter(Context context, int layoutId, List<VideoBean> datas, int mode) {
        super(context, layoutId, datas);
        this.mode = mode;
    }
    
    @Override
    protected void convert(ViewHolder holder, VideoBean bean, int position) {
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    
        View divider = holder.getView(R.id.divider);
        ImageView imgVideoCover = (ImageView) holder.getView(R.id.iv_cover);
        TextView tvVideoName = (TextView) holder.getView(R.id.tv_video_name);
        TextView tvHost = (TextView) holder.getView(R.id.tv_host);
        TextView tvVideoTime = (TextView) holder.getView(R.id.tv_video_time);
        TextView tvPlayTimes = (TextView) holder.getView(R.id.tv_play_times);
        TextView tvPrice = (TextView) holder.getView(R.id.tv_video_price);
        TextView tvLive = (TextView) holder.getView(R.id.tv_live);
    
        // Every row except the last shows its divider, and the last row keeps the divider's space
        // with INVISIBLE.
        divider.setVisibility(position == mDatas.size() - 1 ? View.INVISIBLE : View.VISIBLE);
        
        ImageLoader.loadImage(mContext, bean.getCover_img(), imgVideoCover);
        tvVideoName.setText(bean.getVideo_title());
        
        // User type 1 builds the host line from doctor fields as name | title, then two spaces and
        // the hospital. Any other type shows host_name.
        if (bean.getUser_type() == 1) {
            tvHost.setText(bean.getDoctor_name() + " | " + bean.getDoctor_positional() + "  " + bean.getDoctor_hospital());
        } else {
            tvHost.setText(bean.getHost_name());
        }
        tvVideoTime.setText(bean.getVideo_length());
        tvPlayTimes.setText(bean.getView_num() + "");
        
        tvPrice.setVisibility(mode == 1 ? View.INVISIBLE : View.VISIBLE);
        // A price of 0 shows the limited-time-free text, and any other price shows a yuan sign and
        // the price. The text is set even when mode 1 hides the view.
        tvPrice.setText(bean.getVideo_price() == 0 ? "限时免费" : "¥ " + bean.getVideo_price());
        
        tvLive.setVisibility(mode == 1 && !TextUtils.isEmpty(bean.getLive_id()) ? View.VISIBLE : View.GONE);
        
        
    }
}
