/*
 * Shows each delivery address as one text row whose left icon and text colour mark whether it is
 * the default address (default_addr equal to 1) or not. The two icons are loaded the first time
 * they are needed and are then shared by every row. A tap on the text passes the row position to
 * the listener given through setItemClickListener, and the tap is then reported to the analytics
 * tracker.
 */
package com.velnovel.fengyouhui.adapter.mall;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.adapter.base.BaseAdapter2;
import com.velnovel.fengyouhui.adapter.base.BaseViewHolder2;
import com.velnovel.fengyouhui.bean.mallbean.DeliveryAddressBean;

import java.util.List;

public class AddressAdapter extends BaseAdapter2<DeliveryAddressBean.DataBean> {
    Context context;
    /**
     * Loaded lazily and kept, so later binds reuse the same drawable with its bounds already set
     * instead of reloading the resource.
     */
    private Drawable defaultDrawable;
    private Drawable normalDrawable;

    public AddressAdapter(Context context, int layoutResId,
                          List<DeliveryAddressBean.DataBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void bindItem(BaseViewHolder2 holder, final int position) {
        TextView tvAddress = (TextView) holder.getView(R.id.tv_address);
        DeliveryAddressBean.DataBean dataBean = getData(position);
        tvAddress.setText(dataBean.getAddr());
        if (dataBean.getDefault_addr() == 1) {
            if (defaultDrawable == null) {
                defaultDrawable = context.getResources().getDrawable(R.mipmap.mall_order_selected);
                // setCompoundDrawables only draws a drawable that has bounds, so the bounds are
                // set to its minimum size right after it is loaded.
                defaultDrawable.setBounds(0, 0, defaultDrawable.getMinimumWidth(), defaultDrawable.getMinimumHeight());
            }
            tvAddress.setCompoundDrawables(defaultDrawable, null, null, null);
            tvAddress.setTextColor(context.getResources().getColor(R.color.red_orange));
        } else {
            if (normalDrawable == null) {
                normalDrawable = context.getResources().getDrawable(R.mipmap.mall_order_select_no);
                normalDrawable.setBounds(0, 0, normalDrawable.getMinimumWidth(), normalDrawable.getMinimumHeight());
            }
            tvAddress.setCompoundDrawables(normalDrawable, null, null, null);
            tvAddress.setTextColor(context.getResources().getColor(R.color.color_303030));
        }

        // A new listener is set on each bind and replaces the one from the row's previous
        // position, so the captured position matches the address now shown.
        tvAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (itemClickListener2 != null) {
                    itemClickListener2.onAddressClick(position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    /**
     * Stays null until setItemClickListener is called, and taps before that are only tracked.
     */
    private OnAddressClickListener itemClickListener2;

    public void setItemClickListener(OnAddressClickListener itemClickListener) {
        this.itemClickListener2 = itemClickListener;
    }

    public interface OnAddressClickListener {
        void onAddressClick(int position);
    }
}
