/*
 * Shows departments as an image and a name through the CommonAdapter view-holder pattern. An entry
 * whose name is empty is drawn as a blank cell: both views are INVISIBLE, so the cell keeps its
 * size. isEnabled also returns false for that position, so the cell cannot be tapped.
 */
package com.velnovel.fengyouhui.adapter3;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.bean.doctor.DepartmentBean;
import com.velnovel.fengyouhui.utils.AppUtils;
import com.velnovel.fengyouhui.utils.ImageLoader;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

/**
 * 科室Adapter
 */

public class DepartmentAdapter3 extends CommonAdapter<DepartmentBean> {

    private Context context;

    public DepartmentAdapter3(Context context, int layoutId, List<DepartmentBean> datas) {
        super(context, layoutId, datas);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder holder, DepartmentBean t, int position) {

        TextView nameTV = holder.getView(R.id.tv_department_name);
        ImageView imageIV = holder.getView(R.id.iv_department);

        // The visibility is set in both branches because recycled views may carry the state of an
        // earlier item.
        if (AppUtils.isEmpty(t.getName())) {
            nameTV.setVisibility(View.INVISIBLE);
            imageIV.setVisibility(View.INVISIBLE);
        } else {
            nameTV.setVisibility(View.VISIBLE);
            imageIV.setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_department_name, t.getName());
            ImageLoader.loadImage(context, t.getImage(), imageIV);
        }
    }

    @Override
    public boolean isEnabled(int position) {
        // Reads the same list that convert binds, so a blank cell is always a disabled cell.
        DepartmentBean data = mDatas.get(position);
        if (AppUtils.isEmpty(data.getName())) {
            return false;
        }
        return super.isEnabled(position);
    }

}
