/*
 * Binds a doctor's service packages as cards in one of two layouts, chosen by the horizontal flag.
 * Horizontal cards are sized at a third of the usable width and show an icon, a title and a price
 * state: free, priced per use, or not open. Vertical cards split the width evenly across all
 * packages and show the package name, the sell price and the service days. Both layouts then apply
 * the selection styling, the first and last dividers, and a click that goes to the listener held
 * by the base adapter.
 */
package com.velnovel.fengyouhui.adapter3;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.adapter.base.BaseAdapter2;
import com.velnovel.fengyouhui.adapter.base.BaseViewHolder2;
import com.velnovel.fengyouhui.bean.doctor.ServerPackageBean;
import com.velnovel.fengyouhui.utils.DensityUtils3;
import com.velnovel.fengyouhui.utils.NumberFormatUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ServerPackageAdapter extends BaseAdapter2<ServerPackageBean> {

    private Context context;
    /**
     * Screen width in pixels, given by the caller. Every card width in both layouts is derived
     * from it.
     */
    private int screenWidth;
    /**
     * Defaults to horizontal. It is read at bind time, so a change takes effect on the next bind
     * or notify.
     */
    private boolean horizontal = true;
    /**
     * The same list handed to the base adapter, kept here for its size. Vertical widths and the
     * last-row divider check depend on it.
     */
    private List<ServerPackageBean> packages;

    public ServerPackageAdapter(Context context, int layoutResId, List<ServerPackageBean> data, int screenWidth) {
        super(layoutResId, data);
        this.context = context;
        this.screenWidth = screenWidth;
        this.packages = data;
    }

    @Override
    protected void bindItem(BaseViewHolder2 holder, int position) {
        ImageView ivServerPackageItemImg = holder.getView(R.id.civServerPackageIcon);
        LinearLayout mServerPackageItemLayout = holder.getView(R.id.llServerPackageItemLayout);
        LinearLayout llServerPackageImgLayout = holder.getView(R.id.llServerPackageImgLayout);
        TextView packageTitle = holder.getView(R.id.tv_childEvaluateTag);
        TextView serviceDayText = holder.getView(R.id.tvServerPackageServerDay);
        // This resolves the same view id as the item image above, so both names refer to one
        // circle image view.
        ImageView mServerPackageIconView = (CircleImageView) holder.getView(R.id.civServerPackageIcon);
        ImageView mServerPackageSelectLeftView = holder.getView(R.id.civServerPackageSelectLeft);
        ImageView mServerPackageSelectRightView = holder.getView(R.id.civServerPackageSelectRight);
        TextView topDividerText = holder.getView(R.id.tvDoctorServerPackageItemTopDivider);
        TextView bottomDividerText = holder.getView(R.id.tvDoctorServerPackageItemBottomDivider);
        TextView priceText = holder.getView(R.id.tvServerPackagePrice);
        TextView priceUnitText = holder.getView(R.id.tvServerPackagePriceUnit);
        TextView serviceDays = holder.getView(R.id.tvServerPackageServiceDays);
        // The price symbol view uses the id named tv_couponAdapterName in the layout. It also
        // shows the "免费" (free) and "暂未开通" (not yet open) labels.
        TextView priceSymbol = holder.getView(R.id.tv_couponAdapterName);
        ServerPackageBean bean = getData(position);
        // Horizontal sizing: if dp2px(50f) gives 150 on a 1080-pixel screen, the usable width is
        // 930, and each card and its square image area are 310 pixels.
        if (horizontal) {//横向
            int itemTotalWidth = screenWidth - DensityUtils3.dp2px(50f);
            int imgWidth = itemTotalWidth / 3;

            mServerPackageItemLayout.setLayoutParams(new RelativeLayout.LayoutParams(imgWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            llServerPackageImgLayout.setLayoutParams(new LinearLayout.LayoutParams(imgWidth, imgWidth));

            serviceDays.setVisibility(View.GONE);
            packageTitle.setText(String.valueOf(bean.getTitle()));
            mServerPackageIconView.setVisibility(View.VISIBLE);
            String iconUrl = bean.getIconUrl();
            // Empty URLs, and URLs that are the literal text "null", load the default drawable
            // instead, so no request is made for them.
            if (!TextUtils.isEmpty(iconUrl) && !iconUrl.equals("null")) {
                Glide.with(context).load(iconUrl)
                        .error(R.drawable.mrtx)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(ivServerPackageItemImg);
            } else {
                Glide.with(context).load(R.drawable.mrtx)
                        .error(R.drawable.mrtx)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(ivServerPackageItemImg);
            }

            // An isSupport value of 1 means the package can be bought. A price of exactly 0 shows
            // only the free label in theme color. Any other price shows the ¥ symbol, the
            // formatted price and a "/次" (per use) unit.
            int isSupport = bean.getIsSupport();
            if (isSupport == 1) {
                double price = bean.getPrice();
                if (price == 0) {
                    priceText.setVisibility(View.GONE);
                    priceUnitText.setVisibility(View.GONE);
                    priceSymbol.setVisibility(View.VISIBLE);
                    priceSymbol.setText("免费");
                    priceSymbol.setTextColor(context.getResources().getColor(R.color.v3_app_theme_color));
                } else {
                    priceText.setVisibility(View.VISIBLE);
                    priceUnitText.setVisibility(View.VISIBLE);
                    priceSymbol.setVisibility(View.VISIBLE);

                    priceSymbol.setTextColor(context.getResources().getColor(R.color.v3_app_theme_color));
                    priceText.setTextColor(context.getResources().getColor(R.color.v3_app_theme_color));
                    priceUnitText.setTextColor(context.getResources().getColor(R.color.v3_text_font_color_9e9e9e));
                    priceSymbol.setText("¥");
                    priceText.setText(String.format("%s", NumberFormatUtils.formatPrice(price)));
                    priceUnitText.setText("/次");
                }
            } else {
                priceText.setVisibility(View.GONE);
                priceUnitText.setVisibility(View.GONE);
                priceSymbol.setVisibility(View.VISIBLE);
                priceSymbol.setText("暂未开通");
                // Context.getColor exists only from API 23, so older devices use the Resources
                // lookup for the same grey.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    priceSymbol.setTextColor(context.getColor(R.color.v3_text_font_color_9e9e9e));
                } else {
                    priceSymbol.setTextColor(context.getResources().getColor(R.color.v3_text_font_color_9e9e9e));
                }
            }

        } else {//竖向显示
            // Vertical sizing: the package count sets the column count, with 1 as the fallback for
            // a null or empty list, so the division below never divides by zero.
            int groupCount = 1;
            if (packages != null && packages.size() > 0) {
                groupCount = packages.size();
            }
            // The reserved width is 30 dp plus 10 dp per gap. For 3 packages that is 50 dp, so if
            // that is 150 pixels on a 1080-pixel screen, the usable width is 930, each item is 310
            // wide and the image area is 155 high.
            int viewTotalWidth = screenWidth - DensityUtils3.dp2px((groupCount - 1) * 10 + 30);
            int itemWidth = viewTotalWidth / groupCount;
            int itemHeight = viewTotalWidth / 6;

            mServerPackageItemLayout.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            llServerPackageImgLayout.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemHeight));

            mServerPackageIconView.setVisibility(View.GONE);
            packageTitle.setText(String.valueOf(bean.getPackageName()));
            priceSymbol.setVisibility(View.VISIBLE);
            priceText.setVisibility(View.VISIBLE);
            priceUnitText.setVisibility(View.GONE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                priceSymbol.setTextColor(context.getColor(R.color.v3_app_theme_color));
                priceText.setTextColor(context.getColor(R.color.v3_app_theme_color));
            } else {
                priceSymbol.setTextColor(context.getResources().getColor(R.color.v3_app_theme_color));
                priceText.setTextColor(context.getResources().getColor(R.color.v3_app_theme_color));
            }
            priceText.setText(String.format("%s", NumberFormatUtils.formatPrice(bean.getSellPrice())));
            priceSymbol.setText("¥");
            serviceDays.setVisibility(View.VISIBLE);
            serviceDays.setText(String.format("%s天", bean.getServiceDay()));

            // The title gets fresh layout params with a 25 dp top margin in the vertical layout
            // only. A view switched back to horizontal keeps these params.
            LinearLayout.LayoutParams tvServerPackageTitleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            tvServerPackageTitleParams.topMargin = DensityUtils3.dp2px(25f);
            packageTitle.setLayoutParams(tvServerPackageTitleParams);
        }
        // The selection flag is an Integer, and only a non-null value of 1 counts as selected. A
        // selected card gets the theme-bordered background and both corner marks, and any other
        // card hides them.
        if (bean.getIsSelected() != null && bean.getIsSelected() == 1) {
            mServerPackageItemLayout.setBackgroundResource(R.drawable.shape_fill_white_r10_stroke_theme_color_border_1px);//背景颜色
            mServerPackageSelectLeftView.setVisibility(View.VISIBLE);
            mServerPackageSelectRightView.setVisibility(View.VISIBLE);
        } else {
            mServerPackageItemLayout.setBackgroundResource(R.drawable.shape_fill_f5f6f8_r10);
            mServerPackageSelectLeftView.setVisibility(View.INVISIBLE);
            mServerPackageSelectRightView.setVisibility(View.INVISIBLE);

        }

        //Show the divider at the beginning and end of the list
        if (position == 0) {
            topDividerText.setVisibility(View.VISIBLE);
            bottomDividerText.setVisibility(position == packages.size() - 1 ? View.VISIBLE : View.GONE);
        } else if (position == packages.size() - 1) {
            topDividerText.setVisibility(View.GONE);
            bottomDividerText.setVisibility(View.VISIBLE);
        } else {
            topDividerText.setVisibility(View.GONE);
            bottomDividerText.setVisibility(View.GONE);
        }
        // The lambda captures this bind's position, so the listener receives the position the card
        // had when it was bound.
        holder.itemView.setOnClickListener(v -> onItemClick(position, v));
    }

    /**
     * Forwards the click to the base adapter's listener when one is set, and always records the
     * click for analytics.
     */
    @SensorsDataInstrumented
    private void onItemClick(int position, View v) {
        if (itemClickListener != null) {
            itemClickListener.onItemClicked(position, v);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public boolean isHorizontal() {
        return horizontal;
    }

    /**
     * Call before setting the adapter or before notifying, since existing cards keep their old
     * layout until they are rebound.
     */
    public void setHorizontal(boolean horizontal) {
        this.horizontal = horizontal;
    }
}
