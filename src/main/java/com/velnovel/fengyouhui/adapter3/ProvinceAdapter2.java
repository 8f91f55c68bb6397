/*
 * Binds provinces into a single-selection list for the base adapter, showing the selected one blue
 * on white and the rest grey on light grey. The select flag lives on each ProvinceBean. bindItem
 * remembers the selected bean, and a tap goes through selectProvince, which moves the flag,
 * redraws and tells the inherited listener.
 */
package com.velnovel.fengyouhui.adapter3;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.adapter.base.BaseAdapter2;
import com.velnovel.fengyouhui.adapter.base.BaseViewHolder2;
import com.velnovel.fengyouhui.bean.doctor.AreaBean;

import java.util.List;

/**
 * 省份适配器
 */
public class ProvinceAdapter2 extends BaseAdapter2<AreaBean.ProvinceBean> {
    /**
     * The bean last seen selected, either while binding or through selectProvince; its flag is
     * cleared before a new province is flagged.
     */
    private AreaBean.ProvinceBean selectedProvince;

    public ProvinceAdapter2(int layoutResId, List<AreaBean.ProvinceBean> provinceBeans) {
        super(layoutResId, provinceBeans);
    }

    @Override
    protected void bindItem(BaseViewHolder2 holder, int position) {
        AreaBean.ProvinceBean province = getData(position);
        final String province_name = province.getName();
        boolean isSelected = province.isSelect();
        if (isSelected) {
            selectedProvince = province;
        }
        TextView tv_province = (TextView) holder.getView(R.id.tv_city);
        tv_province.setText(province_name);
        tv_province.setTextColor(Color.parseColor(isSelected ? "#2173F9" : "#606060"));
        tv_province.setBackgroundColor(Color.parseColor(isSelected ? "#ffffff" : "#f9f9f9"));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                selectProvince(province, position);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Clearing the old flag before setting the new one keeps only one province flagged. It then
     * redraws every row and reports the position, with a null second argument, to the listener.
     */
    public void selectProvince(AreaBean.ProvinceBean province, int position) {
        if (selectedProvince != null) {
            selectedProvince.setSelect(false);
        }
        province.setSelect(true);
        selectedProvince = province;
        notifyDataSetChanged();
        if (itemClickListener != null) {
            itemClickListener.onItemClicked(position, null);
        }
    }
}
