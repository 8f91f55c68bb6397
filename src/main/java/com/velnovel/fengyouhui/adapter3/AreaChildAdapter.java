/*
 * Binds a province's cities into round cells for the base adapter and keeps one of them selected.
 * bindItem reads each bean's select flag and remembers the selected bean, and a tap goes to
 * selectChild. selectChild moves the flag to the tapped bean, redraws all rows and reports the
 * position to the listener inherited from BaseAdapter2.
 */
package com.velnovel.fengyouhui.adapter3;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.adapter.base.BaseAdapter2;
import com.velnovel.fengyouhui.adapter.base.BaseViewHolder2;
import com.velnovel.fengyouhui.app.App;
import com.velnovel.fengyouhui.bean.doctor.AreaBean;
import com.velnovel.fengyouhui.utils.DensityUtils3;

import java.util.List;

/**
 * 城市适配器
 */
public class AreaChildAdapter extends BaseAdapter2<AreaBean.ProvinceBean.ChildBean> {
    /**
     * The bean last seen selected, either while binding or through selectChild; its flag is
     * cleared before another bean is flagged.
     */
    private AreaBean.ProvinceBean.ChildBean selectedChild;

    public AreaChildAdapter(int layoutResId, List<AreaBean.ProvinceBean.ChildBean> childBeans) {
        super(layoutResId, childBeans);
    }

    @Override
    protected void bindItem(BaseViewHolder2 holder, int position) {
        AreaBean.ProvinceBean.ChildBean child = getData(position);
        String child_name = child.getName();
        boolean isSelected = child.isSelect();
        if (isSelected) {
            selectedChild = child;
        }
        ConstraintLayout cl_city_bg = (ConstraintLayout) holder.getView(R.id.cl_city_bg);
        // On narrow screens each cell takes half of the screen width less 165dp. A 360dp screen
        // leaves 195dp, which is under the 210dp limit, so each cell is about 97dp wide; wider
        // screens keep the layout's own width.
        if (DensityUtils3.getScreenWidth(cl_city_bg.getContext()) - DensityUtils3.dp2px(165.0f) < DensityUtils3.dp2px(210.0f)) {
            //重新定义宽度
            cl_city_bg.getLayoutParams().width = (DensityUtils3.getScreenWidth(cl_city_bg.getContext()) - DensityUtils3.dp2px(165.0f)) / 2;
        }
        TextView tv_city = (TextView) holder.getView(R.id.tv_city);
        tv_city.setSelected(isSelected);
        // A bean with an empty name shows 全部 rather than a blank cell.
        tv_city.setText(TextUtils.isEmpty(child_name) ? "全部" : child_name);
        cl_city_bg.setBackgroundResource(isSelected ? R.drawable.oval_578bf9 : R.drawable.oval_f6f6f6);
        tv_city.setTextColor(isSelected ? Color.WHITE : Color.parseColor("#202020"));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                selectChild(child, position);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //当前定位绘制tag
        if (child.isCurrentLocateCity()) {
            Drawable drawable = App.getInstance().getResources().getDrawable(R.drawable.icon_current_locate);
            tv_city.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        } else {
            // Cleared explicitly so a recycled row does not keep the location icon of an earlier
            // city.
            tv_city.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    /**
     * Clearing the old flag before setting the new one keeps a single city flagged; the listener
     * then gets the position and a null second argument.
     */
    public void selectChild(AreaBean.ProvinceBean.ChildBean child, int position) {
        if (selectedChild != null) {
            selectedChild.setSelect(false);
        }
        child.setSelect(true);
        selectedChild = child;
        notifyDataSetChanged();
        if (itemClickListener != null) {
            itemClickListener.onItemClicked(position, null);
        }
    }
}
