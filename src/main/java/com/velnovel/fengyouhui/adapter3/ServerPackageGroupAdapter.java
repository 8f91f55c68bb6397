/*
 * Binds service package groups as horizontal cards of fixed size, derived from the screen width. A
 * type 1 group shows the inquiry title, the inquiry count and the inquiry icon. Other types show
 * the group description, the group icon and the server day value. Selection switches the card
 * background, the first and last rows get dividers, and clicks go to the listener held by the base
 * adapter.
 */
package com.velnovel.fengyouhui.adapter3;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.adapter.base.BaseAdapter2;
import com.velnovel.fengyouhui.adapter.base.BaseViewHolder2;
import com.velnovel.fengyouhui.bean.doctor.ServerPackageGroupBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ServerPackageGroupAdapter extends BaseAdapter2<ServerPackageGroupBean> {

    private Context context;
    private int screenWidth;
    private List<ServerPackageGroupBean> groups;

    public ServerPackageGroupAdapter(Context context, int layoutResId, List<ServerPackageGroupBean> data, int screenWidth) {
        super(layoutResId, data);
        this.context = context;
        this.screenWidth = screenWidth;
        this.groups = data;
    }

    @Override
    protected void bindItem(BaseViewHolder2 holder, int position) {
        ImageView ivServerPackageItemImg = holder.getView(R.id.civServerPackageIcon);
        LinearLayout mServerPackageItemLayout = holder.getView(R.id.llServerPackageItemLayout);
        LinearLayout llServerPackageImgLayout = holder.getView(R.id.llServerPackageImgLayout);

        TextView packageTitle = holder.getView(R.id.tv_childEvaluateTag);
        TextView serviceDayText = holder.getView(R.id.tvServerPackageServerDay);

        CircleImageView mServerPackageIconView = (CircleImageView) holder.getView(R.id.civServerPackageIcon);
        TextView topDividerText = holder.getView(R.id.tvDoctorServerPackageItemTopDivider);
        TextView bottomDividerText = holder.getView(R.id.tvDoctorServerPackageItemBottomDivider);

        //计算条目宽高
        int itemWidth = (screenWidth / 3) + (screenWidth / 25);
        int imgHeight = screenWidth / 3;
        mServerPackageItemLayout.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
        llServerPackageImgLayout.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, imgHeight));


        ServerPackageGroupBean bean = getData(position);
        // Only a non-null selection value of 1 picks the selected background. Null or any other
        // value uses the normal one.
        if (bean.getIsSelected() != null && bean.getIsSelected() == 1) {
            mServerPackageItemLayout.setBackgroundResource(R.mipmap.doctor_server_icon_select);//背景颜色
        } else {
            mServerPackageItemLayout.setBackgroundResource(R.mipmap.doctor_server_icon_nomal);
        }
        int type=bean.getType();
        String groupDesc = bean.getGroupDesc();

        // Type 1 reads the inquiry fields and any other type reads the group fields. Each branch
        // sets both the title and the subtitle text, so a recycled card never keeps the other
        // type's values.
        if (type==1) {
            packageTitle.setText(String.valueOf(bean.getInquiryTitle()));
            serviceDayText.setText(String.format("%s人问诊过", bean.getInquiryNum()));
            String iconUrl = bean.getInquiryIcon();
            // The condition is true for an empty URL or the literal "null". Either case shows a
            // local placeholder icon with no network load, and any other URL goes to Glide with an
            // error fallback.
            if (!TextUtils.isEmpty(iconUrl) && "null".equals(iconUrl) || TextUtils.isEmpty(iconUrl)) {
                mServerPackageIconView.setImageResource(R.mipmap.details_icon_healthhouse_nohave);
            } else {
                Glide.with(context).load(iconUrl)
                        .error(R.drawable.mrtx)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(mServerPackageIconView);
            }
        } else {
            packageTitle.setText(String.valueOf(groupDesc));
            String iconUrl = bean.getIconUrl();
            if (!TextUtils.isEmpty(iconUrl) && "null".equals(iconUrl) || TextUtils.isEmpty(iconUrl)) {
                mServerPackageIconView.setImageResource(R.mipmap.details_icon_health_nohave);
            } else {
                Glide.with(context).load(iconUrl)
                        .error(R.drawable.mrtx)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(mServerPackageIconView);
            }
            // The server day value is formatted as-is with %s, so a null value appears as the text
            // "null".
            serviceDayText.setText(String.format("%s", bean.getServerDay()));
        }

        // The first row shows only the top divider, even when it is also the last. The last row of
        // a longer list shows only the bottom divider.
        if (position == 0) {
            topDividerText.setVisibility(View.VISIBLE);
            bottomDividerText.setVisibility(View.GONE);
        } else if (position == groups.size() - 1) {
            topDividerText.setVisibility(View.GONE);
            bottomDividerText.setVisibility(View.VISIBLE);
        } else {
            topDividerText.setVisibility(View.GONE);
            bottomDividerText.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(v -> onItemClick(position, v));
    }

    /**
     * Calls the base adapter's item listener only when one is set, then records the click for
     * analytics either way.
     */
    @SensorsDataInstrumented
    private void onItemClick(int position, View v) {
        if (itemClickListener != null) {
            itemClickListener.onItemClicked(position, v);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
