/*
 * Binds hospital entries for an AbsListView through the common adapter's convert callback. It
 * writes each item's name into the row and hides the divider on the first row only, using
 * INVISIBLE so the space is kept, while every other row shows it.
 */
package com.velnovel.fengyouhui.adapter3;

import android.content.Context;
import android.view.View;

import com.velnovel.fengyouhui.bean.doctor.HospitalInfo;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import io.rong.imlib.R;

import java.util.List;

public class HospitalInfoAdapter extends CommonAdapter<HospitalInfo> {

    private Context context;

    public HospitalInfoAdapter(Context context, int layoutId, List<HospitalInfo> datas) {
        super(context, layoutId, datas);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder viewHolder, HospitalInfo item, int position) {
        View divider = viewHolder.getView(R.id.divider);
        if (position == 0) {
            divider.setVisibility(View.INVISIBLE);
        } else {
            divider.setVisibility(View.VISIBLE);
        }
        viewHolder.setText(R.id.tv_hospital_item_name, item.getName());
    }
}
