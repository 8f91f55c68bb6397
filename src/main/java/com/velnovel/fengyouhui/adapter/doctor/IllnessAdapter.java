/*
 * Fills a grid of common illnesses with a CommonAdapter. convert shows each entry's name and icon.
 * Entries with an empty name become blank cells, and isEnabled makes those cells unclickable. Both
 * methods test the same empty name, so a blank cell is neither visible nor tappable.
 */
package com.velnovel.fengyouhui.adapter.doctor;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.bean.doctor.IllnessBean;
import com.velnovel.fengyouhui.utils.AppUtils;
import com.velnovel.fengyouhui.utils.ImageLoader;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

/**
 * 常见病Adapter
 */
public class IllnessAdapter extends CommonAdapter<IllnessBean> {

    private Context context;

    public IllnessAdapter(Context context, int layoutId, List<IllnessBean> datas) {
        super(context, layoutId, datas);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder holder, IllnessBean t, int position) {
        TextView nameTV = holder.getView(R.id.tv_illness_name);
        ImageView iconIV = holder.getView(R.id.iv_illness);

        // Entries with an empty name pad the last row; INVISIBLE keeps their cell.
        if (AppUtils.isEmpty(t.getParadetialname())) {
            nameTV.setVisibility(View.INVISIBLE);
            iconIV.setVisibility(View.INVISIBLE);
        } else {
            // Visibility is set back explicitly because a recycled cell may come from a padding
            // entry that had hidden these views.
            nameTV.setVisibility(View.VISIBLE);
            iconIV.setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_illness_name, t.getParadetialname());
            ImageLoader.loadImage(context, t.getIcon(), iconIV);
        }
    }

    /**
     * Padding cells with an empty name cannot be clicked.
     */
    @Override
    public boolean isEnabled(int position) {
        // mDatas is the list held by CommonAdapter. Named entries fall back to the parent's own
        // isEnabled answer.
        if (AppUtils.isEmpty(mDatas.get(position).getParadetialname())) {
            return false;
        }
        return super.isEnabled(position);
    }
}
