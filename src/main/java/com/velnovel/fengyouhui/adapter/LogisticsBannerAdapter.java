/*
 * Fills the items of a logistics banner carousel from EXPRESSBean entries, using one item layout
 * for every view type. The view type of each item is the bean's own getType(), and onBindView
 * reads it back from the holder. Binding sets icon, status, date and remark, clearing each one
 * that has no value, then sets the container margins and the footer's top margin from the item
 * count. Type 1 items show the footer text in place of the date.
 */
package com.velnovel.fengyouhui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.bean.personal.PersonalLogisticsBean;
import com.velnovel.fengyouhui.utils.DateUtils;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 物流信息的轮播图 adapter
 */
public class LogisticsBannerAdapter extends BannerAdapter<PersonalLogisticsBean.EXPRESSBean, RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Kept alongside the list given to super so onBindView can base margins on the item count.
     */
    private List<PersonalLogisticsBean.EXPRESSBean> items;


    public LogisticsBannerAdapter(Context context, List<PersonalLogisticsBean.EXPRESSBean> items) {
        super(items);
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        return getRealData(position).getType();
    }

    @Override
    public void onBindView(RecyclerView.ViewHolder holder, final PersonalLogisticsBean.EXPRESSBean data, final int position, int size) {
        int itemViewType = holder.getItemViewType();
        // Every holder is a LogisticsHolder, since onCreateHolder creates no other kind.
        final LogisticsHolder logisticsHolder = (LogisticsHolder) holder;

        // Each field is set when it has a value and cleared otherwise, so a recycled holder does
        // not keep its earlier content.
        if (data.getImgUrl() != null && !TextUtils.isEmpty(data.getImgUrl())) {
            // Corners are rounded with a radius of 20 pixels; an empty URL clears the image view
            // instead, so a recycled item shows no earlier image.
            Glide.with(context)
                    .load(data.getImgUrl())
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)))
                    .into(logisticsHolder.icon);
        } else {
            Glide.with(context).clear(logisticsHolder.icon);
        }

        if (data.getStatusDesc() != null && !TextUtils.isEmpty(data.getStatusDesc())) {
            logisticsHolder.statusText.setText(String.valueOf(data.getStatusDesc()));
        } else {
            logisticsHolder.statusText.setText("");
        }

        // This formatter yields only the year; it is used just to compare the item's year with the
        // current one.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy");
        // A missing or non-positive timestamp clears the date text. A date in the
        // current year is shown as "MM-dd"; an older one gets the year as "yyyy-MM-dd".
        if (data.getTimeStamp() != null && data.getTimeStamp() > 0) {
            String currentYear = DateUtils.nowFormatted(formatter);
            String formatterYear = DateUtils.formatWith(data.getTimeStamp(), formatter);

            // Equal year strings choose the short "MM-dd" form, and any other year the full
            // "yyyy-MM-dd" form.
            if (currentYear.equals(formatterYear)) {
                logisticsHolder.dateText.setText(String.valueOf(DateUtils.formatWith(data.getTimeStamp(), new SimpleDateFormat("MM-dd"))));
            } else {
                logisticsHolder.dateText.setText(String.valueOf(DateUtils.formatWith(data.getTimeStamp(), new SimpleDateFormat("yyyy-MM-dd"))));
            }
        } else {
            logisticsHolder.dateText.setText("");
        }

        if (data.getRemark() != null && !TextUtils.isEmpty(data.getRemark())) {
            logisticsHolder.remarkText.setText(String.valueOf(data.getRemark()));
        } else {
            logisticsHolder.remarkText.setText("");
        }

        ViewGroup.LayoutParams layoutParams;
        layoutParams = logisticsHolder.itemContainer.getLayoutParams();
        ViewGroup.MarginLayoutParams params;
        // Margins can only be set on MarginLayoutParams; any other params are copied into a new
        // MarginLayoutParams object.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            params = (ViewGroup.MarginLayoutParams) layoutParams;
        } else {
            params = new ViewGroup.MarginLayoutParams(layoutParams);
        }
        // A single item gets dp_20 above and below; with two or more the bottom margin grows to
        // dp_61.
        if(items.size() == 1){
            params.setMargins(0, (int) context.getResources().getDimension(R.dimen.dp_20), 0, (int) context.getResources().getDimension(R.dimen.dp_20));
        }else{
            params.setMargins(0, (int) context.getResources().getDimension(R.dimen.dp_20), 0, (int) context.getResources().getDimension(R.dimen.dp_61));
        }

        // The footer view may be absent from the inflated layout, so its visibility and margin are
        // set only when it was found.
        if (logisticsHolder.footerText != null) {
            logisticsHolder.footerText.setVisibility(itemViewType == 1 ? View.VISIBLE : View.GONE);
            logisticsHolder.dateText.setVisibility(itemViewType == 1 ? View.GONE : View.VISIBLE);
            // The cast requires the footer's parent to be a LinearLayout.
            LinearLayout.LayoutParams footerParam = (LinearLayout.LayoutParams) logisticsHolder.footerText.getLayoutParams();
            // With more than one item the footer sits dp_48 below the content, otherwise dp_18.
            if (items != null && items.size() > 1) {
                footerParam.topMargin = (int) context.getResources().getDimension(R.dimen.dp_48);
            } else {
                footerParam.topMargin = (int) context.getResources().getDimension(R.dimen.dp_18);
            }
        }

    }


    @Override
    public RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Every view type inflates item_image_logistics, so the type only switches footer and date
        // visibility at bind time.
        return new LogisticsHolder(BannerUtils.getView(parent, R.layout.item_image_logistics));
    }

    public class LogisticsHolder extends RecyclerView.ViewHolder {

        public LinearLayout itemContainer;
        public ImageView icon;
        public TextView statusText;
        public TextView dateText;
        public TextView remarkText;
        public TextView footerText;


        public LogisticsHolder(@NonNull View itemView) {
            super(itemView);
            // Each holder looks up its views once; footerText stays null when the layout has no
            // footer view.
            itemContainer = itemView.findViewById(R.id.item_container);
            icon = itemView.findViewById(R.id.iv_logistics);
            statusText = itemView.findViewById(R.id.tv_logistics_status_title);
            dateText = itemView.findViewById(R.id.tv_logistics_status_time);
            remarkText = itemView.findViewById(R.id.tv_logistics_status_remark);
            footerText = itemView.findViewById(R.id.tv_logistics_status_footer);
        }
    }

}
