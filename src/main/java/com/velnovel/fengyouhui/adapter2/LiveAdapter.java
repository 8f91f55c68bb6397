/*
 * Binds live-room rows with a rounded cover, a status badge, a coupon tag, a reserve or watch
 * label and the title. The badge colour, icon, text and counter depend on live_status. Status 1
 * shows the scheduled start time and the reservation count, and status 2 shows an animated icon
 * and the in-room count. Images are requested through Glide only when ImageLoader.isValidContext
 * accepts mContext. Tapping a row with status 1 opens LiveReserveDetailActivity for that room's
 * id.
 */
package com.velnovel.fengyouhui.adapter2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dratezo.call.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.activity.live.LiveReserveDetailActivity;
import com.velnovel.fengyouhui.bean.live.LiveBean;
import com.velnovel.fengyouhui.transform.RoundedCornersTransform;
import com.velnovel.fengyouhui.utils.DateUtils;
import com.velnovel.fengyouhui.utils.ImageLoader;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.List;

public class LiveAdapter extends CommonAdapter<LiveBean> {
    
    public LiveAdapter(Context context, int layoutId, List<LiveBean> datas) {
        super(context, layoutId, datas);
    }
    
    @Override
    protected void convert(ViewHolder holder, final LiveBean bean, int position) {
        View divider = holder.getView(R.id.divider);
        ImageView imgMediaCover = (ImageView) holder.getView(R.id.item_img_media_cover);
        TextView itemTvMediaStatus = (TextView) holder.getView(R.id.item_tv_media_status);
        LinearLayout itemLlStatus = (LinearLayout) holder.getView(R.id.item_ll_status);
        ImageView ivStartTime = (ImageView) holder.getView(R.id.item_img_media_status);
        TextView tvLiveScanNum = (TextView) holder.getView(R.id.tv_live_scan_num);
        TextView tvPrice = (TextView) holder.getView(R.id.tv_price);
        FrameLayout fl_coupon = (FrameLayout) holder.getView(R.id.fl_coupon);
        TextView tv_reserve = (TextView) holder.getView(R.id.tv_reserve);
    
        // The first row hides its divider with INVISIBLE, which keeps the divider's space so every
        // row has the same height.
        if(position==0){
            divider.setVisibility(View.INVISIBLE);
        }else{
            divider.setVisibility(View.VISIBLE);
        }
        //封面
        if (ImageLoader.isValidContext(mContext)) {
            // The cover is drawn with a rounded-corner transform (argument 2).
            // DiskCacheStrategy.ALL keeps both the source image and the transformed image in the
            // disk cache.
            Glide.with(mContext).load(bean.getCover_img()).transform(new RoundedCornersTransform(mContext, 2))
               .diskCacheStrategy(DiskCacheStrategy.ALL).into(imgMediaCover);
        }
        //状态
        if (bean.getLive_status() == 1) {   //1--待开播，2--直播中
            // Waiting rooms show start time and reservation count. Rooms with a status other than
            // 1 or 2 have the badge, icon, time text and count cleared.
            itemLlStatus.setBackgroundResource(R.drawable.shape_ff9e2e_r4);
    
            // status
            if (ImageLoader.isValidContext(mContext)) {
                Glide.with(mContext).load(R.drawable.icon_live_time_yuyue).into(ivStartTime);
            }
            
            //startTime
            long startTime = bean.getLive_start_time();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM.dd HH:mm");
            // live_start_time is multiplied by 1000, turning seconds into milliseconds, before it
            // is formatted as month.day hour:minute.
            String dateTime = DateUtils.formatWith(startTime * 1000, simpleDateFormat);
            itemTvMediaStatus.setText(dateTime);
            tvLiveScanNum.setText(bean.getReserve_num() + "");
        } else if (bean.getLive_status() == 2) {
            itemLlStatus.setBackgroundResource(R.drawable.shape_ff2b85_r4);
    
            // status
            if (ImageLoader.isValidContext(mContext)) {
                Glide.with(mContext).asGif().load(R.drawable.icon_live_tv).into(ivStartTime);
            }
            
            // show status
            itemTvMediaStatus.setText("直播中...");
            tvLiveScanNum.setText(bean.getIn_room_num() + "");
        } else {
            // Rows are recycled, so this branch resets every field that the other branches set.
            // Clearing the Glide request also stops an icon load that is still pending from a
            // previous row from landing in this view.
            itemLlStatus.setBackgroundResource(0);
            if (ImageLoader.isValidContext(mContext)) {
                Glide.with(mContext).clear(ivStartTime);
            }
            ivStartTime.setImageDrawable(null);
            itemTvMediaStatus.setText("");
            tvLiveScanNum.setText("");
        }
    
        // The maximum coupon price and the word for coupon sit on two lines. The tag stays
        // INVISIBLE, keeping its space, unless could_get_coupon is 1.
        tvPrice.setText("¥" + bean.getMax_coupon_price() + "\n优惠券");
        if(bean.getCould_get_coupon()==1){
            fl_coupon.setVisibility(View.VISIBLE);
        }else{
            fl_coupon.setVisibility(View.INVISIBLE);
        }
    
        // For a bought room, status 1 reads as already reserved in grey, and any other status
        // reads as watch now in orange. A room that is not bought shows its price, or the
        // limited-time-free text when the price is 0, always in orange.
        if (bean.getIs_buyed() == 1) {
            tv_reserve.setText(bean.getLive_status() == 1 ? "已预约" : "立即观看");
            tv_reserve.setTextColor(bean.getLive_status() == 1 ? Color.parseColor("#909090") : Color.parseColor("#ff6232"));
        } else {
            tv_reserve.setText(bean.getLive_price() == 0 ? "限时免费" : "¥ " + bean.getLive_price());
            tv_reserve.setTextColor(Color.parseColor("#ff6232"));
        }
        
        
        //title
        holder.setText(R.id.item_tv_title, bean.getLive_title());
        
        // The listener is replaced on each bind and captures this row's bean, so a recycled view
        // acts on the item it currently shows. Statuses other than 1 start no screen, and every
        // tap is reported to the Sensors Data tracker.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (bean.getLive_status() == 1) {
                    Intent liveDetailIntent = new Intent(mContext, LiveReserveDetailActivity.class);
                    liveDetailIntent.putExtra("liveId", bean.getId());
                    mContext.startActivity(liveDetailIntent);
                    
                } else if (bean.getLive_status() == 2) {
                    
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        
    }
}
