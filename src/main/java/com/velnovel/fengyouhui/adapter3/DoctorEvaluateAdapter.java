/*
 * Shows doctor reviews in a list view: the patient name, the time, the content, a star score and a
 * flow of tag chips. The tag views are rebuilt on every bind by fillTags, because a recycled row's
 * flow layout still holds the previous review's tags. The constructor stores the data list and
 * column count, but convert reads neither.
 */
package com.velnovel.fengyouhui.adapter3;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.velnovel.fengyouhui.R;
import com.velnovel.fengyouhui.bean.doctor.DoctorEvaluateListBean;
import com.velnovel.fengyouhui.bean.doctor.TagList;
import com.velnovel.fengyouhui.utils.DensityUtils3;
import com.velnovel.fengyouhui.views.CustomFlowLayout;
import com.velnovel.fengyouhui.views.StarBarAssessLayout;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class DoctorEvaluateAdapter extends CommonAdapter<DoctorEvaluateListBean> {

    private List<DoctorEvaluateListBean> items = null;
    private int columns = 1;

    public DoctorEvaluateAdapter(Context context, int layoutId, List<DoctorEvaluateListBean> datas, int columns) {
        super(context, layoutId, datas);
        this.items = datas;
        this.columns = columns;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    protected void convert(ViewHolder holder, DoctorEvaluateListBean enity, final int position) {
        // The top spacer is hidden on the first row only. INVISIBLE keeps its height, so every row
        // has the same layout.
        holder.getView(R.id.view_evaluate_top).setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
        holder.setText(R.id.tv_evaluate_patient_name, enity.getSickName());
        holder.setText(R.id.tv_evaluate_time, enity.getCreateTime() + "");
        holder.setText(R.id.tv_evaluate_content, enity.getContent() + "");
        List<TagList> tagList = enity.getTagList();
        CustomFlowLayout flowLayout = (CustomFlowLayout) holder.getView(R.id.flow_evaluate_tags);
        // A null or empty tag list hides the whole flow layout, and fillTags is skipped. The old
        // chips are then left in the hidden layout.
        flowLayout.setVisibility(tagList == null || tagList.size() <= 0 ? View.GONE : View.VISIBLE);
        if (tagList != null && tagList.size() > 0) {
            fillTags(mContext, flowLayout, tagList);
        }

        StarBarAssessLayout assessLayout = (StarBarAssessLayout) holder.getView(R.id.view_doctor_evaluate_score);
        // The star sizes pass through dp2px on each bind, so they scale with screen density.
        // Setting the style before the score means the score is drawn with the current sizes.
        assessLayout.setStarStyle(DensityUtils3.dp2px(15f), DensityUtils3.dp2px(15f), DensityUtils3.dp2px(3f));
        assessLayout.setAssessScore(enity.getStar());
    }


    /**
     * Clears the flow layout first, so a recycled row never mixes old and new tags, then inflates
     * one chip per tag in list order.
     */
    private void fillTags(Context context, CustomFlowLayout flowLayout, List<TagList> data) {
        flowLayout.removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            View childView = LayoutInflater.from(context).inflate(R.layout.item_evaluate_tag_holo_light, flowLayout, false);//第二个参数flowLayout表示当前子控件的父容器是flowLayout，第三个参数表示当前控件添加的时候不需要父容器
            TextView textView = childView.findViewById(R.id.tv_childEvaluateTag);
            textView.setText(data.get(i).getTagName());
            flowLayout.addView(childView);
        }
    }

}
