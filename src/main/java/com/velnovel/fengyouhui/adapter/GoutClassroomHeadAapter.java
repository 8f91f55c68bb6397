/*
 * Fills the cells of a course grid from CourseListBean items through the CommonAdapter base class,
 * which handles view recycling. For each position, convert sets the course name on the text view
 * and loads the course thumbnail into the image view with ImageLoader.
 */
package com.velnovel.fengyouhui.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.bean.classroom.CourseListBean;
import com.velnovel.fengyouhui.utils.ImageLoader;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class GoutClassroomHeadAapter extends CommonAdapter<CourseListBean> {

    private Context mContext;

    /**
     * layoutId is the cell layout; it must contain gout_classroom_grid_txt and
     * gout_classroom_frid_icon, which convert looks up.
     */
    public GoutClassroomHeadAapter(Context context, int layoutId, List<CourseListBean> datas) {
        super(context, layoutId, datas);
        // Kept for ImageLoader when loading thumbnails.
        this.mContext = context;
    }

    /**
     * 实现数据填充
     * 
     * @param viewHolder
     * @param item
     * @param position
     */
    @Override
    protected void convert(ViewHolder viewHolder, CourseListBean item, int position) {

        TextView tv_gout_classroom_grid_txt = viewHolder.getView(R.id.gout_classroom_grid_txt);
        ImageView gout_classroom_frid_icon = viewHolder.getView(R.id.gout_classroom_frid_icon);

        // 给textview添加文本
        viewHolder.setText(R.id.gout_classroom_grid_txt, item.getCourse_name());

        //给imageview填充数据
        ImageLoader.loadImage(mContext,item.getCourse_thumbnail(),  (ImageView) viewHolder.getView(R.id.gout_classroom_frid_icon));
    }

}
