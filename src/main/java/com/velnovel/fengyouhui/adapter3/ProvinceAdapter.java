/*
 * Renders province entries with single selection through each bean's select flag, and the flagged
 * row gets its own text and background colour. bindItem remembers a flagged bean in selected. A
 * tap goes through selectItem, which clears that bean's flag, flags the tapped one, redraws every
 * row with notifyDataSetChanged and reports the position to the inherited listener with a null
 * view.
 */
package com.velnovel.fengyouhui.adapter3;

import com.velnovel.fengyouhui.R;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.adapter.base.BaseAdapter2;
import com.velnovel.fengyouhui.adapter.base.BaseViewHolder2;
import com.velnovel.fengyouhui.bean.doctor.AreaBean;

import java.util.List;

public class ProvinceAdapter extends BaseAdapter2<AreaBean.ProvinceBean> {

    /**
     * Null until a flagged province is bound or selected, so the first selectItem may have no
     * earlier flag to clear.
     */
    private AreaBean.ProvinceBean selected;

    public ProvinceAdapter(int layoutId, List<AreaBean.ProvinceBean> data) {
        super(layoutId, data);
    }

    @Override
    protected void bindItem(BaseViewHolder2 viewHolder, int position) {
        AreaBean.ProvinceBean province = getData(position);
        String name = province.getName();
        boolean isSelect = province.isSelect();
        if (isSelect) {
            selected = province;
        }

        TextView labelText = (TextView) viewHolder.getView(R.id.tv_name);
        labelText.setText(name);
        labelText.setTextColor(Color.parseColor(isSelect ? "#2173F9" : "#606060"));
        labelText.setBackgroundColor(Color.parseColor(isSelect ? "#ffffff" : "#f9f9f9"));

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {

            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                selectItem(province, position);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void selectItem(AreaBean.ProvinceBean province, int position) {
        if (this.selected != null) {
            this.selected.setSelect(false);
        }
        province.setSelect(true);
        this.selected = province;
        // The full refresh is what recolours the previously selected row; tapping the already
        // selected province still refreshes and notifies.
        notifyDataSetChanged();
        if (itemClickListener != null) {
            itemClickListener.onItemClicked(position, null);
        }
    }
}
