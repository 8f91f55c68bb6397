/*
 * Renders child area entries as labels and handles single selection through each bean's select
 * flag. bindItem colours each label from the flag and remembers a flagged bean in selected. A tap
 * calls selectItem, which moves the flag from the remembered bean to the tapped one, redraws the
 * whole list and reports the position to the inherited item click listener.
 */
package com.velnovel.fengyouhui.adapter3;

import com.velnovel.fengyouhui.R;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.adapter.base.BaseAdapter2;
import com.velnovel.fengyouhui.adapter.base.BaseViewHolder2;
import com.velnovel.fengyouhui.bean.doctor.AreaBean;

import java.util.List;

public class ChildAreaAdapter extends BaseAdapter2<AreaBean.ProvinceBean.ChildBean> {

    /**
     * Last bean seen with its flag set, either during binding or through selectItem; it is null
     * until then, and in that case selectItem has no earlier flag to clear.
     */
    private AreaBean.ProvinceBean.ChildBean selected;

    public ChildAreaAdapter(int layoutId, List<AreaBean.ProvinceBean.ChildBean> data) {
        super(layoutId, data);
    }

    @Override
    protected void bindItem(BaseViewHolder2 viewHolder, int position) {
        AreaBean.ProvinceBean.ChildBean child = getData(position);
        String name = child.getName();
        boolean isSelect = child.isSelect();
        if (isSelect) {
            selected = child;
        }

        TextView labelText = (TextView) viewHolder.getView(R.id.tv_name);
        // An empty or null name is shown as "全部".
        labelText.setText(TextUtils.isEmpty(name) ? "全部" : name);
        labelText.setTextColor(Color.parseColor(isSelect ? "#2173F9" : "#606060"));

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                selectItem(child, position);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    public void selectItem(AreaBean.ProvinceBean.ChildBean child, int position) {
        if (this.selected != null) {
            this.selected.setSelect(false);
        }
        child.setSelect(true);
        this.selected = child;
        // The full refresh is what recolours the previously selected row; tapping the already
        // selected row still refreshes and notifies.
        notifyDataSetChanged();
        if (itemClickListener != null) {
            itemClickListener.onItemClicked(position, null);
        }
    }
}
